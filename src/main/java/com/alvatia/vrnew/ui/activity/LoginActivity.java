/*
 * Validates the two inputs and posts them as a signed request through the inherited requestQueue.
 * On a successful reply it saves the user fields, registers the push alias, posts a "login" event
 * and closes with RESULT_OK. Any failure, whether reported by the server or by the network, only
 * shows a toast and leaves the screen open for another try. The response callbacks run after login
 * has returned, so nothing is saved until the reply arrives.
 */
package com.alvatia.vrnew.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alvatia.vrnew.R;
import com.alvatia.vrnew.message.payload.MessageEntry;
import com.alvatia.vrnew.net.ApiPaths;
import com.alvatia.vrnew.net.SignedJsonRequest;
import com.alvatia.vrnew.ui.app.App;
import com.alvatia.vrnew.ui.base.BActivity;
import com.alvatia.vrnew.ui.utils.SpUtils;
import com.alvatia.vrnew.ui.utils.ToastUtils;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import io.rong.eventbus.EventBus;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录页：手机号和密码登录，成功后把用户信息存入 SpUtils "user"，设置推送别名，
 * 以 RESULT_OK 结束（等待结果的页面据此刷新）。
 */
public class LoginActivity extends BActivity {
    private EditText etPhone;
    private EditText etPassword;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login);
        etPhone = (EditText) findViewById(R.id.et_login_phone);
        etPassword = (EditText) findViewById(R.id.et_login_password);
        Button btnLogin = (Button) findViewById(R.id.btn_login);
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        findViewById(R.id.iv_login_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void login() {
        // The phone is trimmed but the password is not, so leading or trailing spaces in a
        // password are sent as typed.
        String phone = etPhone.getText().toString().trim();
        String password = etPassword.getText().toString();
        // Only emptiness is checked, and no format or length check happens before sending.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(this, "请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.show(this, "请输入密码");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("mobile", phone);
        params.put("password", password);
        SignedJsonRequest request = new SignedJsonRequest(Request.Method.POST, ApiPaths.loginPath, params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        JSONObject user = response.optJSONObject("ReturnData");
                        // A false Success and a missing ReturnData object both count as failure.
                        // The server's Message is shown when that key is present, and the default
                        // text otherwise.
                        if (!response.optBoolean("Success") || user == null) {
                            ToastUtils.show(LoginActivity.this, response.optString("Message", "登录失败"));
                            return;
                        }
                        // The user is stored before the event is posted, so the preferences
                        // already hold the new values by the time any listener hears of the login.
                        saveUser(user);
                        // A reply without user_id gives an empty alias, because optString returns
                        // "" for a missing key.
                        App.getInstance().setJPushAlias(user.optString("user_id"));
                        // 通知正在等待登录的页面（直播间、H5 页）换用新用户
                        EventBus.getDefault().post(new MessageEntry("login", user.optString("user_id"), user.optString("token")));
                        ToastUtils.show(LoginActivity.this, "登录成功");
                        // setResult must come before finish for the calling screen to receive
                        // RESULT_OK. Leaving with the back control instead returns the default
                        // RESULT_CANCELED.
                        setResult(RESULT_OK);
                        finish();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Volley routes network and HTTP errors here. The input fields keep their
                // contents, so the user can retry at once.
                ToastUtils.show(LoginActivity.this, "登录失败，请检查网络");
            }
        }, "https://api.app.example/");
        requestQueue.add(request);
    }

    /**
     * Every field is read with optString or optInt, so a missing key stores "" (or 0 for sex)
     * instead of throwing. That empty value overwrites whatever a previous login saved under the
     * same key.
     */
    private void saveUser(JSONObject user) {
        SpUtils.putString(this, "user", "userId", user.optString("user_id"));
        SpUtils.putString(this, "user", "token", user.optString("token"));
        SpUtils.putString(this, "user", "nickName", user.optString("nickname"));
        SpUtils.putString(this, "user", "userUrl", user.optString("avatar"));
        SpUtils.putString(this, "user", "mobilePhone", user.optString("mobile_phone"));
        // Stored key names differ from the JSON names: mobile_code is filled from
        // countries_regions, and userUrl from avatar. Readers must use the stored names.
        SpUtils.putString(this, "user", "mobile_code", user.optString("countries_regions"));
        SpUtils.putString(this, "user", "amount", user.optString("amount"));
        SpUtils.putString(this, "user", "rongtoken", user.optString("rong_token"));
        // 个人中心和资料页在取到用户信息前就读这几项
        SpUtils.putInt(this, "user", "Sex", user.optInt("sex"));
        SpUtils.putString(this, "user", "birthday", user.optString("birthday"));
        SpUtils.putString(this, "user", "issign", user.optString("is_sign"));
        SpUtils.putString(this, "user", "provinceId", user.optString("province_id"));
        SpUtils.putString(this, "user", "province", user.optString("province"));
        SpUtils.putString(this, "user", "areaId", user.optString("area_id"));
        SpUtils.putString(this, "user", "area", user.optString("area"));
    }
}
