/*
 * Links the thirteen widget fields of a MyBookBeginAdapter.ViewHolder to the views of one row by
 * id, and clears them again. The holder's constructor calls ButterKnife.bind, which reaches bind
 * here. Every id must exist under source and hold a view that can be cast to the field's type, or
 * binding fails with an exception that names the quoted field text. unbind nulls the same thirteen
 * fields.
 */
package com.alvatia.vrnew.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.alvatia.vrnew.R;

public class MyBookBeginAdapter$ViewHolder$$ViewBinder<T extends MyBookBeginAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each line pair is independent of the others, so the order only decides which missing or
   * mistyped id is reported first. Fields declared as custom image widgets in the holder receive
   * the view cast to that subclass.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_category, "field 'tvCategory'");
    target.tvCategory = finder.castView(view, R.id.tv_category, "field 'tvCategory'");
    view = finder.findRequiredView(source, R.id.tv_category_name, "field 'tvCategoryName'");
    target.tvCategoryName = finder.castView(view, R.id.tv_category_name, "field 'tvCategoryName'");
    view = finder.findRequiredView(source, R.id.tv_quiz, "field 'tvQuiz'");
    target.tvQuiz = finder.castView(view, R.id.tv_quiz, "field 'tvQuiz'");
    view = finder.findRequiredView(source, R.id.iv_rival_pic, "field 'ivRivalPic'");
    target.ivRivalPic = finder.castView(view, R.id.iv_rival_pic, "field 'ivRivalPic'");
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.iv_icon, "field 'ivIcon'");
    view = finder.findRequiredView(source, R.id.tv_rival_name, "field 'tvRivalName'");
    target.tvRivalName = finder.castView(view, R.id.tv_rival_name, "field 'tvRivalName'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
    target.tvCount = finder.castView(view, R.id.tv_count, "field 'tvCount'");
    view = finder.findRequiredView(source, R.id.tv_live_status, "field 'tvLiveStatus'");
    target.tvLiveStatus = finder.castView(view, R.id.tv_live_status, "field 'tvLiveStatus'");
    view = finder.findRequiredView(source, R.id.tv_live_statusone, "field 'tvLiveStatusone'");
    target.tvLiveStatusone = finder.castView(view, R.id.tv_live_statusone, "field 'tvLiveStatusone'");
    view = finder.findRequiredView(source, R.id.l_center, "field 'lCenter'");
    target.lCenter = finder.castView(view, R.id.l_center, "field 'lCenter'");
    view = finder.findRequiredView(source, R.id.iv_rival_head, "field 'ivRivalHead'");
    target.ivRivalHead = finder.castView(view, R.id.iv_rival_head, "field 'ivRivalHead'");
    view = finder.findRequiredView(source, R.id.tv_rival_title, "field 'tvRivalTitle'");
    target.tvRivalTitle = finder.castView(view, R.id.tv_rival_title, "field 'tvRivalTitle'");
  }

  /**
   * Mirrors bind field for field, so a field added to one method needs a line in the other as
   * well. After this call the holder no longer keeps the row's views reachable.
   */
  @Override public void unbind(T target) {
    target.tvCategory = null;
    target.tvCategoryName = null;
    target.tvQuiz = null;
    target.ivRivalPic = null;
    target.ivIcon = null;
    target.tvRivalName = null;
    target.tvTime = null;
    target.tvCount = null;
    target.tvLiveStatus = null;
    target.tvLiveStatusone = null;
    target.lCenter = null;
    target.ivRivalHead = null;
    target.tvRivalTitle = null;
  }
}
