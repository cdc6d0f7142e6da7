/*
 * Connects QuickLiveListActivity to its layout for ButterKnife. bind stores the back button, title
 * text and title bar in their fields. It also routes debounced back-button taps to onClick,
 * passing the tapped view so the id switch there can match it. unbind sets the three fields back
 * to null.
 */
package com.alvatia.vrnew.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvatia.vrnew.R;

public class QuickLiveListActivity$$ViewBinder<T extends com.alvatia.vrnew.ui.activity.QuickLiveListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted text if l_back is missing from the inflated layout.
    view = finder.findRequiredView(source, R.id.l_back, "field 'l_back' and method 'onClick'");
    target.l_back = finder.castView(view, R.id.l_back, "field 'l_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rl_title'");
    target.rl_title = finder.castView(view, R.id.rl_title, "field 'rl_title'");
  }

  @Override
  public void unbind(T target) {
    target.l_back = null;
    target.tv_title = null;
    target.rl_title = null;
  }
}
