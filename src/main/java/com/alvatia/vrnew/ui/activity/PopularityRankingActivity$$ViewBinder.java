/*
 * Binds the ranking screen's views and clicks onto an activity. bind looks up each required view
 * in the source, stores the cast view in the target's field, and attaches debounced listeners that
 * call reload, shareClick and back. unbind clears the four view fields again.
 */
package com.alvatia.vrnew.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvatia.vrnew.R;

public class PopularityRankingActivity$$ViewBinder<T extends PopularityRankingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing, so binding stops
    // at the first absent view.
    view = finder.findRequiredView(source, R.id.ranking_webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.ranking_webView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.ranking_retry, "field 'ranking_retry' and method 'reload'");
    target.ranking_retry = finder.castView(view, R.id.ranking_retry, "field 'ranking_retry'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reload();
      }
    });
    view = finder.findRequiredView(source, R.id.huiwenbi_title, "field 'huiwenbi_title'");
    target.huiwenbi_title = finder.castView(view, R.id.huiwenbi_title, "field 'huiwenbi_title'");
    view = finder.findRequiredView(source, R.id.iv_share, "field 'iv_share' and method 'shareClick'");
    target.iv_share = finder.castView(view, R.id.iv_share, "field 'iv_share'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareClick();
      }
    });
    // The back button gets only a listener and no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.ranking_back, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override public void unbind(T target) {
    target.webView = null;
    target.ranking_retry = null;
    target.huiwenbi_title = null;
    target.iv_share = null;
  }
}
