/*
 * Shows the user's balance screen, which doubles as a top-up screen, and collects a payment method
 * and an amount choice before the go button is pressed. initData picks the title from an intent
 * extra and shows a stored balance. onClick(View) records which of two payment images is chosen
 * and keeps at most one of four amount choices selected. The go handler reads the state those
 * clicks leave in selectedPayType and moneySelected, so it can only pass its checks after both
 * kinds of click have happened.
 */
package com.alvatia.vrnew.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alvatia.vrnew.R;
import com.alvatia.vrnew.ui.base.BaseActivity;
import com.alvatia.vrnew.ui.utils.SpUtils;
import com.alvatia.vrnew.ui.utils.ToastUtils;
import com.alvatia.vrnew.ui.utils.ActivityStarter;

public class MyBalanceActivity extends BaseActivity {
    @Bind(R.id.iv_Alipay)
    ImageView ivAlipay;
    @Bind(R.id.rl_title)
    RelativeLayout rl_title;
    @Bind(R.id.lv_spend)
    ListView lv_spend;
    @Bind(R.id.iv_WeChat)
    ImageView ivWeChat;
    @Bind(R.id.tv_money_choice)
    TextView tv_money_choice;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_money)
    TextView tvMoney;
    @Bind(R.id.iv_huibi)
    ImageView ivHuibi;
    @Bind(R.id.btn_go)
    Button btnGo;
    @Bind(R.id.iv_huibi2)
    ImageView ivHuibi2;
    @Bind(R.id.tv_money_choice2)
    TextView tvMoneyChoice2;
    @Bind(R.id.iv_huibi3)
    ImageView ivHuibi3;
    @Bind(R.id.tv_money_choice3)
    TextView tvMoneyChoice3;
    @Bind(R.id.iv_huibi4)
    ImageView ivHuibi4;
    @Bind(R.id.tv_money_choice4)
    TextView tvMoneyChoice4;
    @Bind(R.id.tv_right)
    TextView tv_right;
    @Bind(R.id.tv_balance_title)
    TextView tv_balance_title;

    //1为支付宝  2为微信  -1为未选择
    private int selectedPayType = -1;
    /**
     * True while an amount choice is selected. The btn_go handler checks it only after a pay type has
     * been chosen.
     */
    private boolean moneySelected = false;
    /**
     * Holds the "title" intent extra, which may be null. A non-empty value switches the screen to
     * its top-up form.
     */
    private String pageTitle = "";

    /**
     * The layout is set first and the bound views are then used right away, so those fields must
     * already be bound when this runs.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.layout_balance);
        pageTitle = getIntent().getStringExtra("title");

        // TextUtils.isEmpty treats null and "" alike, so a missing extra and an empty one both
        // give the balance form.
        if (!TextUtils.isEmpty(pageTitle)) {
            tv_balance_title.setText("充值");
            // INVISIBLE rather than GONE hides the record link but still reserves its space in the
            // title bar.
            tv_right.setVisibility(View.INVISIBLE);
        } else {
            tv_balance_title.setText("我的余额");
        }

        // An empty or missing stored amount shows "0" rather than a blank balance.
        String amount = SpUtils.getString(this, "user", "amount");
        if (TextUtils.isEmpty(amount)) {
            tvMoney.setText("0");
        } else {
            tvMoney.setText(amount);
        }
    }

    /**
     * Dispatches on the clicked view's id. tv_right opens DealRecordActivity, the two payment
     * images set selectedPayType, and the four amount choices behave as a radio group that can
     * also be cleared.
     */
    @OnClick({R.id.tv_right, R.id.iv_Alipay, R.id.iv_WeChat, R.id.tv_money_choice, R.id.tv_money_choice2, R.id.tv_money_choice3, R.id.tv_money_choice4})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                ActivityStarter.startActivity(this, DealRecordActivity.class);
                break;
            case R.id.iv_Alipay:
                // Alipay's image gets R.drawable.xuanzhong and WeChat's gets
                // R.drawable.weixuanzhong; the WeChat case swaps them, so only the last tapped
                // method shows the first drawable.
                selectedPayType = 1;
                ivAlipay.setImageResource(R.drawable.xuanzhong);
                ivWeChat.setImageResource(R.drawable.weixuanzhong);
                break;
            case R.id.iv_WeChat:
                selectedPayType = 2;
                ivWeChat.setImageResource(R.drawable.xuanzhong);
                ivAlipay.setImageResource(R.drawable.weixuanzhong);
                break;
            // The tapped choice flips its own state and the other three are always cleared. For
            // example, with choice 1 on, tapping choice 2 turns choice 2 on and choice 1 off, and
            // tapping choice 2 again leaves all four off.
            case R.id.tv_money_choice:
                if (tv_money_choice.isSelected()) {
                    tv_money_choice.setSelected(false);
                } else {
                    tv_money_choice.setSelected(true);
                }
                tvMoneyChoice2.setSelected(false);
                tvMoneyChoice3.setSelected(false);
                tvMoneyChoice4.setSelected(false);
                // moneySelected copies the tapped choice's new state. It is false only when that
                // tap cleared the last selected choice.
                moneySelected = tv_money_choice.isSelected();
                break;
            case R.id.tv_money_choice2:
                if (tvMoneyChoice2.isSelected()) {
                    tvMoneyChoice2.setSelected(false);
                } else {
                    tvMoneyChoice2.setSelected(true);
                }
                tv_money_choice.setSelected(false);
                tvMoneyChoice3.setSelected(false);
                tvMoneyChoice4.setSelected(false);
                moneySelected = tvMoneyChoice2.isSelected();
                break;
            case R.id.tv_money_choice3:
                if (tvMoneyChoice3.isSelected()) {
                    tvMoneyChoice3.setSelected(false);
                } else {
                    tvMoneyChoice3.setSelected(true);
                }
                tv_money_choice.setSelected(false);
                tvMoneyChoice2.setSelected(false);
                tvMoneyChoice4.setSelected(false);
                moneySelected = tvMoneyChoice3.isSelected();
                break;
            case R.id.tv_money_choice4:
                if (tvMoneyChoice4.isSelected()) {
                    tvMoneyChoice4.setSelected(false);
                } else {
                    tvMoneyChoice4.setSelected(true);
                }
                tv_money_choice.setSelected(false);
                tvMoneyChoice2.setSelected(false);
                tvMoneyChoice3.setSelected(false);
                moneySelected = tvMoneyChoice4.isSelected();
                break;
        }
    }

    /**
     * The pay-type check runs first, so a user who has chosen neither a method nor an amount only
     * sees the payment-method toast.
     */
    @OnClick(R.id.btn_go)
    public void onClick() {
        if (selectedPayType == -1) {
            ToastUtils.show(this, "请选择支付方式!");
        } else if (!moneySelected) {
            ToastUtils.show(this, "请选择金额!");
        } else if (selectedPayType == 1) {
        }
    }

    /**
     * Closes the activity through finish().
     */
    @OnClick(R.id.iv_back)
    public void backClick() {
        finish();
        if (!TextUtils.isEmpty(pageTitle)) {
        }
    }
}
