/*
 * Fills the four view fields of MyVideoCollectionAdapter's row holder. bind looks up each id under
 * source, failing if the layout lacks it, and casts the view to the field's type. unbind sets the
 * same four fields back to null. ButterKnife.bind finds this class from the holder's class name
 * plus the $$ViewBinder suffix.
 */
package com.alvatia.vrnew.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.alvatia.vrnew.R;

public class MyVideoCollectionAdapter$ViewHolder$$ViewBinder<T extends MyVideoCollectionAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.f_head, "field 'fHead'");
    target.fHead = finder.castView(view, R.id.f_head, "field 'fHead'");
    view = finder.findRequiredView(source, R.id.video_title, "field 'videoTitle'");
    target.videoTitle = finder.castView(view, R.id.video_title, "field 'videoTitle'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
  }

  @Override public void unbind(T target) {
    target.ivHead = null;
    target.fHead = null;
    target.videoTitle = null;
    target.tvTime = null;
  }
}
