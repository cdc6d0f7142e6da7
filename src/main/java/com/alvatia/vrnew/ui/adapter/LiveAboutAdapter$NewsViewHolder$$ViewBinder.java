/*
 * Connects the six view fields of a LiveAboutAdapter news row holder to views in the row layout.
 * bind looks up each id in the source view, casts the view to the field's type and stores it on
 * the target. unbind sets the same six fields back to null.
 */
package com.alvatia.vrnew.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvatia.vrnew.R;

public class LiveAboutAdapter$NewsViewHolder$$ViewBinder<T extends LiveAboutAdapter.NewsViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the quoted field in its message, when the id is absent, so
    // every id listed here must exist in the inflated row.
    view = (View) finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.iv_icon, "field 'ivIcon'");
    view = (View) finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = (View) finder.findRequiredView(source, R.id.rl_img, "field 'rlImg'");
    target.rlImg = finder.castView(view, R.id.rl_img, "field 'rlImg'");
    view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = (View) finder.findRequiredView(source, R.id.tv_tag, "field 'tvTag'");
    target.tvTag = finder.castView(view, R.id.tv_tag, "field 'tvTag'");
    view = (View) finder.findRequiredView(source, R.id.tv_zt, "field 'tvZt'");
    target.tvZt = finder.castView(view, R.id.tv_zt, "field 'tvZt'");
  }

  @Override
  public void unbind(T target) {
    // Clearing each field drops the holder's references to the row's views once binding is
    // released.
    target.ivIcon = null;
    target.tvTime = null;
    target.rlImg = null;
    target.tvTitle = null;
    target.tvTag = null;
    target.tvZt = null;
  }
}
