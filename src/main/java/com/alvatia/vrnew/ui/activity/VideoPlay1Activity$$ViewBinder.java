/*
 * Connects VideoPlay1Activity to its layout for ButterKnife: bind finds the required list view and
 * stores it in videoList, then puts a debouncing click listener on the close control that calls
 * close(). unbind only clears videoList; the click listener stays on its view.
 */
package com.alvatia.vrnew.ui.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvatia.vrnew.R;

public class VideoPlay1Activity$$ViewBinder<T extends VideoPlay1Activity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.videoList, "field 'videoList'");
        target.videoList = finder.castView(view, R.id.videoList, "field 'videoList'");
        view = finder.findRequiredView(source, R.id.finish_avp, "method 'close'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.close();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.videoList = null;
    }
}
