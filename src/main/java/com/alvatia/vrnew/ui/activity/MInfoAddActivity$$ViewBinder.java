/*
 * Wires the address-picker screen's views to its fields. bind looks up each required view by ID in
 * source and casts it into the matching field of target. The back button and the confirm view each
 * get a debouncing click listener that forwards to target.onClick. unbind nulls the same nine
 * fields, so the views are not held after the screen goes away.
 */
package com.alvatia.vrnew.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvatia.vrnew.R;

public class MInfoAddActivity$$ViewBinder<T extends MInfoAddActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an ID is absent from source, so every one of these IDs must exist
   * in the layout that source holds. The description strings only appear in those error messages.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // The debouncing listener drops repeat clicks that arrive before the first one is handled, so
    // a fast double tap on back runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = (View) finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit'");
    target.tvSubmit = finder.castView(view, R.id.tv_submit, "field 'tvSubmit'");
    view = (View) finder.findRequiredView(source, R.id.province_spinner, "field 'provinceSpinner'");
    target.provinceSpinner = finder.castView(view, R.id.province_spinner, "field 'provinceSpinner'");
    view = (View) finder.findRequiredView(source, R.id.city_spinner, "field 'citySpinner'");
    target.citySpinner = finder.castView(view, R.id.city_spinner, "field 'citySpinner'");
    view = (View) finder.findRequiredView(source, R.id.rg_l, "field 'rgL'");
    target.rgL = finder.castView(view, R.id.rg_l, "field 'rgL'");
    view = (View) finder.findRequiredView(source, R.id.rg_r, "field 'rgR'");
    target.rgR = finder.castView(view, R.id.rg_r, "field 'rgR'");
    view = (View) finder.findRequiredView(source, R.id.rg, "field 'rg'");
    target.rg = finder.castView(view, R.id.rg, "field 'rg'");
    view = (View) finder.findRequiredView(source, R.id.sure, "field 'sure' and method 'onClick'");
    target.sure = finder.castView(view, R.id.sure, "field 'sure'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  /**
   * Clears exactly the fields that bind filled; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.tvSubmit = null;
    target.provinceSpinner = null;
    target.citySpinner = null;
    target.rgL = null;
    target.rgR = null;
    target.rg = null;
    target.sure = null;
  }
}
