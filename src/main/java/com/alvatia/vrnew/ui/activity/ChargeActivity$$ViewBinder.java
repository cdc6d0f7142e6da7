/*
 * Binds ChargeActivity's balance label, its five amount buttons and its back icon to fields. Each
 * amount view gets a debouncing click listener that calls its own setCharge_N handler, and the
 * back icon calls setIv_back. remainder must be bound before onResume writes the balance into it.
 * unbind sets all seven fields back to null.
 */
package com.alvatia.vrnew.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvatia.vrnew.R;

public class ChargeActivity$$ViewBinder<T extends com.alvatia.vrnew.ui.activity.ChargeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local view is reused for each clickable id, so each listener is attached to the view
    // that was just stored in the field.
    View view;
    // remainder has no listener, so it is found and cast in one expression without the shared
    // local.
    target.remainder = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.remainder, "field 'remainder'"), R.id.remainder, "field 'remainder'");
    view = (View) finder.findRequiredView(source, R.id.charge_6, "field 'charge_6' and method 'setCharge_6'");
    target.charge_6 = (TextView) finder.castView(view, R.id.charge_6, "field 'charge_6'");
    // The debouncing listener ignores rapid repeat taps, so one double tap starts only one
    // ChargeChannelActivity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setCharge_6();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.charge_18, "field 'charge_18' and method 'setCharge_18'");
    target.charge_18 = (TextView) finder.castView(view, R.id.charge_18, "field 'charge_18'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setCharge_18();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.charge_30, "field 'charge_30' and method 'setCharge_30'");
    target.charge_30 = (TextView) finder.castView(view, R.id.charge_30, "field 'charge_30'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setCharge_30();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.charge_68, "field 'charge_68' and method 'setCharge_68'");
    target.charge_68 = (TextView) finder.castView(view, R.id.charge_68, "field 'charge_68'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setCharge_68();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.charge_88, "field 'charge_88' and method 'setCharge_88'");
    target.charge_88 = (TextView) finder.castView(view, R.id.charge_88, "field 'charge_88'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setCharge_88();
      }
    });
    // Here iv_back is cast to an ImageView, while the phone screen binds the same id as a
    // LinearLayout, so each layout must declare the matching widget type.
    view = (View) finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'setIv_back'");
    target.iv_back = (ImageView) finder.castView(view, R.id.iv_back, "field 'iv_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIv_back();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // After this the activity holds no view references, and onResume would find remainder null.
    target.remainder = null;
    target.charge_6 = null;
    target.charge_18 = null;
    target.charge_30 = null;
    target.charge_68 = null;
    target.charge_88 = null;
    target.iv_back = null;
  }
}
