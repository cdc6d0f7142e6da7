/*
 * Fills the three view fields of LiveAboutAdapter's landscape row holder from views found by id in
 * the source view. unbind clears those same three fields to null.
 */
package com.alvatia.vrnew.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvatia.vrnew.R;

public class LiveAboutAdapter$ViewHolder$$ViewBinder<T extends LiveAboutAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail, and the quoted field name appears in that error.
    view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = (View) finder.findRequiredView(source, R.id.iv_blank, "field 'ivBlank'");
    target.ivBlank = finder.castView(view, R.id.iv_blank, "field 'ivBlank'");
    view = (View) finder.findRequiredView(source, R.id.tv_zt, "field 'tvZt'");
    target.tvZt = finder.castView(view, R.id.tv_zt, "field 'tvZt'");
  }

  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.ivBlank = null;
    target.tvZt = null;
  }
}
