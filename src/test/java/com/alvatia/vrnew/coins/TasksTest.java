/*
 * Robolectric tests of the coin tasks reached from the personal tab: the daily sign-in, the coin
 * balance page, the daily task list, the guesses page and the share reward. Most tests sign in,
 * click a tab row through Screens and open the started activity. They then check the URL its
 * WebView loaded, or the server's users table and request log. One test points ServiceConfig at a
 * loopback port so the task detail page has to show its retry text instead of the page.
 */
package com.alvatia.vrnew.coins;

import static com.alvatia.vrnew.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alvatia.vrnew.R;
import com.alvatia.vrnew.StandIn;
import com.alvatia.vrnew.ui.MainActivity;
import com.alvatia.vrnew.net.ServiceConfig;
import com.alvatia.vrnew.ui.activity.ChargeActivity;
import com.alvatia.vrnew.ui.activity.LoginActivity;
import com.alvatia.vrnew.ui.fragment.PersonalFragment;
import com.alvatia.vrnew.ui.guessing.EveryDayTaskActivity;
import com.alvatia.vrnew.ui.guessing.HuiwenbiActivity;
import com.alvatia.vrnew.ui.guessing.MyGuessingActivity;
import com.alvatia.vrnew.ui.guessing.TaskDetailActivity;

