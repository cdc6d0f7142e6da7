/*
 * Shows a top-anchored reward dialog with five preset coin amounts and a free-entry field. Every
 * preset click, typed change or confirm updates a preview equal to the amount times 1.3, truncated
 * to a whole number. The fields type, isOtherNum and payNum record the current choice. The confirm
 * button hands that choice to the callback together with the broadcast id. Instances come only
 * from Builder.create(), which requires a callback and fills rewardNums before any preset can be
 * clicked.
 */
package com.alvatia.vrnew.ui.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvatia.vrnew.R;
import com.alvatia.vrnew.ui.utils.ToastUtils;

public class CoinRewardDialog implements View.OnClickListener, View.OnFocusChangeListener,
        TextWatcher {
    Context context;
    View inflate;
    AlertDialog dialog;
    ImageView iv_off;
    EditText tv_other;
    TextView tv_1;
    TextView tv_2;
    TextView tv_3;
    TextView tv_4;
    TextView tv_5;
    TextView tv_dialog_result;
    TextView tv_dialog_title;
    TextView btn_guess_1;
    Dialogcallback dialogcallback;
    /**
     * Holds the five preset amounts, indexed 0 to 4 for tv_1 to tv_5; it is null until
     * updateReward runs.
     */
    double[] rewardNums;
    /**
     * Multiplier for the preview; for example, 5 coins gives 6.5, which is shown as 6.
     */
    private static final double rewardRate = 1.3;

    /**
     * Private so that Builder is the only way in, which guarantees the callback and rewardNums are
     * set before the dialog is shown.
     */
    private CoinRewardDialog(Activity context) {
        this.context = context;
        inflate = View.inflate(context, R.layout.dialog_coin_reward, null);
        dialog = new AlertDialog.Builder(context, R.style.DialogStyleTop).create();
        Window window = dialog.getWindow();
        // Sizes the window to the full screen width in pixels and to the content's height.
        window.setLayout(window.getContext().getResources().getDisplayMetrics().widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Together with the TOP gravity below, this places the dialog 300 pixels down from the top
        // edge.
        lp.y = 300;
        window.setAttributes(lp);
        window.setGravity(Gravity.TOP);
        window.setWindowAnimations(R.style.dialog_style);
        iv_off = (ImageView) inflate.findViewById(R.id.iv_off);
        tv_other = (EditText) inflate.findViewById(R.id.tv_other);
        tv_1 = (TextView) inflate.findViewById(R.id.tv_1);
        tv_2 = (TextView) inflate.findViewById(R.id.tv_2);
        tv_3 = (TextView) inflate.findViewById(R.id.tv_3);
        tv_4 = (TextView) inflate.findViewById(R.id.tv_4);
        tv_5 = (TextView) inflate.findViewById(R.id.tv_5);
        tv_dialog_result = (TextView) inflate.findViewById(R.id.tv_dialog_result);
        tv_dialog_title = (TextView) inflate.findViewById(R.id.tv_dialog_title);
        btn_guess_1 = (TextView) inflate.findViewById(R.id.btn_guess_1);
        btn_guess_1.setOnClickListener(this);
        iv_off.setOnClickListener(this);
        tv_1.setOnClickListener(this);
        tv_2.setOnClickListener(this);
        tv_3.setOnClickListener(this);
        tv_4.setOnClickListener(this);
        tv_5.setOnClickListener(this);
        tv_other.setOnClickListener(this);
        tv_other.setOnFocusChangeListener(this);
        tv_other.addTextChangedListener(this);
        dialog.setView(inflate);

    }

    public void setTitle(String title) {
        tv_dialog_title.setText(title);
    }

    // the same amounts are used for every type
    private void updateReward(int type) {
        rewardNums = new double[]{5, 10, 50, 100, 500};
    }

    /**
     * 1 to 5 means a preset was chosen and 0 means the free-entry field; this value is passed
     * as-is to the callback.
     */
    int type;
    boolean isOtherNum = false;
    /**
     * The amount of the chosen preset; the confirm button reads it only when isOtherNum is false.
     */
    double payNum = 0;


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String result;
        if (TextUtils.isEmpty(s.toString())) {
            result = "0";
        } else {
            // Shows typed text as amount times 1.3, dropping any fraction, so "7" gives 9.1 and
            // displays 9; empty text shows 0.
            result = (int) (Double.parseDouble(s.toString()) * rewardRate) + "";
        }
        tv_dialog_result.setText(String.format(context.getResources().getString(R.string.coin_reward_get), result));
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    private String broadcastId;

    public void setBroadcastId(String broadcastId) {
        this.broadcastId = broadcastId;
    }

    /**
     * Empty input leaves payNum as it was and returns it; text that cannot be parsed sets it to 0.
     * In both other cases the field itself is changed, not just the return value.
     */
    public double parseDouble(String num) {
        if (!TextUtils.isEmpty(num))
            try {
                payNum = Double.parseDouble(num);
            } catch (NumberFormatException e) {
                payNum = 0;
            }
        return payNum;
    }

    @Override
    public void onClick(View v) {
        // Stays empty for the close and free-entry clicks, which makes the preview at the end show
        // 0.
        String rewardText = "";
        if (v == iv_off) {
            dialog.dismiss();
        } else if (v == tv_1) {
            type = 1;
            isOtherNum = false;
            payNum = rewardNums[0];
            tv_1.setSelected(true);
            tv_2.setSelected(false);
            tv_3.setSelected(false);
            tv_4.setSelected(false);
            tv_5.setSelected(false);
            // Making the entry field unfocusable drops its focus, so onFocusChange clears its text
            // and restores the hint before the preview below is set.
            tv_other.setFocusable(false);
            tv_1.setBackgroundResource(R.drawable.circle_btn);
            tv_2.setBackgroundResource(R.drawable.circle_btn_gray);
            tv_3.setBackgroundResource(R.drawable.circle_btn_gray);
            tv_4.setBackgroundResource(R.drawable.circle_btn_gray);
            tv_5.setBackgroundResource(R.drawable.circle_btn_gray);
            tv_other.setBackgroundResource(R.drawable.circle_btn_gray);
            // This text must match rewardNums[0] to keep the preview in step with the amount sent
            // on confirm; the same holds for the other four presets.
            rewardText = "5";
        } else if (v == tv_2) {
            type = 2;
            isOtherNum = false;
            payNum = rewardNums[1];
            tv_1.setSelected(false);
            tv_2.setSelected(true);
            tv_3.setSelected(false);
            tv_4.setSelected(false);
            tv_5.setSelected(false);
            tv_other.setFocusable(false);
            tv_1.setBackgroundResource(R.drawable.circle_btn_gray);
            tv_2.setBackgroundResource(R.drawable.circle_btn);
            tv_3.setBackgroundResource(R.drawable.circle_btn_gray);
            tv_4.setBackgroundResource(R.drawable.circle_btn_gray);
            tv_5.setBackgroundResource(R.drawable.circle_btn_gray);
            tv_other.setBackgroundResource(R.drawable.circle_btn_gray);
            rewardText = "10";
        } else if (v == tv_3) {
            type = 3;
            isOtherNum = false;
            payNum = rewardNums[2];
            tv_1.setSelected(false);
            tv_2.setSelected(false);
            tv_4.setSelected(false);
            tv_5.setSelected(false);
            tv_3.setSelected(true);
            tv_other.setFocusable(false);
            tv_1.setBackgroundResource(R.drawable.circle_btn_gray);
            tv_2.setBackgroundResource(R.drawable.circle_btn_gray);
            tv_4.setBackgroundResource(R.drawable.circle_btn_gray);
            tv_5.setBackgroundResource(R.drawable.circle_btn_gray);
            tv_3.setBackgroundResource(R.drawable.circle_btn);
            tv_other.setBackgroundResource(R.drawable.circle_btn_gray);
            rewardText = "50";
        } else if (v == tv_4) {
            type = 4;
            isOtherNum = false;
            payNum = rewardNums[3];
            tv_1.setSelected(false);
            tv_2.setSelected(false);
            tv_4.setSelected(true);
            tv_5.setSelected(false);
            tv_3.setSelected(false);
            tv_other.setFocusable(false);
            tv_1.setBackgroundResource(R.drawable.circle_btn_gray);
            tv_2.setBackgroundResource(R.drawable.circle_btn_gray);
            tv_4.setBackgroundResource(R.drawable.circle_btn);
            tv_5.setBackgroundResource(R.drawable.circle_btn_gray);
            tv_3.setBackgroundResource(R.drawable.circle_btn_gray);
            tv_other.setBackgroundResource(R.drawable.circle_btn_gray);
            rewardText = "100";
        } else if (v == tv_5) {
            type = 5;
            isOtherNum = false;
            payNum = rewardNums[4];
            tv_1.setSelected(false);
            tv_2.setSelected(false);
            tv_4.setSelected(false);
            tv_5.setSelected(true);
            tv_3.setSelected(false);
            tv_other.setFocusable(false);
            tv_1.setBackgroundResource(R.drawable.circle_btn_gray);
            tv_2.setBackgroundResource(R.drawable.circle_btn_gray);
            tv_4.setBackgroundResource(R.drawable.circle_btn_gray);
            tv_5.setBackgroundResource(R.drawable.circle_btn);
            tv_3.setBackgroundResource(R.drawable.circle_btn_gray);
            tv_other.setBackgroundResource(R.drawable.circle_btn_gray);
            rewardText = "500";
        } else if (v == tv_other) {
            type = 0;
            isOtherNum = true;
            // Needed because a preset click made the field unfocusable, and requestFocus would not
            // take effect otherwise; gaining focus then clears the presets in onFocusChange.
            tv_other.setFocusableInTouchMode(true);
            tv_other.requestFocus();
        } else if (v == btn_guess_1) {
            // A typed amount is sent as typed. A preset amount is sent as a whole number, for
            // example 50.0 becomes "50", and with no choice at all payNum is 0.
            rewardText = isOtherNum ? tv_other.getText().toString() : String.valueOf((int) payNum);
            if (rewardText.equalsIgnoreCase("0")) {
                ToastUtils.toast(context, "投注金币不能为0");
            }
            dialogcallback.xiazhumethod(type, broadcastId, rewardText);
        }

        if (TextUtils.isEmpty(rewardText)) {
            tv_dialog_result.setText(String.format(context.getResources().getString(R.string.coin_reward_get), "0"));
        } else {
            // Worked values for the presets: 5→6, 10→13, 50→65, 100→130, 500→650.
            String result = (int) (Double.parseDouble(rewardText) * rewardRate) + "";
            tv_dialog_result.setText(String.format(context.getResources().getString(R.string.coin_reward_get), result));
        }
    }

    public void showDialog() {
        dialog.show();
    }

    public void dismissDialog() {
        dialog.dismiss();
    }

    /**
     * Private and called only by Builder.create(), so a shown dialog always has a callback.
     */
    private void setDialogCallback(Dialogcallback dialogcallback) {
        this.dialogcallback = dialogcallback;
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Focus on the entry field deselects and greys all five presets and gives the field its
        // framed background.
        if (hasFocus) {
            tv_other.setHint("");
            tv_1.setSelected(false);
            tv_2.setSelected(false);
            tv_3.setSelected(false);
            tv_4.setSelected(false);
            tv_5.setSelected(false);
            tv_1.setBackgroundResource(R.drawable.circle_btn_gray);
            tv_2.setBackgroundResource(R.drawable.circle_btn_gray);
            tv_3.setBackgroundResource(R.drawable.circle_btn_gray);
            tv_4.setBackgroundResource(R.drawable.circle_btn_gray);
            tv_5.setBackgroundResource(R.drawable.circle_btn_gray);
            tv_other.setBackgroundResource(R.drawable.circle_btn_frame);
        } else {
            tv_other.setBackgroundResource(R.drawable.circle_btn_gray);
            // Clearing the text fires onTextChanged with empty input, which resets the preview to
            // 0.
            tv_other.setText("");
            tv_other.setHint("其他金额");
        }
    }

    /**
     * Only xiazhumethod is called from this class, from the confirm button, with type, broadcast
     * id and amount text.
     */
    public interface Dialogcallback {
        void zhifubaoPay(double money);

        void weixinPay(double money);

        void xiazhumethod(int type, String broadcastId, String amountText);
    }

    public static class Builder {
        private Context mContext;
        private Dialogcallback mDialogcallback;
        private String bTitle;
        /**
         * Defaults to 1 and is passed to updateReward, which gives the same five amounts whatever
         * the value.
         */
        private int type = 1;

        public Builder(Context context) {
            this.mContext = context;
        }

        public Builder setTitle(String title) {
            this.bTitle = title;
            return this;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public Builder setDialogcallback(Dialogcallback dialogcallback) {
            this.mDialogcallback = dialogcallback;
            return this;
        }

        public CoinRewardDialog create() {
            // The context must be an Activity, or the cast throws ClassCastException.
            CoinRewardDialog mPayDialog = new CoinRewardDialog((Activity) mContext);
            // Without a callback this throws only after the dialog object has been built, and that
            // object is dropped.
            if (mDialogcallback != null) {
                mPayDialog.setTitle(bTitle);
                mPayDialog.setDialogCallback(mDialogcallback);
                mPayDialog.updateReward(type);
            } else {
                throw new NullPointerException("Dialogcallback cannot be null!");
            }
            return mPayDialog;
        }

    }
}
