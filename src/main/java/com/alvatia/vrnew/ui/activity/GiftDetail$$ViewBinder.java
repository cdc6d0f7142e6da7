/*
 * Wires GiftDetail's views to its fields and click handlers. bind looks up the amount label, the
 * pull-to-refresh list and the tv_zt label by id, hooks tv_zt to recharge and the back view to
 * backClick, and unbind clears the three view fields again.
 */
package com.alvatia.vrnew.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alvatia.vrnew.R;

@SuppressWarnings("unchecked")
public class GiftDetail$$ViewBinder<T extends GiftDetail> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.gift_myamount = (TextView) finder.castView((View) finder.findRequiredView(
                source, R.id.gift_myamount, "field 'gift_myamount'"),
                R.id.gift_myamount, "field 'gift_myamount'");
        target.listView = (PullToRefreshListView) finder.castView((View) finder.findRequiredView(
                source, R.id.gift_listview, "field 'listView'"),
                R.id.gift_listview, "field 'listView'");
        View view;
        // One required lookup serves both the tv_zt field and its recharge listener. The
        // description string is what ButterKnife puts in its error if the id is missing from the
        // layout.
        view = (View) finder.findRequiredView(source, R.id.tv_zt,
                "field 'tv_zt' and method 'recharge'");
        target.tv_zt = (TextView) finder.castView(view, R.id.tv_zt, "field 'tv_zt'");
        // DebouncingOnClickListener drops rapid repeat taps, so recharge runs once per tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.recharge();
            }
        });

        view = (View) finder.findRequiredView(source,
                R.id.gift_detail_back, "method 'backClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.backClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only stored fields are cleared; the back view has no field, so there is nothing to reset
        // for it.
        target.gift_myamount = null;
        target.listView = null;
        target.tv_zt = null;
    }
}
