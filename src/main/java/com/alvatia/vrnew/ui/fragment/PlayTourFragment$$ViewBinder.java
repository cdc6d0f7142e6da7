/*
 * Butter Knife binder that finds the required play_tour_listview view in the source, casts it into
 * the fragment's listView field, and sets that field back to null on unbind.
 */
package com.alvatia.vrnew.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alvatia.vrnew.R;

public class PlayTourFragment$$ViewBinder<T extends PlayTourFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.play_tour_listview, "field 'listView'");
    target.listView = finder.castView(view, R.id.play_tour_listview, "field 'listView'");
  }

  @Override
  public void unbind(T target) {
    target.listView = null;
  }
}
