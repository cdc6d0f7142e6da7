/*
 * Connects MainActivity's layout to its fields and click handler, and ButterKnife.bind(this) in
 * MainActivity reaches this through ButterKnife. bind looks up seven views by id and casts each
 * into the matching field. It gives the four tab buttons a debouncing listener that forwards each
 * tap to MainActivity.onClick, where the view id decides the tab. unbind clears the same seven
 * fields, so the order is bind after the layout is set and unbind when the views are no longer
 * needed.
 */
package com.alvatia.vrnew.ui;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvatia.vrnew.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * finder hides whether source is an Activity or a View, so the same lookups serve either one.
   * Each required lookup fails with its description string if the id is missing from the inflated
   * layout, which makes a layout change surface at bind time rather than later as a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method that depend on this view, so a failed
    // lookup reports every binding it breaks.
    view = finder.findRequiredView(source, R.id.btn_home, "field 'btnHome' and method 'onClick'");
    target.btnHome = finder.castView(view, R.id.btn_home, "field 'btnHome'");
    // DebouncingOnClickListener drops rapid repeated taps, so one quick double tap switches tabs
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_live, "field 'btnLive' and method 'onClick'");
    target.btnLive = finder.castView(view, R.id.btn_live, "field 'btnLive'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_video, "field 'btnVideo' and method 'onClick'");
    target.btnVideo = finder.castView(view, R.id.btn_video, "field 'btnVideo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_personal, "field 'btnPersonal' and method 'onClick'");
    target.btnPersonal = finder.castView(view, R.id.btn_personal, "field 'btnPersonal'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The bottom bar and the two containers get fields only, with no listener, because none of
    // them appear in MainActivity's @OnClick list.
    view = finder.findRequiredView(source, R.id.layout_main_bottom, "field 'layoutMainBottom'");
    target.layoutMainBottom = finder.castView(view, R.id.layout_main_bottom, "field 'layoutMainBottom'");
    view = finder.findRequiredView(source, R.id.fragment_container, "field 'fragmentContainer'");
    target.fragmentContainer = finder.castView(view, R.id.fragment_container, "field 'fragmentContainer'");
    view = finder.findRequiredView(source, R.id.l_container, "field 'l_container'");
    target.l_container = finder.castView(view, R.id.l_container, "field 'l_container'");
  }

  /**
   * Clears exactly the fields set in bind, so the target holds no view references afterwards.
   */
  @Override public void unbind(T target) {
    target.btnHome = null;
    target.btnLive = null;
    target.btnVideo = null;
    target.btnPersonal = null;
    target.layoutMainBottom = null;
    target.fragmentContainer = null;
    target.l_container = null;
  }
}
