/*
 * Connects ChargeChannelActivity's layout to its fields and click handlers. bind looks up each
 * required view by id and casts it into the matching field. The back button and both payment rows
 * also get a debounced click listener that calls the activity's handler, while remainder is only
 * stored. unbind clears the four view fields.
 */
package com.alvatia.vrnew.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvatia.vrnew.R;

public class ChargeChannelActivity$$ViewBinder<T extends ChargeChannelActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string names both the field and the handler, so a missing view can be
        // reported against them. The same local is reused for each view that also needs a
        // listener.
        view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'setIv_back'");
        target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
        // ButterKnife's DebouncingOnClickListener drops clicks that arrive while another debounced
        // click is still being handled, which keeps a double tap from starting two payments.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.setIv_back();
            }
        });
        view = finder.findRequiredView(source, R.id.rl_weichat, "field 'rl_weichat' and method 'setRl_weichat'");
        target.rl_weichat = finder.castView(view, R.id.rl_weichat, "field 'rl_weichat'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.setRl_weichat();
            }
        });
        view = finder.findRequiredView(source, R.id.rl_aliaypay, "field 'rl_aliaypay' and method 'setRl_aliaypay'");
        target.rl_aliaypay = finder.castView(view, R.id.rl_aliaypay, "field 'rl_aliaypay'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.setRl_aliaypay();
            }
        });
        target.remainder = finder.castView(finder.findRequiredView(source, R.id.remainder, "field 'remainder'"), R.id.remainder, "field 'remainder'");
    }

    /**
     * Only the field references are nulled; the listeners set in bind stay on the views
     * themselves.
     */
    @Override public void unbind(T target) {
        target.iv_back = null;
        target.rl_weichat = null;
        target.rl_aliaypay = null;
        target.remainder = null;
    }
}
