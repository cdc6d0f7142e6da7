/*
 * Finds the title TextView and the WebView of a NewLiveImgTvFragment by resource id and casts them
 * into its fields on bind. Both fields are cleared on unbind, so no view of a discarded layout is
 * kept.
 */
package com.alvatia.vrnew.ui.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvatia.vrnew.R;

public class NewLiveImgTvFragment$$ViewBinder<T extends NewLiveImgTvFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.new_live_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.new_live_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.webview, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.webview, "field 'mWebView'");
  }

  @Override public void unbind(T target) {
    target.mTitle = null;
    target.mWebView = null;
  }
}
