/*
 * Wires ImgTxtLiveFragment's views from its inflated layout: bind looks up the WebView and the
 * retry text by id, fails if either view is missing, casts both into the fragment's fields, and
 * hooks the retry text's click to reload.
 */
package com.alvatia.vrnew.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvatia.vrnew.R;

public class ImgTxtLiveFragment$$ViewBinder<T extends com.alvatia.vrnew.ui.fragment.ImgTxtLiveFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_txt_live_webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.img_txt_live_webView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.img_txt_live_retry, "field 'text_retry' and method 'reload'");
    target.text_retry = finder.castView(view, R.id.img_txt_live_retry, "field 'text_retry'");
    // Each tap accepted by this debouncing listener calls reload on the fragment.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.reload();
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields releases the views, and reload checks webView for null before using it.
    target.webView = null;
    target.text_retry = null;
  }
}
