/*
 * Connects the views of a VrDetailActivity layout to its fields and click handling. bind finds
 * each view by resource id in source through the Finder, casts it to the field's type and stores
 * it on target. For the thirteen clickable ids, bind also installs a listener that forwards to
 * target.onClick, so every tap ends up in one switch on the view id. unbind clears the same
 * twenty-two fields and is meant to run after bind. The description strings only name the field or
 * method for the Finder's error messages.
 */
package com.alvatia.vrnew.ui.video.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvatia.vrnew.R;

/**
 * T is bounded by VrDetailActivity so that the assignments can reach its package-visible fields;
 * the same binder works for any subclass of it.
 */
public class VrDetailActivity$$ViewBinder<T extends com.alvatia.vrnew.ui.video.activity.VrDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with an error naming the field when source lacks the id, so the
    // layout must contain every id used here. castView then fits the found view to the field's
    // declared type, here a RelativeLayout.
    target.vrVideoView = finder.castView((View) finder.findRequiredView(source, R.id.vr_video_view, "field 'vrVideoView'"), R.id.vr_video_view, "field 'vrVideoView'");
    target.root_view = finder.castView((View) finder.findRequiredView(source, R.id.root_view, "field 'root_view'"), R.id.root_view, "field 'root_view'");
    target.rlToolbar = finder.castView((View) finder.findRequiredView(source, R.id.video_rlToolbar, "field 'rlToolbar'"), R.id.video_rlToolbar, "field 'rlToolbar'");
    target.video_Toolbar = finder.castView((View) finder.findRequiredView(source, R.id.video_Toolbar, "field 'video_Toolbar'"), R.id.video_Toolbar, "field 'video_Toolbar'");
    target.time_Seekbar = finder.castView((View) finder.findRequiredView(source, R.id.video_toolbar_time_seekbar, "field 'time_Seekbar'"), R.id.video_toolbar_time_seekbar, "field 'time_Seekbar'");
    target.tv_vr_currentTime = finder.castView((View) finder.findRequiredView(source, R.id.tv_vr_currentTime, "field 'tv_vr_currentTime'"), R.id.tv_vr_currentTime, "field 'tv_vr_currentTime'");
    target.time_TextView = finder.castView((View) finder.findRequiredView(source, R.id.video_toolbar_time_tv, "field 'time_TextView'"), R.id.video_toolbar_time_tv, "field 'time_TextView'");
    // view is reused for each clickable id so that a single lookup serves both the field
    // assignment and the listener.
    View view;
    view = (View) finder.findRequiredView(source, R.id.video_toolbar_btn_playpause, "field 'playpauseBtn' and method 'onClick'");
    target.playpauseBtn = finder.castView(view, R.id.video_toolbar_btn_playpause, "field 'playpauseBtn'");
    // The debouncing listener filters rapid repeated taps before calling doClick, which hands the
    // tapped view on so onClick can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_noplay, "field 'iv_noplay' and method 'onClick'");
    target.iv_noplay = finder.castView(view, R.id.iv_noplay, "field 'iv_noplay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_collect, "field 'iv_collect' and method 'onClick'");
    target.iv_collect = finder.castView(view, R.id.iv_collect, "field 'iv_collect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // tv_title, like the other views bound through a single castView call, is display-only and
    // gets a field but no listener.
    target.tv_title = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'"), R.id.tv_title, "field 'tv_title'");
    view = (View) finder.findRequiredView(source, R.id.iv_dianzan, "field 'iv_dianzan' and method 'onClick'");
    target.iv_dianzan = finder.castView(view, R.id.iv_dianzan, "field 'iv_dianzan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rl_comment = finder.castView((View) finder.findRequiredView(source, R.id.rl_comment, "field 'rl_comment'"), R.id.rl_comment, "field 'rl_comment'");
    target.iv_loading = finder.castView((View) finder.findRequiredView(source, R.id.iv_loading, "field 'iv_loading'"), R.id.iv_loading, "field 'iv_loading'");
    target.commentView = finder.castView((View) finder.findRequiredView(source, R.id.commentView, "field 'commentView'"), R.id.commentView, "field 'commentView'");
    target.no_size = finder.castView((View) finder.findRequiredView(source, R.id.no_size, "field 'no_size'"), R.id.no_size, "field 'no_size'");
    view = (View) finder.findRequiredView(source, R.id.tv_abstract, "field 'tv_abstract' and method 'onClick'");
    target.tv_abstract = finder.castView(view, R.id.tv_abstract, "field 'tv_abstract'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rl_vr, "field 'rl_vr' and method 'onClick'");
    target.rl_vr = finder.castView(view, R.id.rl_vr, "field 'rl_vr'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rl_startcomment, "field 'rl_startcomment' and method 'onClick'");
    target.rl_startcomment = finder.castView(view, R.id.rl_startcomment, "field 'rl_startcomment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_vr, "field 'tv_vr' and method 'onClick'");
    target.tv_vr = finder.castView(view, R.id.tv_vr, "field 'tv_vr'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_comments, "field 'tv_comments' and method 'onClick'");
    target.tv_comments = finder.castView(view, R.id.tv_comments, "field 'tv_comments'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ll_progress = finder.castView((View) finder.findRequiredView(source, R.id.ll_progress, "field 'll_progress'"), R.id.ll_progress, "field 'll_progress'");
    // These four ids have a click handler but no field, so they are looked up only to attach the
    // listener, and unbind has nothing to clear for them.
    view = (View) finder.findRequiredView(source, R.id.ib_vr_video_share_share, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_set, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ib_vr_video_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.text1, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Nulling the fields drops the activity's view references, but the click listeners set in bind
   * stay on the views and still hold target through their closures.
   */
  @Override
  public void unbind(T target) {
    target.vrVideoView = null;
    target.root_view = null;
    target.rlToolbar = null;
    target.video_Toolbar = null;
    target.time_Seekbar = null;
    target.tv_vr_currentTime = null;
    target.time_TextView = null;
    target.playpauseBtn = null;
    target.iv_noplay = null;
    target.iv_collect = null;
    target.tv_title = null;
    target.iv_dianzan = null;
    target.rl_comment = null;
    target.iv_loading = null;
    target.commentView = null;
    target.no_size = null;
    target.tv_abstract = null;
    target.rl_vr = null;
    target.rl_startcomment = null;
    target.tv_vr = null;
    target.tv_comments = null;
    target.ll_progress = null;
  }
}
