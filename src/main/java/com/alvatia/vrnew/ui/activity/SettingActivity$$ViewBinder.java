/*
 * Connects the settings layout to SettingActivity. Each required view is looked up by id, cast and
 * stored in the matching field. Views with a handler also get a DebouncingOnClickListener that
 * calls it and suppresses rapid repeated clicks. The clickable rows double as fields, so one
 * lookup serves both purposes. unbind nulls the nine stored fields but leaves the listeners on the
 * views.
 */
package com.alvatia.vrnew.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvatia.vrnew.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rl_title'");
    target.rl_title = finder.castView(view, R.id.rl_title, "field 'rl_title'");
    // The description string names both the field and the method, so a failed lookup reports every
    // binding that depends on this id.
    view = finder.findRequiredView(source, R.id.ll_cache, "field 'll_cache' and method 'clearCacheCLick'");
    target.ll_cache = finder.castView(view, R.id.ll_cache, "field 'll_cache'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clearCacheCLick();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_account, "field 'll_account' and method 'accountClick'");
    target.ll_account = finder.castView(view, R.id.ll_account, "field 'll_account'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.accountClick();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_feedback, "field 'll_feedback' and method 'feedbackClick'");
    target.ll_feedback = finder.castView(view, R.id.ll_feedback, "field 'll_feedback'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.feedbackClick();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_about_us, "field 'll_about_us' and method 'aboutClick'");
    target.ll_about_us = finder.castView(view, R.id.ll_about_us, "field 'll_about_us'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.aboutClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_exit, "field 'tv_exit' and method 'exitClick'");
    target.tv_exit = finder.castView(view, R.id.tv_exit, "field 'tv_exit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.exitClick();
      }
    });
    // tv_balance and tv_version are display-only and get no listener.
    view = finder.findRequiredView(source, R.id.tv_balance, "field 'tv_balance'");
    target.tv_balance = finder.castView(view, R.id.tv_balance, "field 'tv_balance'");
    view = finder.findRequiredView(source, R.id.ll_check_version, "field 'll_check_version' and method 'checkVersion'");
    target.ll_check_version = finder.castView(view, R.id.ll_check_version, "field 'll_check_version'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.checkVersion();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_version, "field 'tv_version'");
    target.tv_version = finder.castView(view, R.id.tv_version, "field 'tv_version'");
    // The back control has no field; it is looked up only to attach backClick.
    view = finder.findRequiredView(source, R.id.l_set_back, "method 'backClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.backClick();
      }
    });
  }

  /**
   * Clearing the fields drops the activity's view references, but the click listeners still hold
   * target through the views.
   */
  @Override public void unbind(T target) {
    target.rl_title = null;
    target.ll_cache = null;
    target.ll_account = null;
    target.ll_feedback = null;
    target.ll_about_us = null;
    target.tv_exit = null;
    target.tv_balance = null;
    target.ll_check_version = null;
    target.tv_version = null;
  }
}
