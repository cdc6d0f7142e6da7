/*
 * Connects the activity's layout to its fields and click handlers. bind looks up each required
 * view in source, casts and stores the WebView and two TextViews, and attaches listeners that call
 * reload, back and shareClick; unbind clears only the three fields.
 */
package com.alvatia.vrnew.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvatia.vrnew.R;

public class OuterUrlActivity$$ViewBinder<T extends OuterUrlActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.other_webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.other_webView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.other_retry, "field 'ranking_retry' and method 'reload'");
    target.ranking_retry = finder.castView(view, R.id.other_retry, "field 'ranking_retry'");
    // The retry view is both stored and clickable, so tapping the no-network message calls reload.
    // DebouncingOnClickListener drops a second tap that arrives before the first one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.reload();
      }
    });
    view = finder.findRequiredView(source, R.id.other_title, "field 'other_title'");
    target.other_title = finder.castView(view, R.id.other_title, "field 'other_title'");
    view = finder.findRequiredView(source, R.id.other_back, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.other_share, "method 'shareClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.shareClick();
      }
    });
  }

  /**
   * Only field references are cleared; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.webView = null;
    target.ranking_retry = null;
    target.other_title = null;
  }
}
