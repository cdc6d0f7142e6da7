/*
 * Hosts a list screen for one column. initData inflates the layout, applies the theme, reads the
 * column data from the Intent, sets the title and adds a QuickLiveFragment1 into
 * fragment_container. A result with request code 100 makes the fragment reset and reload.
 * refreshFragment passes the stored column info to the fragment.
 */
package com.alvatia.vrnew.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alvatia.vrnew.R;
import com.alvatia.vrnew.ui.base.BaseActivity;
import com.alvatia.vrnew.ui.fragment.QuickLiveFragment1;
import com.alvatia.vrnew.ui.utils.StatusBarUtils;

public class QuickLiveListActivity extends BaseActivity {


    @Bind(R.id.l_back)
    LinearLayout l_back;
    @Bind(R.id.tv_title)
    TextView tv_title;

    @Bind(R.id.rl_title)
    RelativeLayout rl_title;

    /**
     * The "1" default lasts only until initExtras, which overwrites it with the extra, or with
     * null when the key is absent.
     */
    private String columnId = "1";
    private String columnType;
    private String columnName;
    private String coverNewsId;
    private QuickLiveFragment1 fragment;//快直播列表的fragment

    private int themeMode;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_quick_live_list);
        // themeMode is stored in the field before applyChristmasTheme reads it. Mode 1 restyles
        // the title bar and status bar, and other values change nothing.
        themeMode = getThemeMode();
        applyChristmasTheme();
        initExtras();
        // initExtras has already run, so columnName is set, and a name "X" gives "X快直播列表".
        tv_title.setText(columnName + "快直播列表");

        fragment = new QuickLiveFragment1();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fragment_container, fragment);
        transaction.show(fragment).commit();

    }

    private void applyChristmasTheme() {
        if (themeMode == 0) {
            return;
        }
        if (themeMode == 1) {
            rl_title.setBackground(ContextCompat.getDrawable(this, R.drawable.christmas_head));
            StatusBarUtils.setStatusBarColor(this, R.color.christmas_red);
            StatusBarUtils.applyStatusBarStyle(this);
        }
    }

    private void initExtras() {
        // getExtras is used without a check, so the starting Intent must carry extras.
        Bundle extras = getIntent().getExtras();
        columnType = extras.getString("column_type");
        columnId = extras.getString("column_id");
        columnName = extras.getString("column_name");
        coverNewsId = extras.getString("cover_news_id");
    }

    @OnClick({R.id.l_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.l_back:
                finish();
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 100) {
            if (fragment != null) {
                fragment.resetAndReload();
            }
        }

    }

    public void refreshFragment() {
        // The fragment is created in initData, so refreshFragment must only be called after
        // initData has run.
        fragment.setColumnInfo(columnType, columnId, coverNewsId, columnName);
    }
}
