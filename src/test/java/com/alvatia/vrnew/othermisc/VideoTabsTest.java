/*
 * Robolectric tests for the column-tabbed video lists, VideoNewFragment and VideoMainFragment2,
 * and the detail screens their rows open. The fragment under test is hosted through
 * OldVideoListsTest.host. currentPage walks the first hosted fragment's child fragments for one
 * that is marked visible and has a view, and pageTexts reads that page's texts, or an empty list
 * while there is none. Tests click rows found by Shown.row, then read the next started intent for
 * its target class and extras. The ListBean table is emptied before each test so the refresh and
 * cache checks start from nothing.
 */
package com.alvatia.vrnew.othermisc;

import static com.alvatia.vrnew.StandIn.texts;
import static com.alvatia.vrnew.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.app.AppCompatActivity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;
import com.alvatia.vrnew.R;
import com.alvatia.vrnew.StandIn;
import com.alvatia.vrnew.greendao.DaoManager;
import com.alvatia.vrnew.ui.activity.VideoDetailActivity;
import com.alvatia.vrnew.ui.fragment.VideoMainFragment2;
import com.alvatia.vrnew.ui.video.activity.VideoDetailsActivity;
import com.alvatia.vrnew.ui.video.activity.VrDetailActivity;
import com.alvatia.vrnew.ui.video.entity.ListBean;
import com.alvatia.vrnew.ui.video.fragment.VideoListFragment;
import com.alvatia.vrnew.ui.video.fragment.VideoNewFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** 分栏目的视频列表（VideoNewFragment / VideoMainFragment2）和它们打开的视频页 */
@RunWith(RobolectricTestRunner.class)
public class VideoTabsTest {
    @Rule
    public StandIn standIn = new StandIn();

    /** The column cache (greenDAO) lives as long as the process: each test starts with it empty. */
    @Before
    public void emptyTheCache() {
        // Only the ListBean table is cleared; other DAO tables are left as they are.
        DaoManager.getInstance().getDaoSession(RuntimeEnvironment.getApplication()).getListBeanDao().deleteAll();
    }

    /** The column page the pager shows now (the pager marks it visible to the user). */
    private static View currentPage(AppCompatActivity host) {
        // Assumes the host's first fragment is the tab fragment and that its child manager holds
        // the pager's pages; pages without a view are skipped.
        for (Fragment page : host.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments()) {
            if (page.getUserVisibleHint() && page.getView() != null) {
                return page.getView();
            }
        }
        // Returns null before any page is both visible and inflated; pageTexts turns that into an
        // empty list so polling does not throw.
        return null;
    }

    private static List<String> pageTexts(AppCompatActivity host) {
        View page = currentPage(host);
        return page == null ? Arrays.<String>asList() : texts(page);
    }

    private static ViewGroup list(View page) {
        return page.findViewById(R.id.recycle_view);
    }

    @Test
    public void columnsListTheirVideosAndOpenTheDetailByCategory() throws Exception {
        AppCompatActivity host = OldVideoListsTest.host(new VideoNewFragment(0));
        waitFor(() -> pageTexts(host).contains("精选：VR 故宫"));
        assertTrue(texts(host.findViewById(R.id.tl_video)).containsAll(Arrays.asList("精选", "资讯", "VR")));
        // Only the visible page is read, so the news column's title must not be found yet.
        assertFalse(pageTexts(host).contains("资讯：新能源车展"));

        // A plain video opens VideoDetailsActivity with its id under news_id.
        StandIn.click(Shown.row(list(currentPage(host)), "精选：航拍长江"));
        Intent details = shadowOf(host).getNextStartedActivity();
        assertEquals(VideoDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("3101", details.getStringExtra("news_id"));
        // a VR video of the column opens the VR-capable detail page
        StandIn.click(Shown.row(list(currentPage(host)), "精选：VR 故宫"));
        Intent vr = shadowOf(host).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), vr.getComponent().getClassName());
        // The VR row uses other keys: its id under id and isVrPlayer set to 2.
        assertEquals("3103", vr.getStringExtra("id"));
        assertEquals("2", vr.getStringExtra("isVrPlayer"));

