/*
 * Checks two signed-in record screens: the deal records grouped by buy date, and the rewards list
 * with its amount, row clicks and recharge button. Both wait for a known text in the RecyclerView
 * before reading it, since rows appear only after the server answers. Without a signed-in user,
 * the rewards screen closes itself during setup.
 */
package com.alvatia.vrnew.othermisc;

import static com.alvatia.vrnew.StandIn.texts;
import static com.alvatia.vrnew.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alvatia.vrnew.R;
import com.alvatia.vrnew.StandIn;
import com.alvatia.vrnew.ui.activity.ChargeActivity;
import com.alvatia.vrnew.ui.activity.DealRecordActivity;
import com.alvatia.vrnew.ui.activity.RewardActivity;
import com.alvatia.vrnew.ui.activity.VideoDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** 成交记录和我的打赏 */
@RunWith(RobolectricTestRunner.class)
public class RecordsTest {
    /**
     * Gives each test the fake server and its records.
     */
    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void dealRecordsAreListedUnderTheirBuyDates() throws Exception {
        StandIn.signIn(RuntimeEnvironment.getApplication());
        DealRecordActivity activity = Robolectric.buildActivity(DealRecordActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycle_view);
        waitFor(() -> texts(list).contains("火箭"));
        List<String> shown = texts(list);
        // the date heads the first record of each date only; another user's records are not shown
        assertEquals(shown.indexOf("2024-05-02"), shown.lastIndexOf("2024-05-02"));
        // The date sits above the records bought on it.
        assertTrue(shown.indexOf("2024-05-02") < shown.indexOf("鲜花"));
        // A record of the later date comes before the earlier date's heading, so groups run newest
        // first.
        assertTrue(shown.indexOf("掌声") < shown.indexOf("2024-04-28"));
        assertTrue(shown.contains("订单号：D20240428001"));
        // A date that belongs only to another user's records is absent.
        assertFalse(shown.contains("2024-05-01"));
        // The error text stays hidden when there are records.
        assertEquals(View.GONE, activity.findViewById(R.id.tv_error).getVisibility());
    }

    @Test
    public void myRewardsOpenWhatWasTipped() throws Exception {
        StandIn.signIn(RuntimeEnvironment.getApplication());
        RewardActivity activity = Robolectric.buildActivity(RewardActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.my_reward_recyclerView);
        waitFor(() -> texts(list).contains("精选：航拍长江"));
        // The amount view shows the balance once loaded.
        assertTrue(texts(activity.findViewById(R.id.my_amount)).contains("100"));

        StandIn.click(Shown.row(list, "精选：航拍长江"));
        // The click starts the detail at once, so the intent is read without waiting.
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("3101", video.getStringExtra("id"));

        // a row without a type is refused
        StandIn.click(Shown.row(list, "已下线的内容"));
        // A row without a type shows this toast and starts nothing.
        assertEquals("无效选项！", StandIn.toast());
        // Null means no activity was started after the refusal.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        StandIn.click(activity.findViewById(R.id.my_reward_recharge));
        // The recharge button opens the top-up screen.
        assertEquals(ChargeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void myRewardsNeedASignedInUser() {
        Activity activity = Robolectric.buildActivity(RewardActivity.class).setup().get();
        // No user was signed in, so the page is already finishing right after setup.
        assertTrue(activity.isFinishing());
    }
}
