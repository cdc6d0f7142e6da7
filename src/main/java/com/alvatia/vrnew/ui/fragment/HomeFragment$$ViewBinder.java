/*
 * Binds a HomeFragment's views. bind looks up each required view under source by id and casts it
 * into the matching target field. It also routes debounced clicks on the search image to
 * searchClick. unbind nulls the same four fields so the fragment drops its view references.
 */
package com.alvatia.vrnew.ui.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvatia.vrnew.R;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent, so the
    // layout must contain all four ids.
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    target.tabs = finder.castView(view, R.id.tabs, "field 'tabs'");
    view = finder.findRequiredView(source, R.id.iv_search, "field 'iv_search' and method 'searchClick'");
    target.iv_search = finder.castView(view, R.id.iv_search, "field 'iv_search'");
    // The debouncing listener keeps a burst of taps from calling searchClick repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.searchClick();
      }
    });
    view = finder.findRequiredView(source, R.id.news_pager, "field 'news_pager'");
    target.news_pager = finder.castView(view, R.id.news_pager, "field 'news_pager'");
    view = finder.findRequiredView(source, R.id.l_home_container, "field 'l_home_container'");
    target.l_home_container = finder.castView(view, R.id.l_home_container, "field 'l_home_container'");
  }

  @Override public void unbind(T target) {
    target.tabs = null;
    target.iv_search = null;
    target.news_pager = null;
    target.l_home_container = null;
  }
}
