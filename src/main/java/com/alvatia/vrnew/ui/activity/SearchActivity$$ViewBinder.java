/*
 * Wires the search screen's views into a SearchActivity. bind looks up each view by id in source,
 * casts it to the field's type and stores it on target. It also hooks the search and back buttons
 * to the activity's onSearchClick and onBackClick, and unbind clears the six fields again.
 */
package com.alvatia.vrnew.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvatia.vrnew.R;

public class SearchActivity$$ViewBinder<T extends com.alvatia.vrnew.ui.activity.SearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the layout has no view with this
    // id, so every bound view must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.seart_editText, "field 'seartEditText'");
    target.seartEditText = finder.castView(view, R.id.seart_editText, "field 'seartEditText'");
    view = finder.findRequiredView(source, R.id.tv_search, "field 'tv_search' and method 'onSearchClick'");
    target.tv_search = finder.castView(view, R.id.tv_search, "field 'tv_search'");
    // The debouncing listener drops a click that arrives right after another, so a quick double
    // tap starts one search rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchClick();
      }
    });
    view = finder.findRequiredView(source, R.id.bar, "field 'bar'");
    target.bar = finder.castView(view, R.id.bar, "field 'bar'");
    view = finder.findRequiredView(source, R.id.sousuo_refresh_list, "field 'sousuoRefreshList'");
    target.sousuoRefreshList = finder.castView(view, R.id.sousuo_refresh_list, "field 'sousuoRefreshList'");
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onBackClick'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared here; the click listeners set in bind stay on their
    // views.
    target.seartEditText = null;
    target.tv_search = null;
    target.bar = null;
    target.sousuoRefreshList = null;
    target.container = null;
    target.iv_back = null;
  }
}
