/*
 * Lets a logged-in user replace the phone number bound to the account. initData loads the saved
 * number, token, user id and old country code from the "user" preferences and shows the default
 * country. The user may pick a country (getCountryCode opens SelectCountryCode, and
 * onActivityResult stores the answer in countryName and countryNumber). The user then requests an
 * SMS code for the new number with toVerifyCode, which starts a 60-second VerifyCodeTimer when the
 * server accepts the request. Finally confirm checks the code field and calls submitChange to post
 * the change. On success the new number and country code are written back to preferences and the
 * screen closes, and onDestroy cancels a running timer.
 */
package com.alvatia.vrnew.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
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
import com.alvatia.vrnew.net.ApiPaths;
import com.alvatia.vrnew.net.SignedJsonRequest;
import com.alvatia.vrnew.model.BaseEntity;
import com.alvatia.vrnew.model.TempEntity.VerificationCodeBean;
import com.alvatia.vrnew.ui.base.BaseActivity;
import com.alvatia.vrnew.ui.utils.DateUtils;
import com.alvatia.vrnew.ui.utils.SpUtils;
import com.alvatia.vrnew.ui.utils.Md5Utils;
import com.alvatia.vrnew.ui.utils.StatusBarUtils;
import com.alvatia.vrnew.ui.utils.ToastUtils;
import com.alvatia.vrnew.ui.utils.VerifyCodeTimer;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 更换绑定手机
 */

public class ChangePhoneActivity extends BaseActivity {


