/*
 * Assigns the three text fields of a reward row holder from the views with matching ids in the
 * row, failing when an id is missing or a view is not a TextView. It clears the same three fields
 * on unbind.
 */
package com.alvatia.vrnew.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvatia.vrnew.R;

public class RewardRecyclerViewAdapter$ViewHolder$$ViewBinder<T extends RewardRecyclerViewAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.reward_time, "field 'reward_time'");
        target.reward_time = finder.castView(view, R.id.reward_time, "field 'reward_time'");
        view = finder.findRequiredView(source, R.id.reward_content, "field 'reward_content'");
        target.reward_content = finder.castView(view, R.id.reward_content, "field 'reward_content'");
        view = finder.findRequiredView(source, R.id.rdward_huiwenbi, "field 'rdward_huiwenbi'");
        target.rdward_huiwenbi = finder.castView(view, R.id.rdward_huiwenbi, "field 'rdward_huiwenbi'");
    }

    @Override
    public void unbind(T target) {
        // Must list the same fields as bind so the holder keeps no reference to the row's views.
        target.reward_time = null;
        target.reward_content = null;
        target.rdward_huiwenbi = null;
    }
}
