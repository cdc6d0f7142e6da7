/*
 * Binds FragmentChat's view fields with ButterKnife: bind looks up each id in the given source,
 * casts the view to the field's declared type and assigns it, and unbind sets the same nine fields
 * back to null. FragmentChat calls ButterKnife.bind(this, rootView) right after inflating its
 * layout, and that call reaches this binder, so every listed id must exist in that layout before
 * other code touches these fields.
 */
package com.alvatia.vrnew.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.alvatia.vrnew.R;

public class FragmentChat$$ViewBinder<T extends com.alvatia.vrnew.ui.fragment.FragmentChat> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is missing from the source, and castView fails if the view
    // isn't of the field's type; the quoted field name only labels that failure, so a stale layout
    // breaks binding at once instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.ll_chat_view, "field 'mVrNewsChatView'");
    target.mVrNewsChatView = finder.castView(view, R.id.ll_chat_view, "field 'mVrNewsChatView'");
    view = finder.findRequiredView(source, R.id.tv_noNews, "field 'tv_noNews'");
    target.tv_noNews = finder.castView(view, R.id.tv_noNews, "field 'tv_noNews'");
    view = finder.findRequiredView(source, R.id.tv_sysNews, "field 'tv_sysNews'");
    target.tv_sysNews = finder.castView(view, R.id.tv_sysNews, "field 'tv_sysNews'");
    view = finder.findRequiredView(source, R.id.live_vs_teama_icon, "field 'teamAIcon'");
    target.teamAIcon = finder.castView(view, R.id.live_vs_teama_icon, "field 'teamAIcon'");
    view = finder.findRequiredView(source, R.id.live_vs_teamb_icon, "field 'teamBIcon'");
    target.teamBIcon = finder.castView(view, R.id.live_vs_teamb_icon, "field 'teamBIcon'");
    view = finder.findRequiredView(source, R.id.live_vs_teama_name, "field 'teamAName'");
    target.teamAName = finder.castView(view, R.id.live_vs_teama_name, "field 'teamAName'");
    view = finder.findRequiredView(source, R.id.live_vs_teamb_name, "field 'teamBName'");
    target.teamBName = finder.castView(view, R.id.live_vs_teamb_name, "field 'teamBName'");
    view = finder.findRequiredView(source, R.id.live_vs_teama_amount, "field 'teamAAmout'");
    target.teamAAmout = finder.castView(view, R.id.live_vs_teama_amount, "field 'teamAAmout'");
    view = finder.findRequiredView(source, R.id.live_vs_teamb_amount, "field 'teamBAmout'");
    target.teamBAmout = finder.castView(view, R.id.live_vs_teamb_amount, "field 'teamBAmout'");
  }

  /**
   * Clears exactly the fields that bind fills, so the target holds no view once its layout is gone
   * and a later bind can fill them again.
   */
  @Override public void unbind(T target) {
    target.mVrNewsChatView = null;
    target.tv_noNews = null;
    target.tv_sysNews = null;
    target.teamAIcon = null;
    target.teamBIcon = null;
    target.teamAName = null;
    target.teamBName = null;
    target.teamAAmout = null;
    target.teamBAmout = null;
  }
}
