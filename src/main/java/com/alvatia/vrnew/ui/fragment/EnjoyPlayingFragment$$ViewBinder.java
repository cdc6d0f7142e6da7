/*
 * Finds the three views that EnjoyPlayingFragment's layout must contain (listView, recyclerView
 * and zanwu), casts each one and stores it in the target's field of the same name. unbind nulls
 * the same three fields.
 */
package com.alvatia.vrnew.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alvatia.vrnew.R;

public class EnjoyPlayingFragment$$ViewBinder<T extends com.alvatia.vrnew.ui.fragment.EnjoyPlayingFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so ButterKnife throws at the first id the layout lacks.
   * The quoted string names the field in that error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.enjoy_playing_listview, "field 'listView'");
    target.listView = finder.castView(view, R.id.enjoy_playing_listview, "field 'listView'");
    view = finder.findRequiredView(source, R.id.enjoy_playing_recyclerview, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.enjoy_playing_recyclerview, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.zanwu, "field 'zanwu'");
    target.zanwu = finder.castView(view, R.id.zanwu, "field 'zanwu'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.recyclerView = null;
    target.zanwu = null;
  }
}
