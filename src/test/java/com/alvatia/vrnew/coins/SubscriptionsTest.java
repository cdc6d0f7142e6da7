/*
 * Robolectric tests of the subscription screens: my subscribed sources, a source's news page, and
 * the searchable list of all sources. The StandIn rule is given coins-extra.json, and the source
 * ids, names and row counts the tests expect rest on it. Tests drive the screens with clicks and
 * list item clicks, and wait for row counts or toasts. They then read the server's subscriptions
 * and sources tables to see what each toggle changed.
 */
package com.alvatia.vrnew.coins;

import static com.alvatia.vrnew.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.alvatia.vrnew.R;
import com.alvatia.vrnew.StandIn;
import com.alvatia.vrnew.model.SubscriptionMoreEntity;
import com.alvatia.vrnew.ui.activity.BookMoreActivity;
import com.alvatia.vrnew.ui.activity.LoginActivity;
import com.alvatia.vrnew.ui.activity.SubscribenumberActivity;
import com.alvatia.vrnew.ui.activity.SubscriptionDetailActivity;
import com.alvatia.vrnew.ui.activity.VideoDetailActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionsTest {
    /**
     * The extra data file passed to the rule adds the sources, subscriptions and news rows that
     * the expected counts and ids below depend on.
     */
    @Rule
    public StandIn standIn = new StandIn("coins-extra.json");

    /**
     * Scans every subscriptions row for user 1 and the given source id. It returns true on the
     * first match and false when none is found, so duplicate rows don't change the answer.
     */
    private boolean subscribed(String sourceId) {
        for (Object o : standIn.server.list("subscriptions")) {
            JSONObject sub = (JSONObject) o;
            if ("1".equals(sub.getString("user_id")) && sourceId.equals(sub.getString("source_id"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * performItemClick gets a null view and passes the position as both position and id. idle runs
     * the posted work before the started intent is read. The pull-to-refresh lists below use
     * position 1 for their first data row, while the plain search list uses 0.
     */
    private static Intent tapRow(android.app.Activity activity, ListView list, int position) {
        list.performItemClick(null, position, position);
        StandIn.idle();
        return Screens.started(activity);
    }

    @Test
    public void mySubscriptionsOpenASourcesPageWithItsNewsAndToggle() throws Exception {
        StandIn.signIn(RuntimeEnvironment.getApplication());
        // Screens.click taps the booking row of the personal tab and returns the intent it starts.
        // open then builds that activity.
        SubscribenumberActivity mine = Screens.open(Screens.click(standIn.personalTab(), R.id.ll_booking));
        ListView list = ((PullToRefreshListView) mine.findViewById(R.id.subn_refreshListView)).getRefreshableView();
        // rows unwraps the header adapter, so 1 means one subscribed source, not counting the pull
        // header and footer.
        waitFor(() -> Screens.rows(list) == 1);
        // shown idles the main looper for 100 ms first, so rows are drawn before their texts are
        // read.
        assertTrue(Screens.shown(list).containsAll(java.util.Arrays.asList("科技前沿", "全景相机上手")));

        Intent intent = tapRow(mine, list, 1);
        // The source's page gets the source id under the extra name newsId.
        assertEquals("1", intent.getStringExtra("newsId"));
        SubscriptionDetailActivity source = Screens.open(intent);
        ListView news = ((PullToRefreshListView) source.findViewById(R.id.subScription_list)).getRefreshableView();
        waitFor(() -> Screens.rows(news) == 2);
        assertTrue(Screens.shown(source.findViewById(R.id.rl_title)).contains("科技前沿"));
        // Tapping the source's first news row starts the video detail screen with the news id 802.
        Intent video = tapRow(source, news, 1);
        assertEquals(VideoDetailActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("802", video.getStringExtra("id"));

        // User 1 starts out subscribed to source 1, so the first tap of iv_right unsubscribes and
        // the second subscribes again.
        StandIn.click(source.findViewById(R.id.iv_right));
        waitFor(() -> "取消订阅成功".equals(StandIn.toast()));
        assertFalse(subscribed("1"));
        StandIn.click(source.findViewById(R.id.iv_right));
        waitFor(() -> "订阅成功".equals(StandIn.toast()));
        assertTrue(subscribed("1"));

        // back on my list, the list is asked again
        StandIn.click(mine.findViewById(R.id.l_bookmore));
        // l_bookmore starts the screen that lists all sources.
        assertEquals(BookMoreActivity.class.getName(), Screens.started(mine).getComponent().getClassName());
    }

    @Test
    public void findSourcesAsYouTypeAndSubscribe() throws Exception {
        StandIn.signIn(RuntimeEnvironment.getApplication());
        BookMoreActivity more = Robolectric.buildActivity(BookMoreActivity.class).setup().get();
        ListView list = (ListView) more.findViewById(R.id.subn_search_ListView);
        // Unfiltered, the search list shows every row of the sources table.
        int all = standIn.server.list("sources").size();
        waitFor(() -> Screens.rows(list) == all);

        ((EditText) more.findViewById(R.id.edit_search)).setText("VR");
        // Typing filters without any submit. Only one source matches "VR".
        waitFor(() -> Screens.rows(list) == 1);
        assertTrue(Screens.shown(list).contains("VR视界"));
        StandIn.click(list.getChildAt(0).findViewById(R.id.image_right));
        // The row's bean turns is_subscribe to "1" only once the screen has handled the server's
        // answer.
        waitFor(() -> "1".equals(((SubscriptionMoreEntity.ReturnDataBean.ListBean) list.getItemAtPosition(0)).getIs_subscribe()));
        assertTrue(subscribed("3"));
        // The server's subscribe_count for source 3 reads 46 after the add.
        assertEquals("46", standIn.server.find("sources", "source_id", "3").getString("subscribe_count"));
        // the row now offers to unsubscribe, and does
        Screens.shown(list);
        // The row was redrawn just before, so getChildAt(0) is the rebound row, whose toggle now
        // unsubscribes.
        StandIn.click(list.getChildAt(0).findViewById(R.id.image_right));
        waitFor(() -> !subscribed("3"));

        // a row opens the source's page
        Intent intent = tapRow(more, list, 0);
        // Position 0 here, because the plain search list has no pull header.
        assertEquals(SubscriptionDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("3", intent.getStringExtra("newsId"));
    }

    @Test
    public void searchRulesAndLogin() throws Exception {
        // No signIn, so the whole test runs as a visitor.
        BookMoreActivity more = Robolectric.buildActivity(BookMoreActivity.class).setup().get();
        ListView list = (ListView) more.findViewById(R.id.subn_search_ListView);
        int all = standIn.server.list("sources").size();
        waitFor(() -> Screens.rows(list) == all);
        // "换一批" skips the sources shown; none left
        StandIn.click(more.findViewById(R.id.other_text));
        // When no unshown sources are left, the toast appears and the list keeps all its rows.
        waitFor(() -> "没有更多订阅号了".equals(StandIn.toast()));
        assertEquals(all, Screens.rows(list));

        // nothing found: the empty view
        ((EditText) more.findViewById(R.id.edit_search)).setText("天气");
        // A query with no match shows tv_nothing and hides the other_text button.
        waitFor(() -> more.findViewById(R.id.tv_nothing).isShown());
        assertFalse(more.findViewById(R.id.other_text).isShown());
        StandIn.click(more.findViewById(R.id.clear_im));
        // clear_im empties the query, and the full list must come back and be visible again.
        waitFor(() -> Screens.rows(list) == all && list.isShown());

        // a visitor's toggle goes to login and sends nothing
        Screens.shown(list);
        StandIn.click(list.getChildAt(0).findViewById(R.id.image_right));
        // The visitor's tap starts LoginActivity with a hint toast, and the server call log shows
        // no subscribe-add.
        assertEquals(LoginActivity.class.getName(), Screens.started(more).getComponent().getClassName());
        assertEquals("请先登录", StandIn.toast());
        assertFalse(standIn.server.calls().contains("usersubscribesource/subscribe-add"));

        // Opened directly for source 2, marked not subscribed, to show that the detail page's
        // toggle also sends nothing for a visitor.
        SubscriptionDetailActivity source = Screens.open(new Intent(more, SubscriptionDetailActivity.class)
                .putExtra("newsId", "2").putExtra("isSubscription", "0").putExtra("titleName", "体育快讯"));
        StandIn.click(source.findViewById(R.id.iv_right));
        // Only that some screen was started is checked, not which one.
        assertNotNull(Screens.started(source));
        assertFalse(standIn.server.calls().contains("usersubscribesource/subscribe-add"));
    }
}
