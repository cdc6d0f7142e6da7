/*
 * Connects LiveActivity's view fields to the views in its layout and wires its clicks. bind looks
 * up each resource id through the ButterKnife Finder, casts the view to the field's type and
 * stores it on the target. Views that also take clicks get a DebouncingOnClickListener that
 * forwards to a method on the target. unbind clears the same fields again, so bind must run before
 * the fields are read and unbind only once the views are no longer needed.
 */
package com.alvatia.vrnew.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvatia.vrnew.R;

/**
 * T is LiveActivity or a subclass. The fields and methods reached through target must be at least
 * package-private, because this class assigns and calls them from the same package.
 */
public class LiveActivity$$ViewBinder<T extends LiveActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView throws when the id is absent from source, and castView throws when the view
    // is not of the field's type; the quoted text names the field in that error. A failure stops
    // bind midway, so fields bound before it stay set and later ones stay null.
    target.mTitleName = finder.castView((View) finder.findRequiredView(source, R.id.tv_live_title, "field 'mTitleName'"), R.id.tv_live_title, "field 'mTitleName'");
    target.danmukuView = finder.castView((View) finder.findRequiredView(source, R.id.danmukuview, "field 'danmukuView'"), R.id.danmukuview, "field 'danmukuView'");
    // Reused for each view that needs both a field and a listener, so one lookup serves both and
    // the listener lands on the same instance stored in the field.
    View view;
    view = (View) finder.findRequiredView(source, R.id.btn_ll_send, "field 'sendButton' and method 'onClick'");
    target.sendButton = finder.castView(view, R.id.btn_ll_send, "field 'sendButton'");
    // The debouncing listener ignores further clicks until a runnable it posts to the view
    // re-enables it. It then passes the clicked view to target.onClick, which lets one handler
    // serve several views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the view this listener was set on, here the send button.
        target.onClick(p0);
      }
    });
    target.inputText = finder.castView((View) finder.findRequiredView(source, R.id.et_ll_inputtext, "field 'inputText'"), R.id.et_ll_inputtext, "field 'inputText'");
    // maskView, mInputView, mControllerView and livePreview are assigned the found View directly
    // without castView, so only their presence is checked.
    target.maskView = (View) finder.findRequiredView(source, R.id.rl_maskview, "field 'maskView'");
    // The input area is both a field and a click target, and its clicks also go to onClick.
    view = (View) finder.findRequiredView(source, R.id.ll_input, "field 'mInputView' and method 'onClick'");
    target.mInputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mControllerView = (View) finder.findRequiredView(source, R.id.rl_controller, "field 'mControllerView'");
    target.player = finder.castView((View) finder.findRequiredView(source, R.id.player, "field 'player'"), R.id.player, "field 'player'");
    // ibDanmuSwitch, ivBack and ivShare each get a separate listener instance, and all of them
    // forward to the same onClick.
    view = (View) finder.findRequiredView(source, R.id.ib_danmu_switch, "field 'ibDanmuSwitch' and method 'onClick'");
    target.ibDanmuSwitch = finder.castView(view, R.id.ib_danmu_switch, "field 'ibDanmuSwitch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ib_live_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.ib_live_back, "field 'ivBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ib_live_share, "field 'ivShare' and method 'onClick'");
    target.ivShare = finder.castView(view, R.id.ib_live_share, "field 'ivShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvWatchNum = finder.castView((View) finder.findRequiredView(source, R.id.tv_watch_num, "field 'tvWatchNum'"), R.id.tv_watch_num, "field 'tvWatchNum'");
    target.tvWatchNumTwo = finder.castView((View) finder.findRequiredView(source, R.id.tv_live_watch_num, "field 'tvWatchNumTwo'"), R.id.tv_live_watch_num, "field 'tvWatchNumTwo'");
    // These fields are cast to whatever type the target declares, so a layout view of a different
    // class makes castView throw here.
    target.l_bottom = finder.castView((View) finder.findRequiredView(source, R.id.l_bottom, "field 'l_bottom'"), R.id.l_bottom, "field 'l_bottom'");
    target.tvPriviewTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_lvie_preview_title, "field 'tvPriviewTitle'"), R.id.tv_lvie_preview_title, "field 'tvPriviewTitle'");
    target.mTotalTime = finder.castView((View) finder.findRequiredView(source, R.id.tv_video_totaltime, "field 'mTotalTime'"), R.id.tv_video_totaltime, "field 'mTotalTime'");
    target.livePreview = (View) finder.findRequiredView(source, R.id.layout_live_preview, "field 'livePreview'");
    target.live_preview_bg = finder.castView((View) finder.findRequiredView(source, R.id.iv_live_preview_bg, "field 'live_preview_bg'"), R.id.iv_live_preview_bg, "field 'live_preview_bg'");
    target.llPriviewFuceng = finder.castView((View) finder.findRequiredView(source, R.id.iv_live_preview_fuceng, "field 'llPriviewFuceng'"), R.id.iv_live_preview_fuceng, "field 'llPriviewFuceng'");
    target.playerView = finder.castView((View) finder.findRequiredView(source, R.id.view_player, "field 'playerView'"), R.id.view_player, "field 'playerView'");
    target.pts_tabs = finder.castView((View) finder.findRequiredView(source, R.id.pts_tabs, "field 'pts_tabs'"), R.id.pts_tabs, "field 'pts_tabs'");
    target.tv_content = finder.castView((View) finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'"), R.id.tv_content, "field 'tv_content'");
    target.viewPager = finder.castView((View) finder.findRequiredView(source, R.id.live_pager, "field 'viewPager'"), R.id.live_pager, "field 'viewPager'");
    target.listView = finder.castView((View) finder.findRequiredView(source, R.id.list_jiwei, "field 'listView'"), R.id.list_jiwei, "field 'listView'");
    // From here on most bound views are also click targets, and each lookup text names both the
    // field and the method its clicks reach.
    view = (View) finder.findRequiredView(source, R.id.it_click_playing, "field 'it_click_playing' and method 'onClick'");
    target.it_click_playing = finder.castView(view, R.id.it_click_playing, "field 'it_click_playing'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ivBack and ivBackTwo bind different ids, and both lookups are required, so both views must
    // exist in the layout.
    view = (View) finder.findRequiredView(source, R.id.ib_live_back_two, "field 'ivBackTwo' and method 'onClick'");
    target.ivBackTwo = finder.castView(view, R.id.ib_live_back_two, "field 'ivBackTwo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ib_video_operation, "field 'mOperationView' and method 'onClick'");
    target.mOperationView = finder.castView(view, R.id.ib_video_operation, "field 'mOperationView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_news, "field 'ivLiveNews' and method 'onClick'");
    target.ivLiveNews = finder.castView(view, R.id.iv_news, "field 'ivLiveNews'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_yuyue, "field 'tv_yuyue' and method 'onClick'");
    target.tv_yuyue = finder.castView(view, R.id.tv_yuyue, "field 'tv_yuyue'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // hide_live is the only listener that calls hideOrShowLive() with no argument; every other
    // listener forwards the clicked view to onClick.
    view = (View) finder.findRequiredView(source, R.id.hide_live, "field 'hide_live' and method 'hideOrShowLive'");
    target.hide_live = finder.castView(view, R.id.hide_live, "field 'hide_live'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hideOrShowLive();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ib_shoucang, "field 'shoucangButton' and method 'onClick'");
    target.shoucangButton = finder.castView(view, R.id.ib_shoucang, "field 'shoucangButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ib_dianzan, "field 'dianzanButton' and method 'onClick'");
    target.dianzanButton = finder.castView(view, R.id.ib_dianzan, "field 'dianzanButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ib_dashang, "field 'dashangButton' and method 'onClick'");
    target.dashangButton = finder.castView(view, R.id.ib_dashang, "field 'dashangButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvCenter = finder.castView((View) finder.findRequiredView(source, R.id.tv_center, "field 'tvCenter'"), R.id.tv_center, "field 'tvCenter'");
    view = (View) finder.findRequiredView(source, R.id.ib_live_preview_back, "field 'ivPriviewBack' and method 'onClick'");
    target.ivPriviewBack = finder.castView(view, R.id.ib_live_preview_back, "field 'ivPriviewBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ivFullScreen forwards to onClick too; the handler receives this view as p0 and has to
    // recognise it from that argument.
    view = (View) finder.findRequiredView(source, R.id.live_fullscreen, "field 'ivFullScreen' and method 'onClick'");
    target.ivFullScreen = finder.castView(view, R.id.live_fullscreen, "field 'ivFullScreen'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The last three fields are display-only and get no listener.
    target.mCurrentTime = finder.castView((View) finder.findRequiredView(source, R.id.tv_live_currenttime, "field 'mCurrentTime'"), R.id.tv_live_currenttime, "field 'mCurrentTime'");
    target.tv_fu_live_title = finder.castView((View) finder.findRequiredView(source, R.id.tv_fu_live_title, "field 'tv_fu_live_title'"), R.id.tv_fu_live_title, "field 'tv_fu_live_title'");
    target.pb_video_controlbar = finder.castView((View) finder.findRequiredView(source, R.id.pb_video_controlbar, "field 'pb_video_controlbar'"), R.id.pb_video_controlbar, "field 'pb_video_controlbar'");
  }

  /**
   * Nulls every field that bind assigned, in the same order, so the target stops referencing the
   * layout's views. The click listeners set in bind stay on the views and still hold the target.
   */
  @Override
  public void unbind(T target) {
    target.mTitleName = null;
    target.danmukuView = null;
    target.sendButton = null;
    target.inputText = null;
    target.maskView = null;
    target.mInputView = null;
    target.mControllerView = null;
    target.player = null;
    target.ibDanmuSwitch = null;
    target.ivBack = null;
    target.ivShare = null;
    target.tvWatchNum = null;
    target.tvWatchNumTwo = null;
    target.l_bottom = null;
    target.tvPriviewTitle = null;
    target.mTotalTime = null;
    target.livePreview = null;
    target.live_preview_bg = null;
    target.llPriviewFuceng = null;
    target.playerView = null;
    target.pts_tabs = null;
    target.tv_content = null;
    target.viewPager = null;
    target.listView = null;
    target.it_click_playing = null;
    target.ivBackTwo = null;
    target.mOperationView = null;
    target.ivLiveNews = null;
    target.tv_yuyue = null;
    target.hide_live = null;
    target.shoucangButton = null;
    target.dianzanButton = null;
    target.dashangButton = null;
    target.tvCenter = null;
    target.ivPriviewBack = null;
    target.ivFullScreen = null;
    target.mCurrentTime = null;
    target.tv_fu_live_title = null;
    // After unbind, any code reading these fields sees null until bind runs again.
    target.pb_video_controlbar = null;
  }
}
