/*
 * Picks the next screen from one stored flag, forwards any notification payload, and closes
 * itself, so pressing back on the next screen does not return here.
 */
package com.alvatia.vrnew.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alvatia.vrnew.ui.base.BActivity;
import com.alvatia.vrnew.ui.utils.SpUtils;

/**
 * 启动页：首次启动（MainActivity 尚未记下 version）进入引导页，之后进入广告页；
 * 推送打开时 "bundle" 里的 notificationbean 随之传下去。
 */
public class WelcomeActivity extends BActivity {

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The stored version is only checked for being non-empty, not compared with the running
        // app's version. Once any value is saved, the guide is skipped until that value is
        // cleared.
        boolean guideShown = !TextUtils.isEmpty(SpUtils.get(this, "version", "version"));
        Intent intent = new Intent(this, guideShown ? AdPageActivity.class : LeadActivity.class);
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            intent.putExtra("notificationbean", bundle.getSerializable("notificationbean"));
        }
        startActivity(intent);
        finish();
    }
}
