/*
 * Drives section-based lives against the rule's server: a column list and its preview strip, the
 * list of upcoming lives, the NewLiveActivity room with its six pager tabs, the live status poll,
 * paid entry, chat polling, danmaku and the gift ranking. Several tests add or edit live_sections
 * rows before any screen opens, so the screens read the changed data. Three helpers support them:
 * one finds a fragment by class, one counts how often the server saw a path, and one opens column
 * 1 and waits for its strip. Timed polls are run by idling the main looper for a set duration.
 */
package com.alvatia.vrnew.otherlive;

import static com.alvatia.vrnew.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alvatia.vrnew.R;
import com.alvatia.vrnew.StandIn;
import com.alvatia.vrnew.model.TempEntity.NewLiveListEntivity;
import com.alvatia.vrnew.ui.NewLiveActivity;
import com.alvatia.vrnew.ui.fragment.NewLiveAttentionFragment;
import com.alvatia.vrnew.ui.fragment.NewLiveImgTvFragment;
import com.alvatia.vrnew.ui.fragment.NewLiveSeriesFragment;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.alvatia.vrnew.ui.activity.LiveRankActivity;
import com.alvatia.vrnew.ui.activity.NewLiveAdvanceActivity;
import com.alvatia.vrnew.ui.activity.NewliveListActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;

/** Section-based lives: the column's list and previews, the live room with its tabs, the ranking. */
@RunWith(RobolectricTestRunner.class)
public class SectionLiveTest {
    /**
     * JUnit creates a new test instance for each method, so each test starts from its own StandIn
     * and server data.
     */
    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void columnPreviewOpensTheLiveRoom() throws Exception {
        StandIn.signIn(RuntimeEnvironment.getApplication());
        NewliveListActivity column = openCarShowColumn();
        View strip = column.findViewById(R.id.new_live_top_advance);
        // The strip shows the first upcoming live's title.
        assertTrue(StandIn.texts(strip).toString(), StandIn.texts(strip).contains("春季车展 开幕式"));
        // the column's lives come from the live area's list
        assertTrue(standIn.server.calls().toString(), standIn.server.calls().contains("live/live-list"));

        // Tapping the strip starts the upcoming-lives page, and the started intent is replayed
        // into a real activity.
        StandIn.click(strip);
        Intent toAdvance = shadowOf(column).getNextStartedActivity();
        NewLiveAdvanceActivity advance = Robolectric.buildActivity(NewLiveAdvanceActivity.class, toAdvance).setup().get();
        ListView rows = ((PullToRefreshListView) advance.findViewById(R.id.new_live_advance_listView)).getRefreshableView();
        waitFor(() -> rows.getAdapter() != null);
        // the column's upcoming lives (the row layout is the live area's)
        assertEquals(1, rows.getAdapter().getCount() - 2);
        assertEquals("春季车展 开幕式", ((NewLiveListEntivity.ReturnDataBean) rows.getAdapter().getItem(1)).getTitle());
        // Position 1 is the first data row, after the list's leading entry.
        rows.performItemClick(null, 1, 1);
        waitFor(() -> shadowOf(advance).peekNextStartedActivity() != null);
        Intent toRoom = shadowOf(advance).getNextStartedActivity();
        assertEquals(NewLiveActivity.class.getName(), toRoom.getComponent().getClassName());
        // The room is opened with the section id prefixed by section, 301 giving section301.
        assertEquals("section301", toRoom.getStringExtra("targetId"));

        NewLiveActivity room = Robolectric.buildActivity(NewLiveActivity.class, toRoom).setup().get();
        ViewPager pager = (ViewPager) room.findViewById(R.id.live_pager);
        List<String> tabs = new java.util.ArrayList<>();
        // Page titles are collected in pager order, so the assertion fixes both the six tabs and
        // their order.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            tabs.add(pager.getAdapter().getPageTitle(i).toString());
        }
        assertEquals("[聊天室, 图文直播, 直播详情, 车展商城, 嘉宾, 相关直播]", tabs.toString());
        assertEquals("预约", ((TextView) room.findViewById(R.id.tv_yuyue)).getText().toString());
        assertEquals("春季车展", ((TextView) room.findViewById(R.id.tv_fu_live_title)).getText().toString());
        // related lives: the other live of the series
        XRecyclerView series = (XRecyclerView) fragment(room, NewLiveSeriesFragment.class).getView().findViewById(R.id.new_live_series_recycler);
        waitFor(() -> standIn.server.calls().contains("live-section/series-list"));
        // Item 5 is 相关直播, the last of the six tabs; layout afterwards lets the recycler bind its
        // rows.
        pager.setCurrentItem(5);
        Ui.layout(room.getWindow().getDecorView());
        assertTrue(StandIn.texts(series).toString(), StandIn.texts(series).contains("春季车展 新车发布"));
        assertEquals("车展介绍", ((TextView) fragment(room, NewLiveImgTvFragment.class).getView().findViewById(R.id.new_live_title)).getText().toString());

