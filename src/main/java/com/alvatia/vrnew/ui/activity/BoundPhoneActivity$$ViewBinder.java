/*
 * Connects a BoundPhoneActivity's views to its fields and handlers. bind finds each required view
 * by id and casts it into the target field. Clicks on the back button, the get-code text and the
 * confirm text go through debounced listeners to target.onClick, and clicks on the agreement text
 * go to target.agreementClick. unbind sets the nine fields back to null.
 */
package com.alvatia.vrnew.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvatia.vrnew.R;

public class BoundPhoneActivity$$ViewBinder<T extends BoundPhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The back button is both a field and a click source, so it is looked up once and used for
    // both.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'");
    target.rlTitle = finder.castView(view, R.id.rl_title, "field 'rlTitle'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.ed_verify_code, "field 'edVerifyCode'");
    target.edVerifyCode = finder.castView(view, R.id.ed_verify_code, "field 'edVerifyCode'");
    // The get-code text is kept as a field because the activity hands it to its countdown timer.
    view = finder.findRequiredView(source, R.id.tv_verify_code, "field 'tvVerifyCode' and method 'onClick'");
    target.tvVerifyCode = finder.castView(view, R.id.tv_verify_code, "field 'tvVerifyCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onClick'");
    target.tvConfirm = finder.castView(view, R.id.tv_confirm, "field 'tvConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_password, "field 'et_password'");
    target.et_password = finder.castView(view, R.id.et_password, "field 'et_password'");
    view = finder.findRequiredView(source, R.id.et_confirm_password, "field 'et_confirm_password'");
    target.et_confirm_password = finder.castView(view, R.id.et_confirm_password, "field 'et_confirm_password'");
    // The agreement text only gets a listener. agreementClick takes no View, so the clicked view
    // is not passed on.
    view = finder.findRequiredView(source, R.id.tv_agreement, "method 'agreementClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.agreementClick();
      }
    });
  }

  /**
   * Only the fields are cleared; listeners set in bind remain on the views.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.rlTitle = null;
    target.etPhone = null;
    target.edVerifyCode = null;
    target.tvVerifyCode = null;
    target.tvConfirm = null;
    target.et_password = null;
    target.et_confirm_password = null;
  }
}