    @Bind(R.id.iv_back)
    LinearLayout ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.rl_title)
    RelativeLayout rlTitle;
    @Bind(R.id.tv_new_mobile)
    EditText tv_new_mobile;

    @Bind(R.id.tv_country_code)
    TextView tv_country_code;
    @Bind(R.id.ll_international)
    RelativeLayout ll_international;
    @Bind(R.id.tb_international)
    TextView tb_international;

    @Bind(R.id.tv_verify_code)
    TextView tv_verify_code;

    @Bind(R.id.tv_confirm)
    TextView tv_confirm;
    @Bind(R.id.ed_verify_code)
    EditText ed_verify_code;


    /**
     * Created only after a code request succeeds, so it stays null until then; onDestroy checks
     * for that.
     */
    VerifyCodeTimer countDownTimer;
    String token;//用户token
    String userId;
    String mobilePhone;//原手机号
    String mobileCode;//原国家代码

    /**
     * Defaults to China and is replaced by the picker's result. Together with countryNumber it
     * drives the country labels and the countries_regions values sent in both requests.
     */
    String countryName = "中国";//国家名称
    String countryNumber = "+86";//国家编号


    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.layout_change_phone);
        StatusBarUtils.setStatusBarColor(this, R.color.main_color);
        StatusBarUtils.setTranslucent(this);

        // submitChange reads these four values again, so these copies only matter until the first
        // submit.
        mobilePhone = SpUtils.get(this, "user", "mobilePhone");
        token = SpUtils.get(this, "user", "token");
        userId = SpUtils.get(this, "user", "userId");
        mobileCode = SpUtils.get(this, "user", "mobile_code");

        // Shows the default "+86" and China until the picker returns another country.
        tv_country_code.setText(countryNumber + "");
        tb_international.setText(countryName + "");



    }


    /**
     * Bound to both the back and the right title views, but only the back id has a case: a click
     * on tv_right falls to default and does nothing.
     */
    @OnClick({R.id.iv_back,R.id.tv_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    //确认手机号绑定
    private void submitChange() {
        // Read again on every submit, so the request uses the token and number saved now rather
        // than the values from initData.
        mobilePhone = SpUtils.get(this, "user", "mobilePhone");
        token = SpUtils.get(this, "user", "token");
        userId = SpUtils.get(this, "user", "userId");
        mobileCode = SpUtils.get(this, "user", "mobile_code");

        String verificationCode = ed_verify_code.getText().toString().trim();//验证码
        final String mobile_new = tv_new_mobile.getText().toString().trim();//新手机号

        // The checks run in order and stop at the first one that fails: stored user data, then the
        // new number, then the code.
        if (TextUtils.isEmpty(mobilePhone)|TextUtils.isEmpty(token)|TextUtils.isEmpty(userId)) {
            ToastUtils.show("获取用户信息失败！");
            return;
        } else if (TextUtils.isEmpty(mobile_new)) {
            ToastUtils.show("请输入手机号");
            return;
        } else if (TextUtils.isEmpty(verificationCode)) {
            ToastUtils.show("请输入验证码");
            return;
        }

        // The body carries the token, the current number, the typed code, the new number, and the
        // old and new country codes.
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("mobile", mobilePhone);

        map.put("verify_code", verificationCode);

        map.put("new_mobile", mobile_new);

        // The old country code is sent empty when none is stored or when it is "+86"; otherwise it
        // is sent as stored. For example, "+852" is sent as "+852" and "+86" is sent as "".
        if (!TextUtils.isEmpty(mobileCode)){
            if ("+86".equals(mobileCode)) {
                map.put("old_countries_regions","");
            } else {
                map.put("old_countries_regions", mobileCode);
            }
        } else {
            map.put("old_countries_regions", "");
        }





        // The new country follows the same rule: "+86" or an empty value becomes "", and anything
        // else is sent as chosen.
        if (!"+86".equals(countryNumber)&& !TextUtils.isEmpty(countryNumber)){
            map.put("new_countries_regions",countryNumber);
        } else {
            map.put("new_countries_regions","");
        }





        SignedJsonRequest signedJsonRequest = new SignedJsonRequest(Request.Method.POST, ApiPaths.changeMobilePath, token,
                map,
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        // The JSON reply is mapped onto BaseEntity, whose isSuccess decides which
                        // branch runs.
                        BaseEntity baseEntity = JSON.parseObject(response.toString(), BaseEntity.class);
                        if (baseEntity.isSuccess() == true) {
                            ToastUtils.show(ChangePhoneActivity.this,"手机号更换成功!");
                            // Saves the new number and countryNumber as they are, including "+86",
                            // even though the request sent "" for that code.
                            SpUtils.put(ChangePhoneActivity.this,"user","mobilePhone",mobile_new);
                            SpUtils.put(ChangePhoneActivity.this,"user","mobile_code",countryNumber);
                            finish();
                        } else {
                            // A rejection shows the server's own message, and the stored values
                            // stay as they were.
                            ToastUtils.show(ChangePhoneActivity.this,baseEntity.getMessage());
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // Network or HTTP failures only show a generic toast, and preferences are
                        // left untouched.
                        Toast.makeText(ChangePhoneActivity.this, "手机号更改失败！", Toast.LENGTH_SHORT).show();
                    }
                },
                "https://new.api.newsapp.example/");

        // The request goes onto the requestQueue from BaseActivity. Its callbacks run later, so
        // this method returns before the outcome is known.
        ChangePhoneActivity.this.requestQueue.add(signedJsonRequest);
    }

    //获取验证码
    @OnClick(R.id.tv_verify_code)
    public void toVerifyCode() {
        // The token is read again so a fresh login is used. Without a token the user is sent to
        // LoginActivity and no code is requested.
        token = SpUtils.get(this, "user", "token");

        // The code is sent to the new number typed on screen, not to the stored old number.
        String tel = tv_new_mobile.getText().toString().trim();


        if (TextUtils.isEmpty(tel)) {
            ToastUtils.show("请输入手机号");
        } else {
            if (TextUtils.isEmpty(token)) {
                ToastUtils.show("请重新登录");
                openActivity(LoginActivity.class);
            } else {

                // One timestamp goes into the body, into the signature and into the constructor
                // argument, so all three match.
                String timestamp = DateUtils.currentTimestamp();

                Map<String, String> map = new HashMap<>();
                map.put("mobile", tel);
                map.put("timestamp", timestamp);
                // The signature is the MD5 of the number, a fixed string and the timestamp, so the
                // server can recompute it from the same fields.
                map.put("signature", Md5Utils.md5(tel + "_SIGNATURE_SALT_" + timestamp));
                map.put("from_type", "3");
                map.put("token", token);


                // Same country rule as in submitChange: "+86" or empty is sent as "".
                if (!"+86".equals(countryNumber)&& !TextUtils.isEmpty(countryNumber)){
                    map.put("countries_regions",countryNumber);
                } else {
                    map.put("countries_regions","");
                }



                // Unlike submitChange, this request uses a literal relative path rather than
                // ApiPaths.
                String path = "third-party/send-verify-code";

                SignedJsonRequest signedJsonRequest = new SignedJsonRequest(Request.Method.POST, path, token,
                        map,
                        null,
                        timestamp,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {

                                // Logs the raw reply at error level under the tag "TAG".
                                Log.e("TAG", response.toString());
                                VerificationCodeBean verificationCodeBean = JSON.parseObject(response.toString(), VerificationCodeBean.class);

                                if (verificationCodeBean.isSuccess() == true) {

                                    // The timer runs 60,000 ms in total with 1,000 ms ticks, which
                                    // gives 60 ticks on tv_verify_code. The countdown starts only
                                    // after the server accepts the request.
                                    countDownTimer = new VerifyCodeTimer(60 * 1000,
                                            1000, tv_verify_code);
                                    countDownTimer.start();

                                } else {
                                    ToastUtils.show(ChangePhoneActivity.this,verificationCodeBean.getMessage());
                                }

                            }


                        },

                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Toast.makeText(ChangePhoneActivity.this, "验证码发送失败！", Toast.LENGTH_SHORT).show();
                            }
                        },
                        "https://new.api.newsapp.example/");

                ChangePhoneActivity.this.requestQueue.add(signedJsonRequest);

            }


        }

    }

    //确认手机号绑定
    @OnClick(R.id.tv_confirm)
    public void confirmClick() {

        //检查验证码后提交
        String verify_code = ed_verify_code.getText().toString().trim();

        // submitChange is reached only from here and only with a non-empty code, so its own
        // empty-code check does not fire on this path.
        if (TextUtils.isEmpty(verify_code)) {
            ToastUtils.show("验证码为空,请重新输入!");
        } else {
            submitChange();
        }

    }


    //选择国家代码
    @OnClick(R.id.ll_international)
    public void getCountryCode() {
        // Opens SelectCountryCode with an "intentCode" extra naming this screen. Request code 110
        // is the value matched in onActivityResult.
        Intent intent = new Intent();
        intent.setClass(this, SelectCountryCode.class);
        intent.putExtra("intentCode", "ChangePhoneActivity.class");
        startActivityForResult(intent, 110);
    }

    @Override
    protected void onDestroy() {
        // The timer exists only after a successful code request, and cancel stops its countdown
        // when the screen goes away.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for request 110 updates the country, so a cancelled pick keeps the
        // previous selection for both labels and later requests.
        if (requestCode == 110 && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            countryName = bundle.getString("countryName");//国家名称
            countryNumber = bundle.getString("countryNumber");//国家编号
            tv_country_code.setText(countryNumber + "");
            tb_international.setText(countryName + "");
        }

        // Every result is still passed on to the superclass, whatever its request code.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