        // booking the section
        StandIn.click(room.findViewById(R.id.tv_yuyue));
        waitFor(() -> "预约成功".equals(StandIn.toast()));
        // Booking stores a booking row for live 301 with user 1, the signed-in user.
        assertEquals("1", standIn.server.find("bookings", "live_id", "301").getString("user_id"));
        // Sending from the room's input with nothing typed is refused with 消息不能为空.
        StandIn.click(room.findViewById(R.id.btn_ll_send));
        assertEquals("消息不能为空", StandIn.toast());
    }

    /**
     * Returns the first fragment of the given class; an AssertionError naming the class fails the
     * test when none is attached.
     */
    private static android.support.v4.app.Fragment fragment(android.support.v4.app.FragmentActivity activity, Class<?> type) {
        for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError(type);
    }

    @Test
    public void liveTabListsTheFirstColumnWithItsPreviews() throws Exception {
        android.support.v7.app.AppCompatActivity host = Ui.host(new com.alvatia.vrnew.ui.fragment.NewLiveFragment());
        View strip = host.findViewById(R.id.new_live_top_advance);
        // The strip must be shown and the live list requested before its text is read.
        waitFor(() -> strip.getVisibility() == View.VISIBLE && standIn.server.calls().contains("live/live-list"));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The strip shows the upcoming live's start time as stored.
        assertTrue(StandIn.texts(strip).contains("2030-01-01 20:00"));
        StandIn.click(strip);
        assertEquals(NewLiveAdvanceActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void roomFollowsTheLiveStatusAndAsksToPayForAPaidLive() throws Exception {
        StandIn.signIn(RuntimeEnvironment.getApplication());
        NewLiveActivity live = Ui.openSectionRoom("302");
        View preview = live.findViewById(R.id.layout_live_preview);
        // Section 302 is on air, so the centre label reads 正在直播 at once.
        assertEquals("正在直播", ((TextView) live.findViewById(R.id.tv_center)).getText().toString());
        // the status poll: the channel is up, so the preview goes away
        waitFor(() -> standIn.server.calls().contains("live-section/section-status") && preview.getVisibility() == View.GONE);

        NewLiveActivity paid = Ui.openSectionRoom("303");
        // Gaining window focus makes the paid section 303 show its payment prompt; idling runs the
        // posted work that opens it.
        paid.onWindowFocusChanged(true);
        StandIn.idle();
        android.app.Dialog prompt = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(StandIn.texts(prompt.getWindow().getDecorView()).contains("本直播需付费后观看"));
        // The window background stays visible over the player while the live is unpaid.
        assertEquals(View.VISIBLE, paid.findViewById(R.id.new_live_window_bg).getVisibility());
        // paying sends no amount: the server charges the section's price, and Ping++ answers unpaid
        StandIn.click(prompt.findViewById(R.id.dialog_btn));
        waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog);
        // Item 0 picks the first payment choice in the list.
        shadowOf((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).clickOnItem(0);
        waitFor(() -> StandIn.texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("支付失败"));
        // The charge stored on the server carries the section's price, 9.9, although the app sent
        // no amount.
        assertEquals("9.9", standIn.server.list("charges").getJSONObject(0).getString("price"));
    }

    @Test
    public void roomTabsComeBackWhenTheSystemRecreatesTheRoom() throws Exception {
        AppCompatActivity from = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // enterLive fetches live 303 by id and then starts the room, so the test waits for the
        // started intent.
        com.alvatia.vrnew.ui.utils.LiveActionUtils.enterLive(from, "303", 0, null, 0,
                com.alvatia.vrnew.ui.app.App.getInstance().getRequestQueue(), "live-section/get-live-by-id");
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        ActivityController<NewLiveActivity> room = Robolectric.buildActivity(NewLiveActivity.class,
                shadowOf(from).getNextStartedActivity()).setup();
        // Answers are drained before recreating so they land on the first instance; the second
        // wait lets the recreated room finish its own requests.
        waitFor(StandIn::requestsDone);
        room.recreate();
        waitFor(StandIn::requestsDone);
        NewLiveAttentionFragment attention = Ui.fragment(room.get(), NewLiveAttentionFragment.class);
        assertTrue(attention.isAdded());
        // the caption stays below the picture
        android.widget.RelativeLayout.LayoutParams caption = (android.widget.RelativeLayout.LayoutParams)
                attention.getView().findViewById(R.id.describe_text).getLayoutParams();
        // The caption must keep its RelativeLayout BELOW rule pointing at the picture after the
        // room is recreated.
        assertEquals(R.id.attention_img, caption.getRules()[android.widget.RelativeLayout.BELOW]);
    }

    @Test
    public void chatAndImageTextTabsUseTheLivePanel() throws Exception {
        StandIn.signIn(RuntimeEnvironment.getApplication());
        NewLiveActivity room = Ui.openSectionRoom("301");
        // the image-text tab reads the live area's panel paths; only the requests are checked here
        waitFor(() -> standIn.server.calls().contains("live-panel/message-list")
                && standIn.server.calls().contains("live-panel/top-and-on-list"));
        // The chat bar opens the comment input dialog; sending it empty is refused with 内容不许为空!.
        StandIn.click(room.findViewById(R.id.chat_pinglun_ll));
        android.app.Dialog input = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        StandIn.click(input.findViewById(R.id.comment_input_send));
        assertEquals("内容不许为空!", StandIn.toast());
        ((android.widget.EditText) input.findViewById(R.id.comment_input_text)).setText("这辆车不错");
        StandIn.click(input.findViewById(R.id.comment_input_send));
        waitFor(() -> standIn.server.calls().contains("live-panel/user-send-msg"));
        // the chat tab's poll lists it
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        View chat = room.findViewById(R.id.chat_room_recyclerview);
        waitFor(() -> {
            Ui.layout(room.getWindow().getDecorView());
            return StandIn.texts(chat).contains("这辆车不错");
        });
        // loading older messages keeps one poll going: one new-message request each 5 s
        int pages = count("live-panel/chat-list");
        // onLoadMore is called directly; the page request must finish before polls are counted.
        Ui.fragment(room, com.alvatia.vrnew.ui.fragment.ChatRoomFragment.class).onLoadMore();
        waitFor(() -> count("live-panel/chat-list") > pages && StandIn.requestsDone());
        int polls = count("live-panel/chat-new-message");
        // After another 5 s exactly one new-message request must follow; a second poll timer
        // started by loading more would give two.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        waitFor(StandIn::requestsDone);
        assertEquals(polls + 1, count("live-panel/chat-new-message"));
    }

    private int count(String path) {
        // Counts exact matches of the path in the server's request log, so a repeated call raises
        // the count once per request.
        return java.util.Collections.frequency(standIn.server.calls(), path);
    }

    @Test
    public void roomChatGoesToTheChatRoomAndShowsAsDanmaku() throws Exception {
        StandIn.signIn(RuntimeEnvironment.getApplication());
        NewLiveActivity room = Ui.openSectionRoom("301");
        ((android.widget.EditText) room.findViewById(R.id.et_ll_inputtext)).setText("几点开始？");
        StandIn.click(room.findViewById(R.id.btn_ll_send));
        waitFor(() -> com.alvatia.vrnew.live.LiveTests.danmaku(room.findViewById(R.id.danmukuview)).contains("几点开始？"));
    }

    @Test
    public void rankingSumsEachViewersGifts() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveRankActivity.class).putExtra("liveid", "301");
        LiveRankActivity rank = Robolectric.buildActivity(LiveRankActivity.class, intent).setup().get();
        View loading = rank.findViewById(R.id.pb_pager_loading);
        // The loading bar hides once the ranking has arrived.
        waitFor(() -> loading.getVisibility() == View.GONE);
        Ui.layout(rank.getWindow().getDecorView());
        String texts = StandIn.texts(rank.findViewById(R.id.recycle_view)).toString();
        // Rows read rank, viewer name and gift total, highest total first: 70 before 50.
        assertTrue(texts, texts.contains("1, 小明, 70金币") && texts.contains("2, 阿花, 50金币"));
    }

    @Test
    public void columnPreviewShowsEachLiveWithItsOwnStartTime() throws Exception {
        // A copy of section 301 with a later start, 2030-01-05, is added, so the strip must show
        // 301's own start time, not the copy's.
        com.alibaba.fastjson.JSONObject later = standIn.server.find("live_sections", "section_id", "301").clone();
        later.put("section_id", "309");
        later.put("live_id", "309");
        later.put("title", "春季车展 闭幕式");
        later.put("start_time", "2030-01-05 20:00");
        standIn.server.list("live_sections").add(later);
        NewliveListActivity column = openCarShowColumn();
        View strip = column.findViewById(R.id.new_live_top_advance);
        // the first upcoming live with its own start time, not the next one's
        assertEquals(java.util.Arrays.asList("春季车展 开幕式", "2030-01-01 20:00"), StandIn.texts(strip));
    }

    @Test
    public void aFailedPullDownKeepsTheLiveTabsFirstPageWhenMoreIsLoaded() throws Exception {
        // Adds ten copies of section 302 with ids 310 to 319 and start days 10 to 19.
        for (int day = 10; day < 20; day++) {
            com.alibaba.fastjson.JSONObject more = standIn.server.find("live_sections", "section_id", "302").clone();
            more.put("section_id", "3" + day);
            more.put("live_id", "3" + day);
            more.put("start_time", "2030-01-" + day + " 10:00");
            standIn.server.list("live_sections").add(more);
        }
        android.support.v7.app.AppCompatActivity host = Ui.host(new com.alvatia.vrnew.ui.fragment.NewLiveFragment());
        PullToRefreshListView pull = (PullToRefreshListView) host.findViewById(R.id.new_live_streaming_listView);
        ListView rows = pull.getRefreshableView();
        // The first page holds 10 rows once the two non-data entries are left out.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() - 2 == 10);
        // the network is down while the user pulls down
        int port = standIn.server.port();
        standIn.server.stop();
        // Position 0 is the list's header, and its first child is the refresh indicator; once it
        // hides, the failed refresh has ended.
        View refreshing = ((android.view.ViewGroup) rows.getAdapter().getView(0, null, rows)).getChildAt(0);
        StandIn.pull(pull, true);
        waitFor(() -> refreshing.getVisibility() != View.VISIBLE);
        standIn.server.start(port);
        // the next page is added to the first one
        StandIn.pull(pull, false);
        waitFor(() -> rows.getAdapter().getCount() - 2 != 10);
        // Page 2 is requested and its 2 rows are added to the 10 kept, giving 12; had the failed
        // pull-down cleared or reset the list, the page or the count would differ.
        assertEquals("2", standIn.server.lastParams("live/live-list").get("page"));
        assertEquals(12, rows.getAdapter().getCount() - 2);
    }

    /** Opens column 1 (车展) and waits until its preview strip is shown. */
    private static NewliveListActivity openCarShowColumn() throws Exception {
        // Column 1, 车展, holds the car show sections the tests use.
        Intent list = new Intent(RuntimeEnvironment.getApplication(), NewliveListActivity.class)
                .putExtra("column_type", "1").putExtra("column_id", "1").putExtra("column_name", "车展");
        NewliveListActivity column = Robolectric.buildActivity(NewliveListActivity.class, list).setup().get();
        View strip = column.findViewById(R.id.new_live_top_advance);
        waitFor(() -> strip.getVisibility() == View.VISIBLE);
        // Idles the main looper for 2 s so the strip's delayed work runs before the column is
        // returned.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return column;
    }
}
