/*
 * Binds the details screen's views into the activity's fields. Each view is looked up by id in
 * source, cast to the field's type and stored on target. Four of them also get a debouncing click
 * listener that forwards to target.onClick, which switches on the view id. unbind sets all ten
 * fields back to null.
 */
package com.alvatia.vrnew.ui.video.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvatia.vrnew.R;
import com.alvatia.vrnew.ui.video.view.CommentsView;
import com.alvatia.vrnew.ui.video.view.VideoDetailRecycle;

public class VideoDetailsActivity$$ViewBinder<T extends VideoDetailsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The single local variable is reused for each lookup, so each listener is attached before
        // view is reassigned to the next id.
        View view;
        // findRequiredView fails with an error that names the description string when the id is
        // missing from the layout, so every bound id must exist in it.
        view = (View) finder.findRequiredView(source, R.id.xrecycleView, "field 'xrecycleView'");
        target.xrecycleView = (RecyclerView) finder.castView(view, R.id.xrecycleView, "field 'xrecycleView'");
        view = (View) finder.findRequiredView(source, R.id.commentView, "field 'commentView'");
        target.commentView = (VideoDetailRecycle) finder.castView(view, R.id.commentView, "field 'commentView'");
        view = (View) finder.findRequiredView(source, R.id.rl_comment, "field 'rl_comment'");
        target.rl_comment = (CommentsView) finder.castView(view, R.id.rl_comment, "field 'rl_comment'");
        // This description also names the onClick method, because this view gets a click listener
        // below.
        view = (View) finder.findRequiredView(source, R.id.rl_startcomment, "field 'rl_startcomment' and method 'onClick'");
        target.rl_startcomment = (RelativeLayout) finder.castView(view, R.id.rl_startcomment, "field 'rl_startcomment'");
        // DebouncingOnClickListener ignores further clicks until its reset, posted to the main
        // thread, has run, so a rapid double tap reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // text1 shares the same onClick handler, which decides what to do from v.getId().
        view = (View) finder.findRequiredView(source, R.id.text1, "field 'text1' and method 'onClick'");
        target.text1 = (TextView) finder.castView(view, R.id.text1, "field 'text1'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.no_size, "field 'no_size'");
        target.no_size = (TextView) finder.castView(view, R.id.no_size, "field 'no_size'");
        // image is routed to the same handler, where it behaves like text1.
        view = (View) finder.findRequiredView(source, R.id.image, "field 'image' and method 'onClick'");
        target.image = (ImageView) finder.castView(view, R.id.image, "field 'image'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.iv_loading, "field 'iv_loading'");
        target.iv_loading = (ImageView) finder.castView(view, R.id.iv_loading, "field 'iv_loading'");
        view = (View) finder.findRequiredView(source, R.id.iv_load, "field 'iv_load'");
        target.iv_load = (ImageView) finder.castView(view, R.id.iv_load, "field 'iv_load'");
        // tv_failure is the fourth clickable view; its click starts a retry of the detail load.
        view = (View) finder.findRequiredView(source, R.id.tv_failure, "field 'tv_failure' and method 'onClick'");
        target.tv_failure = (TextView) finder.castView(view, R.id.tv_failure, "field 'tv_failure'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.xrecycleView = null;
        target.commentView = null;
        target.rl_comment = null;
        target.rl_startcomment = null;
        target.text1 = null;
        target.no_size = null;
        target.image = null;
        target.iv_loading = null;
        target.iv_load = null;
        target.tv_failure = null;
    }
}
