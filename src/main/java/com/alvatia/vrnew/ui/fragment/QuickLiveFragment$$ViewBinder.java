/*
 * Binds the fragment's listView field to the pull-to-refresh list with id live_streaming_listView
 * when views are bound, and sets it back to null on unbind.
 */
package com.alvatia.vrnew.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alvatia.vrnew.R;

public class QuickLiveFragment$$ViewBinder<T extends QuickLiveFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given field description if the layout lacks this view.
    view = finder.findRequiredView(source, R.id.live_streaming_listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.live_streaming_listView, "field 'listView'");
  }

  @Override
  public void unbind(T target) {
    target.listView = null;
  }
}
