/*
 * Base activity that locks the screen to portrait, registers itself with AppManager and takes the
 * app-wide Volley request queue before handing control to the subclass's initData. ButterKnife
 * binding is tied to setContentView, and resume/pause are forwarded to Umeng analytics so each
 * screen's session is tracked.
 */
package com.alvatia.vrnew.ui.base;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.android.volley.RequestQueue;
import com.alvatia.vrnew.ui.app.App;
import com.alvatia.vrnew.ui.utils.AppManager;
import com.umeng.analytics.MobclickAgent;

public abstract class BActivity extends AppCompatActivity {
    protected RequestQueue requestQueue = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        AppManager.getInstance().addActivity(this);
        requestQueue = App.getInstance().getRequestQueue();
        // initData is called last, so requestQueue is already set and the orientation already
        // requested when the subclass runs its setup.
        initData(savedInstanceState);
    }

    protected abstract void initData(Bundle savedInstanceState);

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding must follow super.setContentView, because the annotated views only exist once
        // the layout has been inflated into the window.
        ButterKnife.bind(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        ButterKnife.bind(this);
    }

    /**
     * toast提示
     *
     * @param obj 传入显示的信息，可以是int或CharSequence
     */
    protected void showToast(Object obj) {
        // An Integer is treated as a string resource id; null or any type other than Integer and
        // CharSequence shows nothing.
        if (obj instanceof Integer) {
            Toast.makeText(this, (Integer) obj, Toast.LENGTH_SHORT).show();
        } else if (obj instanceof CharSequence) {
            Toast.makeText(this, (CharSequence) obj, Toast.LENGTH_SHORT).show();
        }
    }

    protected void openActivity(Class<?> cls) {
        Intent intent = new Intent(this, cls);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume and onPause report to MobclickAgent in matching pairs, so a subclass that
        // overrides either must still call super.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


}
