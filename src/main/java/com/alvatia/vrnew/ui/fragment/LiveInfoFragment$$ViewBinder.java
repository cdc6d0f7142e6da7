/*
 * Wires each of the fragment's 22 view fields to the view with the matching id under a source, and
 * later clears them again. bind runs a find-then-cast pair per field, resolving the id under
 * source and casting the view to the field's declared type. unbind nulls the same fields, and
 * LiveInfoFragment.onDestroyView reaches it through ButterKnife.unbind(this). The bound T extends
 * LiveInfoFragment lets this class, in the same package, write the fragment's package-private
 * fields directly.
 */
package com.alvatia.vrnew.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.alvatia.vrnew.R;

public class LiveInfoFragment$$ViewBinder<T extends LiveInfoFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The single view local is reused for every lookup. Every field is required: if an id is missing
   * under source, findRequiredView fails instead of leaving the field null, so the inflated layout
   * must contain all 22 ids.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description only labels the field in the error raised when the id is absent or
    // the view cannot be cast to the field's type.
    view = finder.findRequiredView(source, R.id.circle_left_image, "field 'circleLeftImage'");
    target.circleLeftImage = finder.castView(view, R.id.circle_left_image, "field 'circleLeftImage'");
    view = finder.findRequiredView(source, R.id.tv_left_name, "field 'tvLeftName'");
    target.tvLeftName = finder.castView(view, R.id.tv_left_name, "field 'tvLeftName'");
    view = finder.findRequiredView(source, R.id.no_point, "field 'noPoint'");
    target.noPoint = finder.castView(view, R.id.no_point, "field 'noPoint'");
    view = finder.findRequiredView(source, R.id.left_point, "field 'leftPoint'");
    target.leftPoint = finder.castView(view, R.id.left_point, "field 'leftPoint'");
    view = finder.findRequiredView(source, R.id.right_point, "field 'rightPoint'");
    target.rightPoint = finder.castView(view, R.id.right_point, "field 'rightPoint'");
    view = finder.findRequiredView(source, R.id.have_point, "field 'havePoint'");
    target.havePoint = finder.castView(view, R.id.have_point, "field 'havePoint'");
    view = finder.findRequiredView(source, R.id.image_vs, "field 'imageVs'");
    target.imageVs = finder.castView(view, R.id.image_vs, "field 'imageVs'");
    view = finder.findRequiredView(source, R.id.tv_btn_no_live, "field 'tvBtnNoLive'");
    target.tvBtnNoLive = finder.castView(view, R.id.tv_btn_no_live, "field 'tvBtnNoLive'");
    view = finder.findRequiredView(source, R.id.tv_btn_playback, "field 'tvBtnPlayback'");
    target.tvBtnPlayback = finder.castView(view, R.id.tv_btn_playback, "field 'tvBtnPlayback'");
    view = finder.findRequiredView(source, R.id.circle_right_image, "field 'circleRightImage'");
    target.circleRightImage = finder.castView(view, R.id.circle_right_image, "field 'circleRightImage'");
    view = finder.findRequiredView(source, R.id.image_right_win, "field 'imageRightWin'");
    target.imageRightWin = finder.castView(view, R.id.image_right_win, "field 'imageRightWin'");
    view = finder.findRequiredView(source, R.id.tv_right_name, "field 'tvRightName'");
    target.tvRightName = finder.castView(view, R.id.tv_right_name, "field 'tvRightName'");
    view = finder.findRequiredView(source, R.id.competition_layout, "field 'competitionLayout'");
    target.competitionLayout = finder.castView(view, R.id.competition_layout, "field 'competitionLayout'");
    view = finder.findRequiredView(source, R.id.tv_detail, "field 'tvDetail'");
    target.tvDetail = finder.castView(view, R.id.tv_detail, "field 'tvDetail'");
    view = finder.findRequiredView(source, R.id.image_left_win, "field 'image_left_win'");
    target.image_left_win = finder.castView(view, R.id.image_left_win, "field 'image_left_win'");
    view = finder.findRequiredView(source, R.id.iv_top_vs, "field 'iv_top_vs'");
    target.iv_top_vs = finder.castView(view, R.id.iv_top_vs, "field 'iv_top_vs'");
    view = finder.findRequiredView(source, R.id.tv_liveing, "field 'tv_liveing'");
    target.tv_liveing = finder.castView(view, R.id.tv_liveing, "field 'tv_liveing'");
    view = finder.findRequiredView(source, R.id.iv_vs, "field 'iv_vs'");
    target.iv_vs = finder.castView(view, R.id.iv_vs, "field 'iv_vs'");
    view = finder.findRequiredView(source, R.id.tv_riqi, "field 'tv_riqi'");
    target.tv_riqi = finder.castView(view, R.id.tv_riqi, "field 'tv_riqi'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    // v_shu is declared as a plain View, so no cast is needed and the found view is stored
    // directly.
    view = finder.findRequiredView(source, R.id.v_shu, "field 'v_shu'");
    target.v_shu = view;
    view = finder.findRequiredView(source, R.id.tv_weikaisai, "field 'tv_weikaisai'");
    target.tv_weikaisai = finder.castView(view, R.id.tv_weikaisai, "field 'tv_weikaisai'");
  }

  /**
   * Nulls exactly the fields that bind filled, so the fragment keeps no references into the
   * destroyed view hierarchy. Any later use of these fields sees null, and the null checks in
   * bindLiveInfo cover that case.
   */
  @Override public void unbind(T target) {
    target.circleLeftImage = null;
    target.tvLeftName = null;
    target.noPoint = null;
    target.leftPoint = null;
    target.rightPoint = null;
    target.havePoint = null;
    target.imageVs = null;
    target.tvBtnNoLive = null;
    target.tvBtnPlayback = null;
    target.circleRightImage = null;
    target.imageRightWin = null;
    target.tvRightName = null;
    target.competitionLayout = null;
    target.tvDetail = null;
    target.image_left_win = null;
    target.iv_top_vs = null;
    target.tv_liveing = null;
    target.iv_vs = null;
    target.tv_riqi = null;
    target.tv_time = null;
    target.v_shu = null;
    target.tv_weikaisai = null;
  }
}
