/*
 * Tests the account and security screens reached from SettingActivity: binding a phone, the bind
 * screen's local checks, changing the password, and changing the phone with another country code.
 * Each flow runs against the StandIn server, reading the verification code the server stored under
 * verify_codes for the number. Each flow ends by checking both the app's user preferences and user
 * 1's record on the server. Screens are built by Robolectric from the intents the previous screen
 * started, and activity results are passed back by hand with receiveResult. The last test checks
 * SelectCountryCode's list order and its search.
 */
package com.alvatia.vrnew.account;

import static com.alvatia.vrnew.StandIn.texts;
import static com.alvatia.vrnew.StandIn.waitFor;
import static com.alvatia.vrnew.account.LoginTest.click;
import static com.alvatia.vrnew.StandIn.toast;
import static com.alvatia.vrnew.account.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alvatia.vrnew.R;
import com.alvatia.vrnew.StandIn;
import com.alvatia.vrnew.ui.activity.AgreementActivity;
import com.alvatia.vrnew.ui.activity.BoundPhoneActivity;
import com.alvatia.vrnew.ui.activity.ChangePhoneActivity;
import com.alvatia.vrnew.ui.activity.LoginActivity;
import com.alvatia.vrnew.ui.activity.NumSaveActivity;
import com.alvatia.vrnew.ui.activity.SelectCountryCode;
import com.alvatia.vrnew.ui.activity.SettingActivity;
import com.alvatia.vrnew.ui.activity.UpdataPwdActivity;
import com.alvatia.vrnew.ui.utils.countrycode.SortableCountryCode;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** Bind a phone, change the password, change the phone with a country code. */
@RunWith(RobolectricTestRunner.class)
public class PhoneTest {
    @Rule
    public StandIn standIn = new StandIn();

