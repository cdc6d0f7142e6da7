/*
 * Looks up the booking screen's views by id, stores them in the activity's fields, and sends taps
 * on the back image to the activity, in a fixed order. unbind later nulls the same fields.
 */
package com.alvatia.vrnew.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvatia.vrnew.R;

public class MyBookingActivity$$ViewBinder<T extends com.alvatia.vrnew.ui.MyBookingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView throws if the id is absent from source, and the description string names
   * the field or method in that error. castView then casts the view to the field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rl_title'");
    target.rl_title = finder.castView(view, R.id.rl_title, "field 'rl_title'");
    // One view feeds a field and two click methods, so the description lists all three.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack', method 'backClick', and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // The debouncing listener drops rapid repeat taps so the handlers run once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // backClick always runs before onClick on the same tap.
        target.backClick();
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.lv_begin, "field 'lvBegin'");
    target.lvBegin = finder.castView(view, R.id.lv_begin, "field 'lvBegin'");
    view = finder.findRequiredView(source, R.id.lv_bookend, "field 'lvBookend'");
    target.lvBookend = finder.castView(view, R.id.lv_bookend, "field 'lvBookend'");
    view = finder.findRequiredView(source, R.id.tv_end, "field 'tvEnd'");
    target.tvEnd = finder.castView(view, R.id.tv_end, "field 'tvEnd'");
    view = finder.findRequiredView(source, R.id.tv_begin, "field 'tvBegin'");
    target.tvBegin = finder.castView(view, R.id.tv_begin, "field 'tvBegin'");
  }

  /**
   * Clears every field set in bind, but the click listener stays on the view.
   */
  @Override public void unbind(T target) {
    target.rl_title = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.lvBegin = null;
    target.lvBookend = null;
    target.tvEnd = null;
    target.tvBegin = null;
  }
}
