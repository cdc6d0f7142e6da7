/*
 * Builds a bottom-anchored reward dialog with two tabs. Tab 1 picks one of a fixed row of coin
 * amounts, and tab 2 shows a free input. create() must run first: it inflates the layout, adds one
 * TextView per preset into presetLayout, wires the listeners and selects tab 1. Tab and preset
 * clicks update the shared selectedTab and selectedCoin, and the highlight is redrawn from them.
 * Confirm reports both amounts and the active tab to the listener but leaves closing to the caller
 * through dismiss().
 */
package com.alvatia.vrnew.ui.view.reward;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvatia.vrnew.R;

/**
 * 视频打赏弹窗：两个标签页，1 为从固定金币数里选，2 为自己输入金币数；
 * 点打赏时把所选金币数、输入的金币数和当前标签页回调给页面。
 */
public class RewardDialog implements View.OnClickListener {

    public interface OnRewardListener {
        /**
         * @param v           打赏按钮
         * @param rewardCoin  标签页 1 选中的金币数
         * @param rewardMoney 标签页 2 输入的金币数
         * @param selectedTab 当前标签页，1 或 2
         */
        void onReward(View v, String rewardCoin, String rewardMoney, int selectedTab);
    }

    /**
     * The order matters: updatePresets pairs child i of presetLayout with PRESET_COINS[i].
     */
    private static final String[] PRESET_COINS = {"5", "10", "50", "100", "500"};
    private static final int COLOR_SELECTED = Color.parseColor("#129aff");
    private static final int COLOR_NORMAL = Color.parseColor("#666666");

    private final Activity activity;
    /**
     * This stays null until create() runs, which is why dismiss() checks it.
     */
    private android.support.v7.app.AlertDialog dialog;
    private OnRewardListener onRewardListener;

    private TextView presetTab;
    private TextView customTab;
    private LinearLayout presetLayout;
    private EditText input;
    private TextView confirm;
    private TextView close;

    /**
     * The dialog starts on tab 1 with the first preset, "5", selected.
     */
    private int selectedTab = 1;
    private String selectedCoin = PRESET_COINS[0];

    public RewardDialog(Activity activity) {
        this.activity = activity;
    }

    public void setOnRewardListener(OnRewardListener listener) {
        this.onRewardListener = listener;
    }

    /**
     * 创建弹窗，返回的对话框由调用方 show()
     */
    public android.support.v7.app.AlertDialog create() {
        View contentView = View.inflate(activity, R.layout.dialog_video_reward, null);
        presetTab = (TextView) contentView.findViewById(R.id.video_reward_tab_preset);
        customTab = (TextView) contentView.findViewById(R.id.video_reward_tab_custom);
        presetLayout = (LinearLayout) contentView.findViewById(R.id.video_reward_presets);
        input = (EditText) contentView.findViewById(R.id.video_reward_input);
        confirm = (TextView) contentView.findViewById(R.id.video_reward_confirm);
        close = (TextView) contentView.findViewById(R.id.video_reward_close);

        // Converts 8dp to pixels; for example, at density 2.0 this gives 16 px of vertical padding
        // per preset.
        int padding = (int) (8 * activity.getResources().getDisplayMetrics().density);
        // Each listener captures its own final coin, so tapping an item stores that item's amount.
        for (final String coin : PRESET_COINS) {
            TextView item = new TextView(activity);
            item.setText(coin);
            item.setGravity(Gravity.CENTER);
            item.setPadding(0, padding, 0, padding);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedCoin = coin;
                    updatePresets();
                }
            });
            // A zero width with weight 1 gives every preset an equal share of the row; with five
            // presets, each takes a fifth.
            presetLayout.addView(item, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }

        presetTab.setOnClickListener(this);
        customTab.setOnClickListener(this);
        confirm.setOnClickListener(this);
        close.setOnClickListener(this);

        dialog = (new android.support.v7.app.AlertDialog.Builder(activity, R.style.DialogStyleTop)).create();
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        // The window resizes when the keyboard opens for the tab 2 input.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialog.setView(contentView);
        // This must run after the views exist. It applies the initial tab colours, visibility and
        // preset highlight, which the fields alone do not draw.
        selectTab(1);
        return dialog;
    }

    /** 关闭弹窗（打赏完成后由调用方关闭） */
    public void dismiss() {
        // The null check lets dismiss() be called before create() without failing.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Switching tabs changes only colours and visibility. selectedCoin and the typed text are both
     * kept, so going back to a tab restores its earlier state.
     */
    private void selectTab(int tab) {
        selectedTab = tab;
        presetTab.setTextColor(tab == 1 ? COLOR_SELECTED : COLOR_NORMAL);
        customTab.setTextColor(tab == 2 ? COLOR_SELECTED : COLOR_NORMAL);
        presetLayout.setVisibility(tab == 1 ? View.VISIBLE : View.GONE);
        input.setVisibility(tab == 2 ? View.VISIBLE : View.GONE);
        updatePresets();
    }

    /**
     * Recolours every preset from selectedCoin, so only the item matching the stored amount
     * appears selected.
     */
    private void updatePresets() {
        for (int i = 0; i < presetLayout.getChildCount(); i++) {
            TextView item = (TextView) presetLayout.getChildAt(i);
            boolean selected = PRESET_COINS[i].equals(selectedCoin);
            item.setSelected(selected);
            item.setTextColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == presetTab) {
            selectTab(1);
        } else if (v == customTab) {
            selectTab(2);
        } else if (v == close) {
            dialog.dismiss();
        } else if (v == confirm) {
            if (onRewardListener != null) {
                // Both amounts are sent whatever the tab is, and the listener chooses by
                // selectedTab. For example, on tab 2 with " 30 " typed and no preset tapped, it
                // gets rewardCoin "5", rewardMoney "30" and tab 2. The dialog stays open.
                onRewardListener.onReward(v, selectedCoin, input.getText().toString().trim(), selectedTab);
            }
        }
    }
}
