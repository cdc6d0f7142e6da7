/*
 * Connects the subscription screen's title bar, "more" button and pull-to-refresh list to their
 * fields, and sends clicks from the "more" and back views to a single onClick.
 */
package com.alvatia.vrnew.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvatia.vrnew.R;

public class SubscribenumberActivity$$ViewBinder<T extends SubscribenumberActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'");
    target.rlTitle = finder.castView(view, R.id.rl_title, "field 'rlTitle'");
    // This view fills a field and also gets a listener; the target's onClick receives the view and
    // tells the buttons apart by its id.
    view = finder.findRequiredView(source, R.id.l_bookmore, "field 'lBookmore' and method 'onClick'");
    target.lBookmore = finder.castView(view, R.id.l_bookmore, "field 'lBookmore'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    // The pull-to-refresh wrapper is bound here; the activity obtains the inner ListView from it.
    view = finder.findRequiredView(source, R.id.subn_refreshListView, "field 'subRefreshListView'");
    target.subRefreshListView = finder.castView(view, R.id.subn_refreshListView, "field 'subRefreshListView'");
    // The back view has no field and is looked up only for its click listener.
    view = finder.findRequiredView(source, R.id.l_sub_back, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
  }

  /**
   * All five view fields are nulled; the listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.rlTitle = null;
    target.lBookmore = null;
    target.subRefreshListView = null;
  }
}
