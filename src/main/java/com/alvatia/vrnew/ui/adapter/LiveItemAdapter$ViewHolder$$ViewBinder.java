/*
 * Wires the twelve view fields of the adapter's row holder to views inside a row layout, and
 * clears them again. bind looks up each view by its resource id in the given source, casts it to
 * the field's declared type and stores it on the target. unbind sets the same twelve fields back
 * to null. ButterKnife reaches this binder through ButterKnife.bind, which the holder calls in its
 * constructor.
 */
package com.alvatia.vrnew.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.alvatia.vrnew.R;

public class LiveItemAdapter$ViewHolder$$ViewBinder<T extends LiveItemAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // One local is reused for every lookup. findRequiredView fails with an error naming the
        // quoted field when the layout lacks that id, so every id listed here must exist in the
        // row layout.
        View view;
        view = (View) finder.findRequiredView(source, R.id.tv_category, "field 'tvCategory'");
        // castView converts the found view to the field's declared type; a view of another class
        // fails with the same quoted field name.
        target.tvCategory = finder.castView(view, R.id.tv_category, "field 'tvCategory'");
        view = (View) finder.findRequiredView(source, R.id.tv_category_name, "field 'tvCategoryName'");
        target.tvCategoryName = finder.castView(view, R.id.tv_category_name, "field 'tvCategoryName'");
        view = (View) finder.findRequiredView(source, R.id.iv_rival_pic, "field 'ivRivalPic'");
        target.ivRivalPic = finder.castView(view, R.id.iv_rival_pic, "field 'ivRivalPic'");
        view = (View) finder.findRequiredView(source, R.id.tv_rival_name, "field 'tvRivalName'");
        target.tvRivalName = finder.castView(view, R.id.tv_rival_name, "field 'tvRivalName'");
        view = (View) finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
        target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
        view = (View) finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
        target.tvCount = finder.castView(view, R.id.tv_count, "field 'tvCount'");
        view = (View) finder.findRequiredView(source, R.id.tv_live_status, "field 'tvLiveStatus'");
        target.tvLiveStatus = finder.castView(view, R.id.tv_live_status, "field 'tvLiveStatus'");
        view = (View) finder.findRequiredView(source, R.id.iv_rival_head, "field 'ivRivalHead'");
        target.ivRivalHead = finder.castView(view, R.id.iv_rival_head, "field 'ivRivalHead'");
        view = (View) finder.findRequiredView(source, R.id.tv_rival_title, "field 'tvRivalTitle'");
        target.tvRivalTitle = finder.castView(view, R.id.tv_rival_title, "field 'tvRivalTitle'");
        view = (View) finder.findRequiredView(source, R.id.tv_live_statusone, "field 'tv_live_statusone'");
        target.tv_live_statusone = finder.castView(view, R.id.tv_live_statusone, "field 'tv_live_statusone'");
        view = (View) finder.findRequiredView(source, R.id.iv_icon, "field 'iv_icon'");
        target.iv_icon = finder.castView(view, R.id.iv_icon, "field 'iv_icon'");
        view = (View) finder.findRequiredView(source, R.id.tv_quiz, "field 'tv_quiz'");
        target.tv_quiz = finder.castView(view, R.id.tv_quiz, "field 'tv_quiz'");
    }

    @Override
    public void unbind(T target) {
        // Releases every reference set in bind, in the same order, so the holder no longer keeps
        // the row's views. After this the fields are null and must be bound again before they are
        // used.
        target.tvCategory = null;
        target.tvCategoryName = null;
        target.ivRivalPic = null;
        target.tvRivalName = null;
        target.tvTime = null;
        target.tvCount = null;
        target.tvLiveStatus = null;
        target.ivRivalHead = null;
        target.tvRivalTitle = null;
        target.tv_live_statusone = null;
        target.iv_icon = null;
        target.tv_quiz = null;
    }
}
