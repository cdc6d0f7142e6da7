/*
 * Robolectric tests cover MyMessageActivity's two tabs, system messages and replies, against a
 * StandIn rule built with coins-extra.json. The tab helper finds a fragment by class and list
 * unwraps its pull-to-refresh list. tapRow clicks a row and idles, and opened polls until the
 * activity has started another screen. The tests cover what a tapped message or reply opens, the
 * tab buttons' selection state, paging on pull-up, a live that no longer exists, and the reply tab
 * for a visitor.
 */
package com.alvatia.vrnew.coins;

import static com.alvatia.vrnew.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alvatia.vrnew.R;
import com.alvatia.vrnew.StandIn;
import com.alvatia.vrnew.ui.activity.MyMessageActivity;
import com.alvatia.vrnew.ui.fragment.ReplyMeFragment;
import com.alvatia.vrnew.ui.fragment.SystemMsgFragment;
import com.alvatia.vrnew.ui.LiveActivity;
import com.alvatia.vrnew.ui.VrLiveActivity;
import com.alvatia.vrnew.ui.activity.NewsDetailsWebActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    @Rule
    public StandIn standIn = new StandIn("coins-extra.json");

    private static <T extends Fragment> T tab(MyMessageActivity activity, Class<T> type) {
        // Matches by class and casts, so tab order does not matter; the test fails when no
        // fragment of that type is attached.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static ListView list(Fragment tab, int id) {
        // The view id differs per tab: message_refresh_list for system messages and
        // message_refresh_list_frm for replies.
        return ((PullToRefreshListView) tab.getView().findViewById(id)).getRefreshableView();
    }

    /** The screen the activity (or one of its tabs) opened, once the app's answer arrived. */
    private static Intent opened(MyMessageActivity activity) throws Exception {
        // A one-element array lets the lambda store the intent it found, because a lambda can
        // capture only effectively final locals.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = Screens.started(activity)) != null);
        return next[0];
    }

    /** The live id of an intent that opens a live room (flat or VR). */
    private static String liveRoom(Intent intent) {
        // Fails with the class name when the intent opens anything other than the two live
        // activities.
        assertTrue(intent.getComponent().getClassName(), java.util.Arrays.asList(LiveActivity.class.getName(),
                VrLiveActivity.class.getName()).contains(intent.getComponent().getClassName()));
        return intent.getStringExtra("liveid");
    }

    private static void tapRow(ListView list, int position) {
        // The position doubles as the id; data rows start at 1.
        list.performItemClick(null, position, position);
        StandIn.idle();
    }

    @Test
    public void aSystemMessageOpensItsArticleOrLiveRoom() throws Exception {
        MyMessageActivity activity = Screens.open(Screens.click(standIn.personalTab(), R.id.ll_message));
        SystemMsgFragment system = tab(activity, SystemMsgFragment.class);
        assertTrue(system.isVisible());
        ListView list = list(system, R.id.message_refresh_list);
        waitFor(() -> Screens.rows(list) == 3);
        assertTrue(Screens.shown(list).containsAll(java.util.Arrays.asList("今晚八点VR直播", "新一代头显发布", "系统维护通知")));

        // a message with no url or id
        tapRow(list, 3);
        // The message with neither url nor id only shows a toast and sends no lookup request.
        assertEquals("数据异常ˇ‸ˇ", StandIn.toast());
        assertFalse(standIn.server.calls().contains("information/new-info"));
        // an article is looked up by its id, a live (news_type 8) by the live id
        tapRow(list, 2);
        Intent article = opened(activity);
        assertEquals(NewsDetailsWebActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("801", article.getStringExtra("id"));
        // Row 1 is the live message and opens live 201.
        tapRow(list, 1);
        assertEquals("201", liveRoom(opened(activity)));
    }

    @Test
    public void theTabsSwitchBetweenSystemMessagesAndReplies() throws Exception {
        MyMessageActivity activity = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
        // The system messages button starts out selected.
        assertTrue(activity.findViewById(R.id.btn_vr_lm).isSelected());
        StandIn.click(activity.findViewById(R.id.btn_normal_lm));
        assertTrue(tab(activity, ReplyMeFragment.class).isVisible());
        assertFalse(tab(activity, SystemMsgFragment.class).isVisible());
        assertTrue(activity.findViewById(R.id.btn_normal_lm).isSelected());
        assertFalse(activity.findViewById(R.id.btn_vr_lm).isSelected());
        StandIn.click(activity.findViewById(R.id.btn_vr_lm));
        assertTrue(tab(activity, SystemMsgFragment.class).isVisible());
        assertFalse(tab(activity, ReplyMeFragment.class).isVisible());
        assertTrue(activity.findViewById(R.id.btn_vr_lm).isSelected());
    }

    @Test
    public void systemMessagesPageOnPullUp() throws Exception {
        // Adds messages 4 to 12 with empty url and news_id, making 12 in all with the 3 seeded
        // ones; the first page shows 10.
        for (int i = 4; i <= 12; i++) {
            JSONObject m = new JSONObject();
            m.put("message_id", "" + i);
            m.put("title", "通知" + i);
            m.put("url", "");
            m.put("news_id", "");
            standIn.server.list("messages").add(m);
        }
        MyMessageActivity activity = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
        SystemMsgFragment system = tab(activity, SystemMsgFragment.class);
        ListView list = list(system, R.id.message_refresh_list);
        waitFor(() -> Screens.rows(list) == 10);
        // Passes false for this pull-up, where CollectionsTest passes true for a refresh; the next
        // page adds the last 2 rows.
        StandIn.pull((PullToRefreshListView) system.getView().findViewById(R.id.message_refresh_list), false);
        waitFor(() -> Screens.rows(list) == 12);
        // Position 12 is the last row, and it holds the seeded 系统维护通知.
        assertEquals("系统维护通知", ((com.alvatia.vrnew.model.TempEntity.SystemMessageListBean.ReturnDataBean)
                list.getItemAtPosition(12)).getTitle());
    }

    @Test
    public void aReplyOpensItsLiveRoom() throws Exception {
        StandIn.signIn(RuntimeEnvironment.getApplication());
        MyMessageActivity activity = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
        StandIn.click(activity.findViewById(R.id.btn_normal_lm));
        ReplyMeFragment replies = tab(activity, ReplyMeFragment.class);
        ListView list = list(replies, R.id.message_refresh_list_frm);
        // The signed-in user has exactly one reply, shown with its author, the reply text and the
        // original comment.
        waitFor(() -> Screens.rows(list) == 1);
        assertTrue(Screens.shown(list).containsAll(java.util.Arrays.asList("主持人小李", "谢谢支持，下半场更精彩", "这场直播太棒了")));
        tapRow(list, 1);
        assertEquals("201", liveRoom(opened(activity)));
    }

    @Test
    public void aMessageOrReplyWhoseLiveIsGoneOpensNothingAndFreesTheScreen() throws Exception {
        StandIn.signIn(RuntimeEnvironment.getApplication());
        // With live 201 removed, both the live message and the reply point at a live that no
        // longer exists.
        standIn.server.list("lives").remove(standIn.server.find("lives", "live_id", "201"));
        MyMessageActivity activity = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
        ListView system = list(tab(activity, SystemMsgFragment.class), R.id.message_refresh_list);
        waitFor(() -> Screens.rows(system) == 3);
        tapRow(system, 1);
        // Waits until requests finish and the dialog shown during the lookup has closed, so the
        // screen is usable again.
        waitFor(() -> StandIn.requestsDone() && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("链接无效", StandIn.toast());

        StandIn.click(activity.findViewById(R.id.btn_normal_lm));
        ListView replies = list(tab(activity, ReplyMeFragment.class), R.id.message_refresh_list_frm);
        waitFor(() -> Screens.rows(replies) == 1);
        tapRow(replies, 1);
        waitFor(() -> StandIn.requestsDone() && !ShadowDialog.getLatestDialog().isShowing());
        // The reply path starts no screen at all.
        assertNull(Screens.started(activity));
    }

    @Test
    public void repliesForAVisitorShowTheHintWithoutAsking() throws Exception {
        MyMessageActivity activity = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
        ReplyMeFragment replies = tab(activity, ReplyMeFragment.class);
        // Idling runs the tab's setup so the hint text is in place.
        StandIn.idle();
        assertEquals("您还没有收到任何评论,下拉重试。",
                ((TextView) replies.getView().findViewById(R.id.no_data_hint)).getText().toString());
        // No reply request is sent for a visitor.
        assertFalse(standIn.server.calls().contains("live-panel/onlist-by-user"));
    }
}
