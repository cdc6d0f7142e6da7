/*
 * Binds EveryDayTaskActivity's views after its layout is set. The WebView and the retry text go
 * into its fields, a tap on the retry text calls reload and a tap on the back control calls back,
 * each through a debounced listener. unbind clears the two fields again.
 */
package com.alvatia.vrnew.ui.guessing;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvatia.vrnew.R;

public class EveryDayTaskActivity$$ViewBinder<T extends EveryDayTaskActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.everyday_webView, "field 'everyday_webView'");
    target.everyday_webView = finder.castView(view, R.id.everyday_webView, "field 'everyday_webView'");
    // One lookup serves both the field and the click handler, so the reload listener below is
    // attached to this same retry view.
    view = finder.findRequiredView(source, R.id.everyday_retry, "field 'everyday_retry' and method 'reload'");
    target.everyday_retry = finder.castView(view, R.id.everyday_retry, "field 'everyday_retry'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.reload();
      }
    });
    // The back control is looked up only to attach its listener, and no field holds it, so unbind
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.everydaytask_back, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.back();
      }
    });
  }

  @Override public void unbind(T target) {
    target.everyday_webView = null;
    target.everyday_retry = null;
  }
}
