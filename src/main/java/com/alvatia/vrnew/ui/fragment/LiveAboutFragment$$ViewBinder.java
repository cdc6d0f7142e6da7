/*
 * Binds LiveAboutFragment's pull-to-refresh list and container by id and fails if either view is
 * missing; unbind clears both fields again.
 */
package com.alvatia.vrnew.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.alvatia.vrnew.R;

public class LiveAboutFragment$$ViewBinder<T extends com.alvatia.vrnew.ui.fragment.LiveAboutFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.live_commend_listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.live_commend_listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.l_container_about, "field 'lContainerAbout'");
    target.lContainerAbout = finder.castView(view, R.id.l_container_about, "field 'lContainerAbout'");
  }

  @Override
  public void unbind(T target) {
    // A null listView is what LiveAboutFragment's request callbacks check for before touching the
    // list.
    target.listView = null;
    target.lContainerAbout = null;
  }
}
