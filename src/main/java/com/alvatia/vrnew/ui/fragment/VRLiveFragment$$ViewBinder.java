/*
 * Implements ButterKnife's view binder for the fragment: bind looks up the required view with id
 * live_streaming_listView in the source and casts it into the target's listView field, and unbind
 * sets that field back to null.
 */
package com.alvatia.vrnew.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alvatia.vrnew.R;

public class VRLiveFragment$$ViewBinder<T extends com.alvatia.vrnew.ui.fragment.VRLiveFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.live_streaming_listView, "field 'listView'");
    target.listView = (PullToRefreshListView) finder.castView(view, R.id.live_streaming_listView, "field 'listView'");
  }

  @Override
  public void unbind(T target) {
    target.listView = null;
  }
}
