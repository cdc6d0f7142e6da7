/*
 * Controls an amount picker made of three preset options and a custom text field, and keeps the
 * current choice in customSelected and amount. Tapping a preset copies its value from
 * presetAmounts and restyles all four inputs so only that one looks selected. Tapping the custom
 * field marks it as the choice and focuses it, and onFocusChange then clears the preset
 * highlighting. The two action buttons re-read the custom field when it is the active choice, then
 * pass amount to the listener. The views, dialog, presets and listener are fields that must be set
 * before any click arrives.
 */
package com.alvatia.vrnew.ui.view;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvatia.vrnew.R;

public class AmountInputView implements View.OnClickListener, View.OnFocusChangeListener {

    public interface AmountListener {
        void onAmountSelected(double amount);
        void onAmountConfirmed(double amount);
    }

    TextView optionOne;
    TextView optionTwo;
    TextView optionThree;
    EditText customInput;
    LinearLayout leftButton;
    LinearLayout rightButton;

    AlertDialog dialog;
    ImageView closeView;

    boolean customSelected;
    double amount;
    double[] presetAmounts;

    AmountListener listener;

    /**
     * Empty or null text returns the previous amount unchanged. Otherwise the parsed value
     * replaces the field, and text that is not a number sets it to 0. For example "12.5" gives
     * 12.5, "abc" gives 0, and "" keeps the last chosen preset. The method assigns the field
     * itself, so callers that assign its result again only rewrite the same value.
     */
    public double parseAmount(String str) {
        if (TextUtils.isEmpty(str))
            return amount;
        try {
            amount = Double.parseDouble(str);
        }catch (NumberFormatException e){
            amount = 0;
        }
        return amount;
    }

    @Override
    public void onClick(View v) {
        // The close view only dismisses the dialog; the listener is not told.
        if (v == closeView) {
            dialog.dismiss();
            return;
        }
        // When the custom field is the active choice, its text is parsed first so the listener
        // gets the typed value. Otherwise amount still holds the last preset tapped. The dialog
        // stays open after the callback.
        if (v == leftButton) {
            // 确认 点击
            if (customSelected)
                amount = parseAmount(customInput.getText().toString());
            listener.onAmountConfirmed(amount);
            return;
        }

        // Same steps as the left button, but the listener's onAmountSelected is called instead of
        // onAmountConfirmed.
        if (v == rightButton) {
            // 确认 点击
            if (customSelected)
                amount = parseAmount(customInput.getText().toString());
            listener.onAmountSelected(amount);
            return;
        }

        if (v == optionOne) {
            // Clearing customSelected stops the action buttons from re-parsing the custom field.
            // presetAmounts needs at least three entries for indices 0 to 2.
            customSelected = false;
            amount = presetAmounts[0];
            optionOne.setSelected(true);
            optionTwo.setSelected(false);
            optionThree.setSelected(false);

            // Making the custom field unfocusable takes focus away from it. When this class is the
            // field's focus listener, that runs the lost-focus branch of onFocusChange, which
            // empties the field.
            customInput.setFocusable(false);
            optionOne.setBackgroundResource(R.drawable.circle_btn);
            optionTwo.setBackgroundResource(R.drawable.circle_btn_gray);
            optionThree.setBackgroundResource(R.drawable.circle_btn_gray);
            customInput.setBackgroundResource(R.drawable.circle_btn_gray);

            return;
        }

        if (v == optionTwo) {
            customSelected = false;
            amount = presetAmounts[1];
            optionOne.setSelected(false);
            optionTwo.setSelected(true);
            optionThree.setSelected(false);

            customInput.setFocusable(false);
            optionOne.setBackgroundResource(R.drawable.circle_btn_gray);
            optionTwo.setBackgroundResource(R.drawable.circle_btn);
            optionThree.setBackgroundResource(R.drawable.circle_btn_gray);
            customInput.setBackgroundResource(R.drawable.circle_btn_gray);

            return;
        }

        if (v == optionThree) {
            customSelected = false;
            amount = presetAmounts[2];
            optionOne.setSelected(false);
            optionTwo.setSelected(false);
            optionThree.setSelected(true);

            customInput.setFocusable(false);
            optionOne.setBackgroundResource(R.drawable.circle_btn_gray);
            optionTwo.setBackgroundResource(R.drawable.circle_btn_gray);
            optionThree.setBackgroundResource(R.drawable.circle_btn);
            customInput.setBackgroundResource(R.drawable.circle_btn_gray);

            return;
        }

        if (v == customInput) {
            // Marking custom as selected makes the action buttons parse the field's text instead
            // of using a preset.
            customSelected = true;
            // Turning touch focusability back on is what lets the custom field take focus and
            // typing again after a preset tap.
            customInput.setFocusableInTouchMode(true);
            customInput.requestFocus();
            return;
        }
    }

    public void show() {
        dialog.show();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus clears the hint, unselects and greys all three presets, and gives the
        // custom field the framed background.
        if (hasFocus) {
            //自定义金额获得焦点 取消所有选项的选中状态
            customInput.setHint("");
            optionOne.setSelected(false);
            optionTwo.setSelected(false);
            optionThree.setSelected(false);

            optionOne.setBackgroundResource(R.drawable.circle_btn_gray);
            optionTwo.setBackgroundResource(R.drawable.circle_btn_gray);
            optionThree.setBackgroundResource(R.drawable.circle_btn_gray);
            customInput.setBackgroundResource(R.drawable.circle_btn_frame);
        } else {
            //自定义金额失去焦点 设置背景颜色
            customInput.setBackgroundResource(R.drawable.circle_btn_gray);
            customInput.setText("");
            customInput.setHint("其他金额");
        }
    }
}
