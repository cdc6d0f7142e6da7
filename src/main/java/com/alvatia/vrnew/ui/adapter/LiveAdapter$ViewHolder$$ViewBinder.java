/*
 * Fills LiveAdapter.ViewHolder's tvTimes and lvLiveItem from one live_item row, throwing with the
 * field name if either id is missing or of another type.
 */
package com.alvatia.vrnew.ui.adapter;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvatia.vrnew.R;

public class LiveAdapter$ViewHolder$$ViewBinder<T extends LiveAdapter.ViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.tv_times, "field 'tvTimes'");
        target.tvTimes = (TextView) finder.castView(view, R.id.tv_times, "field 'tvTimes'");
        view = (View) finder.findRequiredView(source, R.id.lv_live_item, "field 'lvLiveItem'");
        target.lvLiveItem = (ListView) finder.castView(view, R.id.lv_live_item, "field 'lvLiveItem'");
    }

    /**
     * Nulls both fields so the holder stops pointing at the row's views.
     */
    @Override public void unbind(T target) {
        target.tvTimes = null;
        target.lvLiveItem = null;
    }
}
