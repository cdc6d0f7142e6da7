/*
 * Wires VerifyPhoneActivity's views. bind finds each required id in the source, casts it into the
 * target field, and attaches debouncing click listeners that send the send-code, confirm and back
 * clicks to verify, confirmClick and back. unbind nulls the five view fields, while the listeners
 * remain on the views.
 */
package com.alvatia.vrnew.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvatia.vrnew.R;

public class VerifyPhoneActivity$$ViewBinder<T extends VerifyPhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail with the quoted field and method description, so
    // the layout must define all five ids.
    view = finder.findRequiredView(source, R.id.tv_verify_code, "field 'tv_verify_code' and method 'verify'");
    target.tv_verify_code = finder.castView(view, R.id.tv_verify_code, "field 'tv_verify_code'");
    // Debouncing keeps a quick double tap from firing verify twice and sending two code requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.verify();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_mesg, "field 'tv_mesg'");
    target.tv_mesg = finder.castView(view, R.id.tv_mesg, "field 'tv_mesg'");
    view = finder.findRequiredView(source, R.id.ed_verify_code, "field 'ed_verify_code'");
    target.ed_verify_code = finder.castView(view, R.id.ed_verify_code, "field 'ed_verify_code'");
    view = finder.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'confirmClick'");
    target.tv_confirm = finder.castView(view, R.id.tv_confirm, "field 'tv_confirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.confirmClick();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'back'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.back();
      }
    });
  }

  @Override public void unbind(T target) {
    target.tv_verify_code = null;
    target.tv_mesg = null;
    target.ed_verify_code = null;
    target.tv_confirm = null;
    target.iv_back = null;
  }
}
