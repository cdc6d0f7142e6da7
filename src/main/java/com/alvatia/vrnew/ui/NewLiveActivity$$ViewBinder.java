/*
 * Fills the view fields of a NewLiveActivity from its view hierarchy, wires click handling, and
 * later clears those fields again. The bind method looks up each layout id through the ButterKnife
 * Finder on the given source, casts the result to the field's type where needed, and stores it on
 * the target. Views that handle clicks also get a debouncing listener that forwards to the
 * target's single onClick method. The unbind method sets every field assigned in bind back to
 * null, so bind must run before the activity reads these fields, and unbind after it is done with
 * them.
 */
package com.alvatia.vrnew.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvatia.vrnew.R;

/**
 * The generic bound lets this binder serve NewLiveActivity or any subclass of it. Every field it
 * touches is written directly, so those fields must stay accessible from this package and keep the
 * names and types used below, or this class stops compiling.
 */
public class NewLiveActivity$$ViewBinder<T extends NewLiveActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is whatever holds the views and is passed as-is to the finder, which decides how ids
   * are resolved against it. Lookups run top to bottom, so if one throws, the fields assigned
   * earlier in this method stay set and the later ones remain untouched.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One reusable local holds each looked-up view in turn, so each setOnClickListener call below
    // applies to the view found just before it.
    View view;
    // findRequiredView throws instead of returning null when the id is absent, and the quoted text
    // names the field in that exception's message. Every lookup here is required, so the layout
    // must contain all of these ids.
    view = finder.findRequiredView(source, R.id.danmukuview, "field 'danmukuView'");
    // castView converts the found View to the declared type of danmukuView. A layout element of
    // another type therefore fails here at bind time, not later when the field is used.
    target.danmukuView = finder.castView(view, R.id.danmukuview, "field 'danmukuView'");
    // The description names both the field and onClick because this view is used twice: it is
    // stored on the target and also given a click listener.
    view = finder.findRequiredView(source, R.id.btn_ll_send, "field 'sendButton' and method 'onClick'");
    target.sendButton = finder.castView(view, R.id.btn_ll_send, "field 'sendButton'");
    // DebouncingOnClickListener filters rapid repeated clicks and calls doClick only for the ones
    // it lets through, so a quick double tap does not reach onClick twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        // Every clickable view in this method forwards to this same target.onClick, with the
        // clicked view as its argument. That method must therefore tell the views apart itself.
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.et_ll_inputtext, "field 'inputText'");
    target.inputText = finder.castView(view, R.id.et_ll_inputtext, "field 'inputText'");
    // The found view is assigned as-is, without castView, because the field takes a plain View.
    // The same applies to mInputView, mControllerView and livePreview.
    view = finder.findRequiredView(source, R.id.rl_maskview, "field 'maskView'");
    target.maskView = view;
    // ll_input is both stored and made clickable, even though it is kept only as a plain View.
    view = finder.findRequiredView(source, R.id.ll_input, "field 'mInputView' and method 'onClick'");
    target.mInputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_controller, "field 'mControllerView'");
    target.mControllerView = view;
    view = finder.findRequiredView(source, R.id.player, "field 'player'");
    target.player = finder.castView(view, R.id.player, "field 'player'");
    view = finder.findRequiredView(source, R.id.ib_danmu_switch, "field 'danmuSwtich' and method 'onClick'");
    target.danmuSwtich = finder.castView(view, R.id.ib_danmu_switch, "field 'danmuSwtich'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ib_live_back, "field 'backButton' and method 'onClick'");
    target.backButton = finder.castView(view, R.id.ib_live_back, "field 'backButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_live_balance, "field 'rl_live_balance' and method 'onClick'");
    target.rl_live_balance = finder.castView(view, R.id.rl_live_balance, "field 'rl_live_balance'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_live_gift, "field 'rl_live_gift' and method 'onClick'");
    target.rl_live_gift = finder.castView(view, R.id.rl_live_gift, "field 'rl_live_gift'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_live_red_packet, "field 'rl_live_red_packet' and method 'onClick'");
    target.rl_live_red_packet = finder.castView(view, R.id.rl_live_red_packet, "field 'rl_live_red_packet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_live_share, "field 'rl_live_share' and method 'onClick'");
    target.rl_live_share = finder.castView(view, R.id.rl_live_share, "field 'rl_live_share'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // From here up to it_click_playing the fields are only stored. None of them gets a listener,
    // so clicks on these views are not routed to onClick by this binder.
    view = finder.findRequiredView(source, R.id.tv_live_watch_num, "field 'fullScreenWatchNum'");
    target.fullScreenWatchNum = finder.castView(view, R.id.tv_live_watch_num, "field 'fullScreenWatchNum'");
    view = finder.findRequiredView(source, R.id.tv_mine_balance, "field 'tv_mine_balance'");
    target.tv_mine_balance = finder.castView(view, R.id.tv_mine_balance, "field 'tv_mine_balance'");
    view = finder.findRequiredView(source, R.id.mPerparTv, "field 'mPerparTv'");
    target.mPerparTv = finder.castView(view, R.id.mPerparTv, "field 'mPerparTv'");
    view = finder.findRequiredView(source, R.id.l_bottom, "field 'l_bottom'");
    target.l_bottom = finder.castView(view, R.id.l_bottom, "field 'l_bottom'");
    view = finder.findRequiredView(source, R.id.tv_lvie_preview_title, "field 'livePreviewTitle'");
    target.livePreviewTitle = finder.castView(view, R.id.tv_lvie_preview_title, "field 'livePreviewTitle'");
    view = finder.findRequiredView(source, R.id.tv_video_totaltime, "field 'mTotalTime'");
    target.mTotalTime = finder.castView(view, R.id.tv_video_totaltime, "field 'mTotalTime'");
    view = finder.findRequiredView(source, R.id.layout_live_preview, "field 'livePreview'");
    target.livePreview = view;
    view = finder.findRequiredView(source, R.id.iv_live_preview_bg, "field 'livePriviewBg'");
    target.livePriviewBg = finder.castView(view, R.id.iv_live_preview_bg, "field 'livePriviewBg'");
    view = finder.findRequiredView(source, R.id.iv_live_preview_fuceng, "field 'fuceng'");
    target.fuceng = finder.castView(view, R.id.iv_live_preview_fuceng, "field 'fuceng'");
    view = finder.findRequiredView(source, R.id.view_player, "field 'playerView'");
    target.playerView = finder.castView(view, R.id.view_player, "field 'playerView'");
    view = finder.findRequiredView(source, R.id.pts_tabs, "field 'pts_tabs'");
    target.pts_tabs = finder.castView(view, R.id.pts_tabs, "field 'pts_tabs'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
    target.tv_content = finder.castView(view, R.id.tv_content, "field 'tv_content'");
    view = finder.findRequiredView(source, R.id.live_pager, "field 'live_pager'");
    target.live_pager = finder.castView(view, R.id.live_pager, "field 'live_pager'");
    view = finder.findRequiredView(source, R.id.list_jiwei, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_jiwei, "field 'listView'");
    // Like the other clickable views, it_click_playing must pass the cast before its listener is
    // attached. If castView throws, the view gets no listener.
    view = finder.findRequiredView(source, R.id.it_click_playing, "field 'it_click_playing' and method 'onClick'");
    target.it_click_playing = finder.castView(view, R.id.it_click_playing, "field 'it_click_playing'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ib_live_back_two, "field 'ib_live_back_two' and method 'onClick'");
    target.ib_live_back_two = finder.castView(view, R.id.ib_live_back_two, "field 'ib_live_back_two'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ib_video_operation, "field 'mOperationView' and method 'onClick'");
    target.mOperationView = finder.castView(view, R.id.ib_video_operation, "field 'mOperationView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_news, "field 'iv_news' and method 'onClick'");
    target.iv_news = finder.castView(view, R.id.iv_news, "field 'iv_news'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_yuyue, "field 'tv_yuyue' and method 'onClick'");
    target.tv_yuyue = finder.castView(view, R.id.tv_yuyue, "field 'tv_yuyue'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_center, "field 'tv_center'");
    target.tv_center = finder.castView(view, R.id.tv_center, "field 'tv_center'");
    view = finder.findRequiredView(source, R.id.ib_live_preview_back, "field 'ib_live_preview_back' and method 'onClick'");
    target.ib_live_preview_back = finder.castView(view, R.id.ib_live_preview_back, "field 'ib_live_preview_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.live_fullscreen, "field 'live_fullscreen' and method 'onClick'");
    target.live_fullscreen = finder.castView(view, R.id.live_fullscreen, "field 'live_fullscreen'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_live_currenttime, "field 'mCurrentTime'");
    target.mCurrentTime = finder.castView(view, R.id.tv_live_currenttime, "field 'mCurrentTime'");
    view = finder.findRequiredView(source, R.id.tv_fu_live_title, "field 'tv_fu_live_title'");
    target.tv_fu_live_title = finder.castView(view, R.id.tv_fu_live_title, "field 'tv_fu_live_title'");
    // new_hide_live is the last clickable view bound here; the lookups after it only store fields.
    view = finder.findRequiredView(source, R.id.new_hide_live, "field 'mHidelive' and method 'onClick'");
    target.mHidelive = finder.castView(view, R.id.new_hide_live, "field 'mHidelive'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.new_live_num, "field 'mNewLiveNum'");
    target.mNewLiveNum = finder.castView(view, R.id.new_live_num, "field 'mNewLiveNum'");
    view = finder.findRequiredView(source, R.id.tv_marquee_live, "field 'marqueeTextView'");
    target.marqueeTextView = finder.castView(view, R.id.tv_marquee_live, "field 'marqueeTextView'");
    view = finder.findRequiredView(source, R.id.new_live_window_bg, "field 'mImageView'");
    target.mImageView = finder.castView(view, R.id.new_live_window_bg, "field 'mImageView'");
    // pb_video_controlbar is the final lookup. Once it returns, every field that unbind clears has
    // been assigned.
    view = finder.findRequiredView(source, R.id.pb_video_controlbar, "field 'pb_video_controlbar'");
    target.pb_video_controlbar = finder.castView(view, R.id.pb_video_controlbar, "field 'pb_video_controlbar'");
  }

  /**
   * Clears only the field references; the click listeners attached in bind remain on the views
   * themselves. After this call every one of these fields reads as null, so activity code that
   * runs after unbind has to allow for that.
   */
  @Override public void unbind(T target) {
    target.danmukuView = null;
    target.sendButton = null;
    target.inputText = null;
    target.maskView = null;
    target.mInputView = null;
    target.mControllerView = null;
    target.player = null;
    target.danmuSwtich = null;
    target.backButton = null;
    target.rl_live_balance = null;
    target.rl_live_gift = null;
    target.rl_live_red_packet = null;
    target.rl_live_share = null;
    target.fullScreenWatchNum = null;
    target.tv_mine_balance = null;
    target.mPerparTv = null;
    target.l_bottom = null;
    target.livePreviewTitle = null;
    target.mTotalTime = null;
    target.livePreview = null;
    target.livePriviewBg = null;
    target.fuceng = null;
    target.playerView = null;
    target.pts_tabs = null;
    target.tv_content = null;
    target.live_pager = null;
    target.listView = null;
    target.it_click_playing = null;
    target.ib_live_back_two = null;
    target.mOperationView = null;
    target.iv_news = null;
    target.tv_yuyue = null;
    target.tv_center = null;
    target.ib_live_preview_back = null;
    target.live_fullscreen = null;
    target.mCurrentTime = null;
    target.tv_fu_live_title = null;
    target.mHidelive = null;
    target.mNewLiveNum = null;
    target.marqueeTextView = null;
    target.mImageView = null;
    // Each field assigned in bind is nulled here in the same order, so a field added to bind needs
    // a matching line in this method.
    target.pb_video_controlbar = null;
  }
}
