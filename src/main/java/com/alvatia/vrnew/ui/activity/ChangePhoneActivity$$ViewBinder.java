/*
 * Wires the views of ChangePhoneActivity's layout to its fields and sends their clicks to its
 * handlers. bind looks up each required view by id in source, casts it to the field's widget type
 * and stores it on the target. Five of those views also get a debouncing click listener: the back
 * and right title views call onClick, the country row calls getCountryCode, the code button calls
 * toVerifyCode and the confirm view calls confirmClick. unbind sets all eleven fields back to
 * null. The description strings name the field and method in the error raised when a view is
 * missing or has the wrong type.
 */
package com.alvatia.vrnew.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvatia.vrnew.R;

public class ChangePhoneActivity$$ViewBinder<T extends com.alvatia.vrnew.ui.activity.ChangePhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // This one local is reused for every id that also needs a listener, so each listener goes on
    // the same view that was just cast into the field.
    View view;
    view = (View) finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = (LinearLayout) finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // The debouncing listener ignores repeated taps that land before it re-enables itself, so a
    // double tap on back calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    // tvRight shares onClick with ivBack, and the handler tells them apart by view id.
    view = (View) finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
    target.tvRight = (TextView) finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlTitle = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'"), R.id.rl_title, "field 'rlTitle'");
    target.tv_new_mobile = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.tv_new_mobile, "field 'tv_new_mobile'"), R.id.tv_new_mobile, "field 'tv_new_mobile'");
    target.tv_country_code = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_country_code, "field 'tv_country_code'"), R.id.tv_country_code, "field 'tv_country_code'");
    // The country row's handler takes no view argument, so the clicked view p0 is dropped.
    view = (View) finder.findRequiredView(source, R.id.ll_international, "field 'll_international' and method 'getCountryCode'");
    target.ll_international = (RelativeLayout) finder.castView(view, R.id.ll_international, "field 'll_international'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCountryCode();
      }
    });
    target.tb_international = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tb_international, "field 'tb_international'"), R.id.tb_international, "field 'tb_international'");
    // The code button runs toVerifyCode, which reads the new number and token at click time.
    view = (View) finder.findRequiredView(source, R.id.tv_verify_code, "field 'tv_verify_code' and method 'toVerifyCode'");
    target.tv_verify_code = (TextView) finder.castView(view, R.id.tv_verify_code, "field 'tv_verify_code'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toVerifyCode();
      }
    });
    // Confirm goes through confirmClick, which checks the code field before submitting.
    view = (View) finder.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'confirmClick'");
    target.tv_confirm = (TextView) finder.castView(view, R.id.tv_confirm, "field 'tv_confirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmClick();
      }
    });
    // ed_verify_code only gets a field and no listener, so it is found and cast in one expression.
    target.ed_verify_code = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.ed_verify_code, "field 'ed_verify_code'"), R.id.ed_verify_code, "field 'ed_verify_code'");
  }

  @Override
  public void unbind(T target) {
    // After this the activity holds no view references, and any handler that ran later would find
    // these fields null.
    target.ivBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.rlTitle = null;
    target.tv_new_mobile = null;
    target.tv_country_code = null;
    target.ll_international = null;
    target.tb_international = null;
    target.tv_verify_code = null;
    target.tv_confirm = null;
    target.ed_verify_code = null;
  }
}
