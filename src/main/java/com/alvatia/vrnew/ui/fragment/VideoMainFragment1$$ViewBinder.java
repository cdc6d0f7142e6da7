/*
 * Binding finds the fragment's web view by id, casts it into the target's webView field, and
 * unbind sets that field back to null so the fragment stops holding the view.
 */
package com.alvatia.vrnew.ui.fragment;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.alvatia.vrnew.R;

public class VideoMainFragment1$$ViewBinder<T extends VideoMainFragment1> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview_vf1, "field 'webView'");
    target.webView = finder.castView(view, R.id.webview_vf1, "field 'webView'");
  }

  @Override public void unbind(T target) {
    target.webView = null;
  }
}
