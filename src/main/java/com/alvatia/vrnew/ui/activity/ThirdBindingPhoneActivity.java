/*
 * Screen that binds a phone number and password to the signed-in user, prefilled with the nickname
 * and avatar from the "user" preferences. getCode posts the phone to the send-verify-code endpoint
 * and starts a countdown on its button. setUpdate validates the form and posts it to the
 * bind-phone path, saving phone and nickname and finishing on success. Tapping the avatar goes
 * through storage permissions, the picker, onActivityResult, cropImage and uploadAvatar. The
 * selected countryCode is shared by both requests, and token and user id are re-read from
 * preferences before each request.
 */
package com.alvatia.vrnew.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.EditText;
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
import com.alvatia.vrnew.model.ImageEntity;
import com.alvatia.vrnew.ui.config.StoragePaths;
import com.alvatia.vrnew.ui.base.BaseActivity;
import com.alvatia.vrnew.ui.utils.Base64Utils;
import com.alvatia.vrnew.ui.utils.CacheDirUtil;
import com.alvatia.vrnew.ui.utils.DateUtils;
import com.alvatia.vrnew.ui.utils.ImageUtils;
import com.alvatia.vrnew.ui.utils.PhotoPicker;
import com.alvatia.vrnew.ui.utils.Md5Utils;
import com.alvatia.vrnew.ui.utils.SpUtils;
import com.alvatia.vrnew.ui.utils.ToastUtils;
import com.alvatia.vrnew.ui.utils.VerifyCodeTimer;
import com.alvatia.vrnew.ui.view.LoadingDialog;
import com.alvatia.vrnew.ui.widget.CircleImageView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ThirdBindingPhoneActivity extends BaseActivity {
    /**
     * These fields are assigned by the generated binder's bind and set to null by its unbind, so
     * they are only usable between those two calls.
     */
    @Bind(R.id.ed_bind_phone)
    EditText ed_register_phone;
    @Bind(R.id.tv_register)
    TextView tv_register;
    @Bind(R.id.ed_verify_code)
    EditText ed_verify_code;
    @Bind(R.id.tv_bind_pwd)
    EditText tv_bind_pwd;
    @Bind(R.id.tv_confirm_pwd)
    EditText tv_confirm_pwd;
    @Bind(R.id.check_xy)
    CheckBox checkBox;
    @Bind(R.id.tb_icon)
    CircleImageView tb_icon;
    @Bind(R.id.tb_nickname)
    EditText tb_nickname;
    @Bind(R.id.tv_verify_code)
    TextView tv_verify_code;
    @Bind(R.id.tv_country_code)
    TextView tv_country_code;
    @Bind(R.id.ll_international)
    RelativeLayout ll_international;
    @Bind(R.id.tb_international)
    TextView tb_international;
    /**
     * Read from the user preferences in initData; accessToken and userId are read again before
     * each request, and avatarUrl is replaced after a successful upload.
     */
    String avatarUrl, accessToken, userId, nickName;
    private PhotoPicker imagePicker;
    private File photoFile;
    private String imagePath = "";
    com.alvatia.vrnew.ui.view.LoadingDialog progressDialog;
    /**
     * Defaults shown until a country is picked; the request-110 result overwrites both, and
     * countryCode feeds countries_regions in both the code request and the bind request.
     */
    String countryName = "中国";
    String countryCode = "+86";
    /**
     * Assigned only after a code is sent successfully, so it can still be null when onDestroy
     * runs.
     */
    VerifyCodeTimer captchaTimer;//发送验证码的CountDownTime

    /**
     * Clears the whole user preference file before reopening login, so nothing of this session is
     * kept; onKeyDown does the same for the hardware back key.
     */
    @OnClick(R.id.tb_back)//回退
    public void backClick() {
        SpUtils.clear(this, "user");
        openActivity(LoginActivity.class);
        finish();
    }

    @OnClick(R.id.tv_register)//提交
    public void setUpdate() {
        // Token and user id are read from preferences on every submit, so any value stored after
        // initData is the one sent.
        accessToken = SpUtils.get(this, "user", "token");
        userId = SpUtils.get(this, "user", "userId");
        // Checks run in a fixed order and stop at the first failure with a toast: agreement box,
        // user id (which also opens login), nickname, phone, code, both passwords present,
        // passwords equal. For example, a filled nickname with an empty phone stops at the phone
        // check and no request is made.
        if (!checkBox.isChecked()) {
            ToastUtils.show("请阅读并同意“示例资讯用户服务协议”");
            return;
        }
        final String nickname = tb_nickname.getText().toString().trim();
        final String phone = ed_register_phone.getText().toString().trim();
        final String verifyCode = ed_verify_code.getText().toString().trim();
        String password = tv_bind_pwd.getText().toString().trim();
        String confirmPwd = tv_confirm_pwd.getText().toString().trim();
        if (TextUtils.isEmpty(userId)) {
            ToastUtils.show("请重新登录");
            openActivity(LoginActivity.class);
            return;
        }
        if (TextUtils.isEmpty(nickname)) {
            ToastUtils.show("请输入昵称");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show("手机号码不能为空");
            return;
        }

        if (TextUtils.isEmpty(verifyCode)) {
            ToastUtils.show("验证码不能为空!");
            return;
        }
        if (TextUtils.isEmpty(password) | TextUtils.isEmpty(confirmPwd)) {
            ToastUtils.show("请输入密码并确认");
            return;
        }
        if (!password.equals(confirmPwd)) {
            ToastUtils.show("两次密码不一致");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("verifycode", verifyCode);
        params.put("mobilephone", phone);
        params.put("password", password);
        params.put("username", nickname);

        // The default +86 or an empty code is sent as an empty countries_regions; any other picked
        // code, such as +852, is sent as it is, matching what getCode sent.
        if("+86".equals(countryCode) || TextUtils.isEmpty(countryCode)){
            params.put("countries_regions","");
        }else{
            params.put("countries_regions",countryCode);
        }


        // The activity finishes only from the success branch of the listener; on a server failure
        // or network error the form stays open for another try.
        SignedJsonRequest request = new SignedJsonRequest(Request.Method.POST, ApiPaths.bindPhonePath, accessToken, params, null
                , new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                handleBindResponse((JSONObject) response);
            }

            public void handleBindResponse(JSONObject response) {
                Log.e("TAG", response.toString());
                // The JSON response is turned back into text and parsed by fastjson into
                // BoundPhoneEntity. On success the phone and nickname are written to the user
                // preferences before finishing, so later reads see the bound values.
                BoundPhoneEntity boundPhoneEntity = JSON.parseObject(response.toString(), BoundPhoneEntity.class);
                if (boundPhoneEntity.isSuccess()) {
                    SpUtils.put(ThirdBindingPhoneActivity.this, "user", "mobilePhone", phone);
                    SpUtils.put(ThirdBindingPhoneActivity.this, "user", "nickName", nickname);
                    finish();
                } else {
                    // Result code 0061 gets a fixed local message; any other failure shows the
                    // server's message.
                    if ("0061".equals(boundPhoneEntity.getResultCode())) {
                        ToastUtils.show("用户名已存在");
                    } else {
                        ToastUtils.show(boundPhoneEntity.getMessage());
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtils.show("绑定失败，请检查网络后重试");
            }
        }, "https://api.newsapp.example/");
        requestQueue.add(request);
    }

    @OnClick(R.id.ll_international)
    public void getCountryCode() { //选择国际区号

        // Opens the country picker for request code 110; the intentCode extra names this screen,
        // and onActivityResult reads countryName and countryNumber back from the returned extras.
        Intent intent = new Intent();
        intent.setClass(ThirdBindingPhoneActivity.this, SelectCountryCode.class);
        intent.putExtra("intentCode", "ThirdBindingPhoneActivity.class");
        startActivityForResult(intent, 110);

    }


    @OnClick(R.id.tb_agreement)//跳转用户协议
    public void agreementClick() {
        openActivity(AgreementActivity.class);
    }

    @OnClick(R.id.ll_icon)//获取相册权限
    public void iconClick() {
        // Both storage permissions must already be granted to open the picker dialog. Otherwise
        // both are requested under code 189, and onRequestPermissionsResult opens the dialog once
        // both come back granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            imagePicker.showSelectDialog(ThirdBindingPhoneActivity.this);
        } else {
            ActivityCompat.requestPermissions(this
                    , new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}
                    , 189);
        }

    }

    @OnClick(R.id.tv_verify_code)//获取验证码
    public void getCode() {
        accessToken = SpUtils.get(this, "user", "token");
        // Only the phone and the token are checked here; a missing token sends the user to login.
        final String phone = ed_register_phone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(accessToken)) {
            ToastUtils.show("请重新登录");
            openActivity(LoginActivity.class);
            return;
        }
        // One timestamp is used three ways: as a parameter, inside the MD5 signature of the phone,
        // a fixed string and the timestamp, and as an argument to SignedJsonRequest. All three
        // must carry the same value.
        String timestamp = DateUtils.getTimestamp();
        Map<String, String> params = new HashMap<>();
        params.put("mobile", phone);
        params.put("timestamp", timestamp);
        params.put("signature", Md5Utils.md5(phone + "_SIGN_SALT_" + timestamp));
        params.put("from_type", "3");
        params.put("token", accessToken);

        if("+86".equals(countryCode) || TextUtils.isEmpty(countryCode)){
            params.put("countries_regions","");
        }else{
            params.put("countries_regions",countryCode);
        }

        // This constructor takes the timestamp before the listeners, unlike the bind and upload
        // requests.
        SignedJsonRequest request = new SignedJsonRequest(Request.Method.POST, "third-party/send-verify-code", accessToken, params, null, timestamp
                , new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                handleCaptchaResponse((JSONObject) response);
            }

            public void handleCaptchaResponse(JSONObject response) {
                Log.e("TAG", response.toString());
                CaptchaEntity captchaEntity = JSON.parseObject(response.toString(), CaptchaEntity.class);
                if (captchaEntity.isSuccess()) {
                    ToastUtils.show("发送成功");
                    // 60000 ms in 1000 ms ticks gives a 60-second countdown shown on the code
                    // button. It starts only after a successful send, and each success replaces
                    // captchaTimer with a new timer.
                    captchaTimer = new VerifyCodeTimer(60000, 1000, tv_verify_code);
                    captchaTimer.start();
                } else {
                    ToastUtils.show(captchaEntity.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtils.show("验证码发送失败，请检查网络后重试");
            }
        }, "https://api.newsapp.example/");
        requestQueue.add(request);
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_third_binding_phone);
        // Preferences are read once here to prefill the form, and the country labels start from
        // the default field values.
        nickName = SpUtils.get(this, "user", "nickName");
        avatarUrl = SpUtils.get(this, "user", "userUrl");
        accessToken = SpUtils.get(this, "user", "token");
        userId = SpUtils.get(this, "user", "userId");
        imagePicker = PhotoPicker.create(this);
        progressDialog = new LoadingDialog(this);
        tv_country_code.setText(""+countryCode);
        tb_international.setText(""+countryName);
        showUserInfo();
    }

    private void showUserInfo() {
        // The agreement box starts checked, so setUpdate passes that check unless the user unticks
        // it. The avatar loads only when a URL is stored, with the default drawable shown while
        // loading and on error.
        checkBox.setChecked(true);
        if (!TextUtils.isEmpty(avatarUrl)) {
            System.out.print(avatarUrl);
            Picasso.with(ThirdBindingPhoneActivity.this).load(avatarUrl).placeholder(R.drawable.pingjia_morentouxiang).error(R.drawable.pingjia_morentouxiang).into(tb_icon);
        }
        tb_nickname.setText(nickName);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 188 matches each returned permission by name and opens the camera only when CAMERA
        // is granted. Code 189 opens the picker only when both storage results, in the order they
        // were requested, are granted; fewer than two results do nothing.
        if (requestCode == 188) {
            for (int i = 0; i < permissions.length; i++) {
                switch (permissions[i]) {
                    case Manifest.permission.CAMERA:
                        if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            imagePicker.takePhoto();
                        } else if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                            ToastUtils.show("应用没有拍照权限，请在设置中允许授权！");
                        } else {
                            ToastUtils.show("应用没有拍照权限，请在设置中允许授权！");
                        }
                        break;
                }
            }
        } else if (requestCode == 189 && grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            imagePicker.showSelectDialog(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so it no longer updates tv_verify_code after the activity is
        // destroyed.
        if (captchaTimer != null) {
            captchaTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes drive the avatar flow. 135 sends the image URI in data to cropping. 124,
        // with RESULT_OK only, crops the camera file at the fixed storage path. 125 is the crop
        // result and starts the upload. 110 returns the chosen country.
        if (requestCode == 135) {
            if (data != null) {
                cropImage(data.getData());
            }
        } else if (requestCode == 124 && resultCode == Activity.RESULT_OK) {
            if (CacheDirUtil.hasSdCard()) {
                photoFile = new File(StoragePaths.vrnewImagePath);
                cropImage(PhotoPicker.providerUri(this, photoFile));
            } else {
                ToastUtils.show("未找到存储卡，无法存储照片！");
            }
        } else if (requestCode == 125) {
            if (data != null) {
                uploadAvatar();
            }
        } else if (requestCode == 110) {
            if (resultCode == Activity.RESULT_OK) {
                Bundle bundle = data.getExtras();
                countryName = bundle.getString("countryName");
                countryCode = bundle.getString("countryNumber");
                tv_country_code.setText(""+countryCode);
                tb_international.setText(""+countryName);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 启动图片的裁剪界面
     *
     * @param uri
     */
    private void cropImage(Uri uri) {
        // Asks for a square 1:1 crop scaled to 200x200 and written to StoragePaths.tempPhotoUri
        // rather than returned in the intent. uploadAvatar reads that same URI, and the read grant
        // lets the crop app open a provider URI such as the camera file's.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        intent.putExtra("return-data", false);
        intent.putExtra("noFaceDetection", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, StoragePaths.tempPhotoUri);
        startActivityForResult(intent, 125);
    }

    /**
     * 上传头像到服务器
     *
     */
    private void uploadAvatar() {
        // The dialog is dismissed in both the success and the error listener, so each finished
        // request closes it.
        progressDialog.setMessage("正在上传...");
        progressDialog.show();
        accessToken = SpUtils.get(this, "user", "token");
        userId = SpUtils.get(this, "user", "userId");
        //压缩裁剪后的图片并生成Base64串
        imagePath = ImageUtils.compressImage(this, StoragePaths.tempPhotoUri);
        String image = Base64Utils.encode(imagePath);

        Map<String, String> params = new HashMap<>();
        params.put("token", accessToken);
        // If encoding gives an empty string, the request is still sent with only the token
        // parameter.
        if (!TextUtils.isEmpty(image)) {
            params.put("image", image);
        }
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + accessToken);
        headers.put("Content-Type", "application/json; charset=UTF-8");

        // This constructor takes explicit headers; the bearer Authorization value is built from
        // the same token that is sent in params.
        SignedJsonRequest request = new SignedJsonRequest(Request.Method.POST, "userinfo/uploadavatar", params, headers
                , new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                handleUploadResponse((JSONObject) response);
            }

            public void handleUploadResponse(JSONObject response) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                ImageEntity imageEntity = JSON.parseObject(response.toString(), ImageEntity.class);
                // On success the new URL replaces avatarUrl, is stored under userUrl so initData
                // shows it next time, and is loaded into tb_icon. A failed result only closes the
                // dialog, with no message.
                if (imageEntity.isSuccess()) {
                    avatarUrl = imageEntity.getReturnData().getImg_url();
                    SpUtils.put(ThirdBindingPhoneActivity.this, "user", "userUrl", avatarUrl);
                    Picasso.with(ThirdBindingPhoneActivity.this).load(avatarUrl).placeholder(R.drawable.pingjia_morentouxiang).error(R.drawable.pingjia_morentouxiang).into(tb_icon);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // The failure toast appears only when the Volley error carries a message.
                if (error.getMessage() != null) {
                    ToastUtils.show(ThirdBindingPhoneActivity.this, "头像上传失败");
                }
            }
        }, "https://api.newsapp.example/");
        requestQueue.add(request);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        // The back key repeats backClick: it clears the user preferences, opens login and
        // finishes; any other key falls through with no action.
        switch(keyCode){
            case KeyEvent.KEYCODE_BACK://回退
                SpUtils.clear(this, "user");
                openActivity(LoginActivity.class);
                finish();
                break;
        }
        return false;
    }
}
