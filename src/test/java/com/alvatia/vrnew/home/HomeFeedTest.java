/*
 * Robolectric tests drive the home screen of MainActivity against the StandIn rule, whose server
 * records each call and holds lists of records that the tests edit or reroute. The helpers settle
 * the main looper and find the pager page on screen by matching its left edge to the pager's
 * scroll. They then reach news rows by shifting an item index past HEADERS. The tests check the
 * column tabs, paging and pull-to-refresh, how each item type is routed (read from the next
 * started intent), live booking behind login, and city picking, including an app restarted with a
 * stored area. startHome must run before list, row, tabTitles or selectTab, because all of them
 * read main.
 */
package com.alvatia.vrnew.home;

import static com.alvatia.vrnew.StandIn.texts;
import static com.alvatia.vrnew.StandIn.waitFor;
import static com.alvatia.vrnew.StandIn.drag;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alvatia.vrnew.R;
import com.alvatia.vrnew.StandIn;
import com.alvatia.vrnew.ui.MainActivity;
import com.alvatia.vrnew.ui.activity.LoginActivity;
import com.alvatia.vrnew.ui.activity.NewsDetailsWebActivity;
import com.alvatia.vrnew.ui.activity.OuterUrlActivity;
import com.alvatia.vrnew.ui.activity.PopularityRankingActivity;
import com.alvatia.vrnew.ui.activity.SelectCityActivity;
import com.alvatia.vrnew.ui.activity.SpecialWebActivity;
import com.alvatia.vrnew.ui.activity.VideoDetailActivity;
import com.alvatia.vrnew.ui.app.App;
import com.alvatia.vrnew.ui.view.HomePagerView;
import com.alvatia.vrnew.ui.widget.MyAdGallery;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {
    @Rule
    public StandIn standIn = new StandIn();

    /**
     * Set by startHome; the helpers dereference it. A second startHome replaces it with a fresh
     * activity, which is how a test reloads the feed after signing in.
     */
    private MainActivity main;

    /** Rows before the first news item: XRecyclerView's refresh row and the banner header. */
    private static final int HEADERS = 2;

    /**
     * Advances the main looper's clock by 50 ms and runs whatever falls due, so posted layouts,
     * scrolls and delayed callbacks happen before the views are read.
     */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /**
     * Waits twice: first for the tabs, then for an adapter with more than HEADERS + 1 = 3 items.
     * That means at least one news row besides the two header rows and the load-more row.
     */
    private MainActivity startHome() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        // the tabs come after the version check answers
        waitFor(() -> main.findViewById(R.id.tabs) != null && ((TabLayout) main.findViewById(R.id.tabs)).getTabCount() > 0);
        // Each list() call settles the looper first, so every poll also moves pending work
        // forward.
        waitFor(() -> list().getAdapter() != null && list().getAdapter().getItemCount() > HEADERS + 1);
        return main;
    }

    private List<String> tabTitles() {
        TabLayout tabs = main.findViewById(R.id.tabs);
        String[] out = new String[tabs.getTabCount()];
        for (int i = 0; i < out.length; i++) {
            // String.valueOf turns a null tab text into the string "null" instead of throwing.
            out[i] = String.valueOf(tabs.getTabAt(i).getText());
        }
        return Arrays.asList(out);
    }

    /** The news list of the page on screen. */
    private XRecyclerView list() {
        // Settling first lets a finished page scroll settle, so the children have their final
        // positions.
        settle();
        ViewPager pager = main.findViewById(R.id.news_pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // ViewPager also keeps neighbouring pages as children; only the shown page has its
            // left edge equal to scrollX. For example, in a 480-wide pager showing item 1, scrollX
            // is 480 and the page laid out at left 480 is returned.
            if (page.getLeft() == pager.getScrollX()) {
                return page.findViewById(R.id.recycle_view);
            }
        }
        // Reached mid-scroll or before layout, when no child lines up with the scroll position.
        throw new AssertionError("no page on screen");
    }

    /**
     * The index counts news items only, so row(0) is adapter position 2.
     */
    private View row(int index) {
        XRecyclerView list = list();
        // Scrolls first because findViewHolderForAdapterPosition returns null for positions that
        // are not laid out, which would throw a NullPointerException on the next line.
        list.scrollToPosition(index + HEADERS);
        settle();
        return list.findViewHolderForAdapterPosition(index + HEADERS).itemView;
    }

    private Intent clickRow(int index) {
        row(index).performClick();
        settle();
        // Reading the next started intent also consumes it. The result is null when the click
        // started no activity, as with a live card, which only sends a request.
        return shadowOf(main).getNextStartedActivity();
    }

    private void selectTab(int index) throws Exception {
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(index).select();
        // the host draws no frames here: run the pager's scroll animation frame by frame
        ViewPager pager = main.findViewById(R.id.news_pager);
        // 60 steps of 16 ms give about 960 ms of animation. computeScroll moves the scroller each
        // step so scrollX reaches the new page, which list() depends on.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            pager.computeScroll();
        }
    }

    @Test
    public void homeTabShowsAColumnPerCategoryWithBannerEntrancesAndNews() throws Exception {
        startHome();
        // the area's column comes with the general ones (default area 北京)
        assertEquals(Arrays.asList("推荐", "VR", "北京"), tabTitles());
        List<String> shown = texts(list());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("VR技术走进课堂", "1/3", "全运会", "直播", "人气榜",
                "头条：VR技术走进课堂", "春日花海图集", "4图")));
        // Row 3 needs to contain both texts. Row 6 must show exactly these three texts, in this
        // order.
        assertTrue(texts(row(3)).containsAll(Arrays.asList("VR带你看极光", "03:20")));
        assertEquals(Arrays.asList("篮球联赛直播", "1200", "正在直播"), texts(row(6)));

        // The second column loads its own list after it is selected, hence the wait.
        selectTab(1);
        waitFor(() -> texts(list()).contains("VR影院体验报告"));
        assertTrue(texts(list()).contains("360度看长城"));
    }

    @Test
    public void aColumnChosenBeforeItsPageIsMadeLoadsWithThePage() throws Exception {
        // HomeFragment picks the start column right after handing the pages to a pager that has not
        // laid out (the categories came from the cache): the answers must wait for the page's list
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The page gets the channel and the app's request queue. setChannel starts its requests
        // before createView exists, and waiting for requestsDone makes sure the answers arrive
        // before there is a list to show them.
        HomePagerView page = new HomePagerView(host, "1", App.getInstance().getRequestQueue());
        page.setChannel("1");
        waitFor(StandIn::requestsDone);
        View view = page.createView();
        host.setContentView(view);
        // Settles inside each poll so the freshly attached view gets laid out and bound.
        waitFor(() -> {
            settle();
            return texts(view).contains("头条：VR技术走进课堂");
        });
    }

    @Test
    public void feedRefreshesAndLoadsTheNextPage() throws Exception {
        startHome();
        XRecyclerView list = list();
        // first page: 10 of the 13 items of the column, between the headers and the load-more row
        assertEquals(HEADERS + 10 + 1, list.getAdapter().getItemCount());
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        settle();
        // Scrolling to the last row and reporting an idle scroll state is what makes XRecyclerView
        // ask for the next page.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        // 2 + 13 + 1 = 16 adapter items once the remaining 3 items are appended.
        waitFor(() -> list.getAdapter().getItemCount() == HEADERS + 13 + 1);
        // Index 12 is the thirteenth and last item of the column.
        assertEquals("高铁新线今日开通", ((TextView) row(12).findViewById(R.id.tv_title)).getText().toString());

        // Clones an existing item so every field is present, then gives it a new id and title and
        // puts it first in the server's list.
        JSONObject fresh = standIn.server.find("news", "news_id", "10").clone();
        fresh.put("news_id", "99");
        fresh.put("title", "刚刚发布的新闻");
        standIn.server.list("news").add(0, fresh);
        list.scrollToPosition(0);
        settle();
        // Dragging 600 down from near the top pulls the list to refresh.
        drag(list, 10, 600);
        // A refresh replaces the list with the first page, so the count drops back to 13.
        waitFor(() -> list.getAdapter().getItemCount() == HEADERS + 10 + 1);
        assertEquals("刚刚发布的新闻", ((TextView) row(0).findViewById(R.id.tv_title)).getText().toString());

        // a refresh whose banner request fails says so and asks for nothing more
        standIn.server.route("news-column/get-banner", req -> {
            throw new StandInServer.Fail("服务器忙");
        });
        // Snapshot of the call count, so the check below counts only the requests made by this
        // refresh.
        int calls = standIn.server.calls().size();
        list.scrollToPosition(0);
        settle();
        drag(list, 10, 600);
        TextView error = ((View) list.getParent()).findViewById(R.id.tv_error);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals("网络出现问题，数据加载错误", error.getText().toString());
        // Exactly one new call: the failing banner request. The refresh sends no news request
        // after it.
        assertEquals(calls + 1, standIn.server.calls().size());
    }

    @Test
    public void aRefreshWhoseBannerIsUnreachableCanBePulledAgain() throws Exception {
        startHome();
        XRecyclerView list = list();
        // A 404 answer, unlike the busy failure in the previous test.
        standIn.server.route("news-column/get-banner", req -> {
            throw new StandInServer.Fail(404, "无此页");
        });
        int calls = standIn.server.calls().size();
        drag(list, 10, 600);
        TextView error = ((View) list.getParent()).findViewById(R.id.tv_error);
        // Waits for the requests to finish as well as the error, so the second pull does not land
        // while the first refresh is still running.
        waitFor(() -> error.getVisibility() == View.VISIBLE && StandIn.requestsDone());
        drag(list, 10, 600);
        // One new call per pull, so the second pull was not ignored.
        waitFor(() -> standIn.server.calls().size() == calls + 2);
    }

    @Test
    public void eachItemTypeOpensItsScreenAndIsMarkedRead() throws Exception {
        startHome();
        Intent article = clickRow(0);
        assertEquals(NewsDetailsWebActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("1", article.getStringExtra("id"));
        // Opening an item stores its id as true in the "news" preferences.
        assertTrue(main.getSharedPreferences("news", Context.MODE_PRIVATE).getBoolean("1", false));

        Intent pictures = clickRow(1);
        assertEquals(NewsDetailsWebActivity.class.getName(), pictures.getComponent().getClassName());
        assertEquals("images", pictures.getStringExtra("images"));
        assertEquals("12", pictures.getStringExtra("sourceId"));

        Intent special = clickRow(2);
        assertEquals(SpecialWebActivity.class.getName(), special.getComponent().getClassName());
        assertEquals("3", special.getStringExtra("id"));

        Intent video = clickRow(3);
        assertEquals(VideoDetailActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("4", video.getStringExtra("id"));
        assertEquals("2", video.getStringExtra("isVrPlayer"));

        Intent outer = clickRow(4);
        assertEquals(OuterUrlActivity.class.getName(), outer.getComponent().getClassName());
        assertEquals("https://marathon.example/signup?id=5", outer.getStringExtra("outer_url"));

        Intent vote = clickRow(5);
        assertEquals(PopularityRankingActivity.class.getName(), vote.getComponent().getClassName());
        assertEquals("vote", vote.getStringExtra("type"));
        assertEquals("https://vote.example/home/vote/index?vote_id=6", vote.getStringExtra("voteUrl"));

        // Rows 6 and 7 are live cards, which are checked separately.
        Intent guess = clickRow(8);
        assertEquals(PopularityRankingActivity.class.getName(), guess.getComponent().getClassName());
        assertEquals("guessing", guess.getStringExtra("type"));
        assertEquals("9", guess.getStringExtra("newsId"));

        // a live card asks for its live first (LiveManager -> live/get-live-by-id)
        int before = count("live/get-live-by-id");
        // The click starts no activity here; the test only waits for the live lookup to reach the
        // server.
        clickRow(6);
        waitFor(() -> count("live/get-live-by-id") == before + 1);

        // the banner and the entrances route the same way
        list().scrollToPosition(0);
        settle();
        MyAdGallery gallery = list().findViewById(R.id.adgallery);
        gallery.performItemClick(gallery.getSelectedView(), gallery.getSelectedItemPosition(), 0);
        Intent banner = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsDetailsWebActivity.class.getName(), banner.getComponent().getClassName());
        assertEquals("1", banner.getStringExtra("id"));
        RecyclerView entrances = list().findViewById(R.id.recyclerview_horizontal);
        // Entrance 0 opens a special page, entrance 2 opens the ranking with type popularity, and
        // entrance 1 asks for a live, just like a live card.
        entrances.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(SpecialWebActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        entrances.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent popularity = shadowOf(main).getNextStartedActivity();
        assertEquals("popularity", popularity.getStringExtra("type"));
        entrances.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor(() -> count("live/get-live-by-id") == before + 2);
    }

    /**
     * Counts recorded calls whose path ends with the given one, so any base before the path is
     * ignored.
     */
    private int count(String path) {
        int n = 0;
        for (String call : standIn.server.calls()) {
            n += call.endsWith(path) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void bookingALiveCardNeedsLoginAndShowsTheBooking() throws Exception {
        startHome();
        TextView book = row(7).findViewById(R.id.tv_news_list_live_yuyue);
        assertEquals("预约直播", book.getText().toString());
        book.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Checks the exact string recorded as a call.
        assertFalse(standIn.server.calls().contains("live/subscribe-live"));

        // signed in: a tap books the live on the server and the card says so; a second tap unbooks
        StandIn.signIn(RuntimeEnvironment.getApplication());
        startHome();
        TextView signedIn = row(7).findViewById(R.id.tv_news_list_live_yuyue);
        signedIn.performClick();
        // Looks up row 7 on every poll because the card may be rebound to a new view when the list
        // updates.
        waitFor(() -> "已预约".equals(((TextView) row(7).findViewById(R.id.tv_news_list_live_yuyue)).getText().toString()));
        // The booking is a server record for live 102 that belongs to user 1.
        assertEquals("1", standIn.server.find("bookings", "live_id", "102").getString("user_id"));
        row(7).findViewById(R.id.tv_news_list_live_yuyue).performClick();
        waitFor(() -> "预约直播".equals(((TextView) row(7).findViewById(R.id.tv_news_list_live_yuyue)).getText().toString()));
        assertNull(standIn.server.find("bookings", "live_id", "102"));
    }

    /** The app starting again after an earlier run picked 上海市 (App.setArea stored it). */
    public static class Restarted extends App {
        @Override
        public void onCreate() {
            // commit writes synchronously and runs before super.onCreate, so the value is already
            // stored when App.onCreate runs.
            getSharedPreferences("area", Context.MODE_PRIVATE).edit().putString("area", "上海市").commit();
            super.onCreate();
        }
    }

    @Test
    @org.robolectric.annotation.Config(application = Restarted.class)
    public void aPickedCityIsKeptAfterARestart() throws Exception {
        startHome();
        // The third tab shows the expected short title, not the stored value itself.
        assertEquals(Arrays.asList("推荐", "VR", "上海"), tabTitles());
    }

    @Test
    public void pickingACityReloadsHomeWithThatAreasColumn() throws Exception {
        startHome();
        // Column 2 is the area column, the only one whose page has the select-city row.
        selectTab(2);
        waitFor(() -> texts(list()).contains("北京地铁新线开通"));
        TextView selectCity = list().findViewById(R.id.tv_select_city);
        assertEquals(View.VISIBLE, selectCity.getVisibility());
        selectCity.performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(SelectCityActivity.class.getName(), pick.getComponent().getClassName());

        // Builds the picker from the very intent the click recorded, so it gets that intent's
        // extras.
        Activity cities = Robolectric.buildActivity(SelectCityActivity.class, pick).setup().get();
        ListView listView = cities.findViewById(R.id.country_lvcountry);
        waitFor(() -> listView.getAdapter() != null);
        settle();
        // A-Z by initial, each letter shown once, after the current-city row
        assertEquals(Arrays.asList("B", "北京市", "G", "广州市", "S", "上海市", "T", "天津市"), texts(listView).subList(0, 8));
        // the current-city row beside its title picks nothing
        listView.performItemClick(listView.getChildAt(0), 0, 0);
        assertFalse(cities.isFinishing());
        // Clicking row 3 picks a city: the picker finishes and the app's area changes.
        listView.performItemClick(listView.getChildAt(3), 3, 3);
        assertTrue(cities.isFinishing());
        assertEquals("上海市", App.getInstance().getArea());

        // The tabs are rebuilt after the area changes, hence the wait before comparing.
        waitFor(() -> tabTitles().contains("上海"));
        assertEquals(Arrays.asList("推荐", "VR", "上海"), tabTitles());
        // The pager stays on the area column after the rebuild.
        assertEquals(2, ((ViewPager) main.findViewById(R.id.news_pager)).getCurrentItem());
        // Shanghai has no banner: its page offers the change-city row instead
        waitFor(() -> texts(list()).contains("上海外滩灯光秀"));
        list().findViewById(R.id.layout_change_city).performClick();
        assertEquals(SelectCityActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
