/*
 * Drives the video detail screen under Robolectric against the StandIn rule's server, which is
 * built with video-links.json, so every expected id, title and URL below must match what that
 * server returns. fromList builds the same intent the video list sends. open starts the activity
 * and waits for both network results. clickRow presses a row and hands back the intent it started.
 * The tests cover the flat player (category "1"), the VR player (category "2"), routing of related
 * and recommended rows by kind, and the toast for a video with no address.
 */
package com.alvatia.vrnew.video;

import static com.alvatia.vrnew.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.alvatia.vrnew.R;
import com.alvatia.vrnew.StandIn;
import com.alvatia.vrnew.ui.activity.NewsDetailsWebActivity;
import com.alvatia.vrnew.ui.activity.OuterUrlActivity;
import com.alvatia.vrnew.ui.activity.PopularityRankingActivity;
import com.alvatia.vrnew.ui.activity.SpecialWebActivity;
import com.alvatia.vrnew.ui.activity.VideoDetailActivity;
import com.pelsabex.vrexoplayer.AlzVideoRootFrame;
import com.renbelor.player.UVMediaPlayer;
import com.renbelor.player.UVMediaType;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class VideoDetailTest {
    @Rule
    public StandIn standIn = new StandIn("video-links.json");

    @Before
    public void routes() throws Exception {
    }

    /** The intent the video list sends for a row. */
    public static Intent fromList(String id, String title, String category) {
        // The "title" extra carries the id rather than the title, matching what VideoListTest
        // asserts the list sends; the display title travels in "newsTitle" and the player choice
        // in "isVrPlayer".
        return new Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity.class)
                .putExtra("newsTitle", title).putExtra("id", id).putExtra("title", id)
                .putExtra("isVrPlayer", category);
    }

    /** Starts the screen and waits for the details (asked for 300 ms after resume) and the related items. */
    public static VideoDetailActivity open(StandIn standIn, Intent intent) throws Exception {
        // setup() runs create, start and resume, so the details request the screen schedules after
        // resume is pending once this returns.
        VideoDetailActivity a = Robolectric.buildActivity(VideoDetailActivity.class, intent).setup().get();
        // Advances the paused main looper's clock by 300 ms so the delayed details request
        // actually fires; without it the wait below would time out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // Waits until the server has recorded the detail call itself, not just until the screen
        // has drawn.
        waitFor(() -> standIn.server.calls().contains("newslink/getnewslink"));
        // The related and recommended items come in separately from the details, so this waits for
        // the recommend list's adapter as well.
        waitFor(() -> ((ListView) a.findViewById(R.id.recommend_list)).getAdapter() != null);
        // Forces a layout pass and drains the looper so rows from the late adapters exist as views
        // before StandIn.texts or a click reads them.
        a.getWindow().getDecorView().requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /**
     * Clicks with a null view and id 0, which still invokes the list's item listener. position
     * counts any header rows. getNextStartedActivity takes the intent off Robolectric's queue, so
     * successive calls each see their own click, and it returns null if the click started nothing.
     */
    private Intent clickRow(VideoDetailActivity a, int list, int position) {
        ListView l = a.findViewById(list);
        l.performItemClick(null, position, 0);
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void flatVideoShowsDetailsPlaysAndOpensRelated() throws Exception {
        // Category "1" selects the flat AlzVideoRootFrame player.
        VideoDetailActivity a = open(standIn, fromList("301", "海边日出延时摄影", "1"));
        View screen = a.getWindow().getDecorView();
        // The expected texts cover the title, the source name, the formatted play count, both
        // section headers, and one related title and one recommended title, all from the detail
        // response.
        assertTrue(StandIn.texts(screen).containsAll(Arrays.asList("海边日出延时摄影", "视界旅行", "1200次播放",
                "相关新闻", "VR 漫步故宫", "推荐阅读", "合作伙伴活动")));

        // 平面播放器拿到视频，点播放键开始播放
        AlzVideoRootFrame player = a.findViewById(R.id.ll_video_player);
        assertEquals(View.VISIBLE, player.getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.vr_video_view).getVisibility());
        // The test only checks that status 4 comes before the play press and status 5 after it;
        // clicking earlier would not show the change.
        waitFor(() -> player.getCurrentStatus() == 4);
        a.findViewById(R.id.ib_video_operation).performClick();
        waitFor(() -> player.getCurrentStatus() == 5);
        // After play starts the button's image must come from R.drawable.shipin_zanting;
        // getCreatedFromResId reads the resource that drawable was loaded from.
        assertEquals(R.drawable.shipin_zanting,
                shadowOf(((ImageView) a.findViewById(R.id.ib_video_operation)).getDrawable()).getCreatedFromResId());

        // 相关的 VR 视频按它的 category 打开 VR 播放器
        Intent related = clickRow(a, R.id.relevance_list, 0);
        // Related row 0 is video 302. It reopens this same activity and passes its own category
        // "2", so the next screen picks the VR player.
        assertEquals(VideoDetailActivity.class.getName(), related.getComponent().getClassName());
        assertEquals("302", related.getStringExtra("id"));
        assertEquals("2", related.getStringExtra("isVrPlayer"));
        // The click also records the id as read: a true boolean under key "302" in the "news"
        // preferences, mode 0.
        assertTrue(a.getSharedPreferences("news", 0).getBoolean("302", false));
    }

    @Test
    public void vrVideoPlaysInTheUvPlayerWithGyroAndDualScreen() throws Exception {
        // Category "2" hides the flat player and shows the VR view together with its toolbar.
        VideoDetailActivity a = open(standIn, fromList("302", "VR 漫步故宫", "2"));
        assertEquals(View.GONE, a.findViewById(R.id.ll_video_player).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.vr_video_view).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.video_rlToolbar).getVisibility());
        // The UV player is only reachable through the private field vrPlayer, so renaming that
        // field breaks this test.
        Field f = VideoDetailActivity.class.getDeclaredField("vrPlayer");
        f.setAccessible(true);
        UVMediaPlayer vr = (UVMediaPlayer) f.get(a);
        assertEquals("https://video.example/302.m3u8", vr.getSourceUrl());
        assertEquals(UVMediaType.UVMEDIA_TYPE_M3U8, vr.getSourceType());
        // Unlike the flat player, the VR player is expected to be playing with no click.
        assertTrue(vr.isPlaying());

        ToggleButton gyro = a.findViewById(R.id.video_toolbar_btn_gyro);
        ToggleButton screen = a.findViewById(R.id.video_toolbar_btn_screen);
        // 播放器准备好时陀螺仪打开
        assertTrue(vr.isGyroEnabled() && gyro.isChecked());
        // Toggling gyro off must turn off both the player's gyro and the button state.
        gyro.performClick();
        assertFalse(vr.isGyroEnabled() || gyro.isChecked());
        // 双屏强制打开陀螺仪并锁住它的开关；退出双屏关掉陀螺仪
        screen.performClick();
        // Dual screen forces gyro on even though it was just turned off, and disables the gyro
        // button so the user cannot switch it off.
        assertTrue(vr.isDualScreenEnabled() && vr.isGyroEnabled() && gyro.isChecked());
        assertFalse(gyro.isEnabled());
        screen.performClick();
        // Leaving dual screen turns gyro off rather than restoring its earlier state, and
        // re-enables the button.
        assertFalse(vr.isDualScreenEnabled() || vr.isGyroEnabled());
        assertTrue(gyro.isEnabled());

        a.findViewById(R.id.video_toolbar_btn_playpause).performClick();
        assertFalse(vr.isPlaying());
    }

    @Test
    public void relatedAndRecommendedItemsOpenByKind() throws Exception {
        VideoDetailActivity a = open(standIn, fromList("301", "海边日出延时摄影", "1"));
        // Related rows 1 to 5 each hold a different kind of item. Row 1, a plain article, opens
        // NewsDetailsWebActivity with no "images" extra.
        Intent article = clickRow(a, R.id.relevance_list, 1);
        assertEquals(NewsDetailsWebActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("901", article.getStringExtra("id"));
        assertNull(article.getStringExtra("images"));
        // A picture set opens the same activity, but with images="images" and the source name
        // added.
        Intent pictures = clickRow(a, R.id.relevance_list, 2);
        assertEquals(NewsDetailsWebActivity.class.getName(), pictures.getComponent().getClassName());
        assertEquals("images", pictures.getStringExtra("images"));
        assertEquals("视界旅行", pictures.getStringExtra("sourceName"));
        Intent special = clickRow(a, R.id.relevance_list, 3);
        assertEquals(SpecialWebActivity.class.getName(), special.getComponent().getClassName());
        assertEquals("903", special.getStringExtra("id"));
        // A vote opens PopularityRankingActivity with type "vote" and its URL. The guessing item
        // at row 5 is checked only for type "guessing" and newsId.
        Intent vote = clickRow(a, R.id.relevance_list, 4);
        assertEquals(PopularityRankingActivity.class.getName(), vote.getComponent().getClassName());
        assertEquals("vote", vote.getStringExtra("type"));
        assertEquals("https://vote.example/904", vote.getStringExtra("voteUrl"));
        Intent guess = clickRow(a, R.id.relevance_list, 5);
        assertEquals("guessing", guess.getStringExtra("type"));
        assertEquals("905", guess.getStringExtra("newsId"));

        // 推荐阅读按播放量排；有外链的开外链页
        Intent outer = clickRow(a, R.id.recommend_list, 0);
        assertEquals(OuterUrlActivity.class.getName(), outer.getComponent().getClassName());
        assertEquals("https://outer.example/906", outer.getStringExtra("outer_url"));
    }

    @Test
    public void videoWithoutAddressSaysNoResource() throws Exception {
        // Video 907's detail response carries no address, so the screen shows the 无可用资源 toast
        // instead of playing; StandIn.toast() returns that toast's text.
        open(standIn, fromList("907", "待上传的视频", "1"));
        assertEquals("无可用资源", StandIn.toast());
    }
}
