/*
 * Looks up the five views of a normal video row by resource id and stores each in the matching
 * field of the holder, then clears those fields again on unbind. findRequiredView throws when an
 * id is absent from the inflated row, so the row layout must hold all five views before bind runs.
 */
package com.alvatia.vrnew.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.alvatia.vrnew.R;

public class VideoRecyclerViewAdapter$NormalViewHolder$$ViewBinder<T extends VideoRecyclerViewAdapter.NormalViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_video_source, "field 'tv_video_source'");
    target.tv_video_source = finder.castView(view, R.id.tv_video_source, "field 'tv_video_source'");
    view = finder.findRequiredView(source, R.id.tv_video_title, "field 'tv_video_title'");
    target.tv_video_title = finder.castView(view, R.id.tv_video_title, "field 'tv_video_title'");
    view = finder.findRequiredView(source, R.id.tv_video_time, "field 'tv_video_time'");
    target.tv_video_time = finder.castView(view, R.id.tv_video_time, "field 'tv_video_time'");
    view = finder.findRequiredView(source, R.id.iv_video_cover, "field 'iv_video_cover'");
    target.iv_video_cover = finder.castView(view, R.id.iv_video_cover, "field 'iv_video_cover'");
    view = finder.findRequiredView(source, R.id.rl_video_all, "field 'rl_video_all'");
    target.rl_video_all = finder.castView(view, R.id.rl_video_all, "field 'rl_video_all'");
  }

  /**
   * Sets back to null every field that bind filled, so the holder keeps no reference to the row's
   * views after unbinding.
   */
  @Override public void unbind(T target) {
    target.tv_video_source = null;
    target.tv_video_title = null;
    target.tv_video_time = null;
    target.iv_video_cover = null;
    target.rl_video_all = null;
  }
}
