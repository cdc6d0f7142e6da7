/*
 * Binds the seven views of the identity-verification screen to the activity's fields and attaches
 * debounced click listeners for back, save, and the front and back ID card images. Where a view is
 * both a field and a click target, its description names both, so a missing id reports every
 * binding that depends on it. unbind nulls the seven fields but leaves the listeners on their
 * views.
 */
package com.alvatia.vrnew.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvatia.vrnew.R;

/**
 * 认证
 */
public class AuthenticationActivity$$ViewBinder<T extends AuthenticationActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rl_title'");
    target.rl_title = finder.castView(view, R.id.rl_title, "field 'rl_title'");
    // The listener below goes on this same view, because view is reassigned only at the next
    // lookup.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'backClick'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    // The debouncing listener suppresses rapid repeated clicks before calling the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.backClick();
      }
    });
    // The save click triggers the whole validation and submit path in the activity.
    view = finder.findRequiredView(source, R.id.tv_save, "field 'tv_save' and method 'saveClick'");
    target.tv_save = finder.castView(view, R.id.tv_save, "field 'tv_save'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.saveClick();
      }
    });
    view = finder.findRequiredView(source, R.id.ed_nickname, "field 'ed_nickname'");
    target.ed_nickname = finder.castView(view, R.id.ed_nickname, "field 'ed_nickname'");
    view = finder.findRequiredView(source, R.id.ed_idcard, "field 'ed_idcard'");
    target.ed_idcard = finder.castView(view, R.id.ed_idcard, "field 'ed_idcard'");
    // The front card image's handler records side 1 before the picker opens; the back image at the
    // next lookup records side 2.
    view = finder.findRequiredView(source, R.id.iv_card_z, "field 'iv_card_z' and method 'card_zClick'");
    target.iv_card_z = finder.castView(view, R.id.iv_card_z, "field 'iv_card_z'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.card_zClick();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_card_f, "field 'iv_card_f' and method 'card_fClick'");
    target.iv_card_f = finder.castView(view, R.id.iv_card_f, "field 'iv_card_f'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.card_fClick();
      }
    });
  }

  /**
   * Clears only the fields; each listener still holds target until its view is released.
   */
  @Override public void unbind(T target) {
    target.rl_title = null;
    target.iv_back = null;
    target.tv_save = null;
    target.ed_nickname = null;
    target.ed_idcard = null;
    target.iv_card_z = null;
    target.iv_card_f = null;
  }
}
