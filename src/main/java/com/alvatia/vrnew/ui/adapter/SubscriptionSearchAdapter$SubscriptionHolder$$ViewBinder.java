/*
 * Connects a SubscriptionSearchAdapter row holder to its views: bind finds the title TextView, the
 * count TextView and the right-hand ImageView by id in the source and assigns them to the holder,
 * and unbind sets the three fields back to null.
 */
package com.alvatia.vrnew.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.alvatia.vrnew.R;

public class SubscriptionSearchAdapter$SubscriptionHolder$$ViewBinder<T extends SubscriptionSearchAdapter.SubscriptionHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sub_item_title, "field 'title'");
    target.title = finder.castView(view, R.id.sub_item_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.sub_item_num, "field 'num'");
    target.num = finder.castView(view, R.id.sub_item_num, "field 'num'");
    view = finder.findRequiredView(source, R.id.image_right, "field 'image_right'");
    target.image_right = finder.castView(view, R.id.image_right, "field 'image_right'");
  }

  @Override
  public void unbind(T target) {
    target.title = null;
    target.num = null;
    target.image_right = null;
  }
}
