/*
 * Wires LiveRankActivity's four view fields to views from its layout and routes clicks on the back
 * button to the activity's OnClick. bind looks up each id with findRequiredView and casts it into
 * the matching field. unbind nulls the same four fields, so the activity no longer holds the
 * views.
 */
package com.alvatia.vrnew.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvatia.vrnew.R;

public class LiveRankActivity$$ViewBinder<T extends LiveRankActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycle_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycle_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.tv_error, "field 'mError'");
    target.mError = finder.castView(view, R.id.tv_error, "field 'mError'");
    // One lookup of iv_back feeds both the mBack field and the debounced click listener below.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mBack' and method 'OnClick'");
    target.mBack = finder.castView(view, R.id.iv_back, "field 'mBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.pb_pager_loading, "field 'mLoading'");
    target.mLoading = finder.castView(view, R.id.pb_pager_loading, "field 'mLoading'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.mError = null;
    target.mBack = null;
    target.mLoading = null;
  }
}
