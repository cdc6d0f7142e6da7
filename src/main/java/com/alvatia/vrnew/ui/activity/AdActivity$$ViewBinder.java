/*
 * Binds the ad screen's views. bind looks up each required view by id in source, casts it to the
 * target field's type and stores it on the target. For the retry and back views it also attaches a
 * click listener that forwards to target.onClick.
 */
package com.alvatia.vrnew.ui.activity;

import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvatia.vrnew.R;

public class AdActivity$$ViewBinder<T extends AdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.ad_webView, "field 'webView'");
    target.webView = (WebView) finder.castView(view, R.id.ad_webView, "field 'webView'");
    // The description names both the field and the handler because this one view serves both. The
    // same view variable is then reused to attach the listener.
    view = (View) finder.findRequiredView(source, R.id.ad_retry, "field 'hyq_retry' and method 'onClick'");
    target.hyq_retry = (TextView) finder.castView(view, R.id.ad_retry, "field 'hyq_retry'");
    // DebouncingOnClickListener filters out rapid repeat clicks before calling doClick, so a quick
    // double tap on retry or back is not handled twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ad_title, "field 'hyq_title'");
    target.hyq_title = (TextView) finder.castView(view, R.id.ad_title, "field 'hyq_title'");
    view = (View) finder.findRequiredView(source, R.id.loading_bar, "field 'loading_bar'");
    target.loading_bar = (ContentLoadingProgressBar) finder.castView(view, R.id.loading_bar, "field 'loading_bar'");
    view = (View) finder.findRequiredView(source, R.id.ad_back, "field 'ad_back' and method 'onClick'");
    target.ad_back = (LinearLayout) finder.castView(view, R.id.ad_back, "field 'ad_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rl_top, "field 'rl_top'");
    target.rl_top = (RelativeLayout) finder.castView(view, R.id.rl_top, "field 'rl_top'");
  }

  /**
   * Only the six fields are nulled; the click listeners set in bind stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.webView = null;
    target.hyq_retry = null;
    target.hyq_title = null;
    target.loading_bar = null;
    target.ad_back = null;
    target.rl_top = null;
  }
}
