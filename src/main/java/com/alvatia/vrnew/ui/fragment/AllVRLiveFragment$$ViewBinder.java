package com.alvatia.vrnew.ui.fragment;

import butterknife.ButterKnife;

import com.alvatia.vrnew.R;

/**
 * Binds the target's listview field to the view with id listview, with ButterKnife failing when
 * that view is missing, and sets the field back to null on unbind.
 */
public class AllVRLiveFragment$$ViewBinder<T extends AllVRLiveFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.listview = finder.castView(finder.findRequiredView(source, R.id.listview,
        "field 'listview'"), R.id.listview, "field 'listview'");
  }

  @Override public void unbind(T target) {
    target.listview = null;
  }
}
