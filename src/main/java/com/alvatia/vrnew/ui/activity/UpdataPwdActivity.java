/*
 * Lets a signed-in user reset the password with an SMS code sent to the stored phone. initData
 * reads phone, user id, token and country code from the "user" preferences and shows a masked
 * phone. toVerifyCode posts a signed code request and starts a 60-second countdown when the server
 * accepts. toConfirm checks the typed code and password and hands them to changePassword, which
 * posts them and closes the screen on success. Both requests go through the queue inherited from
 * BaseActivity and reuse the fields filled in initData.
 */
package com.alvatia.vrnew.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alvatia.vrnew.R;
import com.alvatia.vrnew.net.SignedJsonRequest;
import com.alvatia.vrnew.model.BaseEntity;
import com.alvatia.vrnew.model.TempEntity.VerificationCodeBean;
import com.alvatia.vrnew.ui.base.BaseActivity;
import com.alvatia.vrnew.ui.utils.SpUtils;
import com.alvatia.vrnew.ui.utils.VerifyCodeTimer;
import com.alvatia.vrnew.ui.utils.DateUtils;
import com.alvatia.vrnew.ui.utils.ToastUtils;
import com.alvatia.vrnew.ui.utils.Md5Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 通过短信验证码修改密码页面
 */
public class UpdataPwdActivity extends BaseActivity {

    @Bind(R.id.rl_title)
    RelativeLayout rl_title;
    @Bind(R.id.iv_back)
    LinearLayout iv_back;

    @Bind(R.id.tv_phone)
    TextView tv_phone;
    @Bind(R.id.ed_verify_code)
    EditText ed_verify_code;

    @Bind(R.id.tv_forget_pwd)
    EditText tv_forget_pwd;
    @Bind(R.id.tv_verify_code)
    TextView tv_verify_code;

    @Bind(R.id.tv_confirm)
    TextView tv_confirm;

    /**
     * These values are filled only in initData and are then read by both requests.
     */
    private String token;
    private String mobilePhone;
    private String countryCode;
    private String userId;

    /**
     * Stays null until a send-code request succeeds, and is replaced by a new timer on each later
     * success.
     */
    VerifyCodeTimer timer;// 验证码倒计时

    @OnClick(R.id.iv_back)
    public void backClick() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops the countdown from ticking onto tv_verify_code after the activity is
        // gone.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_updata_pwd);
        // 读取当前用户的手机号
        mobilePhone = SpUtils.getString(this, "user", "mobilePhone");
        userId = SpUtils.getString(this, "user", "userId");
        token = SpUtils.getString(this, "user", "token");// 获取到当前用户的token值
        countryCode = SpUtils.getString(this, "user", "mobile_code");// 获取到国家代码

        // 对手机号做处理
        String extraPhone = mobilePhone.substring(0, 3) + "****" + mobilePhone.substring(7, mobilePhone.length());

