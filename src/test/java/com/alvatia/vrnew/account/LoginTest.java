/*
 * Tests the login flow and the personal tab's header against the StandIn server, driving
 * MainActivity, PersonalFragment and LoginActivity under Robolectric. The first test opens the tab
 * signed out and follows the login click to LoginActivity, logging in as the default data's user
 * 1. It then edits that user's record on the server and resumes the main screen to see the header
 * refresh. The second test checks the messages for empty fields and a wrong password. The type and
 * click helpers are also used by the other account tests.
 */
package com.alvatia.vrnew.account;

import static com.alvatia.vrnew.StandIn.texts;
import static com.alvatia.vrnew.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alvatia.vrnew.R;
import com.alvatia.vrnew.StandIn;
import com.alvatia.vrnew.ui.MainActivity;
import com.alvatia.vrnew.ui.activity.LoginActivity;
import com.alvatia.vrnew.ui.fragment.PersonalFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Log in, and the personal tab's header logged in and out. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Rule
    public StandIn standIn = new StandIn();
    /**
     * Sets the EditText's text directly, so no key events or focus changes take part.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Clicks the view with that id, then runs all work queued on the main looper. This makes a
     * toast or started screen posted by the click visible before the next assertion.
     */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void logInFromThePersonalTabShowsTheUser() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class);
        // No one is signed in yet, so personalTab waits only for the tab's view and not for any
        // profile answers.
        PersonalFragment personal = standIn.personalTab(main);
        View header = personal.getView();
        assertEquals(View.VISIBLE, header.findViewById(R.id.tv_login).getVisibility());
        assertEquals(View.GONE, header.findViewById(R.id.ll_islogin).getVisibility());

        header.findViewById(R.id.tv_login).performClick();
        Intent toLogin = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());

        // The login screen is built from the intent the tab started, as the system would launch
        // it.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        type(login, R.id.et_login_phone, "13800000001");
        type(login, R.id.et_login_password, "123456");
        click(login, R.id.btn_login);
        waitFor(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        SharedPreferences user = login.getSharedPreferences("user", 0);
        assertEquals("1", user.getString("userId", ""));
        // The stored token must be the one the server issued at this login, and not token-1, the
        // value signIn writes for user 1.
        assertEquals(standIn.server.find("users", "user_id", "1").getString("token"), user.getString("token", ""));
        assertFalse("token-1".equals(user.getString("token", "")));
        assertEquals("小明", user.getString("nickName", ""));
        assertEquals("https://img.example/avatar/1.png", user.getString("userUrl", ""));
        // The push alias log line with code 0 and info 1 shows the alias was set for user 1 after
        // login.
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("jpush login setalias:code:0,info:1")));

        // back on the tab: name, coins and sign-in state from user/get-my-info
        standIn.server.find("users", "user_id", "1").put("amount", "160");
        standIn.server.find("users", "user_id", "1").put("is_sign", "1");
        // The server record's amount and sign flag are changed first, so the coins and signed-in
        // text can only come from the profile answer that pausing and resuming the main screen
        // triggers.
        main.pause().resume();
        waitFor(() -> texts(header).contains("160汇闻币"));
        assertTrue(texts(header).contains("小明"));
        assertTrue(texts(header).contains("已签到"));
        assertEquals(View.GONE, header.findViewById(R.id.tv_login).getVisibility());
        assertEquals(View.VISIBLE, header.findViewById(R.id.ll_islogin).getVisibility());
        assertEquals(View.VISIBLE, header.findViewById(R.id.iv_sex).getVisibility());
        assertEquals("1", user.getString("issign", ""));
    }

    @Test
    public void emptyFieldsAndWrongPasswordAnswerWithAMessage() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The empty phone and empty password messages appear right after each click, because the
        // check happens before any request. Only the wrong password needs waitFor, since its
        // message comes from the server's answer.
        click(login, R.id.btn_login);
        assertEquals("请输入手机号", StandIn.toast());
        type(login, R.id.et_login_phone, "13800000001");
        click(login, R.id.btn_login);
        assertEquals("请输入密码", StandIn.toast());
        type(login, R.id.et_login_password, "000000");
        click(login, R.id.btn_login);
        waitFor(() -> "手机号或密码错误".equals(StandIn.toast()));
        assertFalse(login.isFinishing());
        assertEquals("", login.getSharedPreferences("user", 0).getString("userId", ""));
    }
}
