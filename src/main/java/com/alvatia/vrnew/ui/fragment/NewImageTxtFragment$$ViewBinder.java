/*
 * Connects NewImageTxtFragment's three view fields to views found by id in source, and sends
 * clicks on the show_more view to target.showMore() through ButterKnife's debouncing listener.
 * unbind clears the same three fields, so the fragment no longer holds the views.
 */
package com.alvatia.vrnew.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvatia.vrnew.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class NewImageTxtFragment$$ViewBinder<T extends NewImageTxtFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One lookup serves both the field and the click listener, so the description string names
    // both of the bindings that need this view.
    view = (View) finder.findRequiredView(source, R.id.show_more, "field 'show_more' and method 'showMore'");
    target.show_more = (LinearLayout) finder.castView(view, R.id.show_more, "field 'show_more'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showMore();
      }
    });
    target.mRecyclerView = (XRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.it_recyclerview_over, "field 'mRecyclerView'"), R.id.it_recyclerview_over, "field 'mRecyclerView'");
    target.no_data = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.no_data, "field 'no_data'"), R.id.no_data, "field 'no_data'");
  }

  @Override
  public void unbind(T target) {
    target.show_more = null;
    target.mRecyclerView = null;
    target.no_data = null;
  }
}
