/*
 * Links each view field of an ImageViewHolderThree to its child view in the item layout, and later
 * drops those links. bind looks up each id in source and casts the view to the field's type, while
 * unbind sets the same seven fields to null.
 */
package com.alvatia.vrnew.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.alvatia.vrnew.R;

public class HomeRecyclerViewAdapter$ImageViewHolderThree$$ViewBinder<T extends HomeRecyclerViewAdapter.ImageViewHolderThree> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The message string names the Java field tvname, not the id tv_name, so a missing-view error
    // points at the holder field; every id here must be present in the layout.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvname'");
    target.tvname = finder.castView(view, R.id.tv_name, "field 'tvname'");
    view = finder.findRequiredView(source, R.id.tv_tag, "field 'tv_tag'");
    target.tv_tag = finder.castView(view, R.id.tv_tag, "field 'tv_tag'");
    view = finder.findRequiredView(source, R.id.tv_zt, "field 'tv_zt'");
    target.tv_zt = finder.castView(view, R.id.tv_zt, "field 'tv_zt'");
    view = finder.findRequiredView(source, R.id.tv_img_count, "field 'tv_img_count'");
    target.tv_img_count = finder.castView(view, R.id.tv_img_count, "field 'tv_img_count'");
    view = finder.findRequiredView(source, R.id.iv_icon1, "field 'iv_icon1'");
    target.iv_icon1 = finder.castView(view, R.id.iv_icon1, "field 'iv_icon1'");
    view = finder.findRequiredView(source, R.id.iv_icon2, "field 'iv_icon2'");
    target.iv_icon2 = finder.castView(view, R.id.iv_icon2, "field 'iv_icon2'");
    view = finder.findRequiredView(source, R.id.iv_icon3, "field 'iv_icon3'");
    target.iv_icon3 = finder.castView(view, R.id.iv_icon3, "field 'iv_icon3'");
  }

  /**
   * Nulls the same seven fields bind sets, releasing the holder's references to the views.
   */
  @Override public void unbind(T target) {
    target.tvname = null;
    target.tv_tag = null;
    target.tv_zt = null;
    target.tv_img_count = null;
    target.iv_icon1 = null;
    target.iv_icon2 = null;
    target.iv_icon3 = null;
  }
}
