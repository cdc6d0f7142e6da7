/*
 * Robolectric tests of the quiz (竞猜) tab, pager page 1 of a live room. openGuessTab keeps the quiz
 * RecyclerView in quizzes, and row, answer and bet drive a quiz by its adapter position. When
 * signed in, position 0 is the header with the user's balance, so quizzes start at 1; for a
 * visitor the first quiz is at 0. The tests check the dialogs and toasts the app shows, the users
 * and live_bets tables on the StandIn server, and the rows' redrawn texts.
 */
package com.alvatia.vrnew.live;

import static com.alvatia.vrnew.StandIn.waitFor;
import static com.alvatia.vrnew.live.LiveTests.fragment;
import static com.alvatia.vrnew.StandIn.idle;
import static com.alvatia.vrnew.live.LiveTests.nextStarted;
import static com.alvatia.vrnew.StandIn.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.alvatia.vrnew.R;
import com.alvatia.vrnew.StandIn;
import com.alvatia.vrnew.net.ServiceConfig;
import com.alvatia.vrnew.ui.LiveActivity;
import com.alvatia.vrnew.ui.activity.ChargeActivity;
import com.alvatia.vrnew.ui.activity.LoginActivity;
import com.alvatia.vrnew.ui.fragment.LiveGuessFragment;
import com.alvatia.vrnew.ui.guessing.MyGuessingActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class LiveGuessTest {
    @Rule
    public StandIn standIn = new StandIn();

    /**
     * Set by openGuessTab and replaced on each call; the visitor test calls it for two rooms.
     */
    private RecyclerView quizzes;

    /**
     * The adapter arrives asynchronously, so the method waits for it and then lays the list out so
     * its rows exist.
     */
    private LiveActivity openGuessTab(String liveId) throws Exception {
        LiveActivity room = LiveRoomTest.enter(liveId);
        ((ViewPager) room.findViewById(R.id.live_pager)).setCurrentItem(1);
        idle();
        LiveGuessFragment guess = fragment(room, LiveGuessFragment.class);
        quizzes = guess.getView().findViewById(R.id.listview_flg);
        waitFor(() -> quizzes.getAdapter() != null);
        LiveTests.layout(quizzes);
        return room;
    }

    /** The row of the adapter position (0 is the header when signed in). */
    private View row(int position) {
        // Scrolling before layout makes the RecyclerView bind a holder for the position.
        // findViewHolderForAdapterPosition returns null for an unbound position.
        quizzes.scrollToPosition(position);
        LiveTests.layout(quizzes);
        return quizzes.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Picks an answer of a quiz row and types an amount in its input dialog. */
    private void answer(int position, int option, String amount) {
        // Each quiz row holds its own RecyclerView of options. The steps run in order: pick an
        // option, tap the amount field to open the input dialog, type the amount, send. Each step
        // idles so the next view exists. No result is checked here; callers assert the toast or
        // the field text.
        RecyclerView options = row(position).findViewById(R.id.listview_content);
        LiveTests.layout(options);
        options.getChildAt(option).findViewById(R.id.item_answer).performClick();
        idle();
        row(position).findViewById(R.id.et_bet_num).performClick();
        idle();
        // The latest dialog is the input dialog just opened by the amount field.
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_guess_inputtext)).setText(amount);
        input.findViewById(R.id.btn_guess_send).performClick();
        idle();
    }

    /**
     * The outcome of the tap (confirm, login or recharge dialog, or a toast) is left for the
     * caller to read.
     */
    private void bet(int position) {
        row(position).findViewById(R.id.action_guess).performClick();
        idle();
    }

    /**
     * AlertDialog shows its message text in android.R.id.message.
     */
    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void betWithCoinsTakesThemOnTheServer() throws Exception {
        StandIn.signIn(RuntimeEnvironment.getApplication());
        openGuessTab("102");
        View header = row(0);
        // The header shows the user's name, a balance of 100 coins, and the recharge and
        // my-guesses links.
        assertTrue(StandIn.texts(header).containsAll(java.util.Arrays.asList("小明", "100", "充值", "我的竞猜")));
        // Quiz 301 shows its question and options; 张三 has 75% and a pool of 300.
        assertTrue(StandIn.texts(row(1)).containsAll(java.util.Arrays.asList("谁会赢得金腰带？", "张三", "75%", "300", "李四")));

        answer(1, 0, "30");
        assertEquals("30", ((TextView) row(1).findViewById(R.id.et_bet_num)).getText().toString());
        bet(1);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("投注后不可以取消也不可以再次参与此题目竞猜，请确认是否投注？", message(confirm));
        // Confirming sends the bet. The success toast comes after the server answers, hence the
        // waitFor.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "投注成功".equals(toast()));
        // 100 − 30 = 70 coins are left on the server, and the bet is stored with rule 3011 for the
        // chosen option.
        assertEquals("70", standIn.server.find("users", "user_id", "1").getString("amount"));
        assertEquals("3011", standIn.server.find("live_bets", "quiz_id", "301").getString("rule_id"));
        // The header balance and the quiz row both update after the bet.
        assertTrue(StandIn.texts(row(0)).contains("70"));
        assertTrue(StandIn.texts(row(1)).contains("已投注30"));
        // my guesses (the header's link) counts the bet
        row(0).findViewById(R.id.my_bets).performClick();
        // The activity is built from the intent the link started. The WebView's URL is set
        // asynchronously.
        WebView mine = Robolectric.buildActivity(MyGuessingActivity.class, nextStarted()).setup().get().findViewById(R.id.myguessing_webView);
        waitFor(() -> shadowOf(mine).getLastLoadedUrl() != null);
        // The page the WebView loaded is fetched again through ServiceConfig.url. The "\A"
        // delimiter matches only at the start of input, so next() returns the whole body.
        try (Scanner in = new Scanner(new URL(ServiceConfig.url(shadowOf(mine).getLastLoadedUrl())).openStream(), "UTF-8")) {
            assertTrue(in.useDelimiter("\\A").next().contains("小明：1次竞猜"));
        }

        // more than the coins left: the recharge dialog
        answer(2, 1, "500");
        bet(2);
        AlertDialog recharge = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("您的金币余额不足，是否去充值？", message(recharge));
        recharge.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(ChargeActivity.class.getName(), nextStarted().getComponent().getClassName());
        // No bet is stored for quiz 302 when the recharge path is taken.
        assertNull(standIn.server.find("live_bets", "quiz_id", "302"));
    }

    @Test
    public void betInputChecks() throws Exception {
        StandIn.signIn(RuntimeEnvironment.getApplication());
        openGuessTab("102");
        // Betting with no amount typed gives a toast.
        bet(2);
        assertEquals("请输入押注金额", toast());
        // Zero is refused as an invalid amount.
        answer(2, 0, "0");
        assertEquals("请输入正确的数量", toast());
        // An eleven-digit amount is refused as too long, and the field is left empty.
        answer(2, 0, "12345678901");
        assertEquals("您输入的数量过长，请重新输入", toast());
        assertEquals("", ((TextView) row(2).findViewById(R.id.et_bet_num)).getText().toString());

        // no coins stored: the recharge dialog too
        RuntimeEnvironment.getApplication().getSharedPreferences("user", 0).edit().remove("amount").commit();
        answer(2, 0, "5");
        bet(2);
        assertEquals("您的金币余额不足，是否去充值？", message(ShadowDialog.getLatestDialog()));
    }

    @Test
    public void visitorIsAskedToLogInAndEndedQuizzesTakeNoAnswer() throws Exception {
        // As a visitor there is no header, so position 0 is the first quiz of live 102.
        LiveActivity room = openGuessTab("102");
        answer(0, 0, "10");
        bet(0);
        AlertDialog login = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("您需要登录才能参与竞猜，是否登录？", message(login));
        login.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Login is started for a result with request code 100, so the room can react when login
        // returns.
        org.robolectric.shadows.ShadowActivity.IntentForResult forResult = org.robolectric.Shadows.shadowOf(room).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), forResult.intent.getComponent().getClassName());
        assertEquals(100, forResult.requestCode);

        // a live under way: its settled quiz shows the right answer and takes no more answers
        openGuessTab("101");
        // Row 0 of live 101 is a settled quiz. Option 0 carries the right-answer tag, and tapping
        // another option gives the ended toast.
        RecyclerView options = row(0).findViewById(R.id.listview_content);
        LiveTests.layout(options);
        assertEquals(View.VISIBLE, options.getChildAt(0).findViewById(R.id.right_tag).getVisibility());
        options.getChildAt(1).findViewById(R.id.item_answer).performClick();
        idle();
        assertEquals("竞猜已结束", toast());
    }

    @Test
    public void typedBetShowsItsRewardOnItsOwnRow() throws Exception {
        StandIn.signIn(RuntimeEnvironment.getApplication());
        openGuessTab("102");
        // 30 on 张三 (pool 300 of 400): 30 + 100 * 30 / 300
        answer(1, 0, "30");
        // The reward appears as soon as the amount is typed, before any bet: 100 × 30 / 300 = 10,
        // plus the 30 staked, gives 40.
        assertTrue(StandIn.texts(row(1)).containsAll(java.util.Arrays.asList("已投注30", "预计奖励：40")));
        bet(1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the bet, the row's own 30 is in the pools. 3000 / 330 is 9.09, and the expected 9
        // shows the fraction is dropped, so the reward falls from 40 to 39.
        waitFor(() -> "投注成功".equals(toast()));
        // now pool 330 of 430: 30 + 100 * 30 / 330
        assertTrue(StandIn.texts(row(1)).containsAll(java.util.Arrays.asList("已投注30", "预计奖励：39")));
    }

    @Test
    public void aTenDigitAmountTooLargeIsRefused() throws Exception {
        StandIn.signIn(RuntimeEnvironment.getApplication());
        openGuessTab("102");
        // Ten nines is above Integer.MAX_VALUE (2147483647). The toast asserted is the
        // invalid-amount one, not the too-long one that the eleven-digit case in betInputChecks
        // gets.
        answer(2, 0, "9999999999");
        assertEquals("请输入正确的数量", toast());
        assertEquals("", ((TextView) row(2).findViewById(R.id.et_bet_num)).getText().toString());
    }
}
