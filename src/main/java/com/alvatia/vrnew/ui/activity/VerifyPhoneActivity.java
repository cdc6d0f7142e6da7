/*
 * Confirms a phone-number change with an SMS code sent to the new number. initData takes the new
 * number from the "title" extra, reads the current number and token from the "user" preferences,
 * and sends a code at once. The send-code view can send it again, and confirmClick checks the
 * typed code and passes it to changePhone. changePhone posts the current number, the new number
 * and the code, and on success closes the screen and stores the new number as mobilePhone in
 * preferences.
 */
package com.alvatia.vrnew.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.alvatia.vrnew.net.ApiPaths;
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

// 更换手机号 验证页面
public class VerifyPhoneActivity extends BaseActivity {

    @Bind(R.id.tv_verify_code)
    TextView tv_verify_code;

    @Bind(R.id.tv_mesg)
    TextView tv_mesg;

    @Bind(R.id.ed_verify_code)
    EditText ed_verify_code;
    @Bind(R.id.tv_confirm)
    TextView tv_confirm;

    @Bind(R.id.iv_back)
    LinearLayout iv_back;

    /**
     * Created on each successful send-code reply to count down on tv_verify_code; null until then.
     */
    VerifyCodeTimer timer;

    // 要修改的手机号
    String newPhone;

    // 当前手机号
    private String mobilePhone;
    private String token;


    @OnClick(R.id.tv_confirm)
    public void confirmClick() {

        // Trimmed, so a spaces-only entry is caught as empty before any request is made.
        String smsCode = ed_verify_code.getText().toString().trim();

        // 输入框不为空的判断
        if (TextUtils.isEmpty(smsCode)) {
            ToastUtils.showToast(VerifyPhoneActivity.this, "验证码为空,请重新输入!");
            return;
        }

        // 修改手机号请求
        changePhone(smsCode);
    }

    // 发送验证码
    @OnClick(R.id.tv_verify_code)
    public void verify() {
        // Resends through the same method that initData calls on entry, so each tap is a fresh
        // signed request with a new timestamp.
        sendVerifyCode();
    }

    @OnClick(R.id.iv_back)
    public void back() {
        finish();
    }

    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.layout_verifyphone);

        // 获取到要更换的新手机号
        Intent newIntent = getIntent();
        // The new number arrives in the intent extra keyed "title"; it is the number the code is
        // sent to and the one saved on success.
        newPhone = newIntent.getStringExtra("title");

        // 读取到,当前手机号
        mobilePhone = SpUtils.getString(this, "user", "mobilePhone");

        token = SpUtils.getString(this, "user", "token");// 获取到当前用户的token值

        // 进入页时,默认发送验证码
        sendVerifyCode();

    }

    // 发送验证码
    public void sendVerifyCode() {

        // 获取到当前时间戳
        String timeStamp = DateUtils.getTimestamp();
        // 做参数请求
        Map<String, String> params = new HashMap<>();
        // The code is requested for newPhone rather than the stored mobilePhone, and the signature
        // below is built from that same number.
        params.put("mobile", newPhone);
        params.put("timestamp", timeStamp);
        // 这是做了签名
        String sign = Md5Utils.md5(newPhone + "_YOUR_SIGNATURE_SALT_" + timeStamp);
        params.put("signature", sign);

        // from_type is "3" here, against "2" on the password screen, and this screen sends no
        // countries_regions field.
        params.put("from_type", "3");
        params.put("token", token);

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
                    // 60000 ms with 1000 ms ticks gives a 60-second countdown on the send-code
                    // view.
                    timer = new VerifyCodeTimer(60 * 1000, 1000, tv_verify_code);
                    timer.start();

                    // 请求成功,进行验证码发送成功
                    tv_mesg.setText("已向手机" + newPhone + "发送验证码");

                } else {
                    ToastUtils.showToast(VerifyPhoneActivity.this, verBean.getMessage());
                }

            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Transport failures only show a toast: tv_mesg keeps its previous text and no
                // countdown starts.
                Toast.makeText(VerifyPhoneActivity.this, "验证码发送失败！", Toast.LENGTH_SHORT).show();
            }
        }, "https://new.api.newsportal.example/");

        requestQueue.add(signedjsonRequest);
    }

    private void changePhone(String verCode) {
        // 请求修改手机号
        Map<String, String> parameters = new HashMap<>();
        parameters.put("token", token);
        // The server gets both numbers: mobile is the current one from preferences, and new_mobile
        // is the one the code was sent to.
        parameters.put("mobile", mobilePhone);
        parameters.put("verify_code", verCode);
        parameters.put("new_mobile", newPhone);

        SignedJsonRequest signedjsonRequest = new SignedJsonRequest(Request.Method.POST, ApiPaths.changeMobilePath, token, parameters, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                handlePhoneChangeResponse(response);
            }

            public void handlePhoneChangeResponse(JSONObject result) {
                String data = result.toString();
                BaseEntity phoneBaseEntity = JSON.parseObject(data, BaseEntity.class);

                if (phoneBaseEntity.isSuccess()) {
                    ToastUtils.showToast(VerifyPhoneActivity.this, "手机号更换成功!");

                    // 将新手机号存到本地
                    finish();

                    // Preferences change only after the server reports success, so screens that
                    // later read mobilePhone, such as the password screen, see the new number; on
                    // failure the old one stays.
                    SpUtils.putString(VerifyPhoneActivity.this, "user", "mobilePhone", newPhone);

                } else {
                    // The server's message is shown and the screen stays open so the code can be
                    // entered again.
                    ToastUtils.showToast(VerifyPhoneActivity.this, phoneBaseEntity.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(VerifyPhoneActivity.this, "手机号更改失败！", Toast.LENGTH_SHORT).show();
            }
        }, "https://new.api.newsportal.example/");
        requestQueue.add(signedjsonRequest);
    }

}
