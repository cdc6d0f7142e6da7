/*
 * Drives three account screens with StandIn: real-name verification, phone binding after a
 * third-party sign-in, and changing the phone number. Each test signs in, builds the activity,
 * then clicks its submit view with the fields filled in one step at a time, reading the toast
 * after every click. The assertions therefore follow the order in which the page checks its
 * fields; filling a field early would skip a check. What was sent is read from the StandIn
 * server's call log and last parameters, and results from its data and the app's "user"
 * preferences.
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
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.EditText;

import com.alvatia.vrnew.R;
import com.alvatia.vrnew.StandIn;
import com.alvatia.vrnew.ui.activity.AuthenticationActivity;
import com.alvatia.vrnew.ui.activity.LoginActivity;
import com.alvatia.vrnew.ui.activity.ThirdBindingPhoneActivity;
import com.alvatia.vrnew.ui.activity.VerifyPhoneActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/**
 * 实名认证、第三方登录后绑定手机、更换手机号的验证。它们的路径（user/*、third-party/send-verify-code、
 * userinfo/uploadavatar）由用户区提供，这里只看页面的检查和发出的请求。
 */
@RunWith(RobolectricTestRunner.class)
public class AccountPagesTest {
    /**
     * Gives each test the fake server whose calls, parameters and data the tests read.
     */
    @Rule
    public StandIn standIn = new StandIn();

