/*
 * Assigns the p__listview view from the inflated source to the fragment's field on bind, failing
 * through the finder if it is missing, and sets the field back to null on unbind.
 */
package com.alvatia.vrnew.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.alvatia.vrnew.R;

public class ParticipateFragment$$ViewBinder<T extends com.alvatia.vrnew.ui.fragment.ParticipateFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.p__listview, "field 'p__listview'");
    target.p__listview = finder.castView(view, R.id.p__listview, "field 'p__listview'");
  }

  @Override public void unbind(T target) {
    target.p__listview = null;
  }
}
