/*
 * Robolectric tests cover CollectionActivity's four tabs, run against a StandIn rule built with
 * coins-extra.json and using the package's Screens helpers. The open helper signs in and follows
 * the personal tab's collection row. The list helper finds a tab fragment by class and waits until
 * its list holds an exact row count. tapRow clicks a row and returns the intent it started. The
 * tests check which detail screen each row opens and with what extras, and that a long-press
 * delete needs confirmation and a server call.
 */
package com.alvatia.vrnew.coins;

import static com.alvatia.vrnew.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.alvatia.vrnew.R;
import com.alvatia.vrnew.StandIn;
import com.alvatia.vrnew.ui.activity.CollectionActivity;
import com.alvatia.vrnew.ui.activity.LoginActivity;
import com.alvatia.vrnew.ui.activity.NewsDetailsWebActivity;
import com.alvatia.vrnew.ui.activity.SpecialWebActivity;
import com.alvatia.vrnew.ui.activity.VideoDetailActivity;
import com.alvatia.vrnew.ui.fragment.LiveCollectionFragment;
import com.alvatia.vrnew.ui.fragment.NewsCollectionFragment;
import com.alvatia.vrnew.ui.fragment.TopicCollectionFragment;
import com.alvatia.vrnew.ui.fragment.VideoCollectionFragment;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CollectionsTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own rule built with
     * coins-extra.json.
     */
    @Rule
    public StandIn standIn = new StandIn("coins-extra.json");

    private CollectionActivity open() throws Exception {
        StandIn.signIn(RuntimeEnvironment.getApplication());
        Intent intent = Screens.click(standIn.personalTab(), R.id.ll_collection);
        return Screens.open(intent);
    }

    /** The list of a tab, once its rows (besides the pull header) arrived. */
    private ListView list(CollectionActivity activity, Class<? extends Fragment> tab, int id, int rows) throws Exception {
        // Tabs are matched by fragment class rather than by pager position.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                // getRefreshableView gives the inner ListView, where rows are counted and clicked.
                ListView list = ((PullToRefreshListView) f.getView().findViewById(id)).getRefreshableView();
                // The count must match exactly, so an extra or missing row keeps the wait polling.
                waitFor(() -> Screens.rows(list) == rows);
                return list;
            }
        }
        // Reached only when no attached fragment has the requested class.
        throw new AssertionError("no tab " + tab.getSimpleName());
    }

    private Intent tapRow(CollectionActivity activity, ListView list, int position) {
        // The position doubles as the id; data rows start at 1, so a list of 3 rows is tapped at 1
        // to 3.
        list.performItemClick(null, position, position);
        // Idling lets the click handler record its start before the intent is read.
        StandIn.idle();
        return Screens.started(activity);
    }

    @Test
    public void eachTabListsItsCollectionsAndOpensThem() throws Exception {
        CollectionActivity activity = open();
        assertTrue(StandIn.texts(activity.findViewById(R.id.collection_tabs)).containsAll(
                java.util.Arrays.asList("文章", "视频", "专题", "直播")));

        // articles, newest first; a picture set opens the article page with its source
        ListView news = list(activity, NewsCollectionFragment.class, R.id.collection_refresh_list, 3);
        assertTrue(Screens.shown(news).contains("城市夜景全景图集"));
        // Row 1 is the picture set, opened with id 901, images set to images, and sourceId 3.
        Intent open = tapRow(activity, news, 1);
        assertEquals(NewsDetailsWebActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("901", open.getStringExtra("id"));
        assertEquals("images", open.getStringExtra("images"));
        assertEquals("3", open.getStringExtra("sourceId"));
        // Row 3, the last article, opens with id 801.
        assertEquals("801", tapRow(activity, news, 3).getStringExtra("id"));

        ListView videos = list(activity, VideoCollectionFragment.class, R.id.collection_refresh_list, 1);
        open = tapRow(activity, videos, 1);
        assertEquals(VideoDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("802", open.getStringExtra("id"));

        ListView specials = list(activity, TopicCollectionFragment.class, R.id.topic_collect_refresh_list, 1);
        open = tapRow(activity, specials, 1);
        assertEquals(SpecialWebActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("804", open.getStringExtra("id"));

        // the live tab lists the user's collected lives
        ListView lives = list(activity, LiveCollectionFragment.class, R.id.live_refresh_list, 1);
        assertTrue(Screens.shown(lives).contains("城市足球联赛 红队对蓝队"));
    }

    @Test
    public void aLongPressDeletesOnlyAfterConfirming() throws Exception {
        CollectionActivity activity = open();
        ListView news = list(activity, NewsCollectionFragment.class, R.id.collection_refresh_list, 3);

        // Cancelling the first long press must leave the server without a delete call.
        Screens.longPress(news, 2);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(StandIn.texts(ask.getWindow().getDecorView()).contains("是否取消收藏?"));
        StandIn.click(ask.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertFalse(standIn.server.calls().contains("newsusercollect/collect-del"));

        Screens.longPress(news, 2);
        StandIn.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // Confirming shrinks the list from 3 rows to 2 and removes collect_id 72 from the server.
        waitFor(() -> Screens.rows(news) == 2);
        assertEquals("已取消收藏！", StandIn.toast());
        assertEquals(null, standIn.server.find("collections", "collect_id", "72"));
        assertFalse(Screens.shown(news).contains("联赛第十轮综述"));
    }

    @Test
    public void aDeleteAfterAFailedRefreshStillRemovesTheRow() throws Exception {
        CollectionActivity activity = open();
        ListView news = list(activity, NewsCollectionFragment.class, R.id.collection_refresh_list, 3);
        // Later list requests fail with 服务繁忙, so any row removal after this point cannot come from
        // a successful reload.
        standIn.server.route("newsusercollect/collect-list", req -> {
            throw new standin.StandInServer.Fail("服务繁忙");
        });
        // Walks up from the inner ListView to its PullToRefreshListView wrapper, which the pull
        // helper needs.
        android.view.View pull = news;
        while (!(pull instanceof PullToRefreshListView)) {
            pull = (android.view.View) pull.getParent();
        }
        StandIn.pull((PullToRefreshListView) pull, true);
        // Waits for the failing refresh to finish before deleting.
        waitFor(StandIn::requestsDone);

        Screens.longPress(news, 2);
        StandIn.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(() -> "已取消收藏！".equals(StandIn.toast()));
        // The row is still gone locally: 2 rows remain and the deleted title is not shown.
        assertEquals(2, Screens.rows(news));
        assertFalse(Screens.shown(news).contains("联赛第十轮综述"));
    }

    @Test
    public void collectionsNeedLogin() throws Exception {
        // the personal tab sends a visitor to login, and so does each tab of the screen
        assertEquals(LoginActivity.class.getName(),
                Screens.click(standIn.personalTab(), R.id.ll_collection).getComponent().getClassName());
        // Built directly without signing in; the screen itself sends the visitor to login.
        CollectionActivity activity = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        StandIn.idle();
        assertEquals(LoginActivity.class.getName(), Screens.started(activity).getComponent().getClassName());
        assertEquals("请先登录", StandIn.toast());
        // No collection list request goes out for a visitor.
        assertFalse(standIn.server.calls().contains("newsusercollect/collect-list"));
    }
}
