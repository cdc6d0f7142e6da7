/*
 * Links each view field of a LandscapeViewHolder to its child view in the item layout, and later
 * drops those links. bind finds each id in source and casts it to the field's type, while unbind
 * nulls the same six fields.
 */
package com.alvatia.vrnew.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.alvatia.vrnew.R;

public class HomeRecyclerViewAdapter$LandscapeViewHolder$$ViewBinder<T extends HomeRecyclerViewAdapter.LandscapeViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_tag, "field 'tv_tag'");
    target.tv_tag = finder.castView(view, R.id.tv_tag, "field 'tv_tag'");
    view = finder.findRequiredView(source, R.id.tv_zt, "field 'tv_zt'");
    target.tv_zt = finder.castView(view, R.id.tv_zt, "field 'tv_zt'");
    view = finder.findRequiredView(source, R.id.iv_blank, "field 'iv_blank'");
    target.iv_blank = finder.castView(view, R.id.iv_blank, "field 'iv_blank'");
    view = finder.findRequiredView(source, R.id.news_item_video_icon, "field 'news_item_video_icon'");
    target.news_item_video_icon = finder.castView(view, R.id.news_item_video_icon, "field 'news_item_video_icon'");
    // castView casts to the field's declared type, so news_detail_bottom_layoutut must be a
    // LinearLayout in the layout, and a missing id throws with this field name.
    view = finder.findRequiredView(source, R.id.news_detail_bottom_layoutut, "field 'news_detail_bottom_layoutut'");
    target.news_detail_bottom_layoutut = finder.castView(view, R.id.news_detail_bottom_layoutut, "field 'news_detail_bottom_layoutut'");
  }

  /**
   * Clears every field bind assigned, so the holder stops referring to the views; keep this list
   * in step with bind.
   */
  @Override public void unbind(T target) {
    target.tv_title = null;
    target.tv_tag = null;
    target.tv_zt = null;
    target.iv_blank = null;
    target.news_item_video_icon = null;
    target.news_detail_bottom_layoutut = null;
  }
}
