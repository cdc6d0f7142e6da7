/*
 * Base activity with the same setup order as BActivity: portrait lock, AppManager registration,
 * shared Volley queue, subclass initData, then the status bar is coloured with main_color. It also
 * keeps a static list of activities that finishAll closes, and a static holiday theme mode that
 * other code reads through getThemeMode. ButterKnife is bound whenever a content view is set, and
 * Umeng analytics is notified on resume and pause.
 */
package com.alvatia.vrnew.ui.base;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.android.volley.RequestQueue;
import com.alvatia.vrnew.R;
import com.alvatia.vrnew.ui.app.App;
import com.alvatia.vrnew.ui.utils.AppManager;
import com.alvatia.vrnew.ui.utils.StatusBarUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivity extends AppCompatActivity {
    protected RequestQueue requestQueue = null;

    /**
     * activity list
     */
    public static List<Activity> activityList = new ArrayList<Activity>();
    //是否需要改变statusbar颜色
    private boolean statusBarTinted = true;
    //节日主题：0 默认，1 圣诞
    private static int themeMode = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        AppManager.getInstance().addActivity(this);
        requestQueue = App.getInstance().getRequestQueue();
        // initData runs before the status bar colour is applied, so the colour set here wins over
        // one a subclass sets in initData.
        initData(savedInstanceState);
        StatusBarUtils.setStatusBarColor(this, R.color.main_color);
        if (statusBarTinted) {
            StatusBarUtils.setStatusBarColor(this, R.color.main_color);
        }

    }

    protected abstract void initData(Bundle savedInstanceState);

    public void finishAll() {
        if (activityList != null) {
            // Each listed activity is asked to finish, but entries stay in the list afterwards.
            for (Activity activity : activityList) {
                activity.finish();
            }
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding after super.setContentView lets ButterKnife find the freshly inflated views.
        ButterKnife.bind(this);

    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        ButterKnife.bind(this);

    }

    public void initStatusBar(View statusBar) {

    }

    public static int getThemeMode() {
        return themeMode;
    }

    //toast提示
    protected void showToast(Object obj) {
        // An Integer is used as a string resource id; other types, including null, produce no
        // toast.
        if (obj instanceof Integer) {
            Toast.makeText(this, (Integer) obj, Toast.LENGTH_SHORT).show();
        } else if (obj instanceof CharSequence) {
            Toast.makeText(this, (CharSequence) obj, Toast.LENGTH_SHORT).show();
        }
    }

    //activity跳转
    protected void openActivity(Class<?> cls) {
        Intent intent = new Intent(this, cls);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resume and pause are reported to MobclickAgent as a pair, so overrides must keep the
        // super call.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


}
