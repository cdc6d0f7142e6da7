/*
 * Settings screen that shows the cache size and the app version, and shows the account and logout
 * entries only when a user id is stored. Clicks arrive through the generated binder: clearing and
 * re-measuring the cache, opening other pages, checking for a newer version, and logging out.
 * initData must run first, since it sets progressDialog, userId, token and cacheDir for the
 * handlers. The version check posts versionName, stores latestVersion and downloadUrl from the
 * reply, and showVersionDialog compares them. Logout clears the push alias, the "user" preferences
 * and the app's tokens, sends a logout request, requests a fresh token and closes the screen.
 */
package com.alvatia.vrnew.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alvatia.vrnew.R;
import com.alvatia.vrnew.net.ApiPaths;
import com.alvatia.vrnew.net.SignedJsonRequest;
import com.alvatia.vrnew.model.GetToken;
import com.alvatia.vrnew.model.VersionEntity;
import com.alvatia.vrnew.ui.app.App;
import com.alvatia.vrnew.ui.base.BaseActivity;
import com.alvatia.vrnew.ui.service.DownloadAPKService;
import com.alvatia.vrnew.ui.utils.CacheUtil;
import com.alvatia.vrnew.ui.utils.CacheDirUtil;
import com.alvatia.vrnew.ui.utils.SpUtils;
import com.alvatia.vrnew.ui.utils.StatusBarUtils;
import com.alvatia.vrnew.ui.utils.ToastUtils;
import com.alvatia.vrnew.ui.utils.FileUtils;
import com.alvatia.vrnew.ui.utils.ActivityStarter;
import com.alvatia.vrnew.ui.utils.LogUtils;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * 设置页面
 */
public class SettingActivity extends BaseActivity {

	@Bind(R.id.rl_title)
	RelativeLayout rl_title;
	@Bind(R.id.ll_cache)
	RelativeLayout ll_cache;
	@Bind(R.id.ll_account)
	RelativeLayout ll_account;
	@Bind(R.id.ll_feedback)
	RelativeLayout ll_feedback;
	@Bind(R.id.ll_about_us)
	RelativeLayout ll_about_us;
	@Bind(R.id.tv_exit)
	TextView tv_exit;
	@Bind(R.id.tv_balance)
	TextView tv_balance;
	@Bind(R.id.ll_check_version)
	RelativeLayout ll_check_version;
	@Bind(R.id.tv_version)
	TextView tv_version;

	@OnClick(R.id.l_set_back)
	public void backClick() {
		finish();
	}

	@OnClick(R.id.ll_about_us)
	public void aboutClick() {
		openActivity(AboutUsActivity.class);
	}

	@OnClick(R.id.ll_account)
	public void accountClick() {
		// There are three outcomes: no user id opens login, a user without a stored mobilePhone
		// goes to phone binding, and otherwise the account-security page opens.
		if (TextUtils.isEmpty(userId)){
			//去登陆
			ActivityStarter.startActivity(this, LoginActivity.class);
		}else {
			if(TextUtils.isEmpty(SpUtils.get(this, "user", "mobilePhone"))){
				//去绑定手机号
				openActivity(BoundPhoneActivity.class);
			}else {
				//去账号安全页面
				openActivity(NumSaveActivity.class);
			}
		}



	}

	@OnClick(R.id.ll_feedback)
	public void feedbackClick() {
			//去反馈界面
			openActivity(FeedBackActivity.class);

	}

	@OnClick(R.id.ll_cache)
	public void clearCacheCLick() {
		// The size is measured again from disk after clearing, so the label shows whatever
		// CacheUtil left behind rather than assuming zero.
		CacheUtil.clearCache(cacheDir);
		cacheSize = FileUtils.formatSize(FileUtils.getFolderSize(cacheDir));
		tv_balance.setText(cacheSize);
		ToastUtils.show(this, "清理成功");
	}

	@OnClick(R.id.ll_check_version)
	public void checkVersion() {
		requestLatestVersion();
	}

	@OnClick(R.id.tv_exit)
	public void exitClick() {
		showLogoutDialog();
	}

	private android.support.v7.app.AlertDialog alertDialog;
	private String cacheSize;
	private File cacheDir;



	@Override
	protected void initData(Bundle savedInstanceState) {
		setContentView(R.layout.activity_setting);
		progressDialog = new ProgressDialog(this);
		// userId and token are read once here; a later change to the "user" preferences is not
		// seen by this screen until it is created again.
		userId = SpUtils.get(this, "user", "userId");
		token = SpUtils.get(this, "user", "token");
		cacheDir = CacheDirUtil.getCacheDir(getApplicationContext());
		StatusBarUtils.setTranslucent(this);
		StatusBarUtils.setColor(this, R.color.main_color);
		// versionName must be set before the version label below and before any version check; it
		// becomes "" if the package lookup fails.
		getVersionName();
		cacheSize = FileUtils.formatSize(FileUtils.getFolderSize(cacheDir));
		tv_balance.setText(cacheSize);
		tv_version.setText("版本号：" + versionName);
		thirdLogin = SpUtils.get(this, "user", "ifThirdLogin");
		if(!TextUtils.isEmpty(userId)){
			tv_exit.setVisibility(View.VISIBLE);
			ll_account.setVisibility(View.VISIBLE);
		}else {
			tv_exit.setVisibility(View.GONE);
			ll_account.setVisibility(View.GONE);
		}

	}


