/*
 * Binds the fragment's pull-to-refresh list view from the inflated layout into its listView field,
 * and clears the field again on unbind.
 */
package com.alvatia.vrnew.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alvatia.vrnew.R;

public class LiveFragment$$ViewBinder<T extends LiveFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the layout lacks this id, so
    // no null reaches the cast.
    view = finder.findRequiredView(source, R.id.live_streaming_listView, "field 'listView'");
    target.listView = (PullToRefreshListView) finder.castView(view, R.id.live_streaming_listView, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
  }
}
