/*
 * Binds the views of the news detail activity's layout into that activity's fields and wires click
 * handling on them. bind looks up each view by id in the source through the finder, casts it to
 * the field's type and stores it on the target. Five of the views, plus one view kept in no field,
 * also get a DebouncingOnClickListener that calls a no-argument method on the target. unbind
 * clears the stored fields afterwards.
 */
package com.alvatia.vrnew.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvatia.vrnew.R;

public class NewsDetailsWebActivity$$ViewBinder<T extends com.alvatia.vrnew.ui.activity.NewsDetailsWebActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch reference is reused for every lookup; each click listener is set right after its
    // own lookup, before the variable is reassigned.
    View view;
    // findRequiredView fails with an error that includes the description string when the id is
    // absent from the source. Keep each description matching its field and method names so that
    // error stays accurate.
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rl_title'");
    target.rl_title = finder.castView(view, R.id.rl_title, "field 'rl_title'");
    view = finder.findRequiredView(source, R.id.wb, "field 'webView'");
    target.webView = finder.castView(view, R.id.wb, "field 'webView'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    view = finder.findRequiredView(source, R.id.iv_share, "field 'iv_share' and method 'shareClick'");
    target.iv_share = finder.castView(view, R.id.iv_share, "field 'iv_share'");
    // DebouncingOnClickListener swallows rapid repeat clicks, so a double tap runs shareClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareClick();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_collection, "field 'iv_collection' and method 'collectionClick'");
    target.iv_collection = finder.castView(view, R.id.iv_collection, "field 'iv_collection'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.collectionClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_comment, "field 'tv_comment' and method 'commentClick'");
    target.tv_comment = finder.castView(view, R.id.tv_comment, "field 'tv_comment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commentClick();
      }
    });
    view = finder.findRequiredView(source, R.id.news_detail_bottom_layout, "field 'layout_bottom'");
    target.layout_bottom = finder.castView(view, R.id.news_detail_bottom_layout, "field 'layout_bottom'");
    view = finder.findRequiredView(source, R.id.bottom_line, "field 'bottom_line'");
    // No cast is needed here because the target field is declared as a plain View.
    target.bottom_line = view;
    view = finder.findRequiredView(source, R.id.tv_sub_title, "field 'tv_sub_title'");
    target.tv_sub_title = finder.castView(view, R.id.tv_sub_title, "field 'tv_sub_title'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.layout_timeout, "field 'layout_timeout'");
    target.layout_timeout = finder.castView(view, R.id.layout_timeout, "field 'layout_timeout'");
    view = finder.findRequiredView(source, R.id.tv_load_timeout, "field 'tv_load_timeout'");
    target.tv_load_timeout = finder.castView(view, R.id.tv_load_timeout, "field 'tv_load_timeout'");
    view = finder.findRequiredView(source, R.id.news_detail_layout, "field 'news_detail_layout'");
    target.news_detail_layout = finder.castView(view, R.id.news_detail_layout, "field 'news_detail_layout'");
    view = finder.findRequiredView(source, R.id.loading_bar, "field 'loading_bar'");
    target.loading_bar = finder.castView(view, R.id.loading_bar, "field 'loading_bar'");
    view = finder.findRequiredView(source, R.id.iv_comment, "field 'iv_comment' and method 'commentNumClick'");
    target.iv_comment = finder.castView(view, R.id.iv_comment, "field 'iv_comment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commentNumClick();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_dianzan, "field 'iv_dianzan' and method 'dianZan'");
    target.iv_dianzan = finder.castView(view, R.id.iv_dianzan, "field 'iv_dianzan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dianZan();
      }
    });
    // This view is only looked up to attach its click handler and is kept in no field, so unbind
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.l_back, "method 'backClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Each of the sixteen fields assigned in bind is set back to null here. The click listeners
    // stay attached to the views themselves.
    target.rl_title = null;
    target.webView = null;
    target.iv_back = null;
    target.iv_share = null;
    target.iv_collection = null;
    target.tv_comment = null;
    target.layout_bottom = null;
    target.bottom_line = null;
    target.tv_sub_title = null;
    target.tv_title = null;
    target.layout_timeout = null;
    target.tv_load_timeout = null;
    target.news_detail_layout = null;
    target.loading_bar = null;
    target.iv_comment = null;
    target.iv_dianzan = null;
  }
}
