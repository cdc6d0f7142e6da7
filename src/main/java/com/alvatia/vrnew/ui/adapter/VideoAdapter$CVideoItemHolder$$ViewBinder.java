/*
 * Binds the five views of a VideoAdapter row holder (cover image, title, source text, share icon
 * and duration text) by finding each required id in the source and casting it to the field's type;
 * unbind releases all five by setting them to null.
 */
package com.alvatia.vrnew.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.alvatia.vrnew.R;

public class VideoAdapter$CVideoItemHolder$$ViewBinder<T extends VideoAdapter.CVideoItemHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView stops binding with an error naming the field if the layout lacks this id,
    // so the layout must keep every id the holder expects.
    view = finder.findRequiredView(source, R.id.iv_cover, "field 'iv_cover'");
    target.iv_cover = finder.castView(view, R.id.iv_cover, "field 'iv_cover'");
    view = finder.findRequiredView(source, R.id.video_title, "field 'videoTitle'");
    target.videoTitle = finder.castView(view, R.id.video_title, "field 'videoTitle'");
    view = finder.findRequiredView(source, R.id.tv_resource_type, "field 'tv_resource_type'");
    target.tv_resource_type = finder.castView(view, R.id.tv_resource_type, "field 'tv_resource_type'");
    view = finder.findRequiredView(source, R.id.share_vli, "field 'share_vli'");
    target.share_vli = finder.castView(view, R.id.share_vli, "field 'share_vli'");
    view = finder.findRequiredView(source, R.id.time_vli, "field 'time_vli'");
    target.time_vli = finder.castView(view, R.id.time_vli, "field 'time_vli'");
  }

  @Override
  public void unbind(T target) {
    target.iv_cover = null;
    target.videoTitle = null;
    target.tv_resource_type = null;
    target.share_vli = null;
    target.time_vli = null;
  }
}
