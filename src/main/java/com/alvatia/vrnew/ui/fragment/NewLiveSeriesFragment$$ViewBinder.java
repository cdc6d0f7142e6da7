/*
 * Finds the series XRecyclerView of a NewLiveSeriesFragment by resource id, fails when it is
 * absent, stores it in mRecyclerView, and nulls the field on unbind.
 */
package com.alvatia.vrnew.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.alvatia.vrnew.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class NewLiveSeriesFragment$$ViewBinder<T extends NewLiveSeriesFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.new_live_series_recycler, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.new_live_series_recycler, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
  }
}
