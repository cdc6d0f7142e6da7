package com.alvatia.vrnew.live;

import static com.alvatia.vrnew.StandIn.waitFor;
import static com.alvatia.vrnew.live.LiveTests.idle;
import static com.alvatia.vrnew.live.LiveTests.nextStarted;
import static com.alvatia.vrnew.live.LiveTests.row;
import static com.alvatia.vrnew.live.LiveTests.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.alvatia.vrnew.R;
import com.alvatia.vrnew.StandIn;
import com.alvatia.vrnew.ui.LiveActivity;
import com.alvatia.vrnew.ui.VrLiveActivity;
import com.alvatia.vrnew.ui.activity.LoginActivity;
import com.alvatia.vrnew.ui.fragment.LiveFragment;
import com.alvatia.vrnew.ui.fragment.VRLiveFragment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LiveListTest {
    @Rule
    public StandIn standIn = new StandIn();

    private Intent open(ListView lv, String title) throws Exception {
        View row = row(lv, title);
        lv.performItemClick(row, lv.getPositionForView(row), 0);
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = nextStarted()) != null);
        return started[0];
    }

    @Test
    public void flatListShowsStatesRefreshesAndPages() throws Exception {
        for (int i = 0; i < 8; i++) {
            JSONObject extra = (JSONObject) standIn.server.find("lives", "live_id", "105").clone();
            extra.put("live_id", "11" + i);
            extra.put("name", "往期直播" + i);
            standIn.server.list("lives").add(extra);
        }
        LiveFragment fragment = LiveTests.liveTab(LiveFragment.class);
        ListView lv = rows(fragment, 10);
        assertEquals(10, lv.getAdapter().getCount() - 2);
        assertTrue(LiveTests.hasText(row(lv, "春季音乐节回顾"), "直播回顾"));
        assertTrue(LiveTests.hasText(row(lv, "城市足球联赛 红队对蓝队"), "正在直播"));
        assertTrue(LiveTests.hasText(row(lv, "摔跤公开赛决赛"), "预约直播"));
        assertFalse(LiveTests.hasText(row(lv, "城市足球联赛 红队对蓝队"), "VR直播"));

        // pull up at the end: the next page is added
        LiveTests.pull((PullToRefreshBase<?>) lv.getParent(), false);
        waitFor(() -> lv.getAdapter().getCount() - 2 == 13);
        // pull down at the top: the first page again, fetched anew
        standIn.server.find("lives", "live_id", "101").put("name", "城市足球联赛 下半场");
        LiveTests.pull((PullToRefreshBase<?>) lv.getParent(), true);
        waitFor(() -> ((ListView) lv).getAdapter().getCount() - 2 == 10);
        row(lv, "城市足球联赛 下半场");
    }
}
