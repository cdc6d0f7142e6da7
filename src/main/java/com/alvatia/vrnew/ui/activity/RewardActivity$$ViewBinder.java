/*
 * Connects RewardActivity's layout to its fields and click handlers. bind looks up the amount
 * text, the reward list and the title bar by id and stores them on the target, then attaches
 * debounced listeners that call recharge and back. unbind clears the three view fields.
 */
package com.alvatia.vrnew.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvatia.vrnew.R;

public class RewardActivity$$ViewBinder<T extends RewardActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description when the id is absent from the
        // layout, and castView converts the found view to the field's type.
        view = finder.findRequiredView(source, R.id.my_amount, "field 'my_amount'");
        target.my_amount = finder.castView(view, R.id.my_amount, "field 'my_amount'");
        view = finder.findRequiredView(source, R.id.my_reward_recyclerView, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.my_reward_recyclerView, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.rl_title, "field 'rl_title'");
        target.rl_title = finder.castView(view, R.id.rl_title, "field 'rl_title'");
        view = finder.findRequiredView(source, R.id.my_reward_recharge, "method 'recharge'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.recharge();
            }
        });
        view = finder.findRequiredView(source, R.id.my_reward_back, "method 'back'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the view fields are cleared here; the click listeners stay on their views.
        target.my_amount = null;
        target.mRecyclerView = null;
        target.rl_title = null;
    }
}
