/*
 * Robolectric tests of sending gifts on a live room's play tab (pager page 3 of room 101).
 * openPlayTab stores that tab's root view in page, and pk, gifts, gift and bar all read it, so it
 * must run first. The tests pick a competitor in the PK row, click cells of the gift grid, and
 * then check the results in two places. On the StandIn server they check the users and
 * live_chat_messages tables. In the app they check the PK scores, the PK bar, the stored balance,
 * the recharge dialog and the started activities.
 */
package com.alvatia.vrnew.live;

import static com.alvatia.vrnew.StandIn.waitFor;
import static com.alvatia.vrnew.live.LiveTests.fragment;
import static com.alvatia.vrnew.StandIn.idle;
import static com.alvatia.vrnew.live.LiveTests.nextStarted;
import static com.alvatia.vrnew.StandIn.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.alvatia.vrnew.R;
import com.alvatia.vrnew.StandIn;
import com.alvatia.vrnew.ui.LiveActivity;
import com.alvatia.vrnew.ui.activity.ChargeActivity;
import com.alvatia.vrnew.ui.activity.GiftDetail;
import com.alvatia.vrnew.ui.activity.LoginActivity;
import com.alvatia.vrnew.ui.fragment.EnjoyPlayingFragment;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LiveGiftTest {
    @Rule
    public StandIn standIn = new StandIn();

    /**
     * Root view of EnjoyPlayingFragment. It stays null until openPlayTab runs, so every helper
     * below depends on that call.
     */
    private View page;

    /**
     * Idling after the page switch lets the pager create the fragment before it is looked up. The
     * PK row and the gift adapter load asynchronously, so the method waits for both before
     * returning.
     */
    private void openPlayTab() throws Exception {
        LiveActivity room = LiveRoomTest.enter("101");
        ((ViewPager) room.findViewById(R.id.live_pager)).setCurrentItem(3);
        idle();
        page = fragment(room, EnjoyPlayingFragment.class).getView();
        waitFor(() -> pk() != null && gifts().getAdapter() != null);
    }

    private View pk() {
        ListView lv = ((PullToRefreshListView) page.findViewById(R.id.enjoy_playing_listview)).getRefreshableView();
        // Returns null while the list has no adapter or fewer than three items. This lets each
        // waitFor keep polling instead of failing on a missing child.
        if (lv.getAdapter() == null || lv.getAdapter().getCount() < 3) {
            return null;
        }
        // The ListView has no children until it is laid out. Child 1 is then taken as the PK row.
        LiveTests.layout(lv);
        return lv.getChildAt(1);
    }

    private RecyclerView gifts() {
        return page.findViewById(R.id.enjoy_playing_recyclerview);
    }

    /**
     * Clicks the layout_click area of the grid cell at the given child index. Idling afterwards
     * lets the click's toast, dialog or started activity appear before the caller checks for it.
     */
    private void gift(int cell) {
        LiveTests.layout(gifts());
        gifts().getChildAt(cell).findViewById(R.id.layout_click).performClick();
        idle();
    }

    /**
     * The expected values match the left score's share of the total, rounded down: 120 of 200
     * gives 60, and 155 of 235 (65.9) gives 65.
     */
    private int bar() {
        return ((ProgressBar) pk().findViewById(R.id.pb_pk)).getProgress();
    }

    @Test
    public void giftToACompetitorTakesCoinsAndMovesThePkBar() throws Exception {
        StandIn.signIn(RuntimeEnvironment.getApplication());
        // today's watch-live coins are already earned: the amounts below move by the gifts alone
        standIn.server.find("tasks", "task_id", "5").put("daily_limit", 0);
        openPlayTab();
        // Before any gift, the PK row shows the two teams with 120 and 80.
        assertTrue(StandIn.texts(pk()).containsAll(Arrays.asList("红队", "VS", "蓝队", "120", "80")));
        assertEquals(60, bar());
        assertEquals(6, gifts().getAdapter().getItemCount());

        // With no competitor selected, a gift is refused with a toast.
        gift(0);
        assertEquals("请选择选您要打赏的选手头像", toast());
        pk().findViewById(R.id.tv_pk_left).performClick();
        idle();
        assertTrue(pk().findViewById(R.id.tv_pk_left).isSelected());
        gift(3); // 奖杯: 50 coins, 35 popularity
        // User 1 starts with 100 coins, as the visitor test shows, so the 50-coin gift leaves 50
        // on the server.
        waitFor(() -> "50".equals(standIn.server.find("users", "user_id", "1").getString("amount")));
        // The left score rises by 35, from 120 to 155. pk() is rechecked because the row can be
        // rebuilt while it reloads.
        waitFor(() -> pk() != null && StandIn.texts(pk()).contains("155"));
        assertEquals(65, bar());
        // The balance kept in the "user" shared preferences follows the server's.
        waitFor(() -> "50".equals(RuntimeEnvironment.getApplication().getSharedPreferences("user", 0).getString("amount", "")));
        // The gift is also posted as a chat message of live 101, naming the sender, competitor and
        // gift.
        waitFor(() -> standIn.server.find("live_chat_messages", "live_id", "101") != null);
        assertEquals("小明送给红队1奖杯", standIn.server.find("live_chat_messages", "live_id", "101").getString("content"));

        // not enough coins for a 100-coin belt: the recharge dialog
        pk().findViewById(R.id.tv_pk_right).performClick();
        idle();
        // Cell 4 costs 100 coins but only 50 are left, so the recharge dialog appears and no coins
        // are taken (checked below).
        gift(4);
        Dialog recharge = ShadowDialog.getLatestDialog();
        assertTrue(StandIn.texts(recharge.getWindow().getDecorView()).contains("您的金币数量不足，去充值？"));
        recharge.findViewById(R.id.dialog_btn).performClick();
        idle();
        assertEquals(ChargeActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("50", standIn.server.find("users", "user_id", "1").getString("amount"));

        // more gifts: three roses through GiftDetail, back to the chosen competitor
        gift(5);
        // Cell 5 opens GiftDetail instead of sending a gift.
        Intent more = nextStarted();
        assertEquals(GiftDetail.class.getName(), more.getComponent().getClassName());
        // The activity is built from the started intent so it gets the same extras as the real
        // launch.
        GiftDetail detail = Robolectric.buildActivity(GiftDetail.class, more).setup().get();
        ListView list = ((PullToRefreshListView) detail.findViewById(R.id.gift_listview)).getRefreshableView();
        // Waits for the gift list and the shown balance of 50 to load.
        waitFor(() -> list.getAdapter() != null && StandIn.texts(detail.findViewById(R.id.gift_myamount)).contains("50金币"));
        LiveTests.layout(list);
        View rose = list.getChildAt(1);
        assertTrue(StandIn.texts(rose).contains("打赏1朵玫瑰花消耗10金币，可为选手增加5PK人气值"));
        // Two taps on plus raise the count from 1 to 3 roses.
        rose.findViewById(R.id.gift_detail_items_plus).performClick();
        rose.findViewById(R.id.gift_detail_items_plus).performClick();
        assertTrue(StandIn.texts(rose).contains("3"));
        rose.findViewById(R.id.gift_detail_btn).performClick();
        idle();
        assertTrue(detail.isFinishing());
        // 3 roses at 10 coins each cost 30, so 50 becomes 20.
        waitFor(() -> "20".equals(standIn.server.find("users", "user_id", "1").getString("amount")));
        // 3 roses at 5 popularity each go to the right competitor, so 80 becomes 95.
        waitFor(() -> pk() != null && StandIn.texts(pk()).contains("95"));
    }

    @Test
    public void visitorIsSentToLogIn() throws Exception {
        // No signIn, so the room is opened as a visitor.
        openPlayTab();
        pk().findViewById(R.id.tv_pk_left).performClick();
        idle();
        gift(0);
        assertEquals("请先登录", toast());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The visitor's attempt leaves user 1's 100 coins untouched.
        assertEquals("100", standIn.server.find("users", "user_id", "1").getString("amount"));
    }

    @Test
    public void aGiftWithoutAnIconShowsItsCell() throws Exception {
        // Prop 1 gets an empty icon before the tab loads.
        standIn.server.find("live_props", "prop_id", "1").put("icon", "");
        openPlayTab();
        LiveTests.layout(gifts());
        // All six cells are still laid out. The first cell keeps its image view visible and
        // tv_more hidden.
        assertEquals(6, gifts().getChildCount());
        assertEquals(View.VISIBLE, gifts().getChildAt(0).findViewById(R.id.enjoy_palying_gift_item_image).getVisibility());
        assertEquals(View.GONE, gifts().getChildAt(0).findViewById(R.id.tv_more).getVisibility());
    }
}
