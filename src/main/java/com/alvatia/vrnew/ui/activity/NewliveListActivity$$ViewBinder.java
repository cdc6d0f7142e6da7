/*
 * Looks up each view the activity needs from the source by resource id, casts it and stores it in
 * the matching field of the target. For the back button and the top advance banner it also
 * installs a click listener that forwards to the target's onClick. unbind sets the same seven
 * fields back to null so the target stops holding the views.
 */
package com.alvatia.vrnew.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvatia.vrnew.R;

/**
 * Typed on T so any subclass of the activity can be bound with the same field assignments.
 */
public class NewliveListActivity$$ViewBinder<T extends NewliveListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent from the layout, so
    // a missing view stops binding rather than leaving a null field.
    view = finder.findRequiredView(source, R.id.new_live_streaming_listView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.new_live_streaming_listView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.textSwitcher_tag, "field 'textSwitcher_tag'");
    target.textSwitcher_tag = finder.castView(view, R.id.textSwitcher_tag, "field 'textSwitcher_tag'");
    view = finder.findRequiredView(source, R.id.textSwitcher_title, "field 'textSwitcher_title'");
    target.textSwitcher_title = finder.castView(view, R.id.textSwitcher_title, "field 'textSwitcher_title'");
    // The description names both the field and the method because this view is stored and also
    // wired to onClick.
    view = finder.findRequiredView(source, R.id.new_live_top_advance, "field 'new_live_top_advance' and method 'onClick'");
    target.new_live_top_advance = finder.castView(view, R.id.new_live_top_advance, "field 'new_live_top_advance'");
    // DebouncingOnClickListener collapses rapid repeated taps, so a double tap calls onClick only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.l_back, "field 'l_back' and method 'onClick'");
    target.l_back = finder.castView(view, R.id.l_back, "field 'l_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rl_title'");
    target.rl_title = finder.castView(view, R.id.rl_title, "field 'rl_title'");
  }

  @Override
  public void unbind(T target) {
    // Every field assigned in bind is cleared here, so adding a binding needs a matching null.
    target.mListView = null;
    target.textSwitcher_tag = null;
    target.textSwitcher_title = null;
    target.new_live_top_advance = null;
    target.l_back = null;
    target.tv_title = null;
    target.rl_title = null;
  }
}
