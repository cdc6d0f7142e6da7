/*
 * Binds HuiwenbiActivity's views into its fields: the WebView and the retry text. Debounced
 * listeners call reload from the retry text, back from the back control and rechargeOnClick from
 * the recharge control. unbind nulls only the two fields, because the other two controls are never
 * stored.
 */
package com.alvatia.vrnew.ui.guessing;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvatia.vrnew.R;

public class HuiwenbiActivity$$ViewBinder<T extends HuiwenbiActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.huiwenbi_webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.huiwenbi_webView, "field 'webView'");
    // The same view also gets the reload listener set just below.
    view = finder.findRequiredView(source, R.id.huiwenbi_retry, "field 'huiwenbi_retry' and method 'reload'");
    target.huiwenbi_retry = finder.castView(view, R.id.huiwenbi_retry, "field 'huiwenbi_retry'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.reload();
      }
    });
    // The back and recharge controls are found only to attach listeners. Neither one is kept in a
    // field.
    view = finder.findRequiredView(source, R.id.huiwenbi_back, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_recharge, "method 'rechargeOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.rechargeOnClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.webView = null;
    target.huiwenbi_retry = null;
  }
}
