/*
 * Attaches the live_chatlist ListView to FragmentSpeak.mCommentaryLv when FragmentSpeak binds,
 * failing if the layout lacks it, and nulls the field again on unbind.
 */
package com.alvatia.vrnew.ui.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.alvatia.vrnew.R;

public class FragmentSpeak$$ViewBinder<T extends FragmentSpeak> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.live_chatlist, "field 'mCommentaryLv'");
        target.mCommentaryLv = finder.castView(view, R.id.live_chatlist, "field 'mCommentaryLv'");
    }

    @Override public void unbind(T target) {
        target.mCommentaryLv = null;
    }
}
