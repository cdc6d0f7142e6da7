/*
 * Robolectric tests drive the profile screen MyInfoActivity and the region picker MInfoAddActivity
 * against the StandIn rule's fake server. They check two things after each action: the user row
 * the server stored and the "user" shared preferences the app cached. Most tests sign in with
 * StandIn.signIn, then type and click through LoginTest's helpers. They use waitFor so
 * asynchronous requests land before any assertion runs. An activity started by another one is read
 * from the starter's shadow and rebuilt from that same intent, so its extras arrive as the app
 * sent them.
 */
package com.alvatia.vrnew.account;

import static com.alvatia.vrnew.StandIn.waitFor;
import static com.alvatia.vrnew.account.LoginTest.click;
import static com.alvatia.vrnew.StandIn.toast;
import static com.alvatia.vrnew.account.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alvatia.vrnew.R;
import com.alvatia.vrnew.StandIn;
import com.alvatia.vrnew.ui.activity.MInfoAddActivity;
import com.alvatia.vrnew.ui.activity.MyInfoActivity;
import com.alvatia.vrnew.ui.fragment.PersonalFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Edit the profile and choose a region. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /**
     * JUnit makes a new test instance for each test method, so each test gets its own StandIn rule
     * and the server it holds.
     */
    @Rule
    public StandIn standIn = new StandIn();

    private JSONObject user1() {
        // Reads the stored row for user_id "1" straight from the fake server, so assertions see
        // what a save actually sent rather than what the screen shows.
        return standIn.server.find("users", "user_id", "1");
    }

    /** Signed in, the personal tab fetched the user; its info row opens MyInfoActivity. */
    private MyInfoActivity openMyInfo() throws Exception {
        StandIn.signIn(RuntimeEnvironment.getApplication());
        PersonalFragment personal = standIn.personalTab();
        Activity host = personal.getActivity();
        // Polls until a non-empty birthday sits in the "user" preferences, which shows the
        // personal tab's user fetch has finished. MyInfoActivity then starts from the fetched
        // values.
        waitFor(() -> !"".equals(host.getSharedPreferences("user", 0).getString("birthday", "")));
        personal.getView().findViewById(R.id.rl_meminfo).performClick();
        // The click only records the start; the activity is built below from that recorded intent.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(MyInfoActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MyInfoActivity.class, intent).setup().get();
    }

    @Test
    public void editTheNickname() throws Exception {
        MyInfoActivity info = openMyInfo();
        // The sex and birthday labels are filled from the user that openMyInfo waited for.
        assertEquals("男", ((TextView) info.findViewById(R.id.tv_sex)).getText().toString());
        assertEquals("1990-01-01", ((TextView) info.findViewById(R.id.tv_age)).getText().toString());
        type(info, R.id.ed_nickname, "大明");
        click(info, R.id.tv_save);
        // The activity finishing marks the end of the save, so the server row and the cached
        // nickName are only checked after it.
        waitFor(info::isFinishing);
        assertEquals("大明", user1().getString("nickname"));
        assertEquals("大明", info.getSharedPreferences("user", 0).getString("nickName", ""));
    }

    @Test
    public void aNicknameEditAfterAFreshLoginKeepsTheRegion() throws Exception {
        // Seeds a region on the server before logging in, so the login caches it and a later
        // nickname-only save must send it back unchanged.
        user1().fluentPut("province_id", "3").put("area_id", "31");
        com.alvatia.vrnew.ui.activity.LoginActivity login = Robolectric.buildActivity(com.alvatia.vrnew.ui.activity.LoginActivity.class).setup().get();
        type(login, R.id.et_login_phone, "13800000001");
        type(login, R.id.et_login_password, "123456");
        click(login, R.id.btn_login);
        waitFor(login::isFinishing);
        // Built without an intent, so everything it shows, including the region label, comes from
        // what the login cached.
        MyInfoActivity info = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
        assertEquals("广东省   广州市", ((TextView) info.findViewById(R.id.tv_from)).getText().toString());
        type(info, R.id.ed_nickname, "大明");
        click(info, R.id.tv_save);
        waitFor(info::isFinishing);
        assertEquals("大明", user1().getString("nickname"));
        // An empty or default region in the save request would replace the seeded 3 and 31 here.
        assertEquals("3", user1().getString("province_id"));
        assertEquals("31", user1().getString("area_id"));
    }

    @Test
    public void profileChecks() throws Exception {
        StandIn.signIn(RuntimeEnvironment.getApplication());
        MyInfoActivity info = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
        // The checks run in a fixed order, each stopping the save with a toast: empty nickname,
        // missing birthday, unset sex, a nickname the server reports as taken, and finally no
        // change at all.
        type(info, R.id.ed_nickname, "");
        click(info, R.id.tv_save);
        assertEquals("昵称不许为空!", toast());
        type(info, R.id.ed_nickname, "小明");
        click(info, R.id.tv_save);
        assertEquals("请选择生日！", toast());

        // the picker opens on 1970-1-1 and stores the date unpadded
        click(info, R.id.ll_age);
        // The click only shows the picker, so it is fetched from ShadowDialog to drive it.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertEquals(1970, picker.getDatePicker().getYear());
        // DatePicker months are zero-based: month 2 is March, which the label shows as 3 in
        // 2000-3-5.
        picker.updateDate(2000, 2, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the posted date callback before the label is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2000-3-5", ((TextView) info.findViewById(R.id.tv_age)).getText().toString());
        assertEquals("未设置", ((TextView) info.findViewById(R.id.tv_sex)).getText().toString());
        click(info, R.id.tv_save);
        assertEquals("请设置性别", toast());

        click(info, R.id.ll_sex);
        // Item 0 of the sex list sets 男, as the next assertion confirms.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("男", ((TextView) info.findViewById(R.id.tv_sex)).getText().toString());
        type(info, R.id.ed_nickname, "小红");
        click(info, R.id.tv_save);
        // The server answers that 小红 is taken; waitFor polls because the reply arrives
        // asynchronously.
        waitFor(() -> "用户名已存在".equals(toast()));

        // the same values as stored
        info.getSharedPreferences("user", 0).edit().putString("birthday", "1990-01-01").commit();
        // A new screen rereads the preferences, now holding birthday 1990-01-01; picking 男 again
        // reproduces the stored values, so the save expects 未进行修改.
        info = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
        click(info, R.id.ll_sex);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        click(info, R.id.tv_save);
        waitFor(() -> "未进行修改".equals(toast()));

        // No failed save finished the screen, and the server row still holds the nickname 小明.
        assertFalse(info.isFinishing());
        assertEquals("小明", user1().getString("nickname"));
    }

    @Test
    public void chooseARegion() throws Exception {
        MyInfoActivity info = openMyInfo();
        click(info, R.id.ll_from);
        // ll_from starts the picker for a result; the request intent is kept so the result can be
        // delivered against it later.
        Intent intent = shadowOf(info).getNextStartedActivityForResult().intent;
        MInfoAddActivity region = Robolectric.buildActivity(MInfoAddActivity.class, intent).setup().get();
        Spinner provinces = (Spinner) region.findViewById(R.id.province_spinner);
        Spinner cities = (Spinner) region.findViewById(R.id.city_spinner);
        // On first load the province spinner holds three entries and the city spinner one.
        waitFor(() -> provinces.getCount() == 3 && cities.getCount() == 1);
        provinces.setSelection(1);
        // the spinner may announce the province twice; the pick waits for every city list to land
        waitFor(() -> cities.getCount() == 2 && StandIn.requestsDone());
        // Province index 1 loads two cities and preselects the first, 石家庄市; city index 1 then
        // picks 唐山市.
        assertEquals("石家庄市", cities.getSelectedItem());
        cities.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        click(region, R.id.sure);
        assertTrue(region.isFinishing());
        // Robolectric does not route the result back on its own, so the picker's result code and
        // intent are handed to MyInfoActivity here.
        shadowOf(info).receiveResult(intent, shadowOf(region).getResultCode(), shadowOf(region).getResultIntent());
        assertEquals("河北省   唐山市", ((TextView) info.findViewById(R.id.tv_from)).getText().toString());

        click(info, R.id.tv_save);
        waitFor(info::isFinishing);
        // The save sends the picked ids 2 and 22 and caches the city name under the key area.
        assertEquals("2", user1().getString("province_id"));
        assertEquals("22", user1().getString("area_id"));
        assertEquals("唐山市", info.getSharedPreferences("user", 0).getString("area", ""));
    }

    @Test
    public void regionNeedsAProvinceAndACity() throws Exception {
        // The server's list is emptied in place so it serves no regions; the clone keeps the full
        // data for the second half.
        JSONArray regions = standIn.server.list("user_regions");
        JSONArray all = (JSONArray) regions.clone();
        regions.clear();
        MInfoAddActivity region = Robolectric.buildActivity(MInfoAddActivity.class).setup().get();
        // The province request still goes out; waiting for it and idling applies the empty result
        // before confirming.
        waitFor(() -> standIn.server.calls().contains("User/getProvinceList"));
        shadowOf(Looper.getMainLooper()).idle();
        click(region, R.id.sure);
        assertEquals("请选择省份!", toast());

        // 河北省 without cities
        all.removeIf(r -> "130000".equals(((JSONObject) r).getString("parent_code")));
        // Refills the same list with every region except those whose parent_code is 130000.
        regions.addAll(all);
        region = Robolectric.buildActivity(MInfoAddActivity.class).setup().get();
        Spinner provinces = (Spinner) region.findViewById(R.id.province_spinner);
        Spinner cities = (Spinner) region.findViewById(R.id.city_spinner);
        waitFor(() -> provinces.getCount() == 3 && cities.getCount() == 1);
        provinces.setSelection(1);
        // After selecting province 1 the city spinner ends up empty, which the confirm must
        // reject.
        waitFor(() -> cities.getCount() == 0 && StandIn.requestsDone());
        click(region, R.id.sure);
        assertEquals("请选择城市!", toast());
        assertFalse(region.isFinishing());
    }

    @Test
    public void regionPickerConfirmsTheCityItWasOpenedWith() throws Exception {
        // Opening with provinceId 2 and cityId 22 preselects that province and city without any
        // spinner interaction.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MInfoAddActivity.class)
                .putExtra("provinceId", "2").putExtra("cityId", "22");
        MInfoAddActivity region = Robolectric.buildActivity(MInfoAddActivity.class, intent).setup().get();
        Spinner cities = (Spinner) region.findViewById(R.id.city_spinner);
        // the spinner may announce the province twice: confirm once every city list has landed
        waitFor(() -> cities.getCount() == 2 && StandIn.requestsDone());
        click(region, R.id.sure);
        assertTrue(region.isFinishing());
        // The result intent carries the preselected city's id and name under strCityId and
        // strCityName.
        assertEquals("22", shadowOf(region).getResultIntent().getStringExtra("strCityId"));
        assertEquals("唐山市", shadowOf(region).getResultIntent().getStringExtra("strCityName"));
    }
}
