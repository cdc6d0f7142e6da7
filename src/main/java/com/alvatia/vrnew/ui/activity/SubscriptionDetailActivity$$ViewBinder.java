/*
 * Connects the subscription detail screen's annotated view fields to the views in its inflated
 * layout, and clears them again. bind looks up each id with findRequiredView, which requires the
 * view to exist, then casts it to the field's type. unbind sets the same five fields back to null
 * so the screen no longer holds the views.
 */
package com.alvatia.vrnew.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.alvatia.vrnew.R;

public class SubscriptionDetailActivity$$ViewBinder<T extends SubscriptionDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted text names the target field; ButterKnife uses it in the error it raises when
        // a lookup or cast fails.
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
        target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.iv_right, "field 'ivRight'");
        target.ivRight = finder.castView(view, R.id.iv_right, "field 'ivRight'");
        view = finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'");
        target.rlTitle = finder.castView(view, R.id.rl_title, "field 'rlTitle'");
        view = finder.findRequiredView(source, R.id.subScription_list, "field 'subScriptionList'");
        target.subScriptionList = finder.castView(view, R.id.subScription_list, "field 'subScriptionList'");
    }

    @Override
    public void unbind(T target) {
        target.ivBack = null;
        target.tvTitle = null;
        target.ivRight = null;
        target.rlTitle = null;
        target.subScriptionList = null;
    }
}
