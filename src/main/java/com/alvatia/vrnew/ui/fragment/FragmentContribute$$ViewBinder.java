/*
 * Binds FragmentContribute's ranking ListView by id and cast, failing if lv_frag_contribute is
 * missing; unbind nulls the field when onDestroyView calls ButterKnife.unbind.
 */
package com.alvatia.vrnew.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.alvatia.vrnew.R;

public class FragmentContribute$$ViewBinder<T extends com.alvatia.vrnew.ui.fragment.FragmentContribute> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_frag_contribute, "field 'contributeListView'");
    target.contributeListView = finder.castView(view, R.id.lv_frag_contribute, "field 'contributeListView'");
  }

  @Override public void unbind(T target) {
    target.contributeListView = null;
  }
}
