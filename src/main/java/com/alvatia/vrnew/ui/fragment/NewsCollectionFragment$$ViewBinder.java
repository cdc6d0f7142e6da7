/*
 * Copies the view with id collection_refresh_list from the inflated source into the fragment's
 * field on bind, failing through the finder if that view is absent, and sets the field back to
 * null on unbind.
 */
package com.alvatia.vrnew.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.alvatia.vrnew.R;

public class NewsCollectionFragment$$ViewBinder<T extends com.alvatia.vrnew.ui.fragment.NewsCollectionFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.collection_refresh_list, "field 'collection_refresh_list'");
    target.collection_refresh_list = finder.castView(view, R.id.collection_refresh_list, "field 'collection_refresh_list'");
  }

  @Override public void unbind(T target) {
    target.collection_refresh_list = null;
  }
}
