/*
 * Connects a BookMoreActivity's views to its fields and click handler. bind looks up each required
 * view by id and casts it into the matching target field, then sends clicks on the clear icon, the
 * other_text view and the back button through debounced listeners to target.onClick. unbind sets
 * the fields back to null.
 */
package com.alvatia.vrnew.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvatia.vrnew.R;

public class BookMoreActivity$$ViewBinder<T extends BookMoreActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The description string passed to findRequiredView names the field or method the view is needed
   * for, so a missing id fails with a message that points at it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_search, "field 'editSearch'");
    target.editSearch = finder.castView(view, R.id.edit_search, "field 'editSearch'");
    view = finder.findRequiredView(source, R.id.clear_im, "field 'clearIm' and method 'onClick'");
    target.clearIm = finder.castView(view, R.id.clear_im, "field 'clearIm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.subn_search_ListView, "field 'subn_search_ListView'");
    target.subn_search_ListView = finder.castView(view, R.id.subn_search_ListView, "field 'subn_search_ListView'");
    view = finder.findRequiredView(source, R.id.tv_nothing, "field 'tvNothing'");
    target.tvNothing = finder.castView(view, R.id.tv_nothing, "field 'tvNothing'");
    view = finder.findRequiredView(source, R.id.other_text, "field 'other_text' and method 'onClick'");
    target.other_text = finder.castView(view, R.id.other_text, "field 'other_text'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back button only gets a click listener and no field, which is why unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; the listeners attached in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.editSearch = null;
    target.clearIm = null;
    target.subn_search_ListView = null;
    target.tvNothing = null;
    target.other_text = null;
  }
}
