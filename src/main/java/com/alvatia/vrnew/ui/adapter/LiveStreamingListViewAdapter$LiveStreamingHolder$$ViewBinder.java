/*
 * Links each widget field of a LiveStreamingHolder to the view with the matching id inside one
 * list row, and later clears those links. ButterKnife.bind in the holder's constructor reaches
 * bind, which looks up ten ids under source and assigns each result to its field. unbind sets the
 * same ten fields back to null, so the holder stops referencing the row's views.
 */
package com.alvatia.vrnew.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.alvatia.vrnew.R;

public class LiveStreamingListViewAdapter$LiveStreamingHolder$$ViewBinder<T extends LiveStreamingListViewAdapter.LiveStreamingHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls first finds the view by id beneath source, failing with an exception that
   * quotes the field text if the id is missing. It then casts that view to the field's declared
   * type, which also fails if the layout uses an incompatible widget class. The pairs touch
   * different fields, so their order only decides which missing id is reported first.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.putong_live_image, "field 'putongLiveImage'");
    target.putongLiveImage = finder.castView(view, R.id.putong_live_image, "field 'putongLiveImage'");
    view = finder.findRequiredView(source, R.id.putong_live_title, "field 'putongLiveTitle'");
    target.putongLiveTitle = finder.castView(view, R.id.putong_live_title, "field 'putongLiveTitle'");
    view = finder.findRequiredView(source, R.id.tv_yuyue, "field 'tv_yuyue'");
    target.tv_yuyue = finder.castView(view, R.id.tv_yuyue, "field 'tv_yuyue'");
    view = finder.findRequiredView(source, R.id.tv_live_times, "field 'tvLiveTimes'");
    target.tvLiveTimes = finder.castView(view, R.id.tv_live_times, "field 'tvLiveTimes'");
    view = finder.findRequiredView(source, R.id.iv_ifvr, "field 'ivIfvr'");
    target.ivIfvr = finder.castView(view, R.id.iv_ifvr, "field 'ivIfvr'");
    view = finder.findRequiredView(source, R.id.l_no_vr, "field 'lNoVr'");
    target.lNoVr = finder.castView(view, R.id.l_no_vr, "field 'lNoVr'");
    view = finder.findRequiredView(source, R.id.tv_living, "field 'tv_living'");
    target.tv_living = finder.castView(view, R.id.tv_living, "field 'tv_living'");
    view = finder.findRequiredView(source, R.id.tv_yiyue, "field 'tv_yiyue'");
    target.tv_yiyue = finder.castView(view, R.id.tv_yiyue, "field 'tv_yiyue'");
    view = finder.findRequiredView(source, R.id.tv_gus, "field 'tv_gus'");
    target.tv_gus = finder.castView(view, R.id.tv_gus, "field 'tv_gus'");
    view = finder.findRequiredView(source, R.id.tv_tuwen, "field 'tv_tuwen'");
    target.tv_tuwen = finder.castView(view, R.id.tv_tuwen, "field 'tv_tuwen'");
  }

  /**
   * Clears exactly the fields assigned in bind, so a field added there needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.putongLiveImage = null;
    target.putongLiveTitle = null;
    target.tv_yuyue = null;
    target.tvLiveTimes = null;
    target.ivIfvr = null;
    target.lNoVr = null;
    target.tv_living = null;
    target.tv_yiyue = null;
    target.tv_gus = null;
    target.tv_tuwen = null;
  }
}
