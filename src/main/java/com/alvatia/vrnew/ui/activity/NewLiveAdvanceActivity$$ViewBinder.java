/*
 * Binds NewLiveAdvanceActivity's list view field and sends debounced clicks on l_back to the
 * activity's OnClick. The back view is looked up only for its click listener and is never stored
 * in a field, so unbind has only mListView to clear.
 */
package com.alvatia.vrnew.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvatia.vrnew.R;

public class NewLiveAdvanceActivity$$ViewBinder<T extends NewLiveAdvanceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.new_live_advance_listView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.new_live_advance_listView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.l_back, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mListView = null;
  }
}
