/*
 * Lets the signed-in user view and edit a profile. initData fills the form from the "user"
 * preferences, and the click handlers open dialogs or other activities to change sex, birthday,
 * region and avatar. saveClick posts the edited values to user/update-user-info and writes them
 * back to preferences only when the server reports success. The avatar passes through a chain of
 * activity results: a picked or photographed image goes to the system crop activity, whose output
 * at StoragePaths.tempPhotoUri is Base64-encoded and posted by uploadAvatar. The fields sex,
 * birthday, provinceId, areaId and isPublic are the state that dialogs and results write and
 * updateUserInfo reads.
 */
package com.alvatia.vrnew.ui.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.widget.DatePicker;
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
import com.alvatia.vrnew.net.SignedJsonRequest;
import com.alvatia.vrnew.net.UploadCallback;
import com.alvatia.vrnew.model.ImageEntity;
import com.alvatia.vrnew.model.TempEntity.UpdataUserInfoBean;
import com.alvatia.vrnew.ui.config.StoragePaths;
import com.alvatia.vrnew.ui.base.BaseActivity;
import com.alvatia.vrnew.ui.utils.CacheDirUtil;
import com.alvatia.vrnew.ui.utils.SpUtils;
import com.alvatia.vrnew.ui.utils.StatusBarUtils;
import com.alvatia.vrnew.ui.utils.DateUtils;
import com.alvatia.vrnew.ui.utils.ToastUtils;
import com.alvatia.vrnew.ui.utils.ImageUtils;
import com.alvatia.vrnew.ui.utils.Base64Utils;
import com.alvatia.vrnew.ui.utils.PhotoPicker;
import com.alvatia.vrnew.ui.widget.CircleImageView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MyInfoActivity extends BaseActivity {


	@Bind(R.id.ll_icon)
	RelativeLayout ll_icon;
	@Bind(R.id.ll_nickname)
	RelativeLayout ll_nickname;
	@Bind(R.id.ll_accounts)
	RelativeLayout ll_accounts;
	@Bind(R.id.iv_icon)
	CircleImageView iv_icon;
	@Bind(R.id.tv_accounts)
	TextView tv_accounts;
	@Bind(R.id.ed_nickname)
	EditText ed_nickname;
	@Bind(R.id.ll_sex)
	RelativeLayout ll_sex;
	@Bind(R.id.ll_age)
	RelativeLayout ll_age;
	@Bind(R.id.ll_from)
	RelativeLayout ll_from;
	@Bind(R.id.rl_title)
	RelativeLayout rl_title;
	@Bind(R.id.iv_back)
	ImageView iv_back;
	@Bind(R.id.tv_sex)
	TextView tv_sex;
	@Bind(R.id.tv_from)
	TextView tv_from;
	@Bind(R.id.tv_age)
	TextView tv_age;
	@Bind(R.id.tv_save)
	TextView tv_save;

	private String token;
	private String userId;
	private String avatarUrl;
	private PhotoPicker photoPicker;
	/**
	 * Region ids are sent to the server, and the names are shown in tv_from and persisted. All of
	 * them start from preferences and are replaced by the region picker's result.
	 */
	private String provinceId;
	private String province;
	private String provinceCode;
	private String areaId;
	private String area;
	private String cityCode;
	private String birthday;
	/**
	 * Sex code: 0 means unset, while 1 and 2 correspond to sexOptions indexes 0 and 1.
	 */
	private int sex;

	private File cameraFile;

	ProgressDialog progressDialog;

	private Uri photoUri = null;
	private File tempFile = null;


	/**
	 * Kept as a field because the response handler persists MyInfoActivity.this.nickName; the
	 * parameter of updateUserInfo shadows this name.
	 */
	String nickName;

	@OnClick(R.id.tv_save)
	public void saveClick() {
		nickName = ed_nickname.getText().toString();
		// Checks run in order: empty nickname, then empty birthday, then unset sex inside
		// updateUserInfo. Each failure shows a toast and sends nothing.
		if (TextUtils.isEmpty(nickName)) {
			ToastUtils.showShort("昵称不许为空!");
			return;
		}
		if (TextUtils.isEmpty(birthday)) {
			ToastUtils.showShort("请选择生日！");
			return;
		}

		updateUserInfo(nickName);
	}


	/**
	 * 返回键
	 */
	@OnClick(R.id.l_myinfo_back)
	public void backClick() {
		finish();
	}

	/**
	 * 性别
	 */
	@OnClick(R.id.ll_sex)
	public void sexClick() {
		showSexDialog();
	}

	/**
	 * The position chosen in the dialog plus one becomes the stored sex code.
	 */
	private String[] sexOptions = new String[]{"男", "女"};

	/**
	 * 年龄
	 */
	@OnClick(R.id.ll_age)
	public void ageClick() {
		int[] ymd;
		// The default array uses a one-based month, so ymd[1] - 1 gives the picker's zero-based
		// month; for example {1970, 1, 1} opens on January 1, 1970.
		if (TextUtils.isEmpty(birthday)) {
			ymd = new int[]{1970, 1, 1};
		} else {
			ymd = DateUtils.splitDate(birthday);
		}
		DatePickerDialog dialog = new DatePickerDialog(MyInfoActivity.this,
				new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year, int month,
										  int dayOfMonth) {
						// The picker reports a zero-based month. Choosing 5 March 2000 gives month
						// 2, so birthday becomes "2000-3-5", with no zero padding.
						birthday = year + "-" + (month + 1) + "-" + dayOfMonth;
						tv_age.setText(birthday);
					}
				}, ymd[0], ymd[1] - 1, ymd[2]);
		// Capping the picker at the current time keeps a birthday from lying in the future.
		dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
		dialog.show();
	}

	/**
	 * 地区
	 */
	@OnClick(R.id.ll_from)
	public void fromClick() {

		// Request code 5 is matched in onActivityResult together with MInfoAddActivity.resultCode.
		// The current ids and the visibility flag travel as extras.
		startActivityForResult(new Intent(this, MInfoAddActivity.class).putExtra("provinceId", provinceId)
				.putExtra("cityId", areaId).putExtra("ISPUB", isPublic), 5);

	}

	//选择本地头像图片
	@OnClick(R.id.ll_icon)
	public void iconClick() {

		// Both storage permissions must be granted before the picker dialog opens. Otherwise they
		// are requested with code 189, and the result handler reopens the dialog when both come
		// back granted.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
			photoPicker.showSelectDialog(this);
		} else {
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest
					.permission.WRITE_EXTERNAL_STORAGE}, 189);
		}

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[]
			grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
			case 188:
				// For code 188, only the CAMERA entry is acted on: granted starts
				// photoPicker.takePhoto, and any other result shows a toast.
				for (int i = 0; i < permissions.length; i++) {
					switch (permissions[i]) {
						case Manifest.permission.CAMERA:
							if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
								photoPicker.takePhoto();
							} else if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
								ToastUtils.showShort("应用没有拍照权限，请在设置中允许授权！");
							} else {
								ToastUtils.showShort("应用没有拍照权限，请在设置中允许授权！");
							}
							break;
						default:
							break;
					}
				}
				break;
			case 189:
				// Results arrive in the order requested in iconClick. Both entries must be
				// granted; a denial shows nothing.
				if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] ==
						PackageManager.PERMISSION_GRANTED) {
					photoPicker.showSelectDialog(this);
				}
			default:
				break;
		}
	}


	private void showSexDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		int checkedItem;
		// Preselects a dialog item: sex 0 selects item 0, and sex 2 selects item 1.
		if (sex <= 0) {
			checkedItem = 0;
		} else {
			checkedItem = sex - 1;
		}
		builder.setSingleChoiceItems(sexOptions, checkedItem, new DialogInterface
				.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Picking index 1 sets sex to 2 and shows the second option in tv_sex.
				dialog.dismiss();
				tv_sex.setText(sexOptions[which]);
				sex = which + 1;
			}
		});
		builder.show();
	}

	@Override
	protected void initData(Bundle savedInstanceState) {

		// The layout must be set before any bound view below is touched.
		setContentView(R.layout.activity_my_info);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//设置竖屏


		token = SpUtils.getString(MyInfoActivity.this, "user", "token");
		photoPicker = PhotoPicker.create(this);

		// One progress dialog is shared by uploadAvatar and uploadCallback, which show and dismiss
		// it around each upload.
		progressDialog = new ProgressDialog(MyInfoActivity.this);


		StatusBarUtils.setTranslucent(this); //透明状态栏
		StatusBarUtils.setColor(this, R.color.main_color); //修改状态栏颜色

		progressDialog.setTitle(null);
		progressDialog.setMessage("正在上传....");


		token = SpUtils.getString(this, "user", "token");
		userId = SpUtils.getString(MyInfoActivity.this, "user", "userId");
		avatarUrl = SpUtils.getString(this, "user", "userUrl");

		provinceId = SpUtils.getString(this, "user", "provinceId");
		province = SpUtils.getString(this, "user", "province");
		areaId = SpUtils.getString(this, "user", "areaId");
		area = SpUtils.getString(this, "user", "area");
		// The region text is shown only when both names are present; otherwise tv_from keeps its
		// layout text.
		if (!TextUtils.isEmpty(province) && !TextUtils.isEmpty(area)) {
			tv_from.setText(province + "   " + area);
		}

		// The birthday may be empty. In that case ageClick opens at 1970-1-1 and saveClick refuses
		// to send until a date is chosen.
		birthday = SpUtils.getString(this, "user", "birthday");

		if (!TextUtils.isEmpty(avatarUrl)) {
			System.out.print(avatarUrl);
			// The placeholder drawable is shown while loading and is kept if the URL fails to
			// load.
			Picasso.with(MyInfoActivity.this).load(avatarUrl).placeholder(R.drawable.pingjia_morentouxiang).error
					(R.drawable.pingjia_morentouxiang).into(iv_icon);
		}

		ed_nickname.setText(SpUtils.getString(MyInfoActivity.this, "user", "nickName"));


		String tqqLoginId = SpUtils.getString(this, "user", "qqLoginId");
		String twxLoginId = SpUtils.getString(this, "user", "wxLoginId");
		String txLogin = SpUtils.getString(this, "user", "xlwbLoginId");

		// The phone number is shown only when none of the three social login ids is stored;
		// otherwise a fixed label is shown.
		if (TextUtils.isEmpty(tqqLoginId) && TextUtils.isEmpty(twxLoginId) && TextUtils.isEmpty(txLogin)){
			tv_accounts.setText(SpUtils.getString(MyInfoActivity.this, "user", "mobilePhone"));
		}else{
			tv_accounts.setText("未绑定");
		}

		tv_age.setText(birthday);

		sex = SpUtils.getInt(MyInfoActivity.this, "user", "Sex");
		// Stored values other than 0, 1 and 2 leave tv_sex with its layout text.
		if (sex == 0) {
			tv_sex.setText("未设置");
		} else if (sex == 1) {
			tv_sex.setText("男");
		} else if (sex == 2) {
			tv_sex.setText("女");
		}

		tv_age.setText(birthday);

		refreshAuditState();


	}


	@Override
	protected void onResume() {
		super.onResume();
		refreshAuditState();
	}

	// 读取审核状态，结果未被使用
	private void refreshAuditState() {
		SpUtils.getInt(MyInfoActivity.this, "user", "isAudit");
	}

	/**
	 * Defaults to true, which sends location_status "1", until the region picker returns its own
	 * flag.
	 */
	boolean isPublic = true;


	/**
	 * 更新用户信息
	 */
	private void updateUserInfo(final String nickName) {

		//1、创建参数
		Map<String, String> params = new HashMap<String, String>();
		params.put("user_id", userId);
		params.put("token", token);
		params.put("nickname", nickName);


		// The sex check runs after the first parameters are built but before any request. An unset
		// sex returns with a toast, and nothing is queued.
		if (sex == 0) {
			ToastUtils.showShort("请设置性别");
			return;
		} else {

			params.put("sex", sex + "");
			params.put("birthday", birthday);
			params.put("province_id", provinceId);
			params.put("area_id", areaId);
			// The visibility flag maps to location_status: true gives "1" and false gives "0".
			if (isPublic) {
				params.put("location_status", "1");
			}
			if (!isPublic) {
				params.put("location_status", "0");
			}

			// POSTs to a path relative to the base URL given last, with the token passed
			// separately from the form parameters.
			SignedJsonRequest request = new SignedJsonRequest(Request.Method.POST,
					"user/update-user-info", token, params, null,
					new Response.Listener<JSONObject>() {

						@Override
						public void onResponse(JSONObject response) {
							handleResponse(response);
						}

						private void handleResponse(JSONObject jsonObject) {
							Log.e("TAG", jsonObject.toString());
							// The response is parsed into UpdataUserInfoBean. On success every
							// edited field, including the region names, is written to preferences
							// and the activity closes. Other outcomes only show a message and
							// leave the form open.
							UpdataUserInfoBean entity = JSON.parseObject(jsonObject.toString(), UpdataUserInfoBean.class);
							if (entity.isSuccess()) {
								SpUtils.putString(MyInfoActivity.this, "user", "nickName", MyInfoActivity.this.nickName);
								SpUtils.putInt(MyInfoActivity.this, "user", "Sex", sex);
								SpUtils.putString(MyInfoActivity.this, "user", "birthday", birthday);
								SpUtils.putString(MyInfoActivity.this, "user", "provinceId", provinceId);
								SpUtils.putString(MyInfoActivity.this, "user", "province", province);
								SpUtils.putString(MyInfoActivity.this, "user", "areaId", areaId);
								SpUtils.putString(MyInfoActivity.this, "user", "area", area);

								finish();
							} else if ("0061".equals(entity.getResultCode())) {
								ToastUtils.showShort("用户名已存在");
							} else if (entity.getMessage().equalsIgnoreCase("未进行修改")) {
								ToastUtils.show(MyInfoActivity.this, "未进行修改");
							} else {
								ToastUtils.showShort(entity.getMessage());
							}
						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError arg0) {
							// A network failure persists nothing and keeps the screen open, so the
							// user can save again.
							ToastUtils.showShort("保存失败，请检查网络后重试");
						}
					}, "https://api.service.example/");

			// The request is queued on the inherited requestQueue, and the reply arrives through
			// one of the two listeners above.
			requestQueue.add(request);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result chain: 135 passes a picked image URI to cropImage, 124 crops the camera file, 125
		// uploads the cropped image, and 5 applies the region choice. Codes 135 and 125 do not
		// check resultCode but do require non-null data.
		if (requestCode == 135) {
			//相册
			if (data != null) {
				cropImage(data.getData());
			}
		} else if (requestCode == 124 && resultCode == RESULT_OK) {
			//拍照
			if (CacheDirUtil.hasSdcard()) {
				// The camera image is read from the fixed path StoragePaths.vrnewImagePath and
				// turned into a provider Uri before cropping.
				cameraFile = new File(StoragePaths.vrnewImagePath);
				cropImage(PhotoPicker.providerUri(this, cameraFile));
			} else {
				ToastUtils.show(this, "未找到存储卡，无法存储照片！");
			}
		} else if (requestCode == 125) {

			if (data != null) {
				uploadAvatar();
			}
		} else if (requestCode == 5 && resultCode == MInfoAddActivity.resultCode) {
			//地区
			if (data != null) {
				provinceId = data.getStringExtra("strProvinceId");
				province = data.getStringExtra("strProvinceName");
				provinceCode = data.getStringExtra("strProvinceCode");
				areaId = data.getStringExtra("strCityId");
				area = data.getStringExtra("strCityName");
				cityCode = data.getStringExtra("strCityCode");
				// A missing ISPUB extra yields false, so the next save sends location_status "0".
				isPublic = data.getBooleanExtra("ISPUB", false);
				tv_from.setText(province + "   " + area);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}


	/**
	 * 剪裁图片
	 */
	private void cropImage(Uri uri) {
		// The crop request asks for a 1:1 selection scaled to 200x200 pixels. With return-data
		// false, the result is written to StoragePaths.tempPhotoUri instead of coming back in the
		// Intent. The read grant lets the crop activity open the source uri.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 200);
		intent.putExtra("outputY", 200);
		intent.putExtra("return-data", false);
		intent.putExtra("noFaceDetection", true); // no face detection
		intent.putExtra(MediaStore.EXTRA_OUTPUT, StoragePaths.tempPhotoUri);
		// Code 125 comes back to onActivityResult, which calls uploadAvatar to read tempPhotoUri.
		startActivityForResult(intent, 125);
	}

	private String imagePath = "";

	/**
	 * 向服务器上传头像
	 */
	private void uploadAvatar() {

		progressDialog.show();

		// The cropped file is resolved from tempPhotoUri and Base64-encoded. The image key is
		// omitted when the encoding comes back empty.
		imagePath = ImageUtils.getPath(this, StoragePaths.tempPhotoUri);
		String image = Base64Utils.encodeFile(imagePath);
		Map<String, String> body = new HashMap<String, String>();
		body.put("token", token);
		if (!TextUtils.isEmpty(image)) {
			body.put("image", image);
		}
		Map<String, String> headers = new HashMap<String, String>();
		// The token is sent twice: in the body and as a Bearer Authorization header.
		headers.put("Authorization", "Bearer " + token);
		headers.put("Content-Type", "application/json; charset=UTF-8");

		SignedJsonRequest request = new SignedJsonRequest(Request.Method.POST, "userinfo/uploadavatar", body,
				headers, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				handleResponse(response);
			}

			private void handleResponse(JSONObject jsonObject) {

				// The dialog is dismissed before parsing. Only a successful result stores the new
				// URL and reloads iv_icon; any other result changes nothing on screen.
				progressDialog.dismiss();
				ImageEntity entity = JSON.parseObject(jsonObject.toString(), ImageEntity.class);
				if (entity.isSuccess()) {
					avatarUrl = entity.getReturnData().getImg_url();
					SpUtils.putString(MyInfoActivity.this, "user", "userUrl", avatarUrl);
					Picasso.with(MyInfoActivity.this).load(avatarUrl).placeholder(R.drawable.pingjia_morentouxiang).error
							(R.drawable.pingjia_morentouxiang).into(iv_icon);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				progressDialog.dismiss();
				// The failure toast appears only when the Volley error carries a message.
				if (error.getMessage() != null) {
					ToastUtils.show(MyInfoActivity.this, "头像上传失败");
				}
			}
		}, "https://api.service.example/");

		requestQueue.add(request);
	}


	/**
	 * 创建上传头像的请求callback对象
	 */
	UploadCallback uploadCallback = new UploadCallback() {

		@Override
		public void onStart(String path) {

			progressDialog.show();

		}

		@Override
		public void onSuccess(String path, String result) {

			progressDialog.dismiss();

			ImageEntity entity = JSON.parseObject(result, ImageEntity.class);

			avatarUrl = entity.getReturnData().getImg_url();

			SpUtils.putString(MyInfoActivity.this, "user", "userUrl", avatarUrl);

			Picasso.with(MyInfoActivity.this).load(avatarUrl).placeholder(R.drawable.pingjia_morentouxiang).error
					(R.drawable.pingjia_morentouxiang).into(iv_icon);
		}

		@Override
		public void onFailure(String localPath, String error) {
			progressDialog.dismiss();
			ToastUtils.show(MyInfoActivity.this, error);
		}
	};
}
