/*
 * Connects the activity's layout views to its fields and click handlers, and later releases those
 * field references. bind looks up each view by resource id with findRequiredView, casts it to the
 * field's type, and for clickable views attaches a DebouncingOnClickListener that calls the
 * matching activity method. unbind nulls every field that bind set. Each lookup is required, so a
 * layout without one of these ids makes bind fail instead of leaving a field null.
 */
package com.alvatia.vrnew.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.alvatia.vrnew.R;

public class ThirdBindingPhoneActivity$$ViewBinder<T extends com.alvatia.vrnew.ui.activity.ThirdBindingPhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description passed with each id names the field or method being bound and is used
    // in the error raised when the view is missing.
    target.checkBox = finder.castView((View) finder.findRequiredView(source, R.id.check_xy, "field 'checkBox'"), R.id.check_xy, "field 'checkBox'");
    target.tb_icon = finder.castView((View) finder.findRequiredView(source, R.id.tb_icon, "field 'tb_icon'"), R.id.tb_icon, "field 'tb_icon'");
    target.tb_nickname = finder.castView((View) finder.findRequiredView(source, R.id.tb_nickname, "field 'tb_nickname'"), R.id.tb_nickname, "field 'tb_nickname'");
    // This view is both stored in a field and given a click handler, so it is looked up once into
    // the local view and reused for the cast and the listener.
    view = (View) finder.findRequiredView(source, R.id.tv_verify_code, "field 'tv_verify_code' and method 'getCode'");
    target.tv_verify_code = finder.castView(view, R.id.tv_verify_code, "field 'tv_verify_code'");
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so one fast
    // double tap calls getCode once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCode();
      }
    });
    // The field ed_register_phone is bound to the ed_bind_phone id; the field name and the layout
    // id differ.
    target.ed_register_phone = finder.castView((View) finder.findRequiredView(source, R.id.ed_bind_phone, "field 'ed_register_phone'"), R.id.ed_bind_phone, "field 'ed_register_phone'");
    view = (View) finder.findRequiredView(source, R.id.tv_register, "field 'tv_register' and method 'setUpdate'");
    target.tv_register = finder.castView(view, R.id.tv_register, "field 'tv_register'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setUpdate();
      }
    });
    target.ed_verify_code = finder.castView((View) finder.findRequiredView(source, R.id.ed_verify_code, "field 'ed_verify_code'"), R.id.ed_verify_code, "field 'ed_verify_code'");
    target.tv_bind_pwd = finder.castView((View) finder.findRequiredView(source, R.id.tv_bind_pwd, "field 'tv_bind_pwd'"), R.id.tv_bind_pwd, "field 'tv_bind_pwd'");
    target.tv_confirm_pwd = finder.castView((View) finder.findRequiredView(source, R.id.tv_confirm_pwd, "field 'tv_confirm_pwd'"), R.id.tv_confirm_pwd, "field 'tv_confirm_pwd'");
    target.tv_country_code = finder.castView((View) finder.findRequiredView(source, R.id.tv_country_code, "field 'tv_country_code'"), R.id.tv_country_code, "field 'tv_country_code'");
    view = (View) finder.findRequiredView(source, R.id.ll_international, "field 'll_international' and method 'getCountryCode'");
    target.ll_international = finder.castView(view, R.id.ll_international, "field 'll_international'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCountryCode();
      }
    });
    target.tb_international = finder.castView((View) finder.findRequiredView(source, R.id.tb_international, "field 'tb_international'"), R.id.tb_international, "field 'tb_international'");
    // tb_back, tb_agreement and ll_icon only get click handlers and no field, so nothing is stored
    // for them and unbind has nothing to clear.
    view = (View) finder.findRequiredView(source, R.id.tb_back, "method 'backClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tb_agreement, "method 'agreementClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.agreementClick();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_icon, "method 'iconClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iconClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the twelve stored fields are cleared; the click listeners set in bind stay attached to
    // their views.
    target.checkBox = null;
    target.tb_icon = null;
    target.tb_nickname = null;
    target.tv_verify_code = null;
    target.ed_register_phone = null;
    target.tv_register = null;
    target.ed_verify_code = null;
    target.tv_bind_pwd = null;
    target.tv_confirm_pwd = null;
    target.tv_country_code = null;
    target.ll_international = null;
    target.tb_international = null;
  }
}
