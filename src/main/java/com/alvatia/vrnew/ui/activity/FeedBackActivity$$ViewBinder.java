/*
 * Wires FeedBackActivity's layout. bind fills iv_back, rl_title and wb_feedback from source and
 * puts click listeners on l_feedback_back and tv_submit that call backClick and submitClick. The
 * clickable views are not kept in fields, so unbind clears only the three bound fields and leaves
 * the listeners on their views. Every lookup is required, so bind needs a layout that holds all
 * five ids.
 */
package com.alvatia.vrnew.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvatia.vrnew.R;

public class FeedBackActivity$$ViewBinder<T extends com.alvatia.vrnew.ui.activity.FeedBackActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
    target.iv_back = finder.<ImageView>castView(view, R.id.iv_back, "field 'iv_back'");
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rl_title'");
    target.rl_title = finder.<RelativeLayout>castView(view, R.id.rl_title, "field 'rl_title'");
    view = finder.findRequiredView(source, R.id.wb_feedback, "field 'wb_feedback'");
    target.wb_feedback = finder.<WebView>castView(view, R.id.wb_feedback, "field 'wb_feedback'");
    // Only the listener needs this view, so it is found but not cast into a field.
    view = finder.findRequiredView(source, R.id.l_feedback_back, "method 'backClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
      ) {
        target.backClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_submit, "method 'submitClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
      ) {
        target.submitClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.iv_back = null;
    target.rl_title = null;
    target.wb_feedback = null;
  }
}
