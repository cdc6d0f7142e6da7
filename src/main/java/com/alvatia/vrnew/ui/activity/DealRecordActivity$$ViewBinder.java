/*
 * Binds the deal record list, error text and loading bar from source to the target's fields,
 * casting each view to its field type. It also attaches a debounced click listener on the back
 * view that calls target.OnClick. The back view is kept in no field, so unbind clears only the
 * three view fields.
 */
package com.alvatia.vrnew.ui.activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvatia.vrnew.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class DealRecordActivity$$ViewBinder<T extends DealRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.recycle_view, "field 'mRecyclerView'");
    target.mRecyclerView = (XRecyclerView) finder.castView(view, R.id.recycle_view, "field 'mRecyclerView'");
    view = (View) finder.findRequiredView(source, R.id.tv_error, "field 'mTvError'");
    target.mTvError = (TextView) finder.castView(view, R.id.tv_error, "field 'mTvError'");
    view = (View) finder.findRequiredView(source, R.id.pb_pager_loading, "field 'mPagerLoading'");
    target.mPagerLoading = (ProgressBar) finder.castView(view, R.id.pb_pager_loading, "field 'mPagerLoading'");
    // The description names only the method, since no field receives this view.
    view = (View) finder.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.mTvError = null;
    target.mPagerLoading = null;
  }
}
