/*
 * Robolectric tests of a live room's image-and-text feed (ImageTxtFragment) in room 104, and of
 * the related-news tab in room 101. Messages are added to the server's "live_messages" list before
 * the room is entered, because the feed is fetched when it opens. The feed's contents are read
 * from the fragment's "dataList", and RecyclerView rows are laid out with LiveTests.layout before
 * their texts or child views are read. The tests cover the feed's order, paging and polling, what
 * image and video cells open, how a refused video address is handled, and what a tap on a related
 * item starts.
 */
package com.alvatia.vrnew.live;

import static com.alvatia.vrnew.StandIn.waitFor;
import static com.alvatia.vrnew.live.LiveTests.fragment;
import static com.alvatia.vrnew.StandIn.idle;
import static com.alvatia.vrnew.live.LiveTests.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.alvatia.vrnew.R;
import com.alvatia.vrnew.StandIn;
import com.alvatia.vrnew.model.TempEntity.ImageTxtEntity;
import com.alvatia.vrnew.ui.LiveActivity;
import com.alvatia.vrnew.ui.activity.ShowImageList;
import com.alvatia.vrnew.ui.activity.VideoPlayActivity;
import com.alvatia.vrnew.ui.fragment.ImageTxtFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LiveFeedTest {
    @Rule
    public StandIn standIn = new StandIn();

    private void addMessage(String id, String content) {
        // The ordered fastjson object keeps its keys in the order they are put.
        JSONObject m = new JSONObject(true);
        m.put("msg_id", id);
        m.put("live_id", "104");
        // The time is taken from the last two characters of the id, so "1001" gives "10:01"; the
        // id must be at least two characters long.
        m.put("date_time", "10:" + id.substring(id.length() - 2));
        m.put("compere_name", "王编辑");
        m.put("content", content);
        standIn.server.list("live_messages").add(m);
    }

    /** The contents of the feed's rows, in order. */
    private static List<String> feed(ImageTxtFragment f) throws Exception {
        // The fragment's own list, in display order, so rows that are not laid out are counted
        // too.
        List<ImageTxtEntity.ReturnDataBean> items = LiveTests.field(f, "dataList");
        List<String> out = new java.util.ArrayList<>();
        for (ImageTxtEntity.ReturnDataBean item : items) {
            out.add(item.getContent());
        }
        return out;
    }

    private static RecyclerView rowList(ImageTxtFragment f) {
        return f.getView().findViewById(R.id.it_recyclerview_over);
    }

    /** Scrolls the feed to its end as a finger would, so it asks for more. */
    private static void scrollToEnd(RecyclerView rv) {
        // A smooth scroll animates, so two seconds of main-looper time are run for it to reach the
        // end and for the list's end-of-list handling to request more.
        rv.smoothScrollToPosition(rv.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void feedShowsStickyItemPagesAndNewMessages() throws Exception {
        // Adds twenty messages, with ids 1001 to 1020 and contents numbered 1 to 20.
        for (int i = 1; i <= 20; i++) {
            addMessage(String.valueOf(1000 + i), "快讯" + i);
        }
        LiveActivity room = LiveRoomTest.enter("104");
        ImageTxtFragment f = fragment(room, ImageTxtFragment.class);
        // 22 rows: the pinned item and the ranked item, plus the first 20 messages, newest first,
        // so older messages are left for the next page.
        waitFor(() -> feed(f).size() == 22);
        // the pinned item, the ranked item, then the newest messages
        assertEquals("欢迎收看两会图文直播", feed(f).get(0));
        assertEquals("网友提问精选", feed(f).get(1));
        assertEquals("快讯20", feed(f).get(2));
        RecyclerView rv = rowList(f);
        // Lays the rows out so their views exist before texts reads them.
        LiveTests.layout(rv);
        List<String> shown = StandIn.texts(rv);
        // The host's row prefixes the compere's name with a label, and the ranked question row
        // shows who asked it and what.
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("【主持人】王编辑", "欢迎收看两会图文直播", "小明", "今年的重点是什么？")));

        // the end of the list asks for older messages; then there are none
        scrollToEnd(rv);
        // The next page adds the three remaining older messages, for 25 rows, and ends with the
        // oldest fixture message.
        waitFor(() -> feed(f).size() == 25);
        assertEquals("会场全景", feed(f).get(24));
        scrollToEnd(rv);
        // A further scroll finds no older messages and shows a toast instead of adding rows.
        waitFor(() -> "没有更多了，亲！".equals(StandIn.toast()));

        // a new message comes in within 5 s, after the pinned and ranked items
        addMessage("2001", "闭幕");
        // Five seconds of looper time let the feed's poll run; the new message is then inserted at
        // index 2, after the two top items.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        waitFor(() -> feed(f).size() == 26);
        assertEquals("闭幕", feed(f).get(2));
    }

    /** The row showing a text, scrolled into view. */
    private static View row(RecyclerView rv, String text) {
        // Scrolls to each adapter position in turn and lays the list out, returning the first
        // attached child that holds the text; if none does, it fails.
        for (int p = 0; p < rv.getAdapter().getItemCount(); p++) {
            rv.scrollToPosition(p);
            LiveTests.layout(rv);
            for (int i = 0; i < rv.getChildCount(); i++) {
                if (LiveTests.hasText(rv.getChildAt(i), text)) {
                    return rv.getChildAt(i);
                }
            }
        }
        throw new AssertionError("no row " + text);
    }

    @Test
    public void imagesOpenTheGalleryAndVideosThePlayer() throws Exception {
        LiveActivity room = LiveRoomTest.enter("104");
        ImageTxtFragment f = fragment(room, ImageTxtFragment.class);
        // Without added messages the feed has five rows: the two top items and the fixture's
        // messages.
        waitFor(() -> feed(f).size() == 5);
        RecyclerView rv = rowList(f);
        View imageRow = row(rv, "会场全景");
        RecyclerView images = imageRow.findViewById(R.id.it_recyclerview);
        assertEquals(2, images.getAdapter().getItemCount());
        // Tapping the second of the two image cells opens the gallery at index 1 and passes both
        // images.
        images.getChildAt(1).findViewById(R.id.one_image).performClick();
        Intent gallery = nextStarted();
        assertEquals(ShowImageList.class.getName(), gallery.getComponent().getClassName());
        assertEquals(1, gallery.getIntExtra("selectPostion", -1));
        assertEquals(2, ((List<?>) gallery.getSerializableExtra("imageList")).size());

        RecyclerView videos = row(rv, "现场视频").findViewById(R.id.it_recyclerview);
        // Video cells show a play button, and tapping it starts the player with the video's
        // address.
        assertEquals(View.VISIBLE, videos.getChildAt(0).findViewById(R.id.it_playing_btn).getVisibility());
        videos.getChildAt(0).findViewById(R.id.it_playing_btn).performClick();
        Intent video = nextStarted();
        assertEquals(VideoPlayActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("https://video.example/it/4.mp4", video.getStringExtra("PLAY_URL"));

        // the gallery opens on the tapped image; the player takes the .mp4 address
        ShowImageList shown = Robolectric.buildActivity(ShowImageList.class, gallery).setup().get();
        // The gallery counts from one, so index 1 of two images shows as "2/2".
        assertTrue(StandIn.texts(shown.getWindow().getDecorView()).contains("2/2"));
        Robolectric.buildActivity(VideoPlayActivity.class, video).setup();
        // No toast at all also passes, since an accepted .mp4 address raises none.
        assertTrue(StandIn.toast() == null || !StandIn.toast().equals("非法播放路径，请重试!"));
    }

    @Test
    public void aVideoThePlayerRefusesClosesWithoutACrash() throws Exception {
        // Changes message 4's first video to an .m3u8 address before entering the room, because
        // the feed reads the server only when it opens.
        standIn.server.find("live_messages", "msg_id", "4").getJSONArray("videos_data").getJSONObject(0)
                .put("video_url", "https://video.example/it/4.m3u8");
        LiveActivity room = LiveRoomTest.enter("104");
        ImageTxtFragment f = fragment(room, ImageTxtFragment.class);
        waitFor(() -> feed(f).size() == 5);
        RecyclerView videos = row(rowList(f), "现场视频").findViewById(R.id.it_recyclerview);
        videos.getChildAt(0).findViewById(R.id.it_playing_btn).performClick();
        // The player is taken through its whole lifecycle to destroy; an exception at any step
        // would fail the test.
        Robolectric.buildActivity(VideoPlayActivity.class, nextStarted()).setup().pause().stop().destroy();
        assertEquals("非法播放路径，请重试!", StandIn.toast());
    }

    @Test
    public void relatedNewsOpenLikeFeedItems() throws Exception {
        LiveActivity room = LiveRoomTest.enter("101");
        android.support.v4.view.ViewPager pager = room.findViewById(R.id.live_pager);
        // Index 4 of the room's pager is the related-news tab; idle() lets its fragment attach.
        pager.setCurrentItem(4);
        idle();
        com.alvatia.vrnew.ui.fragment.LiveAboutFragment about = fragment(room, com.alvatia.vrnew.ui.fragment.LiveAboutFragment.class);
        com.handmark.pulltorefresh.library.PullToRefreshListView list = about.getView().findViewById(R.id.live_commend_listView);
        android.widget.ListView lv = list.getRefreshableView();
        // Three related items plus the two extra rows that the wrapped list's adapter adds.
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 3 + 2);
        LiveTests.layout(lv);
        assertTrue(StandIn.texts(lv).contains("红队主教练赛前发布会"));
        String[] opens = {
                com.alvatia.vrnew.ui.activity.NewsDetailsWebActivity.class.getName(),
                com.alvatia.vrnew.ui.activity.VideoDetailActivity.class.getName(),
                com.alvatia.vrnew.ui.activity.PopularityRankingActivity.class.getName()};
        for (int i = 0; i < 3; i++) {
            // Positions start at 1 to skip the extra first row. A null view is passed, so the
            // click depends only on the position. The items open the article, video and ranking
            // screens with ids 5001 to 5003, the ranking screen reading its id from "newsId".
            lv.performItemClick(null, i + 1, i + 1);
            Intent intent = nextStarted();
            assertEquals(opens[i], intent.getComponent().getClassName());
            assertEquals("500" + (i + 1), intent.getStringExtra(i == 2 ? "newsId" : "id"));
        }
        // Opening the first item recorded its id as read in the "news" preferences.
        assertEquals(true, room.getSharedPreferences("news", 0).getBoolean("5001", false));
    }

    @Test
    public void aMessageWithImagesAndAVideoShowsAllItsImages() throws Exception {
        // Copies message 4's video list onto message 3, so a single message holds both images and
        // a video.
        standIn.server.find("live_messages", "msg_id", "3").put("videos_data",
                standIn.server.find("live_messages", "msg_id", "4").getJSONArray("videos_data"));
        LiveActivity room = LiveRoomTest.enter("104");
        ImageTxtFragment f = fragment(room, ImageTxtFragment.class);
        waitFor(() -> feed(f).size() == 5);
        // images come first: both image cells show, the video is not asked for
        RecyclerView images = row(rowList(f), "会场全景").findViewById(R.id.it_recyclerview);
        // Both image cells are laid out, which shows that the images rather than the video fill
        // the cell list.
        assertEquals(2, images.getChildCount());
    }
}