        // the detail page plays the video, with the others of its column after it
        VideoDetailsActivity detail = Robolectric.buildActivity(VideoDetailsActivity.class, details).setup().get();
        RecyclerView videos = detail.findViewById(R.id.xrecycleView);
        waitFor(() -> videos.getAdapter() != null);
        assertEquals(3, videos.getAdapter().getItemCount());
        assertTrue(texts(videos).contains("精选：航拍长江"));
    }

    @Test
    public void aFailedColumnListKeptFromAnEarlierStartIsAskedForAgain() throws Exception {
        // Stores a failed answer under the video_column key before the fragment starts; the page
        // must still list videos, so the stored failure is not taken as the column list.
        com.alvatia.vrnew.ui.utils.SpUtils.put(RuntimeEnvironment.getApplication(), "video_column", "video_column",
                "{\"Success\":false,\"Message\":\"服务繁忙\",\"ResultCode\":500}");
        AppCompatActivity host = OldVideoListsTest.host(new VideoNewFragment(0));
        waitFor(() -> pageTexts(host).contains("精选：VR 故宫"));
    }

    @Test
    public void refreshFindsNewVideosAndKeepsThemForTheNextStart() throws Exception {
        AppCompatActivity host = OldVideoListsTest.host(new VideoNewFragment(0));
        waitFor(() -> pageTexts(host).contains("精选：航拍长江"));
        // Clones an existing record so the new one has every field the list reads, changes only
        // its id and title, and puts it first.
        JSONObject fresh = standIn.server.find("type_videos", "news_id", "3101").clone();
        fresh.put("news_id", "3104");
        fresh.put("title", "精选：新到的视频");
        standIn.server.list("type_videos").add(0, fresh);

        // The first child fragment is taken to be the first column's list.
        VideoListFragment column = (VideoListFragment) host.getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().getFragments().get(0);
        column.refresh();
        // One id not seen before gives the tip with a count of 1.
        waitFor(() -> pageTexts(host).contains("发现1条新视频"));
        assertTrue(pageTexts(host).contains("精选：新到的视频"));
        List<ListBean> kept = DaoManager.getInstance().getDaoSession(host).getListBeanDao().loadAll();
        // The kept rows follow the list's order, so the new video is the first loaded record.
        assertEquals("3104", kept.get(0).getNews_id());

        // nothing newer: the tip says so
        column.refresh();
        // A second refresh with nothing changed gives the no-update tip.
        waitFor(() -> pageTexts(host).contains("暂无更新"));
    }

    @Test
    public void vrColumnListsVrVideosAndOpensTheVrDetail() throws Exception {
        AppCompatActivity host = OldVideoListsTest.host(new VideoNewFragment(0));
        waitFor(() -> pageTexts(host).contains("精选：航拍长江"));
        ((ViewPager) host.findViewById(R.id.vp_video)).setCurrentItem(2);
        waitFor(() -> pageTexts(host).contains("VR：极光之夜"));
        waitFor(() -> pageTexts(host).contains("今日推荐：极光之夜"));
        StandIn.click(Shown.row(list(currentPage(host)), "VR：极光之夜"));
        Intent vr = shadowOf(host).getNextStartedActivity();
        assertEquals(VrDetailActivity.class.getName(), vr.getComponent().getClassName());
        assertEquals("3901", vr.getStringExtra("newsId"));
        // the VR detail asks for the video's info (information/new-info: home area, which serves it as news)
        standIn.server.list("news").add(standIn.server.find("type_videos", "news_id", "3901"));
        org.robolectric.android.controller.ActivityController<VrDetailActivity> detail =
                Robolectric.buildActivity(VrDetailActivity.class, vr).setup();
        waitFor(() -> standIn.server.calls().contains("information/new-info"));
        assertEquals("3901", standIn.server.lastParams("information/new-info").get("id"));
        // leaving the page frees the player
        com.renbelor.player.UVMediaPlayer player = com.alvatia.vrnew.live.LiveTests.field(detail.get(), "mediaPlayer");
        // The player initialises some time after setup, so the test waits for that before tearing
        // the page down.
        waitFor(player::isInited);
        detail.pause().stop().destroy();
        assertFalse(player.isInited());
    }

    @Test
    public void otherCopyOfTheVideoTabListsTheFirstColumn() throws Exception {
        // leaving before the tabs come (the server answers once the screen is gone)
        VideoMainFragment2 leaving = new VideoMainFragment2();
        // The removal runs inside a block synchronized on the server object, so the fragment is
        // gone before the server answers; the test then waits until no request is pending.
        synchronized (standIn.server) {
            OldVideoListsTest.host(leaving).getSupportFragmentManager().beginTransaction().remove(leaving).commitNow();
        }
        waitFor(StandIn::requestsDone);

        AppCompatActivity host = OldVideoListsTest.host(new VideoMainFragment2());
        waitFor(() -> texts(host.getWindow().getDecorView()).contains("精选：VR 故宫"));
        List<String> shown = texts(host.getWindow().getDecorView());
        assertTrue(shown.containsAll(Arrays.asList("精选", "资讯", "VR", "精选：航拍长江", "航拍中国")));
        // The first column is asked for with type_id 11.
        assertEquals("11", standIn.server.lastParams("video/type-list").get("type_id"));
        // a row opens the video's detail (the first page: a VideoListView holding its list)
        ViewGroup firstPage = (ViewGroup) ((ViewGroup) host.findViewById(R.id.vp_video)).getChildAt(0);
        StandIn.click(Shown.row((ViewGroup) firstPage.getChildAt(0), "精选：航拍长江"));
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Unlike VideoNewFragment, this tab opens VideoDetailActivity and sends the id under id.
        assertEquals("3101", detail.getStringExtra("id"));

        // all columns in a popup grid: picking one turns to its page, which lists its videos
        StandIn.click(host.findViewById(R.id.rl_video_more));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        GridView grid = popup.getContentView().findViewById(R.id.gv_column_more_list);
        // populateItems lays out the grid's adapter items so that getChildAt(1) exists.
        shadowOf(grid).populateItems();
        // Position 1 is the second column: the pager must turn to item 1, and the request must
        // carry type_id 12.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        // the pager settles on the page as it draws (the page's list loads when it has settled)
        View decor = host.getWindow().getDecorView();
        // Three rounds of 500 ms idling plus a full draw onto a bitmap the size of the decor let
        // the pager's scroll complete.
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        }
        waitFor(() -> "12".equals(standIn.server.lastParams("video/type-list").get("type_id")));
        assertEquals(1, ((ViewPager) host.findViewById(R.id.vp_video)).getCurrentItem());
        // Picking a column also closes the popup.
        assertFalse(popup.isShowing());
        waitFor(() -> texts(host.getWindow().getDecorView()).contains("资讯：新能源车展"));
    }
}