    /**
     * Sets the text directly, with no key events; the page reads the field when the submit view is
     * clicked.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void realNameVerificationChecksNameIdAndPhotos() throws Exception {
        StandIn.signIn(RuntimeEnvironment.getApplication());
        AuthenticationActivity page = Robolectric.buildActivity(AuthenticationActivity.class).setup().get();
        // With everything empty, the name is the first thing refused.
        StandIn.click(page.findViewById(R.id.tv_save));
        assertEquals("真实姓名不许为空!", StandIn.toast());
        type(page, R.id.ed_nickname, "张三");
        // This number is refused, while the same digits ending in X below pass the id check; only
        // the last character differs.
        type(page, R.id.ed_idcard, "110105194912310021");
        StandIn.click(page.findViewById(R.id.tv_save));
        assertEquals("身份证号输入不正确!", StandIn.toast());
        type(page, R.id.ed_idcard, "11010519491231002X");
        StandIn.click(page.findViewById(R.id.tv_save));
        // Name and id pass now, so the missing photos are the next refusal.
        assertEquals("身份证照片必须上传!", StandIn.toast());

        // front photo: pick from the album, crop, upload
        StandIn.click(page.findViewById(R.id.iv_card_z));
        // The chooser is a dialog, so its button is looked up in the dialog's window, not the
        // activity's.
        StandIn.click(ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.btn_pick_photo));
        // The album is started for a result; a content URI is fed back as the chosen picture.
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        // Receiving the pick makes the page start a crop, so the next started-for-result intent is
        // the crop.
        Intent crop = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        shadowOf(page).receiveResult(crop, Activity.RESULT_OK, new Intent());
        // the crop wrote no file: the empty photo is refused
        waitFor(() -> "图片格式错误".equals(StandIn.toast()));
        // Since the photo was refused, the form was never submitted.
        assertFalse(standIn.server.calls().contains("user/authAppUser"));
    }

    @Test
    public void bindingPhoneChecksEachFieldThenSendsTheBinding() throws Exception {
        StandIn.signIn(RuntimeEnvironment.getApplication());
        ThirdBindingPhoneActivity page = Robolectric.buildActivity(ThirdBindingPhoneActivity.class).setup().get();
        // The country code and region are shown before any input.
        assertTrue(texts(page.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("+86", "中国")));
        // The nickname field is already filled before anything is typed.
        assertEquals("小明", ((EditText) page.findViewById(R.id.tb_nickname)).getText().toString());

        ((CheckBox) page.findViewById(R.id.check_xy)).setChecked(false);
        StandIn.click(page.findViewById(R.id.tv_register));
        assertEquals("请阅读并同意“示例资讯用户服务协议”", StandIn.toast());
        ((CheckBox) page.findViewById(R.id.check_xy)).setChecked(true);
        StandIn.click(page.findViewById(R.id.tv_register));
        assertEquals("手机号码不能为空", StandIn.toast());
        type(page, R.id.ed_bind_phone, "13800000009");
        StandIn.click(page.findViewById(R.id.tv_register));
        assertEquals("验证码不能为空!", StandIn.toast());
        type(page, R.id.ed_verify_code, "1234");
        // Only the password is typed, so the missing confirmation is refused next.
        type(page, R.id.tv_bind_pwd, "abc123");
        StandIn.click(page.findViewById(R.id.tv_register));
        assertEquals("请输入密码并确认", StandIn.toast());
        type(page, R.id.tv_confirm_pwd, "abc124");
        StandIn.click(page.findViewById(R.id.tv_register));
        assertEquals("两次密码不一致", StandIn.toast());
        type(page, R.id.tv_confirm_pwd, "abc123");
        // With every field valid except the code, asking for a code sends the request to the code
        // path.
        StandIn.click(page.findViewById(R.id.tv_verify_code));
        waitFor(() -> standIn.server.calls().contains("third-party/send-verify-code"));
        // The binding page asks for its code with from_type "3".
        assertEquals("3", standIn.server.lastParams("third-party/send-verify-code").get("from_type"));
        // The code the server stored for this number replaces the placeholder typed earlier, so
        // the binding goes through.
        type(page, R.id.ed_verify_code, standIn.server.data.getJSONObject("verify_codes").getString("13800000009"));
        StandIn.click(page.findViewById(R.id.tv_register));
        // The page finishes once the binding reply succeeds, so waiting on isFinishing waits for
        // that reply.
        waitFor(page::isFinishing);
        Map<String, String> sent = standIn.server.lastParams("user/bind-phone");
        assertEquals("小明", sent.get("username"));
        assertEquals("", sent.get("countries_regions"));
        // The new number is stored both on the server's user record and in the app's "user"
        // preferences.
        assertEquals("13800000009", standIn.server.find("users", "user_id", "1").getString("mobile_phone"));
        assertEquals("13800000009", page.getSharedPreferences("user", 0).getString("mobilePhone", ""));
    }

    @Test
    public void leavingTheBindingSignsOut() {
        StandIn.signIn(RuntimeEnvironment.getApplication());
        ThirdBindingPhoneActivity page = Robolectric.buildActivity(ThirdBindingPhoneActivity.class).setup().get();
        // Backing out of the binding clears the token, opens the sign-in screen and closes this
        // page, as the three checks below show.
        StandIn.click(page.findViewById(R.id.tb_back));
        assertEquals("", page.getSharedPreferences("user", 0).getString("token", ""));
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    @Test
    public void changingPhoneSendsTheCodeToTheNewNumberAndNeedsIt() throws Exception {
        StandIn.signIn(RuntimeEnvironment.getApplication());
        // The "title" extra carries the new number to verify.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VerifyPhoneActivity.class).putExtra("title", "13900000002");
        VerifyPhoneActivity page = Robolectric.buildActivity(VerifyPhoneActivity.class, intent).setup().get();
        // The code is requested during setup, with no click, and goes to the number from the
        // extra.
        waitFor(() -> standIn.server.calls().contains("third-party/send-verify-code"));
        assertEquals("13900000002", standIn.server.lastParams("third-party/send-verify-code").get("mobile"));

        StandIn.click(page.findViewById(R.id.tv_confirm));
        // An empty code is refused on the page, before any change request is sent.
        assertEquals("验证码为空,请重新输入!", StandIn.toast());
        type(page, R.id.ed_verify_code, "5678");
        StandIn.click(page.findViewById(R.id.tv_confirm));
        waitFor(() -> standIn.server.calls().contains("user/change-mobile"));
        Map<String, String> sent = standIn.server.lastParams("user/change-mobile");
        // mobile is the signed-in user's current number; new_mobile is the one from the extra.
        assertEquals("13800000001", sent.get("mobile"));
        assertEquals("13900000002", sent.get("new_mobile"));
        assertEquals("5678", sent.get("verify_code"));
    }
}
