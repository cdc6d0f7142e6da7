/*
 * Covers the quick live column list and LivePlayerActivity against a server loaded from
 * otherlive-quick.json. playerIntent wraps a stored live row as ReturnData, parses it into
 * LiveInfoBean and passes it together with PLAY_TYPE; the tests use 1, 2 and 3 for a live not
 * started, one on air and a replay. Tests that change a stored row do so before building the
 * player, so the page and its polls read the changed data. Timed work such as the chat poll runs
 * by advancing the main looper's clock.
 */
package com.alvatia.vrnew.otherlive;

import static com.alvatia.vrnew.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alvatia.vrnew.R;
import com.alvatia.vrnew.StandIn;
import com.alvatia.vrnew.model.TempEntity.LiveInfoBean;
import com.alvatia.vrnew.ui.activity.LivePlayerActivity;
import com.alvatia.vrnew.ui.activity.QuickLiveListActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Quick lives: the column's list and the RTMP player page with its status poll. */
@RunWith(RobolectricTestRunner.class)
public class QuickLiveTest {
    @Rule
    public StandIn standIn = new StandIn("otherlive-quick.json");

    @Test
    public void quickListAsksForTheColumnsLives() throws Exception {
        // The column name 跑步 becomes the page title with 快直播列表 appended.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuickLiveListActivity.class)
                .putExtra("column_type", "2").putExtra("column_id", "7").putExtra("column_name", "跑步").putExtra("cover_news_id", "0");
        // leaving the list before its answer comes (the server answers once the screen is gone)
        synchronized (standIn.server) {
            Robolectric.buildActivity(QuickLiveListActivity.class, intent).setup().destroy();
        }
        // Waits until the late answer has been handled, so a failure while handling it for the
        // destroyed screen surfaces in this test before the second list opens.
        waitFor(StandIn::requestsDone);
        QuickLiveListActivity list = Robolectric.buildActivity(QuickLiveListActivity.class, intent).setup().get();
        assertEquals("跑步快直播列表", ((TextView) list.findViewById(R.id.tv_title)).getText().toString());
        // the list is the column's lives (the live area's path); a row opens its live in the quick player
        android.widget.ListView rows = ((com.handmark.pulltorefresh.library.PullToRefreshListView) list.findViewById(R.id.live_streaming_listView)).getRefreshableView();
        waitFor(() -> rows.getAdapter() != null);
        // performItemClick positions count header rows, so getHeaderViewsCount is the first live;
        // a null view is enough for the click handler.
        rows.performItemClick(null, rows.getHeaderViewsCount(), 0);
        // The player is started after the click's own work completes, so the test polls for it.
        waitFor(() -> Shadows.shadowOf(list).peekNextStartedActivity() != null);
        Intent player = Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals(LivePlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("快直播：城市夜跑", ((LiveInfoBean) player.getSerializableExtra("liveDetail")).getReturnData().getName());

        // the live hall fragment lists from the URL its host gives it
        int asked = java.util.Collections.frequency(standIn.server.calls(), "live/live-list");
        Ui.host(new com.alvatia.vrnew.ui.fragment.QuickLiveFragment(com.alvatia.vrnew.net.ApiPaths.liveListPath));
        waitFor(() -> java.util.Collections.frequency(standIn.server.calls(), "live/live-list") == asked + 1);
    }

    @Test
    public void playerFollowsTheChannelStatus() throws Exception {
        StandIn.signIn(RuntimeEnvironment.getApplication());
        // a live on air (status 4 → PLAY_TYPE 2), as QuickLiveFragment1 opens it
        LivePlayerActivity player = Robolectric.buildActivity(LivePlayerActivity.class, playerIntent("9901", 2)).setup().get();
        assertEquals("快直播：城市夜跑", ((TextView) player.findViewById(R.id.tv_fu_live_title)).getText().toString());
        View background = player.findViewById(R.id.iv_background);
        // The background hides only once the channel status request has answered.
        waitFor(() -> standIn.server.calls().contains("live/channel-status") && background.getVisibility() == View.GONE);
        assertEquals(View.GONE, player.findViewById(R.id.ll_live_hint).getVisibility());

        // a live not started yet (status 3 → PLAY_TYPE 1): booking from the hint
        LivePlayerActivity waiting = Robolectric.buildActivity(LivePlayerActivity.class, playerIntent("9902", 1)).setup().get();
        // A live that has not started shows the waiting hint and a booking button in the hint
        // area.
        assertEquals("直播尚未开始,请耐心等待!", ((TextView) waiting.findViewById(R.id.tv_live_hint)).getText().toString());
        TextView order = (TextView) waiting.findViewById(R.id.tv_order_live_hint);
        assertEquals("预约直播", order.getText().toString());
        StandIn.click(order);
        waitFor(() -> standIn.server.calls().contains("live/subscribe-live"));
    }

    @Test
    public void playerListsTheLivesChatAndCountsItsPraises() throws Exception {
        StandIn.signIn(RuntimeEnvironment.getApplication());
        LivePlayerActivity player = Robolectric.buildActivity(LivePlayerActivity.class, playerIntent("9901", 2)).setup().get();
        // The chat button opens the comment input dialog.
        StandIn.click(player.findViewById(R.id.iv_news));
        android.app.Dialog input = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.EditText) input.findViewById(R.id.comment_input_text)).setText("加油");
        StandIn.click(input.findViewById(R.id.comment_input_send));
        waitFor(() -> "发送成功".equals(StandIn.toast()));
        // the next chat poll lists it
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(10));
        android.widget.ListView danmu = (android.widget.ListView) player.findViewById(R.id.lv_danmu);
        // Exactly one message, the one just sent, must be listed.
        waitFor(() -> danmu.getAdapter().getCount() == 1);
        assertEquals("加油", ((com.alvatia.vrnew.model.bean.ChatListBean.ReturnDataBean) danmu.getAdapter().getItem(0)).getContent());

        // two taps, counted for the live once the burst ends
        StandIn.click(player.findViewById(R.id.iv_approval));
        StandIn.click(player.findViewById(R.id.iv_approval));
        // The taps are sent together, so the test waits on the stored praise_count reaching 2
        // rather than on a request.
        waitFor(() -> standIn.server.find("lives", "live_id", "9901").getIntValue("praise_count") == 2);
    }

    @Test
    public void quickReplayWithoutAnAngleListOpens() throws Exception {
        // a replay (status 5 → PLAY_TYPE 3) plays its replay URL and has no camera angle list
        com.alibaba.fastjson.JSONObject live = standIn.server.find("lives", "live_id", "9901");
        // The row loses its camera angle list and becomes a replay before the player is built, so
        // the page must open without that list.
        live.remove("cameraAngleList");
        live.put("status", "5");
        live.put("rever_url", "https://stream.example/replay/9901.mp4");
        LivePlayerActivity replay = Robolectric.buildActivity(LivePlayerActivity.class, playerIntent("9901", 3)).setup().get();
        // The hidden background shows that the replay started playing.
        assertEquals(View.GONE, replay.findViewById(R.id.iv_background).getVisibility());
    }

    private Intent playerIntent(String liveId, int playType) {
        // The row is wrapped under ReturnData so it matches LiveInfoBean's shape.
        LiveInfoBean info = JSON.parseObject("{\"ReturnData\":" + standIn.server.find("lives", "live_id", liveId).toJSONString() + "}", LiveInfoBean.class);
        // is_subscribe 0, screen 1 and category 1 are the same for every player these tests open;
        // only the live and PLAY_TYPE vary.
        return new Intent(RuntimeEnvironment.getApplication(), LivePlayerActivity.class)
                .putExtra("PLAY_TYPE", playType).putExtra("is_subscribe", 0).putExtra("screen", "1").putExtra("category", 1)
                .putExtra("liveDetail", info);
    }
}
