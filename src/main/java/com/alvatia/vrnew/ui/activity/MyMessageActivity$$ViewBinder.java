/*
 * Connects the views of a MyMessageActivity layout to its fields and click handlers. bind looks up
 * each view by id in source and casts it into the matching field. For the two tab buttons and the
 * back area it also installs a debouncing listener that forwards to onClick or backClick. unbind
 * clears the four fields afterwards.
 */
package com.alvatia.vrnew.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvatia.vrnew.R;

public class MyMessageActivity$$ViewBinder<T extends MyMessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is what the finder reports if the id is missing from the layout, so
    // an absent view fails during bind rather than later as a null field.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rl_title'");
    target.rl_title = finder.castView(view, R.id.rl_title, "field 'rl_title'");
    view = finder.findRequiredView(source, R.id.btn_normal_lm, "field 'btn_normal_lm' and method 'onClick'");
    target.btn_normal_lm = finder.castView(view, R.id.btn_normal_lm, "field 'btn_normal_lm'");
    // Both tab buttons forward to the same onClick, which tells them apart by the clicked view's
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_vr_lm, "field 'btn_vr_lm' and method 'onClick'");
    target.btn_vr_lm = finder.castView(view, R.id.btn_vr_lm, "field 'btn_vr_lm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    // l_msg_back is wired to backClick but kept in no field, so unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.l_msg_back, "method 'backClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.backClick();
      }
    });
  }

  /**
   * Only the fields are nulled; the listeners stay on the views, and their anonymous classes still
   * capture target.
   */
  @Override public void unbind(T target) {
    target.iv_back = null;
    target.rl_title = null;
    target.btn_normal_lm = null;
    target.btn_vr_lm = null;
  }
}
