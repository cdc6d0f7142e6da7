/*
 * Collects a real name, an ID number and two ID card photos, then posts them for verification.
 * Tapping a card image stores the side (1 front, 2 back) in cardSide and opens the picker. A
 * picked image's URI (result 135) or the image at the fixed photo path (result 124) is cropped to
 * 5:3 into tempUri, and result 125 uploads that file. uploadCallback then stores the returned URL
 * for the side in cardSide. Save validates the inputs, posts a signed request, and on success
 * caches the audit state, ID number and name in preferences and closes.
 */
package com.alvatia.vrnew.ui.activity;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alvatia.vrnew.R;
import com.alvatia.vrnew.net.FileUploadTask;
import com.alvatia.vrnew.net.SignedJsonRequest;
import com.alvatia.vrnew.net.UploadCallback;
import com.alvatia.vrnew.model.ImageEntity;
import com.alvatia.vrnew.model.UserEntity;
import com.alvatia.vrnew.ui.config.StoragePaths;
import com.alvatia.vrnew.ui.base.BaseActivity;
import com.alvatia.vrnew.ui.utils.PhoneValidator;
import com.alvatia.vrnew.ui.utils.PhotoPicker;
import com.alvatia.vrnew.ui.utils.SpUtils;
import com.alvatia.vrnew.ui.utils.ToastUtils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 认证
 */
public class AuthenticationActivity extends BaseActivity {

