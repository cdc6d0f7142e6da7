/*
 * Binds MyGuessingActivity's WebView and retry text into its fields and attaches debounced
 * listeners: a tap on the retry text calls reload, and a tap on the back control calls back.
 * unbind nulls the two fields.
 */
package com.alvatia.vrnew.ui.guessing;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvatia.vrnew.R;

public class MyGuessingActivity$$ViewBinder<T extends MyGuessingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.myguessing_webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.myguessing_webView, "field 'webView'");
    // One lookup supplies both the retry field and the view that gets the reload listener below.
    view = finder.findRequiredView(source, R.id.myguessing_retry, "field 'myguessing_retry' and method 'reload'");
    target.myguessing_retry = finder.castView(view, R.id.myguessing_retry, "field 'myguessing_retry'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.reload();
      }
    });
    // Found only to attach the back listener; it is not stored, so unbind leaves it alone.
    view = finder.findRequiredView(source, R.id.my_guessing_back, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.back();
      }
    });
  }

  @Override public void unbind(T target) {
    target.webView = null;
    target.myguessing_retry = null;
  }
}
