/*
 * Links each view field of a LiveCardViewHolder to its child view in the item layout, and later
 * drops those links. bind finds each id in source and casts it to the field's type, while unbind
 * nulls the same five fields.
 */
package com.alvatia.vrnew.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.alvatia.vrnew.R;

public class HomeRecyclerViewAdapter$LiveCardViewHolder$$ViewBinder<T extends HomeRecyclerViewAdapter.LiveCardViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Field names here are shorter than their ids, and the message string carries the field name,
    // so an error from a missing id names the holder field.
    view = finder.findRequiredView(source, R.id.tv_news_list_live_title, "field 'title'");
    target.title = finder.castView(view, R.id.tv_news_list_live_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.image_news_list_live_img, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.image_news_list_live_img, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.tv_news_list_list_renshu, "field 'renshu'");
    target.renshu = finder.castView(view, R.id.tv_news_list_list_renshu, "field 'renshu'");
    view = finder.findRequiredView(source, R.id.tv_news_list_live_living, "field 'living'");
    target.living = finder.castView(view, R.id.tv_news_list_live_living, "field 'living'");
    view = finder.findRequiredView(source, R.id.tv_news_list_live_yuyue, "field 'yuyue'");
    target.yuyue = finder.castView(view, R.id.tv_news_list_live_yuyue, "field 'yuyue'");
  }

  /**
   * Nulls the five fields set in bind.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.imageView = null;
    target.renshu = null;
    target.living = null;
    target.yuyue = null;
  }
}
