/*
 * Binds the seven views of a VideoCommentAdapter row holder: the rounded avatar; the name, content
 * and time texts; the detail layout; the like count text; and the like button. bind finds each
 * required id in the source and casts it to the field's declared type, and unbind clears every
 * field to null so the holder drops its references.
 */
package com.alvatia.vrnew.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.alvatia.vrnew.R;

public class VideoCommentAdapter$ViewHolder$$ViewBinder<T extends VideoCommentAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with the quoted field name if its id is missing, before any later field is
    // set.
    view = finder.findRequiredView(source, R.id.iv_video_comment_usericon, "field 'ivVideoCommentUsericon'");
    target.ivVideoCommentUsericon = finder.castView(view, R.id.iv_video_comment_usericon, "field 'ivVideoCommentUsericon'");
    view = finder.findRequiredView(source, R.id.tv_video_comment_username, "field 'tvVideoCommentUsername'");
    target.tvVideoCommentUsername = finder.castView(view, R.id.tv_video_comment_username, "field 'tvVideoCommentUsername'");
    view = finder.findRequiredView(source, R.id.tv_video_comment_content, "field 'tvVideoCommentContent'");
    target.tvVideoCommentContent = finder.castView(view, R.id.tv_video_comment_content, "field 'tvVideoCommentContent'");
    view = finder.findRequiredView(source, R.id.tv_video_comment_time, "field 'tvVideoCommentTime'");
    target.tvVideoCommentTime = finder.castView(view, R.id.tv_video_comment_time, "field 'tvVideoCommentTime'");
    view = finder.findRequiredView(source, R.id.ll_video_comment_detail, "field 'llVideoCommentDetail'");
    target.llVideoCommentDetail = finder.castView(view, R.id.ll_video_comment_detail, "field 'llVideoCommentDetail'");
    // This id is cast into the holder's TextView field, so the layout must declare a TextView or a
    // subclass of it here.
    view = finder.findRequiredView(source, R.id.ib_video_comment_favornum, "field 'ibVideoCommentFavornum'");
    target.ibVideoCommentFavornum = finder.castView(view, R.id.ib_video_comment_favornum, "field 'ibVideoCommentFavornum'");
    view = finder.findRequiredView(source, R.id.ib_video_comment_favor, "field 'ibVideoCommentFavor'");
    target.ibVideoCommentFavor = finder.castView(view, R.id.ib_video_comment_favor, "field 'ibVideoCommentFavor'");
  }

  @Override
  public void unbind(T target) {
    target.ivVideoCommentUsericon = null;
    target.tvVideoCommentUsername = null;
    target.tvVideoCommentContent = null;
    target.tvVideoCommentTime = null;
    target.llVideoCommentDetail = null;
    target.ibVideoCommentFavornum = null;
    target.ibVideoCommentFavor = null;
  }
}
