/*
 * Wires UpdataPwdActivity's annotated views and click handlers. bind looks up each id in the given
 * source and stores the cast view in the matching field of the target. It gives the back,
 * send-code and confirm views debouncing click listeners that call backClick, toVerifyCode and
 * toConfirm. unbind clears the seven fields again so the activity no longer holds its views, while
 * the listeners stay attached to the views.
 */
package com.alvatia.vrnew.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvatia.vrnew.R;

public class UpdataPwdActivity$$ViewBinder<T extends UpdataPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent, so every id bound
    // here must exist in the layout that was set before bind runs.
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rl_title'");
    target.rl_title = finder.castView(view, R.id.rl_title, "field 'rl_title'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'backClick'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    // The debouncing listener drops repeat clicks that arrive in quick succession, so a double tap
    // makes one call; the same listener class guards the send-code and confirm views below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.backClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone'");
    target.tv_phone = finder.castView(view, R.id.tv_phone, "field 'tv_phone'");
    view = finder.findRequiredView(source, R.id.ed_verify_code, "field 'ed_verify_code'");
    target.ed_verify_code = finder.castView(view, R.id.ed_verify_code, "field 'ed_verify_code'");
    view = finder.findRequiredView(source, R.id.tv_forget_pwd, "field 'tv_forget_pwd'");
    target.tv_forget_pwd = finder.castView(view, R.id.tv_forget_pwd, "field 'tv_forget_pwd'");
    view = finder.findRequiredView(source, R.id.tv_verify_code, "field 'tv_verify_code' and method 'toVerifyCode'");
    target.tv_verify_code = finder.castView(view, R.id.tv_verify_code, "field 'tv_verify_code'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.toVerifyCode();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'toConfirm'");
    target.tv_confirm = finder.castView(view, R.id.tv_confirm, "field 'tv_confirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.toConfirm();
      }
    });
  }

  @Override public void unbind(T target) {
    target.rl_title = null;
    target.iv_back = null;
    target.tv_phone = null;
    target.ed_verify_code = null;
    target.tv_forget_pwd = null;
    target.tv_verify_code = null;
    target.tv_confirm = null;
  }
}
