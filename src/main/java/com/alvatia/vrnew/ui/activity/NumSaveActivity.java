/*
 * Account-settings screen that shows the saved phone number in masked form. Its rows open the
 * password-update and phone-change screens, and a back icon closes it. The number is read from
 * preferences in onResume rather than initData, so it is refreshed each time the screen comes back
 * to the front.
 */
package com.alvatia.vrnew.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alvatia.vrnew.R;
import com.alvatia.vrnew.ui.base.BaseActivity;
import com.alvatia.vrnew.ui.utils.ActivityStarter;
import com.alvatia.vrnew.ui.utils.SpUtils;
import com.alvatia.vrnew.ui.utils.StatusBarUtils;

public class NumSaveActivity extends BaseActivity {
    @Bind(R.id.tv_phone_number)
    TextView tv_phone_number;
    @Bind(R.id.updata_pwd)
    RelativeLayout updata_pwd;
    @Bind(R.id.ll_phone)
    RelativeLayout ll_phone;
    @Bind(R.id.rl_title)
    RelativeLayout rl_title;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_num_save);
        StatusBarUtils.init(this);
        StatusBarUtils.setColor(this, R.color.main_color);

    }

    @OnClick(R.id.updata_pwd)
    public void toUpdatapwd() {
        openActivity(UpdataPwdActivity.class);
    }

    @OnClick(R.id.iv_back)
    public void backClick() {
        finish();
    }

    @OnClick(R.id.ll_phone)
    public void ll_phoneCLick() {
        ActivityStarter.startActivity(this, ChangePhoneActivity.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        String mobilePhone = SpUtils.getString(this, "user", "mobilePhone");
        // isEmpty covers both a missing and an empty stored value; in that case the text view
        // keeps whatever text it already had.
        if (!TextUtils.isEmpty(mobilePhone)) {
            int mobilePhoneLength = mobilePhone.length();
            // Keeps the first three characters and everything from index seven on, replacing the
            // four in between: "13812345678" becomes "138" + "****" + "5678".
            String front = mobilePhone.substring(0, 3);
            String back = mobilePhone.substring(7, mobilePhoneLength);
            tv_phone_number.setText(front + "****" + back);
        }
    }
}
