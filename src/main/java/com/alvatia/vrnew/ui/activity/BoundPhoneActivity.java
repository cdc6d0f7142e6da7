/*
 * Binds a mobile number to the logged-in account. The get-code button checks for a phone number
 * and a stored token, then posts a signed request for a verification code and, on success, starts
 * a countdown on the button. The confirm button reads the userId and token and checks in turn for
 * login, phone, code, both passwords and a match. It then posts the binding; on success it stores
 * the number, opens NumSaveActivity and closes this screen. onDestroy cancels any running
 * countdown.
 */
package com.alvatia.vrnew.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alvatia.vrnew.R;
import com.alvatia.vrnew.net.ApiPaths;
import com.alvatia.vrnew.net.SignedJsonRequest;
import com.alvatia.vrnew.model.BoundPhoneEntity;
import com.alvatia.vrnew.model.CaptchaEntity;
import com.alvatia.vrnew.ui.base.BaseActivity;
import com.alvatia.vrnew.ui.utils.SpUtils;
import com.alvatia.vrnew.ui.utils.VerifyCodeTimer;
import com.alvatia.vrnew.ui.utils.DateUtils;
import com.alvatia.vrnew.ui.utils.ToastUtils;
import com.alvatia.vrnew.ui.utils.ActivityStarter;
import com.alvatia.vrnew.ui.utils.Md5Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BoundPhoneActivity extends BaseActivity {

    @Bind(R.id.iv_back)
    LinearLayout ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.rl_title)
    RelativeLayout rlTitle;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.ed_verify_code)
    EditText edVerifyCode;
    @Bind(R.id.tv_verify_code)
    TextView tvVerifyCode;
    @Bind(R.id.tv_confirm)
    TextView tvConfirm;
    @Bind(R.id.et_password)
    EditText et_password;
    @Bind(R.id.et_confirm_password)
    EditText et_confirm_password;
    String token;
    /**
     * Countdown started after a code is sent; it is kept so onDestroy can cancel it.
     */
    VerifyCodeTimer timer;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.layout_boundphone);
        // token is read here and reread before each request, since a login may have changed it.
        token = SpUtils.getString(BoundPhoneActivity.this, "user", "token");
    }

    /**
     * tv_agreement控件的onClick事件
     */
    @OnClick(R.id.tv_agreement)
    public void agreementClick() {
        //（用户服务协议）的操作
        openActivity(AgreementActivity.class);
    }

    /**
     * 按钮点击事件
     */
    @OnClick({R.id.iv_back, R.id.tv_verify_code, R.id.tv_confirm})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_verify_code:   //获取短信验证码
                String phone = etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.show("请输入手机号");
                    return;
                }
                // The token is read again here because a login opened from this screen may have
                // stored a new one.
                token = SpUtils.getString(BoundPhoneActivity.this, "user", "token");
                if (TextUtils.isEmpty(token)) {   //没有token时，重新登录
                    ToastUtils.show("请重新登录");
                    openActivity(LoginActivity.class);
                    return;
                }
                // The same timestamp is used in the signature and passed to the request, so both
                // carry one value.
                String timestamp = DateUtils.currentTimestamp();
                Map<String, String> params = new HashMap<String, String>();
                params.put("mobile", phone);
                params.put("timestamp", timestamp);
                // The signature is the MD5 of the phone number, a fixed string and the timestamp
                // joined in that order.
                params.put("signature", Md5Utils.md5(phone + "_SIGN_SALT_" + timestamp));
                params.put("from_type", "3");
                params.put("token", token);     //验证用户身份
                SignedJsonRequest codeRequest = new SignedJsonRequest(Request.Method.POST, "third-party/send-verify-code", token, params, null, timestamp,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject jsonObject) {
                                Log.e("TAG", jsonObject.toString());
                                CaptchaEntity entity = JSON.parseObject(jsonObject.toString(), CaptchaEntity.class);
                                if (entity.isSuccess()) {
                                    ToastUtils.show("发送成功");
                                    // A new timer is created on each successful send and assigned
                                    // to the same field, so onDestroy cancels only the latest one.
                                    timer = new VerifyCodeTimer(60000L, 1000L, tvVerifyCode); //开启一分钟的倒计时
                                    timer.start();
                                } else {
                                    ToastUtils.show(entity.getMessage());   //错误提示信息
                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // Any transport failure shows one generic message; the VolleyError details
                        // are not shown.
                        ToastUtils.show("网络错误，请稍后重试");
                    }
                }, "https://api.newsapp.example/");
                requestQueue.add(codeRequest);
                break;
            case R.id.tv_confirm:
                String userId = SpUtils.getString(BoundPhoneActivity.this, "user", "userId");
                token = SpUtils.getString(BoundPhoneActivity.this, "user", "token");
                final String phone1 = etPhone.getText().toString().trim();
                String password = et_password.getText().toString().trim();
                String confirm_password = et_confirm_password.getText().toString().trim();

                // The checks run in a fixed order and each failure shows a toast and returns
                // before any request is built.
                if (TextUtils.isEmpty(userId)) {
                    ToastUtils.show("请重新登录");
                    openActivity(LoginActivity.class);
                    return;
                }
                if (TextUtils.isEmpty(phone1)) {
                    ToastUtils.show("手机号码不能为空");
                    return;
                }
                if (TextUtils.isEmpty(edVerifyCode.getText().toString().trim())) {
                    ToastUtils.show("验证码不能为空!");
                    return;
                }
                // Both password fields must be non-empty; an empty one in either field stops here.
                if (TextUtils.isEmpty(password) | TextUtils.isEmpty(confirm_password)) {
                    ToastUtils.show("请输入密码并确认");
                    return;
                }
                if (!password.equals(confirm_password)) {
                    ToastUtils.show("两次密码不一致");
                    return;
                }
                Map<String, String> params1 = new HashMap<String, String>();
                params1.put("userid", userId);
                params1.put("verifycode", edVerifyCode.getText().toString().trim());
                // The number is read again from the field; at this point it equals phone1 unless
                // the text has changed.
                params1.put("mobilephone", etPhone.getText().toString().trim());
                params1.put("password", password);
                SignedJsonRequest confirmRequest = new SignedJsonRequest(Request.Method.POST, ApiPaths.bindPhonePath, token, params1, null,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject jsonObject) {
                                Log.e("TAG", jsonObject.toString());
                                BoundPhoneEntity entity = JSON.parseObject(jsonObject.toString(), BoundPhoneEntity.class);
                                if (entity.isSuccess()) {
                                    // On success the new number is saved under "mobilePhone" in
                                    // the "user" preferences. This screen then finishes so Back
                                    // does not return to the form.
                                    SpUtils.putString(BoundPhoneActivity.this, "user", "mobilePhone", phone1);
                                    ActivityStarter.startActivity(BoundPhoneActivity.this, NumSaveActivity.class);
                                    BoundPhoneActivity.this.finish();
                                } else {
                                    ToastUtils.show(entity.getMessage());   //错误提示信息
                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        ToastUtils.show("网络错误，请稍后重试");
                    }
                }, "https://api.newsapp.example/");
                requestQueue.add(confirmRequest);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops the countdown from ticking on the button after the activity is
        // destroyed.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
