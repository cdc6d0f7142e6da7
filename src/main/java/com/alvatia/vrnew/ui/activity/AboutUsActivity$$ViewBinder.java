/*
 * Binds the about page's title bar, back icon and web view to the activity's fields by resource
 * id, and makes a separate back layout call the activity's backClick through a debounced listener.
 */
package com.alvatia.vrnew.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvatia.vrnew.R;

/**
 * 关于我们
 */
public class AboutUsActivity$$ViewBinder<T extends AboutUsActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * findRequiredView throws when the layout lacks the id, and the quoted description names the
   * field or method in that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rl_title'");
    target.rl_title = finder.castView(view, R.id.rl_title, "field 'rl_title'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    view = finder.findRequiredView(source, R.id.wb_aboutus, "field 'wb_aboutus'");
    target.wb_aboutus = finder.castView(view, R.id.wb_aboutus, "field 'wb_aboutus'");
    // The click target is l_aboutus_back, not iv_back, so no field holds this view and unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.l_aboutus_back, "method 'backClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.backClick();
      }
    });
  }

  /**
   * Only the three fields are nulled; the click listener stays attached to its view.
   */
  @Override public void unbind(T target) {
    target.rl_title = null;
    target.iv_back = null;
    target.wb_aboutus = null;
  }
}
