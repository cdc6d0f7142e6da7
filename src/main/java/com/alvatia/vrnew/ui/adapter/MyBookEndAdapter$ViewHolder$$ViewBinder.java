/*
 * Connects each view field of MyBookEndAdapter's row holder to its view in the row layout. bind
 * looks up every id under source and stores the view, cast to the field's declared type. unbind
 * sets the same thirteen fields back to null. The holder must be bound before getView touches any
 * field, and after unbind any field access throws a NullPointerException.
 */
package com.alvatia.vrnew.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.alvatia.vrnew.R;

/**
 * ButterKnife.bind finds this class from the holder's class name plus the $$ViewBinder suffix, so
 * if the holder is renamed or moved, this class must follow it.
 */
public class MyBookEndAdapter$ViewHolder$$ViewBinder<T extends MyBookEndAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls first finds the view, throwing if the inflated layout has no such id, then
   * casts it. A widget of the wrong type in the layout therefore also fails here rather than later
   * in getView. The quoted text only labels those error messages. A failure stops the method and
   * leaves the later fields unset.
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
   * Clears fields one for one with bind, so a field added there needs its null here too.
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
