/*
 * Binds the live-video screen's views to VrLiveActivity fields. It looks each id up in source,
 * casts the view to the field's type, and attaches click handling where the activity asked for it.
 * Most clickable views, the share button among them, forward to the single onClick(View), passing
 * the tapped view so the activity can tell them apart. hide_live is routed to hideOrShowLive
 * instead. unbind then nulls every stored field.
 */
package com.alvatia.vrnew.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvatia.vrnew.R;

public class VrLiveActivity$$ViewBinder<T extends com.alvatia.vrnew.ui.VrLiveActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Views are looked up one after another in one pass. A missing id or a wrong view type stops
   * binding at that point, with an error naming the field from the description string.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each listener is attached right after its view is
    // found, while view still refers to it.
    View view;
    // The description names both the field and onClick because this id serves both.
    view = finder.findRequiredView(source, R.id.ib_vr_live_back, "field 'ibVrLiveBack' and method 'onClick'");
    target.ibVrLiveBack = finder.castView(view, R.id.ib_vr_live_back, "field 'ibVrLiveBack'");
    // The debouncing listener ignores rapid repeat taps. p0 is the tapped view and is handed to
    // the activity unchanged.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_vr_live_title, "field 'llVrLiveTitle'");
    target.llVrLiveTitle = finder.castView(view, R.id.ll_vr_live_title, "field 'llVrLiveTitle'");
    view = finder.findRequiredView(source, R.id.rl_vr_controller, "field 'rlVrController'");
    target.rlVrController = finder.castView(view, R.id.rl_vr_controller, "field 'rlVrController'");
    view = finder.findRequiredView(source, R.id.rl_vr_maskview, "field 'rlVrMaskview'");
    target.rlVrMaskview = finder.castView(view, R.id.rl_vr_maskview, "field 'rlVrMaskview'");
    // This back button shares onClick with the other back buttons, so the activity must branch on
    // p0's id to treat them differently.
    view = finder.findRequiredView(source, R.id.ib_live_preview_back, "field 'ibLivePreviewBack' and method 'onClick'");
    target.ibLivePreviewBack = finder.castView(view, R.id.ib_live_preview_back, "field 'ibLivePreviewBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_more, "field 'ivMore'");
    target.ivMore = finder.castView(view, R.id.iv_more, "field 'ivMore'");
    view = finder.findRequiredView(source, R.id.tv_center, "field 'tvCenter'");
    target.tvCenter = finder.castView(view, R.id.tv_center, "field 'tvCenter'");
    // The tv_yuyue text view is clickable too, and its taps go through the same onClick.
    view = finder.findRequiredView(source, R.id.tv_yuyue, "field 'tvYuyue' and method 'onClick'");
    target.tvYuyue = finder.castView(view, R.id.tv_yuyue, "field 'tvYuyue'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.video_rltitleToolbar, "field 'videoRltitleToolbar'");
    target.videoRltitleToolbar = finder.castView(view, R.id.video_rltitleToolbar, "field 'videoRltitleToolbar'");
    view = finder.findRequiredView(source, R.id.video_toolbar_rlPlayProg, "field 'videoToolbarRlPlayProg'");
    target.videoToolbarRlPlayProg = finder.castView(view, R.id.video_toolbar_rlPlayProg, "field 'videoToolbarRlPlayProg'");
    view = finder.findRequiredView(source, R.id.vr_video_view, "field 'vrVideoView'");
    target.vrVideoView = finder.castView(view, R.id.vr_video_view, "field 'vrVideoView'");
    view = finder.findRequiredView(source, R.id.view_player, "field 'playerView'");
    target.playerView = finder.castView(view, R.id.view_player, "field 'playerView'");
    view = finder.findRequiredView(source, R.id.root_view, "field 'root_view'");
    target.root_view = finder.castView(view, R.id.root_view, "field 'root_view'");
    view = finder.findRequiredView(source, R.id.iv_live_preview_bg, "field 'iv_live_preview_bg'");
    target.iv_live_preview_bg = finder.castView(view, R.id.iv_live_preview_bg, "field 'iv_live_preview_bg'");
    // The field name differs from the id name. The description uses the field name, so any error
    // names rlToolbar.
    view = finder.findRequiredView(source, R.id.video_rlToolbar, "field 'rlToolbar'");
    target.rlToolbar = finder.castView(view, R.id.video_rlToolbar, "field 'rlToolbar'");
    view = finder.findRequiredView(source, R.id.video_toolbar_btn_playpause, "field 'playpauseBtn'");
    target.playpauseBtn = finder.castView(view, R.id.video_toolbar_btn_playpause, "field 'playpauseBtn'");
    view = finder.findRequiredView(source, R.id.video_toolbar_time_seekbar, "field 'time_Seekbar'");
    target.time_Seekbar = finder.castView(view, R.id.video_toolbar_time_seekbar, "field 'time_Seekbar'");
    view = finder.findRequiredView(source, R.id.video_toolbar_time_tv, "field 'time_TextView'");
    target.time_TextView = finder.castView(view, R.id.video_toolbar_time_tv, "field 'time_TextView'");
    view = finder.findRequiredView(source, R.id.video_toolbar_btn_gyro, "field 'gyroBtn'");
    target.gyroBtn = finder.castView(view, R.id.video_toolbar_btn_gyro, "field 'gyroBtn'");
    view = finder.findRequiredView(source, R.id.video_toolbar_btn_screen, "field 'screenBtn'");
    target.screenBtn = finder.castView(view, R.id.video_toolbar_btn_screen, "field 'screenBtn'");
    view = finder.findRequiredView(source, R.id.tv_vr_live_title, "field 'tv_vr_live_title'");
    target.tv_vr_live_title = finder.castView(view, R.id.tv_vr_live_title, "field 'tv_vr_live_title'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
    target.tv_content = finder.castView(view, R.id.tv_content, "field 'tv_content'");
    view = finder.findRequiredView(source, R.id.video_toolbar_btn_fullscreen, "field 'vrFullScreenBtn'");
    target.vrFullScreenBtn = finder.castView(view, R.id.video_toolbar_btn_fullscreen, "field 'vrFullScreenBtn'");
    // The three image buttons bound from here on each get their own listener, but all call the
    // same onClick.
    view = finder.findRequiredView(source, R.id.ib_vr_shoucang, "field 'ib_vr_shoucang' and method 'onClick'");
    target.ib_vr_shoucang = finder.castView(view, R.id.ib_vr_shoucang, "field 'ib_vr_shoucang'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ib_vr_dianzan, "field 'ib_vr_dianzan' and method 'onClick'");
    target.ib_vr_dianzan = finder.castView(view, R.id.ib_vr_dianzan, "field 'ib_vr_dianzan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ib_vr_dashang, "field 'ib_vr_dashang' and method 'onClick'");
    target.ib_vr_dashang = finder.castView(view, R.id.ib_vr_dashang, "field 'ib_vr_dashang'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_vr_currentTime, "field 'tv_vr_currentTime'");
    target.tv_vr_currentTime = finder.castView(view, R.id.tv_vr_currentTime, "field 'tv_vr_currentTime'");
    view = finder.findRequiredView(source, R.id.pts_tabs, "field 'pts_tabs'");
    target.pts_tabs = finder.castView(view, R.id.pts_tabs, "field 'pts_tabs'");
    view = finder.findRequiredView(source, R.id.live_pager, "field 'live_pager'");
    target.live_pager = finder.castView(view, R.id.live_pager, "field 'live_pager'");
    view = finder.findRequiredView(source, R.id.tv_lvie_preview_title, "field 'livePreviewTitle'");
    target.livePreviewTitle = finder.castView(view, R.id.tv_lvie_preview_title, "field 'livePreviewTitle'");
    view = finder.findRequiredView(source, R.id.tv_vr_full_num, "field 'tv_vr_full_num'");
    target.tv_vr_full_num = finder.castView(view, R.id.tv_vr_full_num, "field 'tv_vr_full_num'");
    // livePreview is stored as the plain View without castView, so no type check is made on it.
    view = finder.findRequiredView(source, R.id.layout_vr_live_preview, "field 'livePreview'");
    target.livePreview = view;
    view = finder.findRequiredView(source, R.id.tv_full_live_title, "field 'tv_full_live_title'");
    target.tv_full_live_title = finder.castView(view, R.id.tv_full_live_title, "field 'tv_full_live_title'");
    // The description string records that the id list_jiwei is bound to the field listView.
    view = finder.findRequiredView(source, R.id.list_jiwei, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_jiwei, "field 'listView'");
    // Tapping it_click_playing reaches onClick(View) like the buttons above.
    view = finder.findRequiredView(source, R.id.it_click_playing, "field 'it_click_playing' and method 'onClick'");
    target.it_click_playing = finder.castView(view, R.id.it_click_playing, "field 'it_click_playing'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ib_live_back_two, "field 'ib_live_back_two' and method 'onClick'");
    target.ib_live_back_two = finder.castView(view, R.id.ib_live_back_two, "field 'ib_live_back_two'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // hideOrShowLive takes no argument, so the tapped view is not passed on.
    view = finder.findRequiredView(source, R.id.hide_live, "field 'hide_live' and method 'hideOrShowLive'");
    target.hide_live = finder.castView(view, R.id.hide_live, "field 'hide_live'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hideOrShowLive();
      }
    });
    view = finder.findRequiredView(source, R.id.r_top, "field 'r_top'");
    target.r_top = finder.castView(view, R.id.r_top, "field 'r_top'");
    // This view only gets a click listener and is kept in no field. That is why unbind has nothing
    // of its own to clear for it.
    view = finder.findRequiredView(source, R.id.ib_vr_live_share_share, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls the same fields, in the same order, that bind set. The click listeners set in bind are
   * not removed from the views.
   */
  @Override public void unbind(T target) {
    target.ibVrLiveBack = null;
    target.llVrLiveTitle = null;
    target.rlVrController = null;
    target.rlVrMaskview = null;
    target.ibLivePreviewBack = null;
    target.ivMore = null;
    target.tvCenter = null;
    target.tvYuyue = null;
    target.videoRltitleToolbar = null;
    target.videoToolbarRlPlayProg = null;
    target.vrVideoView = null;
    target.playerView = null;
    target.root_view = null;
    target.iv_live_preview_bg = null;
    target.rlToolbar = null;
    target.playpauseBtn = null;
    target.time_Seekbar = null;
    target.time_TextView = null;
    target.gyroBtn = null;
    target.screenBtn = null;
    target.tv_vr_live_title = null;
    target.tv_content = null;
    target.vrFullScreenBtn = null;
    target.ib_vr_shoucang = null;
    target.ib_vr_dianzan = null;
    target.ib_vr_dashang = null;
    target.tv_vr_currentTime = null;
    target.pts_tabs = null;
    target.live_pager = null;
    target.livePreviewTitle = null;
    target.tv_vr_full_num = null;
    target.livePreview = null;
    target.tv_full_live_title = null;
    target.listView = null;
    target.it_click_playing = null;
    target.ib_live_back_two = null;
    target.hide_live = null;
    target.r_top = null;
  }
}
