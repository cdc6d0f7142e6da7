/*
 * Wires the fragment's pull-to-refresh list view from the inflated layout into its field when
 * bound, and clears that field again when unbound.
 */
package com.alvatia.vrnew.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alvatia.vrnew.R;

public class TopicCollectionFragment$$ViewBinder<T extends TopicCollectionFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topic_collect_refresh_list, "field 'topicCollectRefreshList'");
    target.topicCollectRefreshList = finder.castView(view, R.id.topic_collect_refresh_list, "field 'topicCollectRefreshList'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the field lets the fragment's network callbacks, which check it for null, tell that
    // the view is gone.
    target.topicCollectRefreshList = null;
  }
}
