/*
 * Fills SpecialWebActivity's view fields by id and attaches its click handlers for the share and
 * back buttons; unbind clears the fields again.
 */
package com.alvatia.vrnew.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvatia.vrnew.R;

public class SpecialWebActivity$$ViewBinder<T extends SpecialWebActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout lacks the id, and castView
    // then checks the view's type against the field it is stored in.
    view = (View) finder.findRequiredView(source, R.id.rl_title, "field 'rl_title'");
    target.rl_title = (RelativeLayout) finder.castView(view, R.id.rl_title, "field 'rl_title'");
    view = (View) finder.findRequiredView(source, R.id.wb, "field 'webView'");
    target.webView = (WebView) finder.castView(view, R.id.wb, "field 'webView'");
    view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = (TextView) finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = (View) finder.findRequiredView(source, R.id.iv_share, "field 'iv_share' and method 'sharebackClick'");
    target.iv_share = (ImageView) finder.castView(view, R.id.iv_share, "field 'iv_share'");
    // DebouncingOnClickListener ignores further clicks until the current one has been dispatched,
    // so a quick double tap opens the share dialog only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sharebackClick();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.layout_outtime, "field 'layout_outtime'");
    target.layout_outtime = (LinearLayout) finder.castView(view, R.id.layout_outtime, "field 'layout_outtime'");
    // The back button has no field, only a click handler, so unbind has nothing to clear for it.
    view = (View) finder.findRequiredView(source, R.id.iv_back, "method 'backClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are nulled here; the click listeners set in bind stay on their views.
    target.rl_title = null;
    target.webView = null;
    target.tv_title = null;
    target.iv_share = null;
    target.layout_outtime = null;
  }
}
