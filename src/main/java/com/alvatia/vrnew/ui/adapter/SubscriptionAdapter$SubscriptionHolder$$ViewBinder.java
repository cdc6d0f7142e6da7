/*
 * Fills and clears the three TextView fields of a SubscriptionAdapter row holder: bind finds each
 * required view by its id in the source and casts it into the matching field, and unbind nulls the
 * same three fields so the holder keeps no views.
 */
package com.alvatia.vrnew.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.alvatia.vrnew.R;

public class SubscriptionAdapter$SubscriptionHolder$$ViewBinder<T extends SubscriptionAdapter.SubscriptionHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView stops with an error naming the quoted field if the id is absent, so the
    // layout and the holder must stay in step.
    view = finder.findRequiredView(source, R.id.sub_item_title, "field 'title'");
    target.title = finder.castView(view, R.id.sub_item_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.sub_item_time, "field 'time'");
    target.time = finder.castView(view, R.id.sub_item_time, "field 'time'");
    view = finder.findRequiredView(source, R.id.sub_item_content, "field 'content'");
    target.content = finder.castView(view, R.id.sub_item_content, "field 'content'");
  }

  @Override
  public void unbind(T target) {
    target.title = null;
    target.time = null;
    target.content = null;
  }
}
