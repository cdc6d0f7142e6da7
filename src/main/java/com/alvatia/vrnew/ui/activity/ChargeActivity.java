/*
 * Shows the user's coin balance and offers five fixed top-up amounts. Tapping an amount opens
 * ChargeChannelActivity with that amount in the int extra "CHARGE_NUM": 6, 18, 30, 68 or 88. The
 * back icon closes the screen. The balance is read from the "user" preferences in onResume, so it
 * is refreshed each time the screen returns to the foreground.
 */
package com.alvatia.vrnew.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alvatia.vrnew.R;
import com.alvatia.vrnew.ui.base.BaseActivity;
import com.alvatia.vrnew.ui.utils.SpUtils;

/**
 * 余额充值
 */
public class ChargeActivity extends BaseActivity {

    @Bind(R.id.remainder)
    TextView remainder;
    @Bind(R.id.charge_6)
    TextView charge_6;
    @Bind(R.id.charge_18)
    TextView charge_18;
    @Bind(R.id.charge_30)
    TextView charge_30;
    @Bind(R.id.charge_68)
    TextView charge_68;
    @Bind(R.id.charge_88)
    TextView charge_88;
    /**
     * Holds the raw preference string, read again on every resume.
     */
    public String balance;
    @Bind(R.id.iv_back)
    ImageView iv_back;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_charge);
    }

    @OnClick(R.id.charge_6)
    public void setCharge_6() {

        Intent intent = new Intent(this, ChargeChannelActivity.class);
        // The amount is put as an int, so the receiving screen has to read "CHARGE_NUM" as an int.
        intent.putExtra("CHARGE_NUM", 6);
        startActivity(intent);
    }

    @OnClick(R.id.charge_18)
    public void setCharge_18() {
        Intent intent = new Intent(this, ChargeChannelActivity.class);
        intent.putExtra("CHARGE_NUM", 18);
        startActivity(intent);
    }

    @OnClick(R.id.charge_30)
    public void setCharge_30() {
        Intent intent = new Intent(this, ChargeChannelActivity.class);
        intent.putExtra("CHARGE_NUM", 30);
        startActivity(intent);

    }

    @OnClick(R.id.charge_68)
    public void setCharge_68() {
        Intent intent = new Intent(this, ChargeChannelActivity.class);
        intent.putExtra("CHARGE_NUM", 68);
        startActivity(intent);

    }

    @OnClick(R.id.charge_88)
    public void setCharge_88() {
        Intent intent = new Intent(this, ChargeChannelActivity.class);
        intent.putExtra("CHARGE_NUM", 88);
        startActivity(intent);

    }

    @OnClick(R.id.iv_back)
    public void setIv_back() {
      ChargeActivity.this.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        balance = SpUtils.get(this, "user", "amount");
        // When no balance is stored, the label keeps its layout text. A stored "120" shows as
        // 当前余额：120金币.
        if (!TextUtils.isEmpty(balance)) {
            remainder.setText("当前余额：" + balance + "金币");
        }
    }

}