	private void showLogoutDialog() {
		alertDialog = new android.support.v7.app.AlertDialog.Builder(SettingActivity.this, R.style.DialogCheckVersion)
				.create();

		alertDialog.setTitle(null);

		alertDialog.setMessage("是否退出登录?");
		alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// 退出登录时把推送别名改为 "1"
						JPushInterface.setAlias(SettingActivity.this, "1", new TagAliasCallback() {
							@Override
							public void gotResult(int i, String s, Set<String> set) {
								LogUtils.log("jpush logout setalias:code:" + i + "," + "info:" + s);
							}
						});

						// The preferences are cleared before requestLogout, but requestLogout uses
						// the userId and token fields read in initData, so it still sends the old
						// user's id and token. fetchRongToken then rereads userId from the cleared
						// preferences, finds it empty, and blanks both values, so the token
						// request goes out without a user. finish() does not wait for either
						// response.
						App.getInstance().clearJPushAlias();
						SpUtils.clear(SettingActivity.this, "user");
						App.getInstance().setRongToken(null);
						App.getInstance().setToken(null);
						requestLogout();
						fetchRongToken();
						SettingActivity.this.finish();
					}
				});
		alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		alertDialog.show();

	}

	private void requestLatestVersion() {
		progressDialog.setMessage("正在检查新版本...");
		// Both the success and the error listeners dismiss this progress dialog.
		progressDialog.show();
		HashMap<String, String> params = new HashMap<>();
		params.put("version", versionName);

		requestQueue.add(new SignedJsonRequest(Request.Method.POST,
				"version/get-android-version", params,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						progressDialog.dismiss();
						VersionEntity parseObject = JSON.parseObject(response.toString(),VersionEntity.class);
						// When the reply or its returnData is missing, the progress dialog is
						// dismissed and nothing else is shown.
						if (parseObject!=null&&parseObject.getReturnData() != null) {
							latestVersion = parseObject.getReturnData().getVersion();
							downloadUrl = parseObject.getReturnData().getUrl();
							showVersionDialog(parseObject);
						}
					}


				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						progressDialog.dismiss();
						ToastUtils.show("未知错误");
						latestVersion = "";

					}
				}, "https://api.app.example/"));
	}

	String latestVersion, versionName;

	private void getVersionName() {
		try {
			PackageManager pm = this.getPackageManager();
			PackageInfo packageInfo = pm.getPackageInfo(this.getPackageName(), 0);
			versionName = packageInfo.versionName;
		} catch (Exception e) {
			e.printStackTrace();
			// 获取版本号失败

			versionName = "";
		}
	}

	/**
	 * Because this is static, the URL from the most recent reply is shared by every instance and
	 * is read when the update button is pressed.
	 */
	public static String downloadUrl = "";
	/**
	 * Computed once when the class loads, from the external storage root; the download service is
	 * told to store the APK at this path.
	 */
	public static final String apkPath = Environment
			.getExternalStorageDirectory().getPath()
			+ File.separator
			+ "NewsApp" + ".apk";

	private void showVersionDialog(VersionEntity parseObject) {
		alertDialog = new android.support.v7.app.AlertDialog.Builder(SettingActivity.this, R.style.DialogCheckVersion)
				.create();

		// If either version string is empty, no dialog is shown at all.
		if (!TextUtils.isEmpty(latestVersion) && !TextUtils.isEmpty(versionName)) {
			if (compareVersions(latestVersion, versionName) > 0) {
				alertDialog.setTitle("发现新版本V" + latestVersion);
				// An update_mode that is neither empty nor "0" marks a required update, with a
				// fixed message and no ignore button. Empty or "0" shows the server's info text,
				// and the check below adds the ignore button.
				if(!TextUtils.isEmpty(parseObject.getReturnData().getUpdate_mode())&&!parseObject.getReturnData().getUpdate_mode().equals("0")){
					alertDialog.setMessage("尊敬的用户，您好：\n       您目前使用的APP版本较低，若继续使用将导致应用内某些功能无法正常进行，请点击下方“立即更新”按钮下载最新版本，对此给您带来的不便，我们深表歉意！");
				}else{
					alertDialog.setMessage(parseObject.getReturnData().getInfo());
				}

				alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "立即更新",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
											int which) {
								dialog.dismiss();
								Intent intent = new Intent(SettingActivity.this,
										DownloadAPKService.class);
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								intent.putExtra("KEY_DOWNURL", downloadUrl);
								intent.putExtra("KEY_STOREURL", apkPath);
								startService(intent);
							}
						});
				if(TextUtils.isEmpty(parseObject.getReturnData().getUpdate_mode())||parseObject.getReturnData().getUpdate_mode().equals("0")){
					alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "忽略此版本",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
												int which) {
									dialog.dismiss();
								}
							});
				}
				alertDialog.show();
				// getButton is called after show, because the dialog's buttons are created only
				// when it is shown.
				Button cancelButton = alertDialog
						.getButton(DialogInterface.BUTTON_NEGATIVE);
				if (null != cancelButton) {
					cancelButton.setTextColor(getResources().getColor(
							R.color.color_999999));
				}

			} else {
				// The up-to-date message uses a new dialog without the DialogCheckVersion style,
				// replacing the one built above.
				alertDialog = new android.support.v7.app.AlertDialog.Builder(SettingActivity.this)
						.create();

				alertDialog.setTitle(null);

				alertDialog.setMessage("当前已经是最新版本了");
				alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "好",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
											int which) {
								dialog.dismiss();
							}
						});
				alertDialog.show();
			}
		}
	}

	/**
	 * Compares dotted versions segment by segment. Each segment is cut at its first non-digit and
	 * stripped of leading zeros; a longer digit string then wins, and equal lengths compare
	 * lexicographically, which matches numeric order without parsing. Missing segments count as
	 * empty. For "1.10" against "1.9", segment two gives "10" vs "9" and length 2 beats 1, so the
	 * result is 1. "1.0" against "1" gives 0, because "0" strips to empty. Only the sign is
	 * meaningful.
	 */
	private static int compareVersions(String a, String b) {
		String[] pa = a.trim().split("\\.");
		String[] pb = b.trim().split("\\.");
		int n = Math.max(pa.length, pb.length);
		for (int i = 0; i < n; i++) {
			String x = i < pa.length ? pa[i].replaceFirst("\\D.*$", "").replaceFirst("^0+", "") : "";
			String y = i < pb.length ? pb[i].replaceFirst("\\D.*$", "").replaceFirst("^0+", "") : "";
			if (x.length() != y.length()) {
				return x.length() - y.length();
			}
			int c = x.compareTo(y);
			if (c != 0) {
				return c;
			}
		}
		return 0;
	}

	/**
	 * Created in initData and reused for every version check.
	 */
	private ProgressDialog progressDialog;
	private String userId;
	private String token;
	private String thirdLogin = "";

	/**
	 * 重新获取融云Token并保存
	 */
	private void fetchRongToken() {
		TelephonyManager tm = (TelephonyManager) this.getSystemService(TELEPHONY_SERVICE);
		String imei = "";
		// getDeviceId can throw, for instance a SecurityException without the phone-state
		// permission; any exception falls back to the Wi-Fi MAC address as phone_id.
		try {
			imei = tm.getDeviceId();  //取出IMEI
		} catch (Exception e) {
			imei = getMacAddress();
		}
		String currentUserId = SpUtils.get(this, "user", "userId");
		// If either the token field or the stored user id is empty, both are blanked, so the
		// request carries neither; this also overwrites the token field itself.
		if (TextUtils.isEmpty(token) | TextUtils.isEmpty(currentUserId)) {
			token = "";
			currentUserId = "";
		}
		Map<String,String> mapPost = new HashMap<>();
		mapPost.put("phone_id",imei);
		mapPost.put("user_id",currentUserId);


		requestQueue.add(new SignedJsonRequest(Request.Method.POST,
				ApiPaths.visitorTokenPath,token, mapPost , null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						GetToken parseObject = JSON.parseObject(response.toString(),GetToken.class);
						// Only a successful reply stores its returnData as "rongtoken" in the user
						// preferences; failures and errors leave the stored value unchanged.
						if (parseObject.isSuccess()) {
							SpUtils.put(SettingActivity.this, "user", "rongtoken",
									parseObject.getReturnData());
						}
					}
				}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
			}
		}, "https://api.app.example/"));
	}

	/**
	 * 获取 WLAN 的 Mac 地址
	 */
	private String getMacAddress() {
		WifiManager wm = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wm.getConnectionInfo();
		return info.getMacAddress();
	}
	/**
	 * 注销
	 */
	private void requestLogout() {
		LinkedHashMap<String, String> mapPost = new LinkedHashMap<>();
		mapPost.put("user_id", userId);
		requestQueue.add(new SignedJsonRequest(Request.Method.POST, ApiPaths.logoutPath,token,
				mapPost, null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				// The reply is only logged; nothing on this screen depends on it, and the activity
				// may already have finished when it arrives.
				Log.e("response", response.toString());
			}

		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// Logs only when the error carries a message.
				if (error.getMessage() != null) {
					Log.e("response", error.getMessage());
				}
			}
		}, "https://api.app.example/"));

	}

}
