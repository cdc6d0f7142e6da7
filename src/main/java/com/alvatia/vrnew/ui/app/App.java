/*
 * Sets up app-wide services when the process starts and holds session state that screens read and
 * write through the shared instance. onCreate records the instance and creates the Volley queue,
 * runs ServiceConfig, JPush and StartupInitializer, creates the storage folders and writes two
 * bundled images into them. It also starts Rong IM only in the main or push process. Session
 * values such as token, Rong token and amount are kept in SharedPreferences file "user", while
 * live info, area, current index and cached value live only in memory. getToken and getRongToken
 * prefer the stored value over the field.
 */
package com.alvatia.vrnew.ui.app;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.alvatia.vrnew.R;
import com.alvatia.vrnew.startup.StartupInitializer;
import com.alvatia.vrnew.net.ServiceConfig;
import com.alvatia.vrnew.model.TempEntity.LiveInfoBean;
import com.alvatia.vrnew.model.TempEntity.NewLiveInfoEntity;
import com.alvatia.vrnew.ui.config.StoragePaths;
import com.alvatia.vrnew.ui.utils.Base64Utils;
import com.alvatia.vrnew.ui.utils.LogUtils;
import com.alvatia.vrnew.ui.utils.SpUtils;
import com.alvatia.vrnew.ui.widget.BusManager;
import com.umeng.analytics.MobclickAgent;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.Set;

/**
 * 应用程序
 */
public class App extends MultiDexApplication {
	private String cachedValue;
	private static Context appContext;
	private RequestQueue requestQueue;
	private String token;
	private String area;
	private static String userId;
	private static String rongToken;
	private static UserInfo userInfo;
	private LiveInfoBean liveInfo;
	private NewLiveInfoEntity newLiveInfo;
	/**
	 * Stays -1 until setCurrentIndex is called.
	 */
	private int currentIndex = -1;
	private String liveId;
	/** 列表中当前播放的视频播放器 */
	public static JCVideoPlayer currentPlayer;
	/**
	 * Returns the instance recorded in onCreate, so it is null if called before onCreate has run.
	 */
	public static Context getAppContext() {
		return instance;
	}

	public static Context getContext() {
		return getAppContext();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Assigned first so static accessors return this object during the rest of onCreate and
		// afterwards.
		instance = this;
		appContext = this;
		// 网络请求
		requestQueue = Volley.newRequestQueue(this);
		ServiceConfig.init();
		// 推送
		JPushInterface.setDebugMode(true);
		JPushInterface.init(this);

		// 启动程序预先加载的参数，包括打开程序创建文件夹
		new StartupInitializer().init();
		// The folders are created before the two bitmaps below are written to their paths.
		Base64Utils.createDir(StoragePaths.rootDir);
		Base64Utils.createDir(StoragePaths.iconDir);
		Base64Utils.createDir(StoragePaths.photoDir);
		Base64Utils.createDir(StoragePaths.saveDir);
		Base64Utils.saveBitmap(BitmapFactory.decodeResource(getResources(),
				R.drawable.logo), StoragePaths.vrShareImagePath);
		Base64Utils.saveBitmap(BitmapFactory.decodeResource(getResources(),
				R.drawable.invitationalshare), StoragePaths.shareImagePath);

		// 融云
		if (getApplicationInfo().packageName.equals(getProcessName(getApplicationContext())) ||
				"io.rong.push".equals(getProcessName(getApplicationContext()))) {
			RongIM.init(this,"YOUR_RONG_APP_KEY");
			BusManager.init(this, "YOUR_RONG_APP_KEY");
		}
		MobclickAgent.setDebugMode(true);
	}

	private static App instance;

	/**
	 * Normally returns the object set in onCreate. If called earlier, it builds a plain App that
	 * has not been through onCreate.
	 */
	public static App getInstance() {
		if (instance == null) {
			instance = new App();
		}
		return instance;
	}

