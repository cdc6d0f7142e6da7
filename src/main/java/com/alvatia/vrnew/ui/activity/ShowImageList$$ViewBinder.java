/*
 * Connects the ShowImageList screen's pager and page counter fields, and its back and save
 * buttons, by resource id; unbind clears the two fields.
 */
package com.alvatia.vrnew.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvatia.vrnew.R;

public class ShowImageList$$ViewBinder<T extends ShowImageList> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sil_viewpager, "field 'sil_viewpager'");
    target.sil_viewpager = finder.castView(view, R.id.sil_viewpager, "field 'sil_viewpager'");
    view = finder.findRequiredView(source, R.id.page, "field 'page'");
    target.page = finder.castView(view, R.id.page, "field 'page'");
    // The back and save buttons have no fields; they are looked up only to receive debounced click
    // listeners.
    view = finder.findRequiredView(source, R.id.show_image_back_btn, "method 'backClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.backClick();
        }
      });
    // Each tap on loadBtn calls loadImage, which opens a dialog and starts a download for the
    // current page.
    view = finder.findRequiredView(source, R.id.loadBtn, "method 'loadImage'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.loadImage();
        }
      });
  }

  /**
   * The click listeners remain on their views after unbind.
   */
  @Override public void unbind(T target) {
    target.sil_viewpager = null;
    target.page = null;
  }
}
