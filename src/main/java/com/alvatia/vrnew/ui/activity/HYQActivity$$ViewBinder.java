/*
 * Binds HYQActivity's views to its fields and wires its click handlers. bind looks up each
 * required view by id, casts it into the matching field on the target, and gives the retry and
 * back views debounced listeners that forward to target.onClick. unbind nulls the same fields
 * afterwards. Any view the target uses must have been bound first.
 */
package com.alvatia.vrnew.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvatia.vrnew.R;

public class HYQActivity$$ViewBinder<T extends HYQActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.hyq_webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.hyq_webView, "field 'webView'");
    // The third argument only names the binding in the error raised when the id is missing; this
    // one view both fills a field and gets a click listener.
    view = finder.findRequiredView(source, R.id.hyq_retry, "field 'hyq_retry' and method 'onClick'");
    target.hyq_retry = finder.castView(view, R.id.hyq_retry, "field 'hyq_retry'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.hyq_title, "field 'hyq_title'");
    target.hyq_title = finder.castView(view, R.id.hyq_title, "field 'hyq_title'");
    view = finder.findRequiredView(source, R.id.loading_bar, "field 'loading_bar'");
    target.loading_bar = finder.castView(view, R.id.loading_bar, "field 'loading_bar'");
    view = finder.findRequiredView(source, R.id.rl_top, "field 'rl_top'");
    target.rl_top = finder.castView(view, R.id.rl_top, "field 'rl_top'");
    // The back view only gets a click listener and is not stored in any field, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.hyq_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Each field set by bind is reset to null here.
   */
  @Override public void unbind(T target) {
    target.webView = null;
    target.hyq_retry = null;
    target.hyq_title = null;
    target.loading_bar = null;
    target.rl_top = null;
  }
}
