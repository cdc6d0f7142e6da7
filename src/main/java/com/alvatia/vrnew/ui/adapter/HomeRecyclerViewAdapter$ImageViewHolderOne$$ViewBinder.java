/*
 * Links each view field of an ImageViewHolderOne to its child view in the item layout, and later
 * drops those links. bind looks up each id in source and casts the found view to the field's
 * declared type, while unbind sets the same seven fields back to null.
 */
package com.alvatia.vrnew.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.alvatia.vrnew.R;

public class HomeRecyclerViewAdapter$ImageViewHolderOne$$ViewBinder<T extends HomeRecyclerViewAdapter.ImageViewHolderOne> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws an exception naming the field when an id is missing, so every id here
   * must exist in the inflated item_news layout or creating the holder fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'iv_icon'");
    target.iv_icon = finder.castView(view, R.id.iv_icon, "field 'iv_icon'");
    view = finder.findRequiredView(source, R.id.rl_img, "field 'rl_img'");
    target.rl_img = finder.castView(view, R.id.rl_img, "field 'rl_img'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_tag, "field 'tv_tag'");
    target.tv_tag = finder.castView(view, R.id.tv_tag, "field 'tv_tag'");
    view = finder.findRequiredView(source, R.id.tv_zt, "field 'tv_zt'");
    target.tv_zt = finder.castView(view, R.id.tv_zt, "field 'tv_zt'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.text_play_num, "field 'text_play_num'");
    target.text_play_num = finder.castView(view, R.id.text_play_num, "field 'text_play_num'");
  }

  /**
   * Clears exactly the fields bind fills, so the holder no longer refers to the views; a field
   * added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.iv_icon = null;
    target.rl_img = null;
    target.tv_title = null;
    target.tv_tag = null;
    target.tv_zt = null;
    target.tv_time = null;
    target.text_play_num = null;
  }
}