	/**
	 * Rebuilds the queue and reruns ServiceConfig.init only when the field is null.
	 */
	public RequestQueue getRequestQueue() {
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(this);
			ServiceConfig.init();
		}
		return requestQueue;
	}

	/**
	 * Matches this process's pid against the running processes and returns null when no entry
	 * matches.
	 */
	public static String getProcessName(Context context) {
		int pid = android.os.Process.myPid();
		for (ActivityManager.RunningAppProcessInfo processInfo : ((ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses()) {
			if (processInfo.pid == pid) {
				return processInfo.processName;
			}
		}
		return null;
	}

	public static UserInfo getUserInfo() {
		return userInfo;
	}

	public static void setUserInfo(UserInfo userInfo) {
		App.userInfo = userInfo;
	}

	/**
	 * Returns the static value from setUserId, not the stored "userId" read by getSavedUserId.
	 */
	public String getGuestId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * Reads the stored token and copies it into the static field only when it is non-empty. The
	 * stored value is returned even when it is empty.
	 */
	public String getRongToken() {
		String rt = SpUtils.getString(getAppContext(), "user", "rongtoken");
		if (!TextUtils.isEmpty(rt)) {
			rongToken = rt;
		}
	return rt;
	}

	/**
	 * Kept both in memory and in preferences, so getRongToken finds it after a restart.
	 */
	public void setRongToken(String rongToken) {
		this.rongToken = rongToken;
		// 存入SP Rongtoken
		SpUtils.putString(this, "user", "rongtoken", rongToken);
	}

	/**
	 * A non-empty stored token wins over the field. For example, with "abc" stored,
	 * setToken("xyz") still leaves getToken returning "abc".
	 */
	public String getToken() {
		if (!TextUtils.isEmpty(SpUtils.getString(this, "user", "token"))) {
			token = SpUtils.getString(this, "user", "token");
		}
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	/**
	 * Persisted under file "area", key "area", but getArea reads only the field, so it returns
	 * null after a restart until setArea is called again.
	 */
	public void setArea(String area) {
		SpUtils.putString(getApplicationContext(),"area","area",area);
		this.area = area;
	}

	public String getArea() {
		return area;
	}

	/**
	 * 设置JPush别名
	 */
	public void setJPushAlias(String alias) {
		// The callback only logs the result code; failures are not retried.
		JPushInterface.setAlias(this, alias, new TagAliasCallback() {

			@Override
			public void gotResult(int code, String info, Set<String> tags) {
				LogUtils.log("jpush login setalias:code:" + code + ",info:"
						+ info);

			}
		});
	}

	public void clearJPushAlias() {
		// Resets the alias to "1" on logout in place of the user's alias.
		JPushInterface.setAlias(this, "1", new TagAliasCallback() {

			@Override
			public void gotResult(int code, String info, Set<String> tags) {
				LogUtils.log("jpush logout setalias:code:" + code + ",info:"
						+ info);

			}
		});
	}

	public String getCachedValue() {
		return cachedValue;
	}

	public void setCachedValue(String cachedValue) {
		this.cachedValue = cachedValue;
	}

	// 金额
	public String getAmount() {
		return SpUtils.getString(this, "user", "amount");
	}

	public void setAmount(String amount) {
		SpUtils.putString(this, "user", "amount", amount);
	}
	//用户id
	public String getSavedUserId() {
		return SpUtils.getString(this, "user", "userId");
	}
	//用户昵称
	public String getNickName() {
		return SpUtils.getString(this, "user", "nickName");
	}

	public void setLiveInfo(LiveInfoBean liveInfo) {
		this.liveInfo = liveInfo;
	}

	public LiveInfoBean getLiveInfo() {
		return liveInfo;
	}

	/**
	 * This overload fills a separate field from the LiveInfoBean overload, and that field is read
	 * back only through getNewLiveInfo.
	 */
	public void setLiveInfo(NewLiveInfoEntity liveInfo) {
		this.newLiveInfo = liveInfo;
	}

	public NewLiveInfoEntity getNewLiveInfo() {
		return newLiveInfo;
	}

	public void setCurrentIndex(int currentIndex) {
		this.currentIndex = currentIndex;
	}

	public int getCurrentIndex() {
		return currentIndex;
	}

	public void setLiveId(String liveId) {
		this.liveId = liveId;
	}
}
