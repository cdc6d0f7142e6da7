/*
 * Wires DetailFrag's view fields to the views of an inflated layout and clears them again. bind
 * looks up each id on source through the finder, casts the view to the field's type and stores it
 * on target. The city label and the change-city layout also get click listeners that call back
 * into target. unbind is meant to follow bind and nulls every field bind set, so the fragment
 * stops holding its views.
 */
package com.alvatia.vrnew.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.alvatia.vrnew.R;
import com.alvatia.vrnew.ui.widget.MyAdGallery;

/**
 * T is bounded by DetailFrag so bind can write its package-private view fields and call its click
 * methods directly.
 */
public class DetailFrag$$ViewBinder<T extends DetailFrag> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: the quoted description names the field, and the method where one is
   * bound, in the error raised when the id is absent or the cast fails, so bind stops at the first
   * missing view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.rl_banner, "field 'rl_banner'");
    target.rl_banner = (RelativeLayout) finder.castView(view, R.id.rl_banner, "field 'rl_banner'");
    view = (View) finder.findRequiredView(source, R.id.adgallery, "field 'gallery'");
    target.gallery = (MyAdGallery) finder.castView(view, R.id.adgallery, "field 'gallery'");
    view = (View) finder.findRequiredView(source, R.id.ovalLayout, "field 'ovalLayout'");
    target.ovalLayout = (LinearLayout) finder.castView(view, R.id.ovalLayout, "field 'ovalLayout'");
    view = (View) finder.findRequiredView(source, R.id.sc_news, "field 'sc_news'");
    target.sc_news = (PullToRefreshScrollView) finder.castView(view, R.id.sc_news, "field 'sc_news'");
    view = (View) finder.findRequiredView(source, R.id.ms_list, "field 'ms_list'");
    target.ms_list = (ListView) finder.castView(view, R.id.ms_list, "field 'ms_list'");
    view = (View) finder.findRequiredView(source, R.id.tv_select_city, "field 'tv_select_city' and method 'selectCityClick'");
    target.tv_select_city = (TextView) finder.castView(view, R.id.tv_select_city, "field 'tv_select_city'");
    // The debouncing listener ignores further clicks until it re-enables itself, so a quick double
    // tap calls selectCityClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.selectCityClick();
      }
    });
    // Views with no click binding are found and cast in one expression, without reusing the view
    // local.
    target.tv_page = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_page, "field 'tv_page'"), R.id.tv_page, "field 'tv_page'");
    target.tv_center = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_center, "field 'tv_center'"), R.id.tv_center, "field 'tv_center'");
    target.r_bottom = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.r_bottom, "field 'r_bottom'"), R.id.r_bottom, "field 'r_bottom'");
    view = (View) finder.findRequiredView(source, R.id.layout_change_city, "field 'layout_change_city' and method 'changeCity'");
    target.layout_change_city = (LinearLayout) finder.castView(view, R.id.layout_change_city, "field 'layout_change_city'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.changeCity();
      }
    });
    target.horizontalTagRecyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recyclerview_horizontal, "field 'horizontalTagRecyclerView'"), R.id.recyclerview_horizontal, "field 'horizontalTagRecyclerView'");
  }

  /**
   * Nulls the same eleven fields that bind assigned; the click listeners stay attached to the
   * views themselves.
   */
  @Override public void unbind(T target) {
    target.rl_banner = null;
    target.gallery = null;
    target.ovalLayout = null;
    target.sc_news = null;
    target.ms_list = null;
    target.tv_select_city = null;
    target.tv_page = null;
    target.tv_center = null;
    target.r_bottom = null;
    target.layout_change_city = null;
    target.horizontalTagRecyclerView = null;
  }
}
