/*
 * Wires a HYQFragment's views after its layout is inflated. bind looks up the WebView, retry text
 * and progress bar by id and stores them in the target's fields, then sends retry clicks to the
 * target's onClick. unbind nulls those fields.
 */
package com.alvatia.vrnew.ui.fragment;

import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvatia.vrnew.R;

public class HYQFragment$$ViewBinder<T extends HYQFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.hyq_webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.hyq_webView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.hyq_retry, "field 'hyq_retry' and method 'onClick'");
    target.hyq_retry = finder.castView(view, R.id.hyq_retry, "field 'hyq_retry'");
    // The debouncing listener drops a click that comes too soon after another, so fast repeated
    // taps trigger only one retry.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.loading_bar, "field 'loading_bar'");
    target.loading_bar = finder.castView(view, R.id.loading_bar, "field 'loading_bar'");
  }

  /**
   * Clears only the field references and leaves the click listener on the retry view.
   */
  @Override public void unbind(T target) {
    target.webView = null;
    target.hyq_retry = null;
    target.loading_bar = null;
  }
}
