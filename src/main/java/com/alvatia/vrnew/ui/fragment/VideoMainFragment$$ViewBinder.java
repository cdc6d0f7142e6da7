/*
 * Binds p_video_listview into VideoMainFragment.pVideoListview, throwing from findRequiredView if
 * the view is absent, and unbind sets that field back to null.
 */
package com.alvatia.vrnew.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.alvatia.vrnew.R;

public class VideoMainFragment$$ViewBinder<T extends VideoMainFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.p_video_listview, "field 'pVideoListview'");
    target.pVideoListview = finder.castView(view, R.id.p_video_listview, "field 'pVideoListview'");
  }

  @Override public void unbind(T target) {
    target.pVideoListview = null;
  }
}
