/*
 * Connects the views of a VRVideoDetailActivity layout to that activity's fields and wires their
 * click handlers, then drops those references again on unbind. bind finds each view by resource id
 * in source through the given Finder, checks it against the field's type with castView where used,
 * and stores it on target. Some of those views also get a DebouncingOnClickListener that forwards
 * taps to onClick(View), toSource, commentClick or dashangClick. unbind nulls every field that
 * bind sets, so it belongs after bind and once the activity no longer needs the views.
 */
package com.alvatia.vrnew.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvatia.vrnew.R;

/**
 * Generic over T so a subclass of VRVideoDetailActivity can use the same binder; the fields are
 * assigned directly from this class, so none of them can be private.
 */
public class VRVideoDetailActivity$$ViewBinder<T extends VRVideoDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup goes through findRequiredView, which throws if the id is missing from source. A
   * layout that lacks any one of these ids therefore stops binding partway, with the earlier
   * fields set and the later ones still null. The quoted text only names the field and method for
   * that error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Holds a found view that needs both a field and a listener, so the cast and the listener
    // apply to the same instance.
    View view;
    // maskView, mControllerView and inputView are stored straight from findRequiredView without a
    // castView check.
    target.maskView = finder.findRequiredView(source, R.id.ll_video_maskview, "field 'maskView'");
    // The error text names both the field and onClick, because this one lookup serves both the
    // assignment and the listener below.
    view = finder.findRequiredView(source, R.id.ib_video_operation, "field 'mOperationView' and method 'onClick'");
    target.mOperationView = finder.castView(view, R.id.ib_video_operation, "field 'mOperationView'");
    // The anonymous listener captures the final target, so a tap calls the activity that was
    // passed to bind. The debouncing base class ignores a repeat tap that comes before clicks are
    // re-enabled on a later main-thread pass.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // The tapped view is passed through because nine views share this one onClick handler,
          // and p0 is the only way it can tell them apart.
          target.onClick(p0);
        }
      });
    target.mControllerView = finder.findRequiredView(source, R.id.rl_video_controller, "field 'mControllerView'");
    // The full-screen button for the plain player is bound here; vrFullScreenBtn further down is a
    // different view and gets no listener.
    view = finder.findRequiredView(source, R.id.ib_video_fullscreen, "field 'mFullScreenBtn' and method 'onClick'");
    target.mFullScreenBtn = finder.castView(view, R.id.ib_video_fullscreen, "field 'mFullScreenBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // player and vrVideoView need no listener, so the lookup and the cast run in one expression.
    // castView reports the field name if the view's class does not fit the field's type.
    target.player = finder.castView(finder.findRequiredView(source, R.id.ll_video_player, "field 'player'"), R.id.ll_video_player, "field 'player'");
    target.vrVideoView = finder.castView(finder.findRequiredView(source, R.id.vr_video_view, "field 'vrVideoView'"), R.id.vr_video_view, "field 'vrVideoView'");
    view = finder.findRequiredView(source, R.id.ib_video_back, "field 'mVideoBack' and method 'onClick'");
    target.mVideoBack = finder.castView(view, R.id.ib_video_back, "field 'mVideoBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // From here to inputView, each view gets only a field. The current-time and total-time texts
    // and the seek bar get no click wiring here.
    target.playerView = finder.castView(finder.findRequiredView(source, R.id.view_player, "field 'playerView'"), R.id.view_player, "field 'playerView'");
    target.root_view = finder.castView(finder.findRequiredView(source, R.id.root_view, "field 'root_view'"), R.id.root_view, "field 'root_view'");
    target.mCurrentTime = finder.castView(finder.findRequiredView(source, R.id.tv_video_currenttime, "field 'mCurrentTime'"), R.id.tv_video_currenttime, "field 'mCurrentTime'");
    target.playerSeekBar = finder.castView(finder.findRequiredView(source, R.id.pb_video_controlbar, "field 'playerSeekBar'"), R.id.pb_video_controlbar, "field 'playerSeekBar'");
    target.mTotalTime = finder.castView(finder.findRequiredView(source, R.id.tv_video_totaltime, "field 'mTotalTime'"), R.id.tv_video_totaltime, "field 'mTotalTime'");
    target.inputView = finder.findRequiredView(source, R.id.layout_video_input, "field 'inputView'");
    target.videoTitle = finder.castView(finder.findRequiredView(source, R.id.videoTitle, "field 'videoTitle'"), R.id.videoTitle, "field 'videoTitle'");
    // The listener for videoFenlei calls toSource with no argument, so unlike the onClick views,
    // the tapped view is not passed on.
    view = finder.findRequiredView(source, R.id.videoFenlei, "field 'videoFenlei' and method 'toSource'");
    target.videoFenlei = finder.castView(view, R.id.videoFenlei, "field 'videoFenlei'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.toSource();
        }
      });
    target.videoTime = finder.castView(finder.findRequiredView(source, R.id.videoTime, "field 'videoTime'"), R.id.videoTime, "field 'videoTime'");
    target.videoPlayNum = finder.castView(finder.findRequiredView(source, R.id.videoPlayNum, "field 'videoPlayNum'"), R.id.videoPlayNum, "field 'videoPlayNum'");
    target.iv_collection = finder.castView(finder.findRequiredView(source, R.id.iv_collection, "field 'iv_collection'"), R.id.iv_collection, "field 'iv_collection'");
    // tv_send forwards to the shared onClick, even though it sits among the comment views.
    view = finder.findRequiredView(source, R.id.tv_send, "field 'tv_send' and method 'onClick'");
    target.tv_send = finder.castView(view, R.id.tv_send, "field 'tv_send'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    target.iv_comment = finder.castView(finder.findRequiredView(source, R.id.iv_comment, "field 'iv_comment'"), R.id.iv_comment, "field 'iv_comment'");
    // tv_comment goes to commentClick. iv_comment, bound just above, gets no listener, so through
    // this binder only the text view reacts to taps.
    view = finder.findRequiredView(source, R.id.tv_comment, "field 'tv_comment' and method 'commentClick'");
    target.tv_comment = finder.castView(view, R.id.tv_comment, "field 'tv_comment'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.commentClick();
        }
      });
    target.tv_vr_currentTime = finder.castView(finder.findRequiredView(source, R.id.tv_vr_currentTime, "field 'tv_vr_currentTime'"), R.id.tv_vr_currentTime, "field 'tv_vr_currentTime'");
    target.r_title_vr = finder.castView(finder.findRequiredView(source, R.id.r_title_vr, "field 'r_title_vr'"), R.id.r_title_vr, "field 'r_title_vr'");
    // The pull-refresh container, the related and recommended lists with their titles, and the
    // comment layout are stored without listeners.
    target.pullRefresh = finder.castView(finder.findRequiredView(source, R.id.video_pullrefresh, "field 'pullRefresh'"), R.id.video_pullrefresh, "field 'pullRefresh'");
    target.relevance_news_title = finder.castView(finder.findRequiredView(source, R.id.relevance_news_title, "field 'relevance_news_title'"), R.id.relevance_news_title, "field 'relevance_news_title'");
    target.relevance_list = finder.castView(finder.findRequiredView(source, R.id.relevance_list, "field 'relevance_list'"), R.id.relevance_list, "field 'relevance_list'");
    target.recommend_read_title = finder.castView(finder.findRequiredView(source, R.id.recommend_read_title, "field 'recommend_read_title'"), R.id.recommend_read_title, "field 'recommend_read_title'");
    target.recommend_list = finder.castView(finder.findRequiredView(source, R.id.recommend_list, "field 'recommend_list'"), R.id.recommend_list, "field 'recommend_list'");
    target.comment_layout = finder.castView(finder.findRequiredView(source, R.id.comment_layout, "field 'comment_layout'"), R.id.comment_layout, "field 'comment_layout'");
    // load_more_layout is a layout used as a tap target, and it shares onClick with the buttons.
    view = finder.findRequiredView(source, R.id.load_more_layout, "field 'load_more_layout' and method 'onClick'");
    target.load_more_layout = finder.castView(view, R.id.load_more_layout, "field 'load_more_layout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    target.comment_list = finder.castView(finder.findRequiredView(source, R.id.comment_list, "field 'comment_list'"), R.id.comment_list, "field 'comment_list'");
    // news_dashang_btn goes to its own no-argument dashangClick rather than onClick.
    view = finder.findRequiredView(source, R.id.news_dashang_btn, "field 'news_dashang_btn' and method 'dashangClick'");
    target.news_dashang_btn = finder.castView(view, R.id.news_dashang_btn, "field 'news_dashang_btn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.dashangClick();
        }
      });
    // The grid, the count text and the three abstract views get fields only.
    target.mGridView = finder.castView(finder.findRequiredView(source, R.id.dashang_list_gridview, "field 'mGridView'"), R.id.dashang_list_gridview, "field 'mGridView'");
    target.news_dashang_number = finder.castView(finder.findRequiredView(source, R.id.news_dashang_number, "field 'news_dashang_number'"), R.id.news_dashang_number, "field 'news_dashang_number'");
    target.tv_news_abstract = finder.castView(finder.findRequiredView(source, R.id.tv_news_abstract, "field 'tv_news_abstract'"), R.id.tv_news_abstract, "field 'tv_news_abstract'");
    target.ll_news_abstract = finder.castView(finder.findRequiredView(source, R.id.ll_news_abstract, "field 'll_news_abstract'"), R.id.ll_news_abstract, "field 'll_news_abstract'");
    target.iv_news_abstract = finder.castView(finder.findRequiredView(source, R.id.iv_news_abstract, "field 'iv_news_abstract'"), R.id.iv_news_abstract, "field 'iv_news_abstract'");
    // None of the video_toolbar_* views (play/pause, time seek bar and text, gyro, screen and
    // full-screen buttons) gets a listener from this binder.
    target.rlToolbar = finder.castView(finder.findRequiredView(source, R.id.video_rlToolbar, "field 'rlToolbar'"), R.id.video_rlToolbar, "field 'rlToolbar'");
    target.playpauseBtn = finder.castView(finder.findRequiredView(source, R.id.video_toolbar_btn_playpause, "field 'playpauseBtn'"), R.id.video_toolbar_btn_playpause, "field 'playpauseBtn'");
    target.time_Seekbar = finder.castView(finder.findRequiredView(source, R.id.video_toolbar_time_seekbar, "field 'time_Seekbar'"), R.id.video_toolbar_time_seekbar, "field 'time_Seekbar'");
    target.time_TextView = finder.castView(finder.findRequiredView(source, R.id.video_toolbar_time_tv, "field 'time_TextView'"), R.id.video_toolbar_time_tv, "field 'time_TextView'");
    target.gyroBtn = finder.castView(finder.findRequiredView(source, R.id.video_toolbar_btn_gyro, "field 'gyroBtn'"), R.id.video_toolbar_btn_gyro, "field 'gyroBtn'");
    target.screenBtn = finder.castView(finder.findRequiredView(source, R.id.video_toolbar_btn_screen, "field 'screenBtn'"), R.id.video_toolbar_btn_screen, "field 'screenBtn'");
    target.vrFullScreenBtn = finder.castView(finder.findRequiredView(source, R.id.video_toolbar_btn_fullscreen, "field 'vrFullScreenBtn'"), R.id.video_toolbar_btn_fullscreen, "field 'vrFullScreenBtn'");
    // iv_share and the two ib_vr_video_* buttons below are separate views from ib_video_back, yet
    // all of them forward to onClick.
    view = finder.findRequiredView(source, R.id.iv_share, "field 'iv_share' and method 'onClick'");
    target.iv_share = finder.castView(view, R.id.iv_share, "field 'iv_share'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    target.video_Toolbar = finder.castView(finder.findRequiredView(source, R.id.video_Toolbar, "field 'video_Toolbar'"), R.id.video_Toolbar, "field 'video_Toolbar'");
    view = finder.findRequiredView(source, R.id.ib_vr_video_back, "field 'ib_vr_video_back' and method 'onClick'");
    target.ib_vr_video_back = finder.castView(view, R.id.ib_vr_video_back, "field 'ib_vr_video_back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ib_vr_video_share_share, "field 'ib_vr_video_share_share' and method 'onClick'");
    target.ib_vr_video_share_share = finder.castView(view, R.id.ib_vr_video_share_share, "field 'ib_vr_video_share_share'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // As with every listener here, the field is cast first, so a type mismatch throws before a
    // listener is attached to that view.
    view = finder.findRequiredView(source, R.id.iv_dianzan, "field 'iv_dianzan' and method 'onClick'");
    target.iv_dianzan = finder.castView(view, R.id.iv_dianzan, "field 'iv_dianzan'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Sets to null all 49 fields that bind assigned, in the same order, so target stops holding the
   * view tree. The listeners set in bind stay on their views and still refer to target until those
   * views are released.
   */
  @Override public void unbind(T target) {
    // A field left out of this list would keep its view reachable from target after unbind.
    target.maskView = null;
    target.mOperationView = null;
    target.mControllerView = null;
    target.mFullScreenBtn = null;
    target.player = null;
    target.vrVideoView = null;
    target.mVideoBack = null;
    target.playerView = null;
    target.root_view = null;
    target.mCurrentTime = null;
    target.playerSeekBar = null;
    target.mTotalTime = null;
    target.inputView = null;
    target.videoTitle = null;
    target.videoFenlei = null;
    target.videoTime = null;
    target.videoPlayNum = null;
    target.iv_collection = null;
    target.tv_send = null;
    target.iv_comment = null;
    target.tv_comment = null;
    target.tv_vr_currentTime = null;
    target.r_title_vr = null;
    target.pullRefresh = null;
    target.relevance_news_title = null;
    target.relevance_list = null;
    target.recommend_read_title = null;
    target.recommend_list = null;
    target.comment_layout = null;
    target.load_more_layout = null;
    target.comment_list = null;
    target.news_dashang_btn = null;
    target.mGridView = null;
    target.news_dashang_number = null;
    target.tv_news_abstract = null;
    target.ll_news_abstract = null;
    target.iv_news_abstract = null;
    target.rlToolbar = null;
    target.playpauseBtn = null;
    target.time_Seekbar = null;
    target.time_TextView = null;
    target.gyroBtn = null;
    target.screenBtn = null;
    target.vrFullScreenBtn = null;
    target.iv_share = null;
    target.video_Toolbar = null;
    target.ib_vr_video_back = null;
    target.ib_vr_video_share_share = null;
    target.iv_dianzan = null;
  }
}
