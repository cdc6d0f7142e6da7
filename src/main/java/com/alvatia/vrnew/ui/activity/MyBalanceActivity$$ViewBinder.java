/*
 * Binds the views of a MyBalanceActivity layout to the activity's fields and routes their clicks
 * to its handlers, following ButterKnife's ViewBinder contract. bind looks up each view by id in
 * the source hierarchy, casts it into the matching target field and, for clickable views, attaches
 * a listener that forwards to the target. unbind sets every field that bind filled back to null,
 * so the two methods must be kept in step whenever a field is added or removed.
 */
package com.alvatia.vrnew.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvatia.vrnew.R;

/**
 * Seventeen fields are bound and nine of them get click listeners: seven go to onClick(View),
 * btn_go goes to the no-argument onClick and iv_back goes to backClick.
 */
public class MyBalanceActivity$$ViewBinder<T extends MyBalanceActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * A single local view is reused for each lookup, so each listener must be attached right after
     * its own findRequiredView and before the next lookup replaces the reference.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted description names the field, and the handler if there is one; ButterKnife
        // puts it in the error it raises when a required id is missing from the hierarchy.
        view = finder.findRequiredView(source, R.id.lv_spend, "field 'lv_spend'");
        target.lv_spend = finder.castView(view, R.id.lv_spend, "field 'lv_spend'");
        view = finder.findRequiredView(source, R.id.iv_Alipay, "field 'ivAlipay' and method 'onClick'");
        target.ivAlipay = finder.castView(view, R.id.iv_Alipay, "field 'ivAlipay'");
        // DebouncingOnClickListener drops a click that arrives before its previous click has been
        // released. The anonymous listener captures the final target and passes the clicked view
        // on, so onClick(View) can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_title, "field 'rl_title'");
        target.rl_title = finder.castView(view, R.id.rl_title, "field 'rl_title'");
        view = finder.findRequiredView(source, R.id.iv_WeChat, "field 'ivWeChat' and method 'onClick'");
        target.ivWeChat = finder.castView(view, R.id.iv_WeChat, "field 'ivWeChat'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_money_choice, "field 'tv_money_choice' and method 'onClick'");
        target.tv_money_choice = finder.castView(view, R.id.tv_money_choice, "field 'tv_money_choice'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The back arrow is wired to backClick rather than the shared onClick(View), so its id
        // does not appear in that method's switch.
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'backClick'");
        target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.backClick();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
        target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
        view = finder.findRequiredView(source, R.id.iv_huibi, "field 'ivHuibi'");
        target.ivHuibi = finder.castView(view, R.id.iv_huibi, "field 'ivHuibi'");
        // btn_go calls the no-argument onClick overload, which validates the pay-type and amount
        // choices instead of switching on a view id.
        view = finder.findRequiredView(source, R.id.btn_go, "field 'btnGo' and method 'onClick'");
        target.btnGo = finder.castView(view, R.id.btn_go, "field 'btnGo'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick();
            }
        });
        view = finder.findRequiredView(source, R.id.iv_huibi2, "field 'ivHuibi2'");
        target.ivHuibi2 = finder.castView(view, R.id.iv_huibi2, "field 'ivHuibi2'");
        view = finder.findRequiredView(source, R.id.tv_money_choice2, "field 'tvMoneyChoice2' and method 'onClick'");
        target.tvMoneyChoice2 = finder.castView(view, R.id.tv_money_choice2, "field 'tvMoneyChoice2'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_huibi3, "field 'ivHuibi3'");
        target.ivHuibi3 = finder.castView(view, R.id.iv_huibi3, "field 'ivHuibi3'");
        view = finder.findRequiredView(source, R.id.tv_money_choice3, "field 'tvMoneyChoice3' and method 'onClick'");
        target.tvMoneyChoice3 = finder.castView(view, R.id.tv_money_choice3, "field 'tvMoneyChoice3'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_huibi4, "field 'ivHuibi4'");
        target.ivHuibi4 = finder.castView(view, R.id.iv_huibi4, "field 'ivHuibi4'");
        view = finder.findRequiredView(source, R.id.tv_money_choice4, "field 'tvMoneyChoice4' and method 'onClick'");
        target.tvMoneyChoice4 = finder.castView(view, R.id.tv_money_choice4, "field 'tvMoneyChoice4'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'onClick'");
        target.tv_right = finder.castView(view, R.id.tv_right, "field 'tv_right'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        // This is the last binding. The title view is only read and written by the activity and
        // has no listener.
        view = finder.findRequiredView(source, R.id.tv_balance_title, "field 'tv_balance_title'");
        target.tv_balance_title = finder.castView(view, R.id.tv_balance_title, "field 'tv_balance_title'");
    }

    /**
     * Each of the seventeen fields set in bind is cleared here, which drops the activity's
     * references to the views.
     */
    @Override public void unbind(T target) {
        target.lv_spend = null;
        target.ivAlipay = null;
        target.rl_title = null;
        target.ivWeChat = null;
        target.tv_money_choice = null;
        target.ivBack = null;
        target.tvMoney = null;
        target.ivHuibi = null;
        target.btnGo = null;
        target.ivHuibi2 = null;
        target.tvMoneyChoice2 = null;
        target.ivHuibi3 = null;
        target.tvMoneyChoice3 = null;
        target.ivHuibi4 = null;
        target.tvMoneyChoice4 = null;
        target.tv_right = null;
        target.tv_balance_title = null;
    }
}
