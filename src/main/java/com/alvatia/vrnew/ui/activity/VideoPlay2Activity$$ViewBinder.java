/*
 * Binds VideoPlay2Activity's views once its layout is set: bind looks up the required videoList
 * and stores it on the target, and gives finish_avp a debounced click that calls close. unbind
 * clears only the videoList field.
 */
package com.alvatia.vrnew.ui.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvatia.vrnew.R;

public class VideoPlay2Activity$$ViewBinder<T extends VideoPlay2Activity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.videoList, "field 'videoList'");
    target.videoList = finder.castView(view, R.id.videoList, "field 'videoList'");
    view = finder.findRequiredView(source, R.id.finish_avp, "method 'close'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.close();
      }
    });
  }

  /**
   * The close listener stays attached to its view; this method only drops the list reference,
   * which the activity later checks for null.
   */
  @Override public void unbind(T target) {
    target.videoList = null;
  }
}
