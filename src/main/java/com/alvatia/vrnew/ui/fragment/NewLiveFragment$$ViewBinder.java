/*
 * Connects the views of a NewLiveFragment to its fields and wires the top banner click, so the
 * fragment can use them between bind and unbind. bind finds each view by its resource id in
 * source, fails when a required view is absent, and casts it to the field's type. unbind clears
 * the same four fields.
 */
package com.alvatia.vrnew.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alvatia.vrnew.R;

public class NewLiveFragment$$ViewBinder<T extends NewLiveFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.new_live_streaming_listView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.new_live_streaming_listView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.textSwitcher_tag, "field 'textSwitcher_tag'");
    target.textSwitcher_tag = finder.castView(view, R.id.textSwitcher_tag, "field 'textSwitcher_tag'");
    view = finder.findRequiredView(source, R.id.textSwitcher_title, "field 'textSwitcher_title'");
    target.textSwitcher_title = finder.castView(view, R.id.textSwitcher_title, "field 'textSwitcher_title'");
    view = finder.findRequiredView(source, R.id.new_live_top_advance, "field 'new_live_top_advance' and method 'OnClick'");
    target.new_live_top_advance = finder.castView(view, R.id.new_live_top_advance, "field 'new_live_top_advance'");
    // The listener goes on the same view that fills new_live_top_advance and passes the clicked
    // view to target.OnClick, which opens the advance screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Clears the four fields that bind set, so the fragment keeps no reference to views of a
   * discarded layout. The click listener stays on the view itself.
   */
  @Override public void unbind(T target) {
    target.mListView = null;
    target.textSwitcher_tag = null;
    target.textSwitcher_title = null;
    target.new_live_top_advance = null;
  }
}
