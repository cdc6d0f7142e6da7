/*
 * Drives the signed-in quiz screen and the balance page through Robolectric, with the rule's
 * server answering every request. Each quiz test builds MineQuizActivity after StandIn.signIn and
 * reads the two tab lists by the fragments' order in the fragment manager. The tests wait on
 * adapters and dialogs with waitFor before asserting. Bets go through the dialog opened from the
 * first open match, and the server's recorded calls and parameters confirm what was sent. The
 * balance page is checked directly and through the intent that recharge starts.
 */
package com.alvatia.vrnew.otherlive;

import static com.alvatia.vrnew.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alvatia.vrnew.R;
import com.alvatia.vrnew.StandIn;
import com.alvatia.vrnew.ui.activity.MineQuizActivity;
import com.alvatia.vrnew.ui.activity.MyBalanceActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** My quiz: the bets tab (open matches, bet dialog), the participation tab, and recharge. */
@RunWith(RobolectricTestRunner.class)
public class MineQuizTest {
    /**
     * JUnit creates a new test instance for each test method, so each test gets its own StandIn
     * and server state.
     */
    @Rule
    public StandIn standIn = new StandIn();

    /**
     * Signing in first makes the activity's first requests carry the signed-in user; setup() takes
     * the activity through create, start and resume before it is returned.
     */
    private static MineQuizActivity openSignedIn() {
        StandIn.signIn(RuntimeEnvironment.getApplication());
        return Robolectric.buildActivity(MineQuizActivity.class).setup().get();
    }

    /** The list of a tab: 0 the open matches, 1 the matches joined. */
    private static PullToRefreshListView tab(MineQuizActivity activity, int index) {
        // Relies on getFragments listing the tab fragments in tab order; p__listview is looked up
        // inside each fragment's own view, so indexes 0 and 1 reach different lists that share one
        // id.
        return (PullToRefreshListView) activity.getSupportFragmentManager().getFragments().get(index)
                .getView().findViewById(R.id.p__listview);
    }

    /** Taps the first open match's first result, which opens the bet dialog. */
    private static Dialog betOnFirstMatch(ListView bets) {
        // getChildAt counts header rows, so the child at getHeaderViewsCount is the first data
        // row; it exists only once the list has been laid out, otherwise getChildAt returns null.
        StandIn.click(bets.getChildAt(bets.getHeaderViewsCount()).findViewById(R.id.tv_bet_win_a));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void quizTabsListMatchesAndOpenTheBetDialog() throws Exception {
        MineQuizActivity activity = openSignedIn();
        ListView bets = tab(activity, 0).getRefreshableView();
        PullToRefreshListView joinedTab = tab(activity, 1);
        ListView joined = joinedTab.getRefreshableView();
        // Each tab loads on its own request, so both adapters must be set before any text is read.
        waitFor(() -> bets.getAdapter() != null && joined.getAdapter() != null);
        Ui.layout(activity.getWindow().getDecorView());
        // open matches: only the future one
        List<String> texts = StandIn.texts(bets);
        // A result and its odds are two texts of one cell, joined with a newline in the collected
        // list.
        assertTrue(texts.toString(), texts.contains("猛龙胜\n赔率 2"));
        assertFalse(texts.contains("红队"));
        // joined: both matches this user bet on, with stake and winnings per result
        List<String> mine = StandIn.texts(joined);
        assertTrue(mine.toString(), mine.contains("红队") && mine.contains("猛龙"));
        assertTrue(mine.contains("30"));
        // the draw row's stake is the amount bet on the draw (10, won 30 at odds 3)
        View drawRow = null;
        // Keeps the last row that contains 平局; if no such row is shown, drawRow stays null and the
        // next line throws.
        for (int i = 0; i < joined.getChildCount(); i++) {
            if (StandIn.texts(joined.getChildAt(i)).contains("平局")) {
                drawRow = joined.getChildAt(i);
            }
        }
        assertEquals("10", ((TextView) drawRow.findViewById(R.id.ptouzhu)).getText().toString());

        Dialog dialog = betOnFirstMatch(bets);
        assertTrue(dialog.isShowing());
        assertEquals("我猜的结果：猛龙胜", ((TextView) dialog.findViewById(R.id.tv_dialog_title)).getText().toString());
        StandIn.click(dialog.findViewById(R.id.tv_3));
        assertEquals("获得65汇闻币", ((TextView) dialog.findViewById(R.id.tv_dialog_result)).getText().toString());
        StandIn.click(dialog.findViewById(R.id.btn_guess_1));
        // the bet is placed: the balance is taken, and 已参与 shows its stake and winnings after a pull
        waitFor(() -> !dialog.isShowing());
        // true asks for a pull-down refresh; false is used elsewhere to load the next page.
        StandIn.pull(joinedTab, true);
        waitFor(() -> {
            Ui.layout(activity.getWindow().getDecorView());
            // Layout is repeated on every poll because the refreshed rows become children only
            // after a layout pass.
            return StandIn.texts(joined.getChildAt(joined.getHeaderViewsCount())).containsAll(java.util.Arrays.asList("50", "100"));
        });

        // The recharge button sits in the first tab's view, not in the activity's own layout.
        StandIn.click(activity.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.tv_recharge));
        Intent recharge = shadowOf(activity).getNextStartedActivity();
        // The started intent is replayed into MyBalanceActivity, which then shows the 充值 title and
        // a balance of 50 after the bet.
        MyBalanceActivity balance = Robolectric.buildActivity(MyBalanceActivity.class, recharge).setup().get();
        assertEquals("充值", ((TextView) balance.findViewById(R.id.tv_balance_title)).getText().toString());
        assertEquals("50", ((TextView) balance.findViewById(R.id.tv_money)).getText().toString());
    }