    @Bind(R.id.rl_title)
    RelativeLayout rl_title;
    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.tv_save)
    TextView tv_save;
    @Bind(R.id.ed_nickname)
    EditText ed_nickname;
    @Bind(R.id.ed_idcard)
    EditText ed_idcard;
    @Bind(R.id.iv_card_z)
    ImageView iv_card_z;
    @Bind(R.id.iv_card_f)
    ImageView iv_card_f;
    private PhotoPicker imageChooser;
    private File photoFile;
    /**
     * Fixed crop output target, so each new crop overwrites the last; the 125 branch reads the
     * cropped file back from here.
     */
    Uri tempUri = Uri.parse("file:///sdcard/temp.jpg");
    private String croppedPath = "";

    /**
     * Stays null until that side's upload succeeds, and submitAuth refuses to post while either
     * URL is empty.
     */
    private String idCardAUrl;//身份证正面url
    private String idCardBUrl;//身份证反面url
    private String userId;
    /**
     * 0 until a card image is tapped; an upload that finishes while it is still 0 stores no URL.
     */
    private int cardSide;
    ProgressDialog progressDialog;
    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_authentication);
        userId = SpUtils.getString(this, "user", "userId");
        imageChooser = PhotoPicker.create(this);
        progressDialog=new ProgressDialog(this);
        progressDialog.setTitle(null);
        progressDialog.setMessage("正在上传....");
    }

    @OnClick(R.id.iv_back)
    public void backClick() {
        finish();
    }
    @OnClick(R.id.tv_save)
    public void saveClick(){
        submitAuth();
    }

    @OnClick(R.id.iv_card_z)
    public void card_zClick(){
        // Set before the picker opens, because the upload result is routed by this value when it
        // arrives.
        cardSide=1;
        imageChooser.showSelectDialog(this);

    }
    @OnClick(R.id.iv_card_f)
    public void card_fClick(){
        cardSide=2;
        imageChooser.showSelectDialog(this);
    }

    //上传
    UploadCallback uploadCallback=new UploadCallback() {
        @Override
        public void onStart(String api) {
            progressDialog.show();
        }
        @Override
        public void onSuccess(String api, String result) {
            progressDialog.dismiss();
            ImageEntity imageEntity = JSON.parseObject(result, ImageEntity.class);
            // For example, tapping the front image sets cardSide to 1, so the returned img_url
            // goes into idCardAUrl and is shown in iv_card_z.
            if (cardSide == 1) {
                idCardAUrl = imageEntity.getReturnData().getImg_url();
                Picasso.with(AuthenticationActivity.this).load(idCardAUrl).placeholder(R.drawable.pingjia_morentouxiang).error(R.drawable.pingjia_morentouxiang).into(iv_card_z);
            } else if (cardSide == 2) {
                idCardBUrl = imageEntity.getReturnData().getImg_url();
                Picasso.with(AuthenticationActivity.this).load(idCardBUrl).placeholder(R.drawable.pingjia_morentouxiang).error(R.drawable.pingjia_morentouxiang).into(iv_card_f);
            }
        }

        @Override
        public void onFailure(String api, String err) {
            progressDialog.dismiss();
            // The error text from the upload task is shown as it is.
            ToastUtils.show(AuthenticationActivity.this,err);

        }
    };

    /**
     * Checks run in order (empty name, ID number rejected by PhoneValidator, either photo URL
     * empty), and the first failure shows a toast and returns before any request. For example, a
     * filled name and a valid ID with only the front photo uploaded stops at the third check.
     */
    private void submitAuth() {
        String userName = ed_nickname.getText().toString().trim();
        String idCard = ed_idcard.getText().toString().trim();
        if (TextUtils.isEmpty(userName)) {
            showToast("真实姓名不许为空!");
            return;
        }
        if (!PhoneValidator.isIdCardValid(idCard)) {
            showToast("身份证号输入不正确!");
            return;
        }
        if (TextUtils.isEmpty(idCardAUrl)||TextUtils.isEmpty(idCardBUrl)){
            showToast("身份证照片必须上传!");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("userName", userName);
        params.put("idCard", idCard);
        params.put("idCardA", idCardAUrl);
        params.put("idCardB", idCardBUrl);
        // Passes the API path and the base URL as separate arguments, along with the form
        // parameters and both listeners.
        SignedJsonRequest request = new SignedJsonRequest(Request.Method.POST,
                "user/authAppUser",
                params, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                // The response is cast to JSONObject, then serialized back to a string so fastjson
                // can map it onto UserEntity.
                handleAuthResponse((JSONObject) response);
            }

            public void handleAuthResponse(JSONObject userInfo) {
                Log.e("TAG", userInfo.toString());
                UserEntity userEntity = JSON.parseObject(userInfo.toString(), UserEntity.class);
                // When isSuccess is false, nothing is cached or shown and the screen stays open.
                if (userEntity.isSuccess()) {
                    UserEntity.ReturnDataBean.AppUserBean appUser = userEntity.getReturnData().getAppUser();
                    // The returned user's audit flag, ID number and name go into the "user"
                    // preference group before the screen closes.
                    SpUtils.put(AuthenticationActivity.this, "user", "isAudit", appUser.getIsAudit());
                    SpUtils.put(AuthenticationActivity.this, "user", "idCard", appUser.getIdCard());
                    SpUtils.put(AuthenticationActivity.this, "user", "userName", appUser.getUserName());
                    finish();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                showToast("认证提交失败，请稍后重试!");
            }
        }, "https://203.0.113.10:8081/VRUser/api/");
        // The request is queued; its result arrives later through the two listeners above.
        requestQueue.add(request);
    }

    /**
     * 处理返回信息
     *
     * @param result 返回数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        // Code 135 is handled whatever the result code; only a null result intent is skipped.
        if (requestCode == 135) {
            if (result != null) {
                Uri uri = result.getData();
                startCrop(uri);
            }
        } else if (requestCode == 124 && resultCode == RESULT_OK) {
            if (isSdCardMounted()) {
                photoFile = new File(StoragePaths.vrnewImagePath);
                // PhotoPicker.providerUri turns the photo file into the URI passed to the crop
                // activity.
                startCrop(PhotoPicker.providerUri(this, photoFile));
            } else {
                ToastUtils.show(this, "未找到存储卡，无法存储照片！");
            }
        } else if (requestCode == 125) {
            // The cropped image is read from tempUri, not from the result intent, because
            // startCrop asked for the output to be written there.
            if (result != null) {
                //获取裁剪后的图片并上传
                croppedPath = getRealPathFromUri(this, tempUri);
                // The upload runs asynchronously and reports back through uploadCallback.
                new FileUploadTask("userinfo/uploadavatar",uploadCallback).execute(croppedPath);
            }
        }
        // The base class still receives every result after the codes above are handled.
        super.onActivityResult(requestCode, resultCode, result);
    }

    /**
     * 判断sdcard是否被挂载
     */
    private boolean isSdCardMounted() {
        return android.os.Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED);
    }

    /**
     * Asks the crop activity for a 5:3 crop scaled to 500x300. With return-data false, the image
     * is written to tempUri through EXTRA_OUTPUT instead of being returned in the intent, and code
     * 125 links the result back to onActivityResult.
     */
    private void startCrop(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // The read grant lets the crop activity open a content URI it does not own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 5);
        intent.putExtra("aspectY", 3);
        intent.putExtra("outputX", 500);
        intent.putExtra("outputY", 300);
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, tempUri);
        startActivityForResult(intent, 125);
    }

    public static String getRealPathFromUri(Context context, Uri contentUri) {
        String res = null;
        if (contentUri != null) {
            String scheme = contentUri.getScheme();
            if (scheme == null)
                res = contentUri.getPath();
            else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
                res = contentUri.getPath();
            } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
                Cursor cursor = context.getContentResolver().query(contentUri, new String[]{MediaStore.Images.ImageColumns.DATA},
                        null, null, null);
                if (null != cursor) {
                    if (cursor.moveToFirst()) {
                        int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                        if (index > -1) {
                            res = cursor.getString(index);
                        }
                    }
                    // The cursor is closed whether or not a row or column was found.
                    cursor.close();
                }
            }
        }
        return res;
    }
}