import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TasksTest {
    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void dailySignInAddsSixtyCoinsOnceADay() throws Exception {
        StandIn.signIn(RuntimeEnvironment.getApplication());
        PersonalFragment personal = standIn.personalTab();
        TextView signin = (TextView) personal.getView().findViewById(R.id.tv_signin);
        // Resetting first means the latest dialog after the click can only be the one this sign-in
        // raises.
        ShadowDialog.reset();
        StandIn.click(signin);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        // 100 + 60 = 160 on the server, and the tab's balance label and button text follow it.
        assertEquals("160", standIn.server.find("users", "user_id", "1").getString("amount"));
        assertEquals("160汇闻币", ((TextView) personal.getView().findViewById(R.id.tv_huiwenbi)).getText().toString());
        assertEquals("已签到", signin.getText().toString());
        assertTrue(StandIn.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("恭喜您获得60汇闻币"));

        // a second time the server refuses and the screen says so; the balance stays
        StandIn.click(signin);
        waitFor(() -> "今日已签到,无需重复签到！".equals(StandIn.toast()));
        // The balance check shows the refused second request added nothing.
        assertEquals("160", standIn.server.find("users", "user_id", "1").getString("amount"));
    }

    @Test
    public void signInBranchesOnStoredStateAndLogin() throws Exception {
        // logged out: the login screen and its hint, no request
        PersonalFragment personal = standIn.personalTab();
        // For a visitor, Screens.click returns LoginActivity's intent, and the hint comes as a
        // toast.
        assertEquals(LoginActivity.class.getName(), Screens.click(personal, R.id.tv_signin).getComponent().getClassName());
        assertEquals("请先登录", StandIn.toast());
        // calls() holds the request paths sent so far, so no add-amount entry means the click sent
        // nothing.
        assertFalse(standIn.server.calls().contains("user-amount/add-amount"));

        // a stored issign "1" is trusted without asking the server
        StandIn.signIn(RuntimeEnvironment.getApplication());
        // Written after signIn, so this stored value is the one the next click reads.
        RuntimeEnvironment.getApplication().getSharedPreferences("user", 0).edit().putString("issign", "1").commit();
        Screens.click(personal, R.id.tv_signin);
        assertEquals("今日已签到,无需重复签到！", StandIn.toast());
        assertFalse(standIn.server.calls().contains("user-amount/add-amount"));
    }

    @Test
    public void coinsPageShowsTheUsersPageAndOpensRecharge() throws Exception {
        StandIn.signIn(RuntimeEnvironment.getApplication());
        // Tapping the balance label starts the coins page.
        Intent intent = Screens.click(standIn.personalTab(), R.id.tv_huiwenbi);
        HuiwenbiActivity page = Screens.open(intent);
        String url = Screens.loadedUrl((WebView) page.findViewById(R.id.huiwenbi_webView));
        // Only the start of the URL and its trailing user_id and token are fixed; the middle of
        // the query is left open.
        assertTrue(url, url.startsWith("https://h5.news.example/Home/UserAmount/index?"));
        assertTrue(url, url.endsWith("&user_id=1&token=token-1"));
        StandIn.click(page.findViewById(R.id.tv_recharge));
        // The recharge link starts ChargeActivity.
        assertEquals(ChargeActivity.class.getName(), Screens.started(page).getComponent().getClassName());
    }

    @Test
    public void dailyTasksPageOpensATasksDetail() throws Exception {
        StandIn.signIn(RuntimeEnvironment.getApplication());
        EveryDayTaskActivity tasks = Screens.open(Screens.click(standIn.personalTab(), R.id.ll_task));
        WebView webView = (WebView) tasks.findViewById(R.id.everyday_webView);
        String url = Screens.loadedUrl(webView);
        // For a signed-in user the task list URL ends with user_id=1.
        assertTrue(url, url.startsWith("https://h5.news.example/Home/Task/index?") && url.endsWith("&user_id=1"));

        // Calling toTaskDetail on the Control bridge, as the page's script would, starts the
        // detail screen.
        Screens.callJs(webView, "Control", "toTaskDetail");
        TaskDetailActivity detail = Screens.open(Screens.started(tasks));
        url = Screens.loadedUrl((WebView) detail.findViewById(R.id.taskdetail_webView));
        assertTrue(url, url.startsWith("https://h5.news.example/Home/Task/detail?"));
    }

    @Test
    public void myGuessesPageCarriesTheToken() throws Exception {
        StandIn.signIn(RuntimeEnvironment.getApplication());
        Intent intent = Screens.click(standIn.personalTab(), R.id.ll_guessing);
        // The guesses page gets the user id as the string extra userId.
        assertEquals("1", intent.getStringExtra("userId"));
        MyGuessingActivity page = Screens.open(intent);
        String url = Screens.loadedUrl((WebView) page.findViewById(R.id.myguessing_webView));
        assertTrue(url, url.startsWith("https://h5.news.example/home/quiz/myquiz?") && url.endsWith("&token=token-1"));
    }

    @Test
    public void h5PagesNeedLoginAndOfferRetryWithoutNetwork() throws Exception {
        PersonalFragment personal = standIn.personalTab();
        assertEquals(LoginActivity.class.getName(), Screens.click(personal, R.id.tv_huiwenbi).getComponent().getClassName());
        // This hint ends in a full-width exclamation mark, unlike the sign-in hint in the test
        // above.
        assertEquals("请先登录！", StandIn.toast());
        assertEquals(LoginActivity.class.getName(), Screens.click(personal, R.id.ll_guessing).getComponent().getClassName());
        // Built directly without a login, both pages are already finishing after setup.
        assertTrue(Robolectric.buildActivity(HuiwenbiActivity.class).setup().get().isFinishing());
        assertTrue(Robolectric.buildActivity(MyGuessingActivity.class).setup().get().isFinishing());
        // the task list opens for a visitor too, without user_id
        EveryDayTaskActivity tasks = Screens.open(Screens.click(personal, R.id.ll_task));
        // A visitor's URL ends with a bare "&", where user_id would otherwise follow.
        assertTrue(Screens.loadedUrl((WebView) tasks.findViewById(R.id.everyday_webView)).endsWith("&"));

        // the page can't be reached: the retry hint takes the WebView's place
        System.setProperty(ServiceConfig.SERVER_PROPERTY, "http://127.0.0.1:1/");
        // init applies the system property set just before, so later requests go to port 1 on
        // loopback.
        ServiceConfig.init();
        TaskDetailActivity detail = Robolectric.buildActivity(TaskDetailActivity.class).setup().get();
        TextView retry = (TextView) detail.findViewById(R.id.taskdetail_retry);
        // The page load fails against that address, and the test waits until the retry text is
        // visible.
        StandIn.waitFor(() -> retry.getVisibility() == View.VISIBLE);
        assertEquals("暂无网络，请点击重试", retry.getText().toString());
        // The WebView is GONE, so the retry text takes its place.
        assertEquals(View.GONE, detail.findViewById(R.id.taskdetail_webView).getVisibility());
    }

    @Test
    public void sharingEarnsTheShareTaskUpToItsDailyLimit() throws Exception {
        StandIn.signIn(RuntimeEnvironment.getApplication());
        // Lowers task 3's daily_limit to 1 in the server table, so two shares can earn only once.
        standIn.server.find("tasks", "task_id", "3").put("daily_limit", 1);
        PersonalFragment personal = standIn.personalTab();
        for (int i = 0; i < 2; i++) {
            // Each pass resets dialogs, so getLatestDialog is the share dialog this click opens.
            ShadowDialog.reset();
            StandIn.click(personal.getView().findViewById(R.id.ll_invitation));
            StandIn.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_weixin));
            // calls copies i + 1 into an effectively final local for the lambda. Waiting for that
            // count of add-amount calls lets each share's request finish before the next share
            // starts.
            int calls = i + 1;
            waitFor(() -> Collections.frequency(standIn.server.calls(), "user-amount/add-amount") == calls);
        }
        // 110 = 100 + 10 from one share. The second add-amount call was sent, but it added nothing
        // past the limit.
        assertEquals("110", standIn.server.find("users", "user_id", "1").getString("amount"));
        // The local "user" preferences update after the request, so their amount is waited for
        // rather than read at once.
        waitFor(() -> "110".equals(personal.getActivity().getSharedPreferences("user", 0).getString("amount", "")));
    }
}
