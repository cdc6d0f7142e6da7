/*
 * Fills NumSaveActivity's fields from its inflated layout and routes clicks to its handlers. Each
 * required view is found by id in source and cast into its field. The password row, the phone row
 * and the back icon each get a debouncing listener that calls toUpdatapwd, ll_phoneCLick or
 * backClick. unbind only resets the four fields.
 */
package com.alvatia.vrnew.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvatia.vrnew.R;

public class NumSaveActivity$$ViewBinder<T extends NumSaveActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rl_title'");
    target.rl_title = finder.castView(view, R.id.rl_title, "field 'rl_title'");
    view = finder.findRequiredView(source, R.id.updata_pwd, "field 'updata_pwd' and method 'toUpdatapwd'");
    target.updata_pwd = finder.castView(view, R.id.updata_pwd, "field 'updata_pwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.toUpdatapwd();
      }
    });
    // This row is both stored in ll_phone and made clickable, so tapping it opens the phone-change
    // screen.
    view = finder.findRequiredView(source, R.id.ll_phone, "field 'll_phone' and method 'll_phoneCLick'");
    target.ll_phone = finder.castView(view, R.id.ll_phone, "field 'll_phone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.ll_phoneCLick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_phone_number, "field 'tv_phone_number'");
    target.tv_phone_number = finder.castView(view, R.id.tv_phone_number, "field 'tv_phone_number'");
    // iv_back has no field on this activity, so it is looked up only to attach the back handler
    // and is not cleared in unbind.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'backClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.backClick();
      }
    });
  }

  /**
   * Listeners set in bind are left on the views; only the field references are dropped.
   */
  @Override public void unbind(T target) {
    target.rl_title = null;
    target.updata_pwd = null;
    target.ll_phone = null;
    target.tv_phone_number = null;
  }
}
