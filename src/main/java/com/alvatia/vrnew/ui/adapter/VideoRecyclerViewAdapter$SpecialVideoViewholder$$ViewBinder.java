/*
 * Fills the five view fields of a special video row, including the extra tv_video_special text, by
 * looking each one up by resource id in the inflated row, and nulls them again on unbind. Every
 * lookup is required, so a row layout missing any of the five ids makes bind throw instead of
 * leaving a field null.
 */
package com.alvatia.vrnew.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.alvatia.vrnew.R;

public class VideoRecyclerViewAdapter$SpecialVideoViewholder$$ViewBinder<T extends VideoRecyclerViewAdapter.SpecialVideoViewholder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_video_source, "field 'tv_video_source'");
    target.tv_video_source = finder.castView(view, R.id.tv_video_source, "field 'tv_video_source'");
    view = finder.findRequiredView(source, R.id.tv_video_title, "field 'tv_video_title'");
    target.tv_video_title = finder.castView(view, R.id.tv_video_title, "field 'tv_video_title'");
    view = finder.findRequiredView(source, R.id.tv_video_special, "field 'tv_video_special'");
    target.tv_video_special = finder.castView(view, R.id.tv_video_special, "field 'tv_video_special'");
    view = finder.findRequiredView(source, R.id.iv_video_cover, "field 'iv_video_cover'");
    target.iv_video_cover = finder.castView(view, R.id.iv_video_cover, "field 'iv_video_cover'");
    view = finder.findRequiredView(source, R.id.rl_video_all, "field 'rl_video_all'");
    target.rl_video_all = finder.castView(view, R.id.rl_video_all, "field 'rl_video_all'");
  }

  /**
   * Mirrors bind field for field, so adding a bound view means adding a matching null reset here.
   */
  @Override public void unbind(T target) {
    target.tv_video_source = null;
    target.tv_video_title = null;
    target.tv_video_special = null;
    target.iv_video_cover = null;
    target.rl_video_all = null;
  }
}