    @Test
    public void aBetNeedsAnAmountAndPlacesTheTypedOne() throws Exception {
        MineQuizActivity activity = openSignedIn();
        ListView bets = tab(activity, 0).getRefreshableView();
        waitFor(() -> bets.getAdapter() != null);
        Ui.layout(activity.getWindow().getDecorView());
        Dialog dialog = betOnFirstMatch(bets);
        // With no amount chosen, placing the bet only shows a toast and must not send the add
        // request.
        StandIn.click(dialog.findViewById(R.id.btn_guess_1));
        assertEquals("投注金币不能为0", StandIn.toast());
        assertFalse(standIn.server.calls().contains("VRVideo/api/l_u_bet/add"));

        // the custom field's first tap only focuses it
        android.widget.EditText other = dialog.findViewById(R.id.tv_other);
        assertTrue(other.requestFocus());
        other.setText("20");
        StandIn.click(dialog.findViewById(R.id.btn_guess_1));
        waitFor(() -> !dialog.isShowing());
        // The typed 20 must reach the server as the amount parameter.
        assertEquals("20", standIn.server.lastParams("VRVideo/api/l_u_bet/add").get("amount"));
    }

    @Test
    public void balancePageAsksForPayTypeThenAmount() throws Exception {
        // Built without the recharge intent and without sign-in, so the page shows the 我的余额 title
        // and a balance of 0.
        MyBalanceActivity balance = Robolectric.buildActivity(MyBalanceActivity.class).setup().get();
        assertEquals("我的余额", ((TextView) balance.findViewById(R.id.tv_balance_title)).getText().toString());
        assertEquals("0", ((TextView) balance.findViewById(R.id.tv_money)).getText().toString());
        // The pay type is checked before the amount: the first tap fails on the missing pay type
        // and the second, after a pay type is picked, fails on the missing amount.
        StandIn.click(balance.findViewById(R.id.btn_go));
        assertEquals("请选择支付方式!", StandIn.toast());
        StandIn.click(balance.findViewById(R.id.iv_WeChat));
        StandIn.click(balance.findViewById(R.id.btn_go));
        assertEquals("请选择金额!", StandIn.toast());
        StandIn.click(balance.findViewById(R.id.tv_money_choice2));
        // Picking an amount marks its view selected.
        assertTrue(balance.findViewById(R.id.tv_money_choice2).isSelected());
        // The title bar's right button opens the deal record list.
        StandIn.click(balance.findViewById(R.id.tv_right));
        assertEquals("com.alvatia.vrnew.ui.activity.DealRecordActivity",
                shadowOf(balance).getNextStartedActivity().getComponent().getClassName());
    }
}
