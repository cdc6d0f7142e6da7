/*
 * Robolectric tests of the coin mall and recharge screens, run against the tables of the StandIn
 * rule's server. Each test either signs in or stays a visitor. It then drives real activities by
 * clicks and Screens helpers, and waits for a toast, a dialog or a loaded URL. Last it checks both
 * the screen and the server's users and charges records, where user 1's balance is expected to
 * start at 100 coins.
 */
package com.alvatia.vrnew.coins;

import static com.alvatia.vrnew.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alvatia.vrnew.R;
import com.alvatia.vrnew.StandIn;
import com.alvatia.vrnew.ui.activity.ChargeActivity;
import com.alvatia.vrnew.ui.activity.ChargeChannelActivity;
import com.alvatia.vrnew.ui.fragment.PersonalFragment;
import com.alvatia.vrnew.ui.guessing.CreditActivity;
import com.pingplusplus.android.Pingpp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PayTest {
    /**
     * JUnit applies a public rule field around each test. Its server holds the tables that the
     * assertions read back.
     */
    @Rule
    public StandIn standIn = new StandIn();

    /**
     * Reads user 1's row from the server's users table at the time of the call, so balance checks
     * see what the charge requests left there.
     */
    private JSONObject user() {
        return standIn.server.find("users", "user_id", "1");
    }

    @Test
    public void coinMallOpensTheUsersAutoLoginUrl() throws Exception {
        // The mall URL below carries uid=1 and credits=100, so it is built from the signed-in
        // user's id and balance.
        StandIn.signIn(RuntimeEnvironment.getApplication());
        PersonalFragment personal = standIn.personalTab();
        StandIn.click(personal.getView().findViewById(R.id.ll_exchange));
        // A one-slot array lets the waitFor lambda store the intent it polls for, because a lambda
        // can only capture effectively final locals.
        Intent[] toMall = new Intent[1];
        // getNextStartedActivity removes the intent it returns. The lambda therefore keeps the
        // first non-null one rather than asking again after the wait.
        waitFor(() -> (toMall[0] = Screens.started(personal.getActivity())) != null);
        CreditActivity mall = Screens.open(toMall[0]);
        WebView webView = (WebView) mall.findViewById(R.id.wb_credit);
        String url = Screens.loadedUrl(webView);
        // Only the prefix is fixed, and the rest of the query is not checked; the URL itself is
        // the failure message.
        assertTrue(url, url.startsWith("https://mall.example/autoLogin/autologin?uid=1&credits=100&"));

        // the page's bridge: copying a coupon fills the clipboard, a login request asks first
        Screens.callJs(webView, "duiba_app", "copyCode", " A1B2 ");
        // copyCode was called with spaces around the code. The clipboard assertion shows the
        // bridge trims them.
        ClipboardManager clipboard = (ClipboardManager) mall.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("A1B2", clipboard.getText().toString());
        Screens.callJs(webView, "duiba_app", "login");
        // The login call raises a platform android.app.AlertDialog, not the support AlertDialog
        // used on the charge screens, hence the fully qualified cast.
        android.app.AlertDialog ask = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(StandIn.texts(ask.getWindow().getDecorView()).contains("跳转到登录页面？"));
    }

    @Test
    public void coinMallForAVisitorIsExpired() throws Exception {
        // No signIn here, so the tab is opened as a visitor.
        PersonalFragment personal = standIn.personalTab();
        StandIn.click(personal.getView().findViewById(R.id.ll_exchange));
        waitFor(() -> "请求失效".equals(StandIn.toast()));
        // A visitor starts no screen at all.
        assertEquals(null, Screens.started(personal.getActivity()));
    }

    @Test
    public void rechargeIsLeftUnpaidAndKeepsTheBalance() throws Exception {
        StandIn.signIn(RuntimeEnvironment.getApplication());
        // setup runs create, start and resume, so the balance label is already filled when it is
        // read.
        ChargeActivity charge = Robolectric.buildActivity(ChargeActivity.class).setup().get();
        assertEquals("当前余额：100金币", ((TextView) charge.findViewById(R.id.remainder)).getText().toString());
        StandIn.click(charge.findViewById(R.id.charge_18));
        // open builds the started screen from its intent as the system would. The 18 button passes
        // the amount that the next label shows.
        ChargeChannelActivity channel = Screens.open(Screens.started(charge));
        assertEquals("需要支付：¥ 18", ((TextView) channel.findViewById(R.id.remainder)).getText().toString());

        // The WeChat row sends a charge request. The test supplies no paid answer, and the screen
        // ends with a failure dialog.
        StandIn.click(channel.findViewById(R.id.rl_weichat));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(StandIn.texts(dialog.getWindow().getDecorView()).contains("支付失败"));
        // The first charge record shows what the client sent: goods_id 2 for the 18 pack, channel
        // wx, and still unpaid.
        JSONObject order = (JSONObject) standIn.server.list("charges").get(0);
        assertEquals("2", order.getString("goods_id"));
        assertEquals("wx", order.getString("channel"));
        assertFalse(order.getBooleanValue("paid"));
        // Both the server row and the local "user" preferences keep 100, so an unpaid charge
        // changes neither balance.
        assertEquals("100", user().getString("amount"));
        assertEquals("100", channel.getSharedPreferences("user", 0).getString("amount", ""));
    }

    @Test
    public void aPaidAnswerRaisesTheBalanceShown() throws Exception {
        StandIn.signIn(RuntimeEnvironment.getApplication());
        // CHARGE_NUM 68 is passed directly, which skips picking an amount on ChargeActivity.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChargeChannelActivity.class).putExtra("CHARGE_NUM", 68);
        ChargeChannelActivity channel = Robolectric.buildActivity(ChargeChannelActivity.class, intent).setup().get();
        StandIn.click(channel.findViewById(R.id.rl_aliaypay));
        // Waiting for any support AlertDialog means the charge request has run before the result
        // is fed in.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        // the test alone plays the payment channel answering paid
        ShadowDialog.reset();
        // Feeds the activity Pingpp's payment request code with pay_result "success". The dialog
        // reset just before makes the next latest dialog the one this result raises.
        channel.onActivityResult(Pingpp.REQUEST_CODE_PAYMENT, Activity.RESULT_OK, new Intent().putExtra("pay_result", "success"), null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(StandIn.texts(dialog.getWindow().getDecorView()).contains("支付成功"));
        ChargeActivity charge = Robolectric.buildActivity(ChargeActivity.class).setup().get();
        // 100 + 68 = 168. A freshly built ChargeActivity shows the raised balance.
        assertEquals("当前余额：168金币", ((TextView) charge.findViewById(R.id.remainder)).getText().toString());
    }

    @Test
    public void aRefusedChargeShowsTheServersMessage() throws Exception {
        StandIn.signIn(RuntimeEnvironment.getApplication());
        // Replacing the stored token with "expired" after signIn makes the server refuse the
        // charge request.
        RuntimeEnvironment.getApplication().getSharedPreferences("user", 0).edit().putString("token", "expired").commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChargeChannelActivity.class).putExtra("CHARGE_NUM", 6);
        ChargeChannelActivity channel = Robolectric.buildActivity(ChargeChannelActivity.class, intent).setup().get();
        StandIn.click(channel.findViewById(R.id.rl_weichat));
        waitFor(() -> "请先登录".equals(StandIn.toast()));
        // The refused request left no record in the charges table.
        assertTrue(standIn.server.list("charges").isEmpty());
    }
}
