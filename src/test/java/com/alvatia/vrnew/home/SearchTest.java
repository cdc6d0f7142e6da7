/*
 * Robolectric tests of the search screen that is opened from the home tab, run against the fake
 * server held by the StandIn rule. Each test reaches the screen through openFromHome, enters a
 * keyword with search, then waits on the result list's adapter count, the latest toast or the
 * server's call log. The first test checks which rows a keyword brings up and what tapping an
 * article or a video row starts. The second test checks three cases: a blank keyword is refused
 * without a request, a keyword with no match gets a toast, and twelve added items arrive in pages
 * of ten as the list is pulled up.
 */
package com.alvatia.vrnew.home;

import static com.alvatia.vrnew.StandIn.texts;
import static com.alvatia.vrnew.StandIn.waitFor;
import static com.alvatia.vrnew.StandIn.drag;
import static com.alvatia.vrnew.StandIn.click;
import static com.alvatia.vrnew.StandIn.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.alvatia.vrnew.R;
import com.alvatia.vrnew.StandIn;
import com.alvatia.vrnew.ui.MainActivity;
import com.alvatia.vrnew.ui.activity.NewsDetailsWebActivity;
import com.alvatia.vrnew.ui.activity.SearchActivity;
import com.alvatia.vrnew.ui.activity.VideoDetailActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    @Rule
    public StandIn standIn = new StandIn();

    private static void settle() {
        // Runs main-looper tasks that fall due within the next 50 ms of fake time, so layout work
        // posted by the adapter is done before rows are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Opens the search screen from the home tab's search icon. */
    private SearchActivity openFromHome() throws Exception {
        // setup() takes the activity through create, start and resume, so its first feed request
        // goes out here.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        // the home tab is up once its feed has loaded
        waitFor(() -> standIn.server.calls().contains("information/info-list-new"));
        click(main.findViewById(R.id.iv_search));
        // getNextStartedActivity consumes the intent. The same intent then builds the search
        // activity, so it gets whatever extras the home screen put in.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    private static ListView results(SearchActivity search) {
        // The pull-to-refresh widget wraps the real ListView, and every row, count and click below
        // goes through that inner view.
        return ((PullToRefreshListView) search.findViewById(R.id.sousuo_refresh_list)).getRefreshableView();
    }

    private static void search(SearchActivity search, String keyword) {
        ((EditText) search.findViewById(R.id.seart_editText)).setText(keyword);
        // The keyword is put in the field before the tap, so the tap acts on the new text.
        click(search.findViewById(R.id.tv_search));
    }

    /** The position of the row showing a title. */
    private static int position(ListView list, String title) {
        // The scan starts at child 1, skipping the first child, and has no upper bound, so the
        // title must be among the laid-out children. The index it returns is also used as an
        // adapter position in performItemClick, which matches only while the list is scrolled to
        // its top, as it is in the first test.
        int position = 1;
        while (!StandIn.texts(list.getChildAt(position)).contains(title)) {
            position++;
        }
        return position;
    }

    private static int shown(ListView list) {
        // The adapter counts two rows beyond the results, so for example 12 adapter rows mean 10
        // results.
        return list.getAdapter().getCount() - 2;
    }

    @Test
    public void searchShowsMatchingNewsThatOpenLikeFeedItems() throws Exception {
        SearchActivity search = openFromHome();
        search(search, "VR");
        ListView list = results(search);
        // Results arrive asynchronously, so the assertions wait until at least four results are in
        // the adapter.
        waitFor(() -> shown(list) >= 4);
        // Lets the new rows lay out, because texts and getChildAt read only views that are already
        // attached.
        settle();
        List<String> rows = texts(list);
        assertTrue(rows.toString(), rows.containsAll(Arrays.asList("VR技术走进课堂", "VR带你看极光", "VR游戏玩家突破千万")));
        // the video row is marked with its icon
        int videoPosition = position(list, "VR带你看极光");
        View videoRow = list.getChildAt(videoPosition);
        assertEquals(View.VISIBLE, videoRow.findViewById(R.id.search_item_icon).getVisibility());

        int articlePosition = position(list, "VR技术走进课堂");
        // The view, the position and the id are all passed as the same index; the click opens the
        // article by news id "1".
        list.performItemClick(list.getChildAt(articlePosition), articlePosition, articlePosition);
        Intent article = shadowOf(search).getNextStartedActivity();
        assertEquals(NewsDetailsWebActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("1", article.getStringExtra("id"));
        // Opening an item records it as read: its news id becomes a true flag in the "news"
        // preferences.
        assertTrue(search.getSharedPreferences("news", Context.MODE_PRIVATE).getBoolean("1", false));
        // The row captured before the first click is reused, because the list has not changed
        // since.
        list.performItemClick(videoRow, videoPosition, videoPosition);
        Intent video = shadowOf(search).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("4", video.getStringExtra("id"));
    }

    @Test
    public void searchChecksTheKeywordAndPages() throws Exception {
        SearchActivity search = openFromHome();
        // The call count is snapshotted so the check after the blank search shows that no request
        // was made.
        int calls = standIn.server.calls().size();
        // A keyword of only spaces is treated like an empty one.
        search(search, "   ");
        assertEquals("请输入要搜索的内容", toast());
        assertEquals(calls, standIn.server.calls().size());

        search(search, "没有这样的新闻");
        waitFor(() -> "未搜索到相关新闻".equals(toast()));

        // Adds twelve copies of news item 10 with ids 601 to 612 (for i = 1 the id is "601") and
        // titles that share one prefix, so a single search matches all of them while the other
        // fields stay as in item 10.
        for (int i = 1; i <= 12; i++) {
            JSONObject item = standIn.server.find("news", "news_id", "10").clone();
            item.put("news_id", String.valueOf(600 + i));
            item.put("title", "测试搜索第" + i + "条");
            standIn.server.list("news").add(item);
        }
        search(search, "测试搜索");
        ListView list = results(search);
        // Exactly ten rows appear first, which makes ten the page size; the other two wait for the
        // next page.
        waitFor(() -> shown(list) == 10);
        PullToRefreshListView refresh = search.findViewById(R.id.sousuo_refresh_list);
        // With 10 results the adapter has 12 rows, so selecting row 10 scrolls to the last result
        // and the drag below starts from the end of the list.
        list.setSelection(list.getAdapter().getCount() - 2);
        settle();
        // A drag on the wrapper at the end of the list asks for the next page.
        drag(refresh, 300, 0);
        // The second page adds the remaining two items, for 12 in total.
        waitFor(() -> shown(list) == 12);
        list.setSelection(list.getAdapter().getCount() - 2);
        settle();
        drag(refresh, 300, 0);
        // With all twelve loaded, a third pull gets the no-more toast and no new rows.
        waitFor(() -> "没有更多相关新闻啦^_^".equals(toast()));
        assertEquals(12, shown(list));
    }
}
