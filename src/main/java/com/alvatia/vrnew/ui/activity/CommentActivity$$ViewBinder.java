/*
 * Wires CommentActivity's layout to its fields and click handlers. bind looks up each view by id
 * in source, casts it into the matching field of target, and puts click listeners on the back and
 * comment views that call backClick and commentClick. unbind clears the same five fields; the
 * listeners stay on their views. Every lookup is a required one, so bind needs a layout that holds
 * all five ids.
 */
package com.alvatia.vrnew.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alvatia.vrnew.R;

public class CommentActivity$$ViewBinder<T extends com.alvatia.vrnew.ui.activity.CommentActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text is the description ButterKnife reports if iv_back is missing from the
    // layout, naming both the field and the click method that depend on it.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'backClick'");
    target.iv_back = finder.<ImageView>castView(view, R.id.iv_back, "field 'iv_back'");
    // The debouncing listener drops any tap that arrives before the main thread has run the
    // re-enable step posted by the previous tap, so a fast double tap calls backClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
      ) {
        target.backClick();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rl_title'");
    target.rl_title = finder.<RelativeLayout>castView(view, R.id.rl_title, "field 'rl_title'");
    view = finder.findRequiredView(source, R.id.comment_refresh_list, "field 'comment_refresh_list'");
    target.comment_refresh_list = finder.<PullToRefreshListView>castView(view, R.id.comment_refresh_list, "field 'comment_refresh_list'");
    view = finder.findRequiredView(source, R.id.tv_comment, "field 'tv_comment' and method 'commentClick'");
    target.tv_comment = finder.<TextView>castView(view, R.id.tv_comment, "field 'tv_comment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
      ) {
        target.commentClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_allcomment_zanwu, "field 'tv_allcomment_zanwu'");
    target.tv_allcomment_zanwu = finder.<TextView>castView(view, R.id.tv_allcomment_zanwu, "field 'tv_allcomment_zanwu'");
  }

  @Override public void unbind(T target) {
    target.iv_back = null;
    target.rl_title = null;
    target.comment_refresh_list = null;
    target.tv_comment = null;
    target.tv_allcomment_zanwu = null;
  }
}
