/*
 * Looks up the required view with id p_video_listview in the source, casts it and assigns it to
 * the fragment's pVideoListview field; unbind sets that field back to null.
 */
package com.alvatia.vrnew.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alvatia.vrnew.R;

public class AllVideoFragment$$ViewBinder<T extends AllVideoFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.p_video_listview, "field 'pVideoListview'");
    target.pVideoListview = finder.castView(view, R.id.p_video_listview, "field 'pVideoListview'");
  }

  @Override public void unbind(T target) {
    target.pVideoListview = null;
  }
}
