/*
 * Binds the fragment's pull-to-refresh list field to the view with id live_refresh_list through
 * the finder, failing there if that view is absent or of another type, and sets the field back to
 * null on unbind.
 */
package com.alvatia.vrnew.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alvatia.vrnew.R;

public class LiveCollectionFragment$$ViewBinder<T extends LiveCollectionFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.live_refresh_list, "field 'liveRefreshList'");
    target.liveRefreshList = (PullToRefreshListView) finder.castView(view, R.id.live_refresh_list, "field 'liveRefreshList'");
  }

  @Override public void unbind(T target) {
    target.liveRefreshList = null;
  }
}
