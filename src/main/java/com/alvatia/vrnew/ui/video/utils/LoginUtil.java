/*
 * Decides login from the "user" preference file: getUserId reads through the application context,
 * and isLogin reads through the given activity and opens the login page when the check fails.
 */
package com.alvatia.vrnew.ui.video.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.alvatia.vrnew.ui.activity.LoginActivity;
import com.alvatia.vrnew.ui.app.App;
import com.alvatia.vrnew.ui.utils.SpUtils;
import com.alvatia.vrnew.ui.utils.ToastUtils;

/**
 * 视频页的登录判断：登录信息存在偏好文件 "user" 的 userId、token 中。
 */
public class LoginUtil {

    /** 当前用户 id，未登录为 "" */
    public static String getUserId() {
        return SpUtils.getString(App.getAppContext(), "user", "userId");
    }

    /**
     * 已登录返回 true；未登录时提示并打开登录页（requestCode 作为请求码），返回 false。
     */
    public static boolean isLogin(Activity activity, int requestCode) {
        // Both a user id and a token must be non-empty. A stored id without a token counts as
        // logged out.
        if (!TextUtils.isEmpty(SpUtils.getString(activity, "user", "userId"))
                && !TextUtils.isEmpty(SpUtils.getString(activity, "user", "token"))) {
            return true;
        }
        ToastUtils.show(activity, "请先登录");
        // The activity receives requestCode in onActivityResult when the login page returns;
        // VideoDetailPresenter uses 2.
        activity.startActivityForResult(new Intent(activity, LoginActivity.class), requestCode);
        return false;
    }
}
