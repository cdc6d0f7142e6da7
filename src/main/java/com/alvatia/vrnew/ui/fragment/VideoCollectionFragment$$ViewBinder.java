/*
 * Connects VideoCollectionFragment's pull-to-refresh list field to the required view with id
 * collection_refresh_list, and clears it on unbind.
 */
package com.alvatia.vrnew.ui.fragment;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alvatia.vrnew.R;

public class VideoCollectionFragment$$ViewBinder<T extends VideoCollectionFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.collection_refresh_list = (PullToRefreshListView)finder.castView(finder.findRequiredView(source, R.id.collection_refresh_list, "field \'collection_refresh_list\'"), R.id.collection_refresh_list, "field \'collection_refresh_list\'");
    }

    @Override
    public void unbind(T target) {
        // After this, setupListView and the response handlers must not run until the list is bound
        // again.
        target.collection_refresh_list = null;
    }
}
