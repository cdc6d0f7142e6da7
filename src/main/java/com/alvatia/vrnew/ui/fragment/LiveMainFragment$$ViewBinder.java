/*
 * ButterKnife binder for LiveMainFragment: bind looks up both live buttons in the source, stores
 * them in the fragment's fields and sends their clicks to onClick, while unbind sets both fields
 * back to null.
 */
package com.alvatia.vrnew.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvatia.vrnew.R;

public class LiveMainFragment$$ViewBinder<T extends LiveMainFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent, and the description string names the field
    // and method that needed it in that error.
    view = finder.findRequiredView(source, R.id.btn_normal_live, "field 'btnNormalLive' and method 'onClick'");
    target.btnNormalLive = finder.castView(view, R.id.btn_normal_live, "field 'btnNormalLive'");
    // DebouncingOnClickListener filters clicks that arrive in quick succession, so a rapid double
    // tap reaches target.onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_vr_live, "field 'btnVrLive' and method 'onClick'");
    target.btnVrLive = finder.castView(view, R.id.btn_vr_live, "field 'btnVrLive'");
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.btnNormalLive = null;
    target.btnVrLive = null;
  }
}