    /**
     * The app's user preferences: signIn writes them, and the screens store the changed phone and
     * country code there.
     */
    private SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("user", 0);
    }

    /**
     * User 1's record in the server's users table. Tests both read it and edit it in place before
     * the server answers.
     */
    private JSONObject user1() {
        return standIn.server.find("users", "user_id", "1");
    }

    /** The code the stand-in "sent" to the number. */
    private String sentCode(String mobile) throws Exception {
        // verify_codes may not exist until the first code is sent, so both the object and the
        // number's key are checked while the looper idles.
        waitFor(() -> standIn.server.data.getJSONObject("verify_codes") != null
                && standIn.server.data.getJSONObject("verify_codes").containsKey(mobile));
        return standIn.server.data.getJSONObject("verify_codes").getString(mobile);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Signed in, settings › account and security, then the row's screen. */
    private <T extends Activity> T fromNumSave(int row, Class<T> screen) {
        // Signing in first makes the account row open NumSaveActivity. bindAPhone shows that the
        // same row opens BoundPhoneActivity once the stored phone is removed. The helper then taps
        // the given row and asserts that the next intent targets the expected screen class.
        StandIn.signIn(RuntimeEnvironment.getApplication());
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings, R.id.ll_account);
        NumSaveActivity numSave = Robolectric.buildActivity(NumSaveActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        click(numSave, row);
        Intent intent = shadowOf(numSave).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void bindAPhone() throws Exception {
        StandIn.signIn(RuntimeEnvironment.getApplication());
        // The phone is removed both locally and on the server, so the account row leads to the
        // bind screen.
        prefs().edit().remove("mobilePhone").commit();
        user1().remove("mobile_phone");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings, R.id.ll_account);
        BoundPhoneActivity bind = Robolectric.buildActivity(BoundPhoneActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();

        type(bind, R.id.et_phone, "13900000009");
        // Asking for a code sends the request and starts the button's countdown, which reads 60
        // seconds once the success toast has shown.
        click(bind, R.id.tv_verify_code);
        String code = sentCode("13900000009");
        waitFor(() -> "发送成功".equals(toast()));
        assertEquals("60秒", text(bind, R.id.tv_verify_code));

        type(bind, R.id.ed_verify_code, code);
        type(bind, R.id.et_password, "abc123");
        type(bind, R.id.et_confirm_password, "abc123");
        // A successful bind finishes the screen and starts NumSaveActivity. It stores the new
        // phone locally, and the new phone and password on the server.
        click(bind, R.id.tv_confirm);
        waitFor(bind::isFinishing);
        assertEquals(NumSaveActivity.class.getName(), shadowOf(bind).getNextStartedActivity().getComponent().getClassName());
        assertEquals("13900000009", prefs().getString("mobilePhone", ""));
        assertEquals("13900000009", user1().getString("mobile_phone"));
        assertEquals("abc123", user1().getString("password"));
    }

    @Test
    public void bindPhoneChecksAndAgreement() throws Exception {
        BoundPhoneActivity bind = Robolectric.buildActivity(BoundPhoneActivity.class).setup().get();
        // Without a sign-in, the code button still checks for a phone number first. Once a number
        // is present, both the code button and confirm ask the user to log in again and open
        // LoginActivity.
        click(bind, R.id.tv_verify_code);
        assertEquals("请输入手机号", toast());
        type(bind, R.id.et_phone, "13900000009");
        click(bind, R.id.tv_verify_code);
        assertEquals("请重新登录", toast());
        assertEquals(LoginActivity.class.getName(), shadowOf(bind).getNextStartedActivity().getComponent().getClassName());
        click(bind, R.id.tv_confirm);
        assertEquals(LoginActivity.class.getName(), shadowOf(bind).getNextStartedActivity().getComponent().getClassName());

        // Signed in, confirm checks phone, code, the password pair and their match in that order,
        // each answered by a toast with no request. A complete form with a code the server never
        // sent is then refused by the server.
        StandIn.signIn(RuntimeEnvironment.getApplication());
        bind = Robolectric.buildActivity(BoundPhoneActivity.class).setup().get();
        click(bind, R.id.tv_confirm);
        assertEquals("手机号码不能为空", toast());
        type(bind, R.id.et_phone, "13900000009");
        click(bind, R.id.tv_confirm);
        assertEquals("验证码不能为空!", toast());
        type(bind, R.id.ed_verify_code, "111111");
        type(bind, R.id.et_password, "abc123");
        click(bind, R.id.tv_confirm);
        assertEquals("请输入密码并确认", toast());
        type(bind, R.id.et_confirm_password, "abc124");
        click(bind, R.id.tv_confirm);
        assertEquals("两次密码不一致", toast());
        type(bind, R.id.et_confirm_password, "abc123");
        click(bind, R.id.tv_confirm);
        waitFor(() -> "验证码错误".equals(toast()));
        // a number already bound to another account gets no code
        type(bind, R.id.et_phone, "13800000002");
        click(bind, R.id.tv_verify_code);
        waitFor(() -> "该手机号已被绑定".equals(toast()));

        // The agreement page address must start with the expected path and carry a sign parameter;
        // its other parameters are not checked.
        click(bind, R.id.tv_agreement);
        Intent intent = shadowOf(bind).getNextStartedActivity();
        AgreementActivity agreement = Robolectric.buildActivity(AgreementActivity.class, intent).setup().get();
        String url = shadowOf((WebView) agreement.findViewById(R.id.wb_agreement)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://h5.example/home/index/agreement?") && url.contains("&sign="));
    }

    @Test
    public void changeThePassword() throws Exception {
        UpdataPwdActivity pwd = fromNumSave(R.id.updata_pwd, UpdataPwdActivity.class);
        // The stored phone 13800000001 is shown with its middle four digits masked.
        assertEquals("138****0001", text(pwd, R.id.tv_phone));
        click(pwd, R.id.tv_confirm);
        assertEquals("验证码为空,请重新输入!", toast());
        type(pwd, R.id.ed_verify_code, "123456");
        click(pwd, R.id.tv_confirm);
        assertEquals("密码为空,请重新输入!", toast());
        // The field with id tv_forget_pwd is the new password. The raw text " 12345 " has seven
        // characters, yet it draws the too-short message, so the length is counted after trimming
        // to five.
        type(pwd, R.id.tv_forget_pwd, " 12345 ");
        click(pwd, R.id.tv_confirm);
        assertEquals("密码不可少于6位,请重新输入!", toast());

        // Only now is a real code requested for the stored phone, so sentCode finds it under that
        // number.
        click(pwd, R.id.tv_verify_code);
        type(pwd, R.id.ed_verify_code, sentCode("13800000001"));
        type(pwd, R.id.tv_forget_pwd, "newpass");
        click(pwd, R.id.tv_confirm);
        waitFor(pwd::isFinishing);
        assertEquals("密码修改成功!", toast());
        assertEquals("newpass", user1().getString("password"));
    }

    @Test
    public void changeThePhoneWithACountryCode() throws Exception {
        ChangePhoneActivity change = fromNumSave(R.id.ll_phone, ChangePhoneActivity.class);
        assertEquals("+86", text(change, R.id.tv_country_code));
        assertEquals("中国", text(change, R.id.tb_international));
        // Confirm checks the code before the phone number, the reverse of the bind screen's order.
        click(change, R.id.tv_confirm);
        assertEquals("验证码为空,请重新输入!", toast());
        type(change, R.id.ed_verify_code, "123456");
        click(change, R.id.tv_confirm);
        assertEquals("请输入手机号", toast());

        // The country picker is started for result with code 110. The test builds it from that
        // intent, filters it to the single Hong Kong row, clicks that row and passes the picker's
        // result back by hand.
        click(change, R.id.ll_international);
        IntentForResult pick = shadowOf(change).getNextStartedActivityForResult();
        assertEquals(110, pick.requestCode);
        SelectCountryCode select = Robolectric.buildActivity(SelectCountryCode.class, pick.intent).setup().get();
        type(select, R.id.country_et_search, "香港");
        ListView list = (ListView) select.findViewById(R.id.country_code_listview);
        assertEquals(1, list.getAdapter().getCount());
        shadowOf(list).performItemClick(0);
        assertTrue(select.isFinishing());
        shadowOf(change).receiveResult(pick.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        // Only the 852 ending is asserted. The exact text, with whatever comes before it, is then
        // expected unchanged in mobile_code and in the server's countries_regions.
        String hongKong = text(change, R.id.tv_country_code);
        assertTrue(hongKong, hongKong.endsWith("852"));
        assertEquals("中国香港", text(change, R.id.tb_international));

        type(change, R.id.tv_new_mobile, "61234567");
        click(change, R.id.tv_verify_code);
        // The code is sent to the new number, not to the stored one.
        type(change, R.id.ed_verify_code, sentCode("61234567"));
        click(change, R.id.tv_confirm);
        waitFor(change::isFinishing);
        assertEquals("手机号更换成功!", toast());
        assertEquals("61234567", prefs().getString("mobilePhone", ""));
        assertEquals(hongKong, prefs().getString("mobile_code", ""));
        assertEquals("61234567", user1().getString("mobile_phone"));
        assertEquals(hongKong, user1().getString("countries_regions"));
    }

    @Test
    public void countryCodesAreSortedByPinyinAndSearchable() throws Exception {
        SelectCountryCode select = Robolectric.buildActivity(SelectCountryCode.class,
                new Intent().putExtra("intentCode", "ChangePhoneActivity.class")).setup().get();
        ListView list = (ListView) select.findViewById(R.id.country_code_listview);
        String last = "";
        // Each sort key must compare at or above the one before it under String.compareTo, so the
        // adapter's rows are in ascending key order and the first key is A.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            String key = ((SortableCountryCode) list.getAdapter().getItem(i)).sortKey;
            assertTrue(last + " before " + key, last.compareTo(key) <= 0);
            last = key;
        }
        assertEquals("A", ((SortableCountryCode) list.getAdapter().getItem(0)).sortKey);
        // first row of a letter shows the letter
        assertTrue(texts(list).contains("A"));

        // A pinyin spelling and a dialling code both bring the same country to the top. Clearing
        // the search restores all 62 rows without closing the picker.
        type(select, R.id.country_et_search, "yingguo");
        assertEquals("英国", ((SortableCountryCode) list.getAdapter().getItem(0)).name);
        type(select, R.id.country_et_search, "44");
        assertEquals("英国", ((SortableCountryCode) list.getAdapter().getItem(0)).name);
        type(select, R.id.country_et_search, "");
        assertEquals(62, list.getAdapter().getCount());
        assertFalse(select.isFinishing());
    }
}
