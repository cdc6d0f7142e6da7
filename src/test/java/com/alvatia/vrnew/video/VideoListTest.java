/*
 * Opens MainActivity, switches to the video tab the way a user does, and checks the tab's
 * PullToRefreshListView against the StandIn server's "news" items of type "4", newest first.
 * videos and videoTitles build the expected order from the server data. titles reads what the list
 * actually holds. scrollToEnd and StandIn.pull drive paging and refresh. A second test presses a
 * row's share icon and checks the parameters handed to ShareSDK's Wechat platform, as well as the
 * error dialog shown when no client is present.
 */
package com.alvatia.vrnew.video;

import static com.alvatia.vrnew.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import com.alvatia.vrnew.R;
import com.alvatia.vrnew.StandIn;
import com.alvatia.vrnew.model.VideoList;
import com.alvatia.vrnew.net.ApiPaths;
import com.alvatia.vrnew.ui.MainActivity;
import com.alvatia.vrnew.ui.activity.VideoDetailActivity;
import com.alvatia.vrnew.ui.fragment.VideoMainFragment;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

@RunWith(RobolectricTestRunner.class)
public class VideoListTest {
    @Rule
    public StandIn standIn = new StandIn();

    /**
     * main and pull are set only by openVideoTab, so each test must call it before touching either
     * field.
     */
    private MainActivity main;
    private PullToRefreshListView pull;

    /** Opens the video tab as a user does and waits for the first page. */
    private ListView openVideoTab() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        // Waits until MainActivity has added its first fragment, so the tab button's click has a
        // fragment manager to work on.
        waitFor(() -> main.getSupportFragmentManager().getFragments().size() > 0);
        main.findViewById(R.id.btn_video).performClick();
        // Drains the main looper so the fragment transaction triggered by the tab click has run
        // before the fragments are searched.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment tab = null;
        // Keeps the last visible VideoMainFragment. If none is visible, tab stays null and the
        // next line throws.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof VideoMainFragment && f.isVisible()) {
                tab = f;
            }
        }
        pull = (PullToRefreshListView) tab.getView().findViewById(R.id.p_video_listview);
        ListView list = pull.getRefreshableView();
        // Waits for the first page, not just for an adapter, because the adapter can be set before
        // the data arrives.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return list;
    }

    /**
     * Counts only ReturnDataBean items, so header or footer entries that the pull-to-refresh
     * wrapper adds to the adapter are skipped.
     */
    private static List<String> titles(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof VideoList.ReturnDataBean) {
                out.add(((VideoList.ReturnDataBean) item).getTitle());
            }
        }
        return out;
    }

    /**
     * direction 1 scrolls down and -1 scrolls up, 200 px per step, stopping at the edge or after
     * 50 steps. A pull only loads or refreshes when the list sits at that edge.
     */
    private static void scrollToEnd(ListView list, int direction) {
        for (int i = 0; i < 50 && list.canScrollVertically(direction); i++) {
            list.scrollListBy(200 * direction);
        }
    }

    /** The server's videos (type 4 of the shared "news"), newest first. */
    private List<JSONObject> videos() {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : standIn.server.list("news")) {
            if ("4".equals(((JSONObject) o).getString("type"))) {
                out.add((JSONObject) o);
            }
        }
        out.sort((a, b) -> String.valueOf(b.getString("create_time")).compareTo(String.valueOf(a.getString("create_time"))));
        return out;
    }

    private List<String> videoTitles(int count) {
        List<String> out = new ArrayList<>();
        // Math.min keeps subList in range when the server has fewer videos than asked for.
        for (JSONObject v : videos().subList(0, Math.min(count, videos().size()))) {
            out.add(v.getString("title"));
        }
        return out;
    }

    @Test
    public void videoTabListsPagesAndOpensAVideo() throws Exception {
        ListView list = openVideoTab();
        // 新的在前，每页 6 条
        assertEquals(videoTitles(6), titles(list));
        JSONObject first = videos().get(0);
        assertTrue(StandIn.texts(list).containsAll(Arrays.asList(first.getString("title"),
                first.getString("source_name"), first.getString("duration"))));

        scrollToEnd(list, 1);
        // A pull from the end, with the list at the bottom, appends the next page, so the list
        // should equal the 12 newest videos.
        StandIn.pull(pull, false);
        waitFor(() -> titles(list).size() > 6);
        assertEquals(videoTitles(12), titles(list));

        scrollToEnd(list, -1);
        // A pull from the start, with the list at the top, refreshes, and the list drops back to
        // the first page of 6.
        StandIn.pull(pull, true);
        waitFor(() -> titles(list).size() == 6);

        // 第二行（列表头之后）打开视频页，带上 id 和决定播放器的 category
        list.performItemClick(null, 2, 0);
        JSONObject second = videos().get(1);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(second.getString("news_id"), open.getStringExtra("id"));
        assertEquals(second.getString("news_id"), open.getStringExtra("title"));
        assertEquals(second.getString("title"), open.getStringExtra("newsTitle"));
        assertEquals(second.getString("category"), open.getStringExtra("isVrPlayer"));
    }

    @Test
    public void shareIconSharesTheVideoLink() throws Exception {
        ListView list = openVideoTab();
        // 第二行的分享图标
        list.getChildAt(2).findViewById(R.id.share_vli).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        share.findViewById(R.id.tv_weixin).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        JSONObject second = videos().get(1);
        Wechat.ShareParams sp = (Wechat.ShareParams) ShareSDK.getPlatform(Wechat.NAME).getLastShareParams();
        // The shared link is ApiPaths.videoUrl followed by the news id and "&type=thirdParty".
        assertEquals(ApiPaths.videoUrl + second.getString("news_id") + "&type=thirdParty", sp.getUrl());
        assertEquals(second.getString("title"), sp.getTitle());
        // 没有客户端：监听器弹出出错提示
        AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(error.isShowing());
        assertEquals("出错了Wechat client is not installed",
                ((TextView) error.findViewById(android.R.id.message)).getText().toString());
    }
}
