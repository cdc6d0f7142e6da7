/*
 * Wires PictureDescActivity to its layout for ButterKnife. bind finds each required view in source
 * by id, casts it into the matching activity field, and attaches debounced click listeners that
 * call reload, shareClick and back. The share view and the back view get listeners but no field.
 * unbind clears the four view fields so the activity no longer holds them, while the listeners set
 * in bind stay on their views.
 */
package com.alvatia.vrnew.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvatia.vrnew.R;

public class PictureDescActivity$$ViewBinder<T extends com.alvatia.vrnew.ui.activity.PictureDescActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so every id bound
    // here must exist in the layout the activity inflates.
    view = finder.findRequiredView(source, R.id.column_webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.column_webView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.column_retry, "field 'column_retry' and method 'reload'");
    target.column_retry = finder.castView(view, R.id.column_retry, "field 'column_retry'");
    // The retry view is both stored in a field and clickable. The debounced listener drops a
    // second tap that comes too soon after the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reload();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_top, "field 'rl_top'");
    target.rl_top = finder.castView(view, R.id.rl_top, "field 'rl_top'");
    view = finder.findRequiredView(source, R.id.picture_desc_title, "field 'picture_desc_title'");
    target.picture_desc_title = finder.castView(view, R.id.picture_desc_title, "field 'picture_desc_title'");
    view = finder.findRequiredView(source, R.id.picture_desc_share, "method 'shareClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareClick();
      }
    });
    view = finder.findRequiredView(source, R.id.everydaytask_back, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.webView = null;
    target.column_retry = null;
    target.rl_top = null;
    target.picture_desc_title = null;
  }
}
