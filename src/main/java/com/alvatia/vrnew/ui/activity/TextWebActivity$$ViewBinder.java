/*
 * Looks up the required view with id wb, casts it into the screen's wb field, and unbind sets that
 * field back to null.
 */
package com.alvatia.vrnew.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.alvatia.vrnew.R;

public class TextWebActivity$$ViewBinder<T extends TextWebActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.wb, "field 'wb'");
        target.wb = finder.castView(view, R.id.wb, "field 'wb'");
    }

    @Override
    public void unbind(T target) {
        target.wb = null;
    }
}
