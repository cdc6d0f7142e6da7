/*
 * Binds CollectionActivity's title bar, tab strip and pager into its fields and sends taps on the
 * l_collection_back view to backClick. unbind nulls the four fields again.
 */
package com.alvatia.vrnew.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvatia.vrnew.R;

public class CollectionActivity$$ViewBinder<T extends CollectionActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.iv_back = finder.castView(finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'"), R.id.iv_back, "field 'iv_back'");
        target.rl_title = finder.castView(finder.findRequiredView(source, R.id.rl_title, "field 'rl_title'"), R.id.rl_title, "field 'rl_title'");
        target.collection_tabs = finder.castView(finder.findRequiredView(source, R.id.collection_tabs, "field 'collection_tabs'"), R.id.collection_tabs, "field 'collection_tabs'");
        target.collection_pager = finder.castView(finder.findRequiredView(source, R.id.collection_pager, "field 'collection_pager'"), R.id.collection_pager, "field 'collection_pager'");
        // This view is looked up only to attach the click listener. No field holds it, so unbind
        // has nothing to clear for it.
        View view = finder.findRequiredView(source, R.id.l_collection_back, "method 'backClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.backClick();
            }
        });
    }

    @Override public void unbind(T target) {
        target.iv_back = null;
        target.rl_title = null;
        target.collection_tabs = null;
        target.collection_pager = null;
    }
}
