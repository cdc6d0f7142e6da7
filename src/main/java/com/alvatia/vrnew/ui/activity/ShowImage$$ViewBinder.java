/*
 * Connects the ShowImage screen's views to its fields and click handlers by resource id, and
 * clears those fields again on unbind.
 */
package com.alvatia.vrnew.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvatia.vrnew.R;

public class ShowImage$$ViewBinder<T extends ShowImage> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.show_image, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.show_image, "field 'imageView'");
    // One lookup serves both the field and the click listener; the debouncing listener drops taps
    // that come in quick succession, so a double tap does not start two downloads.
    view = finder.findRequiredView(source, R.id.loadImage, "field 'loadImage' and method 'downLoadImage'");
    target.loadImage = finder.castView(view, R.id.loadImage, "field 'loadImage'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.downLoadImage();
        }
      });
    // back_btn has no field, so the view is looked up only to attach the listener;
    // findRequiredView throws if the id is absent from the layout.
    view = finder.findRequiredView(source, R.id.back_btn, "method 'backClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.backClick();
        }
      });
  }

  /**
   * Only the view fields are cleared; the click listeners stay on their views.
   */
  @Override public void unbind(T target) {
    target.imageView = null;
    target.loadImage = null;
  }
}
