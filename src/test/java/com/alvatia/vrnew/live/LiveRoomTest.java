/*
 * Robolectric tests of LiveActivity, opened per live id through LiveTests.roomIntent. The ids used
 * are 101 (a running match with two camera angles), 102 (upcoming), 103 (a replay), 104 (an
 * image-text live) and 105 (ended). They cover the player source and controls, full screen and the
 * danmaku switch, the preview cover, the tabs each room shows, recreation by the system, switching
 * angle, booking, and liking, collecting and sharing. enter is package-visible; LiveGiftTest and
 * LiveGuessTest open their rooms through it too.
 */
package com.alvatia.vrnew.live;

import static com.alvatia.vrnew.StandIn.waitFor;
import static com.alvatia.vrnew.live.LiveTests.field;
import static com.alvatia.vrnew.StandIn.idle;
import static com.alvatia.vrnew.live.LiveTests.nextStarted;
import static com.alvatia.vrnew.live.LiveTests.roomIntent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.alvatia.vrnew.R;
import com.alvatia.vrnew.StandIn;
import com.alvatia.vrnew.danmuku.DanmukuView;
import com.alvatia.vrnew.ui.LiveActivity;
import com.alvatia.vrnew.ui.VrLiveActivity;
import com.alvatia.vrnew.ui.app.App;
import com.pelsabex.vrexoplayer.AlzVideoRootFrame;
import com.pelsabex.vrexoplayer.model.VideoSource;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest {
    @Rule
    public StandIn standIn = new StandIn();

    /**
     * Idling runs the work the activity posted during setup before callers look up views. It does
     * not wait for network answers; callers use waitFor for those.
     */
    static LiveActivity enter(String liveId) throws Exception {
        LiveActivity room = Robolectric.buildActivity(LiveActivity.class, roomIntent(liveId)).setup().get();
        idle();
        return room;
    }

    @Test
    public void watchLiveWithControls() throws Exception {
        LiveActivity room = enter("101");
        AlzVideoRootFrame player = room.findViewById(R.id.player);
        // Reads the source the room gave the player, so the chosen stream URL can be checked.
        VideoSource source = field(player, "video");
        assertEquals("https://stream.example/live/101-main.m3u8", source.url);
        assertTrue(StandIn.texts(room.getWindow().getDecorView()).containsAll(Arrays.asList("城市足球联赛 红队对蓝队", "1200人")));
        // For a running live, the preview cover is hidden.
        assertEquals(View.GONE, room.findViewById(R.id.layout_live_preview).getVisibility());
        // a live stream has no length: no seek bar or times
        assertEquals(View.INVISIBLE, room.findViewById(R.id.pb_video_controlbar).getVisibility());

        // Each tap on ib_video_operation flips the player's status: 5 after the first tap, 4 after
        // the second.
        room.findViewById(R.id.ib_video_operation).performClick();
        idle();
        assertEquals(5, player.getCurrentStatus());
        room.findViewById(R.id.ib_video_operation).performClick();
        idle();
        assertEquals(4, player.getCurrentStatus());

        // full screen shows the danmaku switch; the switch turns danmaku off and on
        room.findViewById(R.id.live_fullscreen).performClick();
        idle();
        assertTrue(player.isFullScreen());
        assertEquals(View.VISIBLE, room.findViewById(R.id.ib_danmu_switch).getVisibility());
        DanmukuView danmaku = room.findViewById(R.id.danmukuview);
        // Two taps pause and then resume the danmaku view.
        room.findViewById(R.id.ib_danmu_switch).performClick();
        idle();
        assertTrue(danmaku.isPaused());
        room.findViewById(R.id.ib_danmu_switch).performClick();
        idle();
        assertFalse(danmaku.isPaused());
        // In full screen, this back button leaves full screen instead of finishing the room.
        room.findViewById(R.id.ib_live_back_two).performClick();
        idle();
        assertFalse(player.isFullScreen());
        assertFalse(room.isFinishing());

        // hide the player, then tap the bar to watch again
        room.findViewById(R.id.hide_live).performClick();
        idle();
        // Hiding removes the whole player area. Tapping the bar brings it back with status 5.
        assertEquals(View.GONE, room.findViewById(R.id.view_player).getVisibility());
        room.findViewById(R.id.it_click_playing).performClick();
        idle();
        assertEquals(View.VISIBLE, room.findViewById(R.id.view_player).getVisibility());
        assertEquals(5, player.getCurrentStatus());
    }

    @Test
    public void replayHasSeekBarAndUpcomingOrEndedShowTheCover() throws Exception {
        LiveActivity replay = enter("103");
        VideoSource source = field(replay.findViewById(R.id.player), "video");
        assertEquals("https://video.example/replay/103.mp4", source.url);
        // A replay shows the seek bar, unlike the running live above.
        assertEquals(View.VISIBLE, replay.findViewById(R.id.pb_video_controlbar).getVisibility());
        // the bar is enabled only for a known length, which the stand-in player never learns
        SeekBar bar = replay.findViewById(R.id.pb_video_controlbar);
        assertFalse(bar.isEnabled());

        // An upcoming live shows the cover with its title, a waiting note and the 预约 button.
        LiveActivity upcoming = enter("102");
        assertEquals(View.VISIBLE, upcoming.findViewById(R.id.layout_live_preview).getVisibility());
        List<String> cover = StandIn.texts(upcoming.findViewById(R.id.layout_live_preview));
        assertTrue(cover.toString(), cover.containsAll(Arrays.asList("摔跤公开赛决赛", "直播尚未开始,请耐心等待", "预约")));

        // An ended live shows the ended texts on the same cover.
        LiveActivity ended = enter("105");
        assertTrue(StandIn.texts(ended.findViewById(R.id.layout_live_preview)).containsAll(Arrays.asList("直播结束", "直播已经结束,精彩视频稍后呈现")));
    }

    @Test
    public void roomTabsComeBackWhenTheSystemRecreatesTheRoom() throws Exception {
        // The controller is kept so recreate() can destroy and rebuild the activity with its saved
        // state.
        org.robolectric.android.controller.ActivityController<LiveActivity> live =
                Robolectric.buildActivity(LiveActivity.class, roomIntent("101")).setup();
        idle();
        live.recreate();
        idle();
        // the details tab still shows the running match, and the chat and related tabs come back
        View details = LiveTests.fragment(live.get(), com.alvatia.vrnew.ui.fragment.LiveInfoFragment.class).getView();
        assertEquals(View.VISIBLE, details.findViewById(R.id.tv_liveing).getVisibility());
        assertTrue(StandIn.texts(details).contains("红队"));
        assertTrue(LiveTests.fragment(live.get(), com.alvatia.vrnew.ui.fragment.TempChatFragment.class).isAdded());
        // the related tab, turned to, asks for this live's news
        ((android.support.v4.view.ViewPager) live.get().findViewById(R.id.live_pager)).setCurrentItem(4);
        waitFor(StandIn::requestsDone);
        assertEquals("101", standIn.server.lastParams(com.alvatia.vrnew.net.ApiPaths.liveLinkPath).get("live_id"));
        // an image-text live keeps its feed tab
        org.robolectric.android.controller.ActivityController<LiveActivity> feed =
                Robolectric.buildActivity(LiveActivity.class, roomIntent("104")).setup();
        idle();
        feed.recreate();
        idle();
        assertTrue(LiveTests.fragment(feed.get(), com.alvatia.vrnew.ui.fragment.ImageTxtFragment.class).isAdded());
    }

    @Test
    public void aFinishedMatchOpensOnItsResult() throws Exception {
        // The status is set on the server before entering, so the room loads it. The details tab
        // then shows 已结束.
        standIn.server.find("lives", "live_id", "101").put("status", 2);
        LiveActivity room = enter("101");
        View details = LiveTests.fragment(room, com.alvatia.vrnew.ui.fragment.LiveInfoFragment.class).getView();
        assertTrue(StandIn.texts(details).contains("已结束"));
        // 红队 (left) 2 : 蓝队 (right) 1, so only the left mark shows, and it shows a picture
        assertEquals(View.VISIBLE, details.findViewById(R.id.image_left_win).getVisibility());
        assertTrue(((android.widget.ImageView) details.findViewById(R.id.image_left_win)).getDrawable() != null);
        assertEquals(View.GONE, details.findViewById(R.id.image_right_win).getVisibility());
    }

    @Test
    public void switchingCameraAngleReopensTheRoomOnIt() throws Exception {
        // Live 101 has two camera angles.
        LiveActivity room = enter("101");
        android.widget.ListView angles = room.findViewById(R.id.list_jiwei);
        assertEquals(2, angles.getAdapter().getCount());
        LiveTests.layout(angles);
        // the angle on show does nothing
        angles.getChildAt(0).findViewById(R.id.tv_jiwei).performClick();
        idle();
        assertFalse(room.isFinishing());
        // The second angle is a VR stream. The tap starts VrLiveActivity with that stream and the
        // same chat target, sets App's current index to 1, and finishes this room.
        angles.getChildAt(1).findViewById(R.id.tv_jiwei).performClick();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted()) != null);
        assertEquals(VrLiveActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("https://stream.example/live/101-vr.m3u8", next[0].getStringExtra("pullUrl"));
        assertEquals("room-101", next[0].getStringExtra("targetId"));
        assertEquals(1, App.getInstance().getCurrentIndex());
        assertTrue(room.isFinishing());
    }

    private static List<String> tabs(android.app.Activity room) {
        // The tab titles, in strip order.
        return StandIn.texts(room.findViewById(R.id.pts_tabs));
    }

    @Test
    public void tabsFollowTheRoomFlags() throws Exception {
        // The running match 101 shows all five tabs. The upcoming 102 has no 相关 tab, and the
        // replay 103 only 详情 and 聊天.
        assertEquals(Arrays.asList("详情", "竞猜", "聊天", "玩转", "相关"), tabs(enter("101")));
        // image-text live: 直播 instead of 详情
        assertEquals(Arrays.asList("直播", "聊天", "相关"), tabs(enter("104")));
        assertEquals(Arrays.asList("详情", "竞猜", "聊天", "玩转"), tabs(enter("102")));
        assertEquals(Arrays.asList("详情", "聊天"), tabs(enter("103")));
        // the details tab shows the teams and the score of a running match
        LiveActivity live = enter("101");
        // a tap on a tab turns the pager to its page
        android.widget.LinearLayout strip = (android.widget.LinearLayout) ((ViewGroup) live.findViewById(R.id.pts_tabs)).getChildAt(0);
        StandIn.click(strip.getChildAt(2));
        assertEquals(2, ((android.support.v4.view.ViewPager) live.findViewById(R.id.live_pager)).getCurrentItem());
        // The details tab shows the teams, the score 2 : 1 and the match description.
        List<String> details = StandIn.texts(LiveTests.fragment(live, com.alvatia.vrnew.ui.fragment.LiveInfoFragment.class).getView());
        assertTrue(details.toString(), details.containsAll(Arrays.asList("红队", "2", "1", "蓝队", "联赛第十轮，红队主场迎战蓝队。")));

        // entered by the guess button: the room opens on its 竞猜 tab
        Intent guess = roomIntent("102").putExtra("isguess", true);
        LiveActivity room = Robolectric.buildActivity(LiveActivity.class, guess).setup().get();
        // Advances the main looper's clock by 400 ms so delayed posted work up to then runs. The
        // switch to page 1 is expected within that time.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
        assertEquals(1, ((android.support.v4.view.ViewPager) room.findViewById(R.id.live_pager)).getCurrentItem());
    }

    @Test
    public void bookingAnUpcomingLiveInTheRoom() throws Exception {
        LiveActivity visitor = enter("102");
        // A visitor's tap on 预约 gives the login toast and starts login.
        visitor.findViewById(R.id.tv_yuyue).performClick();
        idle();
        assertEquals("请先登录", StandIn.toast());
        assertEquals(com.alvatia.vrnew.ui.activity.LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        StandIn.signIn(org.robolectric.RuntimeEnvironment.getApplication());
        LiveActivity room = enter("102");
        android.widget.TextView book = room.findViewById(R.id.tv_yuyue);
        // Each tap toggles the booking: the text becomes 已预约 while a record for user 1 exists, and
        // 预约 after it is removed.
        book.performClick();
        waitFor(() -> "已预约".contentEquals(book.getText()));
        assertEquals("1", standIn.server.find("bookings", "live_id", "102").getString("user_id"));
        book.performClick();
        waitFor(() -> "预约".contentEquals(book.getText()));
        assertEquals(null, standIn.server.find("bookings", "live_id", "102"));
        // booked before: the room opens as booked
        standIn.server.list("bookings").add(new com.alibaba.fastjson.JSONObject().fluentPut("user_id", "1").fluentPut("live_id", "102"));
        assertEquals("已预约", ((android.widget.TextView) enter("102").findViewById(R.id.tv_yuyue)).getText().toString());
    }

    @Test
    public void likeCollectAndShareALive() throws Exception {
        LiveActivity visitor = enter("101");
        // A visitor's like sends no praise request and leads to login.
        visitor.findViewById(R.id.ib_dianzan).performClick();
        idle();
        assertEquals("请先登录", StandIn.toast());
        assertEquals(com.alvatia.vrnew.ui.activity.LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertFalse(standIn.server.calls().contains("news-extend/praise"));

        StandIn.signIn(org.robolectric.RuntimeEnvironment.getApplication());
        LiveActivity room = enter("101");
        // the collect state is asked for on resume
        waitFor(() -> standIn.server.calls().contains("information/user-news-collect-status"));
        // like and collect are kept on the server (praise: news_id = the live id; collect: type 4)
        room.findViewById(R.id.ib_dianzan).performClick();
        // The praise is stored with news_id set to the live id. The collection uses the same
        // news_id with type "4".
        waitFor(() -> standIn.server.find("praises", "user_id", "1", "news_id", "101") != null);
        room.findViewById(R.id.ib_shoucang).performClick();
        waitFor(() -> standIn.server.find("collections", "user_id", "1", "news_id", "101") != null);
        assertEquals("4", standIn.server.find("collections", "user_id", "1", "news_id", "101").getString("type"));

        // share: the dialog's platforms get the live's link
        room.findViewById(R.id.ib_live_share).performClick();
        idle();
        android.app.Dialog share = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        // Choosing WeChat passes the live's link, title and description to ShareSDK's platform.
        share.findViewById(R.id.tv_weixin).performClick();
        idle();
        cn.sharesdk.framework.Platform.ShareParams wechat = cn.sharesdk.framework.ShareSDK.getPlatform(cn.sharesdk.wechat.friends.Wechat.NAME).getLastShareParams();
        assertEquals("http://share.liveapp.example:8081/live?id=101&type=thirdParty", wechat.getUrl());
        assertEquals("城市足球联赛 红队对蓝队", wechat.getTitle());
        assertEquals("联赛第十轮，红队主场迎战蓝队。", wechat.getText());
        // For QQ, the live's link goes in as the title URL, with type=qq instead of
        // type=thirdParty.
        room.findViewById(R.id.ib_live_share).performClick();
        idle();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_qq).performClick();
        idle();
        assertEquals("http://share.liveapp.example:8081/live?id=101&type=qq",
                cn.sharesdk.framework.ShareSDK.getPlatform(cn.sharesdk.tencent.qq.QQ.NAME).getLastShareParams().getTitleUrl());
    }
}