        // The masked text keeps the first three characters and everything from index 7 on, so
        // 12345678901 becomes 123****8901; the stored phone must have at least seven characters or
        // substring throws.
        tv_phone.setText(extraPhone);

    }

    @OnClick(R.id.tv_verify_code)
    public void toVerifyCode() {
        // 获取到当前时间戳
        String timeStamp = DateUtils.getTimestamp();

        // 做参数请求
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobilePhone);
        params.put("timestamp", timeStamp);
        // 这是做了签名
        String sign = Md5Utils.md5(mobilePhone + "_YOUR_SIGNATURE_SALT_" + timeStamp);
        // The signature is the MD5 of phone, a fixed salt and the same timestamp sent in the
        // timestamp field, so both must come from the one getTimestamp call.
        params.put("signature", sign);

        params.put("from_type", "2");
        params.put("token", token);

        // Both "+86" and a missing code send an empty countries_regions; any other code, say "+1",
        // is sent as is.
        if (!"+86".equals(countryCode) && !TextUtils.isEmpty(countryCode)) {
            params.put("countries_regions", countryCode);
        } else {
            params.put("countries_regions", "");
        }

        // 向服务端请求验证码
        SignedJsonRequest signedjsonRequest = new SignedJsonRequest(Request.Method.POST, "third-party/send-verify-code", token, params, null, timeStamp, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                handleCodeResponse(response);
            }

            public void handleCodeResponse(JSONObject response) {
                Log.e("TAG", response.toString());
                String jsonString = response.toString();

                VerificationCodeBean verBean = JSON.parseObject(jsonString, VerificationCodeBean.class);

                if (verBean.isSuccess()) {
                    // 60000 ms in total with 1000 ms ticks gives a 60-second countdown shown on
                    // the send-code view.
                    timer = new VerifyCodeTimer(60 * 1000, 1000, tv_verify_code);
                    timer.start();

                } else {
                    // On refusal the server's own message is shown and no countdown starts, so the
                    // user can ask again at once.
                    ToastUtils.showToast(UpdataPwdActivity.this, verBean.getMessage());
                }

            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Network or HTTP failures arrive here instead of onResponse and start no
                // countdown.
                Toast.makeText(UpdataPwdActivity.this, "获取验证码失败", Toast.LENGTH_SHORT).show();
            }
        }, "https://new.api.newsportal.example/");

        requestQueue.add(signedjsonRequest);
    }

    @OnClick(R.id.tv_confirm)
    public void toConfirm() {
        // Both inputs are trimmed, so a spaces-only entry counts as empty and padding never
        // reaches the server.
        String sendCode = ed_verify_code.getText().toString().trim();
        String newPwd = tv_forget_pwd.getText().toString().trim();
        if (TextUtils.isEmpty(sendCode)) {
            ToastUtils.showToast(UpdataPwdActivity.this, "验证码为空,请重新输入!");
            return;
        }
        if (TextUtils.isEmpty(newPwd)) {
            ToastUtils.showToast(UpdataPwdActivity.this, "密码为空,请重新输入!");
            return;
        }

        // Length is counted after trimming: "12345" is refused and "123456" passes.
        if (newPwd.length() < 6) {
            ToastUtils.showToast(UpdataPwdActivity.this, "密码不可少于6位,请重新输入!");
            return;
        }

        changePassword(sendCode, newPwd);
    }

    private void changePassword(String verCode, String password) {
        // 请求修改密码
        Map<String, String> parameters = new HashMap<>();
        parameters.put("token", token);
        parameters.put("mobile", mobilePhone);
        parameters.put("verify_code", verCode);
        parameters.put("password", password);

        if (!"+86".equals(countryCode) && !TextUtils.isEmpty(countryCode)) {
            parameters.put("countries_regions", countryCode);
        } else {
            parameters.put("countries_regions", "");
        }

        // Unlike the send-code request, this one passes no timestamp to SignedJsonRequest and puts
        // no signature field in the parameters.
        SignedJsonRequest signedjsonRequest = new SignedJsonRequest(Request.Method.POST, "user/change-pwd", token, parameters, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                handlePasswordResponse(response);
            }

            public void handlePasswordResponse(JSONObject response) {
                String result = response.toString();
                BaseEntity pwdBaseEntity = JSON.parseObject(result, BaseEntity.class);

                if (pwdBaseEntity.isSuccess()) {
                    ToastUtils.showToast(UpdataPwdActivity.this, "密码修改成功!");

                    // The screen closes only on a successful change; on refusal it stays open with
                    // the typed values so the user can try again.
                    finish();
                } else {
                    ToastUtils.showToast(UpdataPwdActivity.this, pwdBaseEntity.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ToastUtils.showToast(UpdataPwdActivity.this, "密码修改失败!");
            }
        }, "https://new.api.newsportal.example/");
        requestQueue.add(signedjsonRequest);
    }

}
