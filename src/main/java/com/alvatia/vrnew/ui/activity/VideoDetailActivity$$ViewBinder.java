/*
 * Wires VideoDetailActivity's layout views into its fields and click handlers, and clears those
 * fields again. bind looks up each view by id through the ButterKnife Finder against source. Where
 * the field is narrower than View, castView converts it. Clickable views get a
 * DebouncingOnClickListener that forwards to onClick, toSource or commentClick. unbind sets back
 * to null each field that bind assigned, so the two lists must change together when a field is
 * added or removed. Each description string names the field and method, and the library reports it
 * when a required view is absent or has the wrong type.
 */
package com.alvatia.vrnew.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvatia.vrnew.R;

/**
 * T is bounded by VideoDetailActivity so bind and unbind can write the activity's fields directly.
 * This works because this class is in the same package and those fields carry no private modifier.
 */
public class VideoDetailActivity$$ViewBinder<T extends VideoDetailActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * bind must run after the activity's layout is in place. Every lookup uses findRequiredView,
     * which throws instead of returning null, so a layout lacking any of these ids fails here
     * rather than later. Each clickable field is assigned before its listener is attached, which
     * matters because onClick tells buttons apart by comparing the clicked view with these fields.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T activity, Object source) {
        // Fields declared as plain View are stored straight from findRequiredView, with no
        // castView step.
        activity.maskView = finder.findRequiredView(source, R.id.ll_video_maskview, "field 'maskView'");
        // One local is reused for every view that needs both a field and a listener, so the
        // listener goes onto the same object that castView stored.
        View view;
        view = finder.findRequiredView(source, R.id.ib_video_operation, "field 'mOperationView' and method 'onClick'");
        activity.mOperationView = finder.castView(view, R.id.ib_video_operation, "field 'mOperationView'");
        // The library's debouncing listener drops a click that arrives before the previous click's
        // re-enable step has run on the main thread, so a double tap does not reach onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed on so onClick can pick its branch by identity.
                activity.onClick(p0);
            }
        });
        activity.mControllerView = finder.findRequiredView(source, R.id.rl_video_controller, "field 'mControllerView'");
        view = finder.findRequiredView(source, R.id.ib_video_fullscreen, "field 'mFullScreenBtn' and method 'onClick'");
        activity.mFullScreenBtn = finder.castView(view, R.id.ib_video_fullscreen, "field 'mFullScreenBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onClick(p0);
            }
        });
        // castView checks the looked-up view against the field's type. Changing the declared class
        // of player in the activity therefore requires the layout element to match.
        activity.player = finder.castView(finder.findRequiredView(source, R.id.ll_video_player, "field 'player'"), R.id.ll_video_player, "field 'player'");
        activity.vrVideoView = finder.castView(finder.findRequiredView(source, R.id.vr_video_view, "field 'vrVideoView'"), R.id.vr_video_view, "field 'vrVideoView'");
        view = finder.findRequiredView(source, R.id.ib_video_back, "field 'mVideoBack' and method 'onClick'");
        activity.mVideoBack = finder.castView(view, R.id.ib_video_back, "field 'mVideoBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onClick(p0);
            }
        });
        // The full-screen code in the activity casts playerView's LayoutParams to
        // LinearLayout.LayoutParams, so its parent in the layout has to be a LinearLayout.
        activity.playerView = finder.castView(finder.findRequiredView(source, R.id.view_player, "field 'playerView'"), R.id.view_player, "field 'playerView'");
        activity.root_view = finder.castView(finder.findRequiredView(source, R.id.root_view, "field 'root_view'"), R.id.root_view, "field 'root_view'");
        activity.mCurrentTime = finder.castView(finder.findRequiredView(source, R.id.tv_video_currenttime, "field 'mCurrentTime'"), R.id.tv_video_currenttime, "field 'mCurrentTime'");
        activity.playerSeekBar = finder.castView(finder.findRequiredView(source, R.id.pb_video_controlbar, "field 'playerSeekBar'"), R.id.pb_video_controlbar, "field 'playerSeekBar'");
        activity.mTotalTime = finder.castView(finder.findRequiredView(source, R.id.tv_video_totaltime, "field 'mTotalTime'"), R.id.tv_video_totaltime, "field 'mTotalTime'");
        activity.inputView = finder.findRequiredView(source, R.id.layout_video_input, "field 'inputView'");
        activity.videoTitle = finder.castView(finder.findRequiredView(source, R.id.videoTitle, "field 'videoTitle'"), R.id.videoTitle, "field 'videoTitle'");
        // videoFenlei's listener calls toSource with no argument; toSource does nothing until the
        // detail response has filled sourceName.
        view = finder.findRequiredView(source, R.id.videoFenlei, "field 'videoFenlei' and method 'toSource'");
        activity.videoFenlei = finder.castView(view, R.id.videoFenlei, "field 'videoFenlei'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.toSource();
            }
        });
        activity.videoTime = finder.castView(finder.findRequiredView(source, R.id.videoTime, "field 'videoTime'"), R.id.videoTime, "field 'videoTime'");
        activity.videoPlayNum = finder.castView(finder.findRequiredView(source, R.id.videoPlayNum, "field 'videoPlayNum'"), R.id.videoPlayNum, "field 'videoPlayNum'");
        activity.iv_collection = finder.castView(finder.findRequiredView(source, R.id.iv_collection, "field 'iv_collection'"), R.id.iv_collection, "field 'iv_collection'");
        view = finder.findRequiredView(source, R.id.tv_send, "field 'tv_send' and method 'onClick'");
        activity.tv_send = finder.castView(view, R.id.tv_send, "field 'tv_send'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onClick(p0);
            }
        });
        activity.iv_comment = finder.castView(finder.findRequiredView(source, R.id.iv_comment, "field 'iv_comment'"), R.id.iv_comment, "field 'iv_comment'");
        // tv_comment opens the comment flow through commentClick instead of onClick. onClick's
        // tv_send branch only reads tv_comment's text and does not receive its clicks.
        view = finder.findRequiredView(source, R.id.tv_comment, "field 'tv_comment' and method 'commentClick'");
        activity.tv_comment = finder.castView(view, R.id.tv_comment, "field 'tv_comment'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.commentClick();
            }
        });
        activity.tv_vr_currentTime = finder.castView(finder.findRequiredView(source, R.id.tv_vr_currentTime, "field 'tv_vr_currentTime'"), R.id.tv_vr_currentTime, "field 'tv_vr_currentTime'");

        activity.r_title_vr = finder.castView(finder.findRequiredView(source, R.id.r_title_vr, "field 'r_title_vr'"), R.id.r_title_vr, "field 'r_title_vr'");
        activity.pullRefresh = finder.castView(finder.findRequiredView(source, R.id.video_pullrefresh, "field 'pullRefresh'"), R.id.video_pullrefresh, "field 'pullRefresh'");
        activity.relevance_news_title = finder.castView(finder.findRequiredView(source, R.id.relevance_news_title, "field 'relevance_news_title'"), R.id.relevance_news_title, "field 'relevance_news_title'");
        activity.relevance_list = finder.castView(finder.findRequiredView(source, R.id.relevance_list, "field 'relevance_list'"), R.id.relevance_list, "field 'relevance_list'");
        activity.recommend_read_title = finder.castView(finder.findRequiredView(source, R.id.recommend_read_title, "field 'recommend_read_title'"), R.id.recommend_read_title, "field 'recommend_read_title'");
        activity.recommend_list = finder.castView(finder.findRequiredView(source, R.id.recommend_list, "field 'recommend_list'"), R.id.recommend_list, "field 'recommend_list'");

        // The VR toolbar controls from here to vrFullScreenBtn get no listener in this binder;
        // initControls attaches theirs in the activity.
        activity.rlToolbar = finder.castView(finder.findRequiredView(source, R.id.video_rlToolbar, "field 'rlToolbar'"), R.id.video_rlToolbar, "field 'rlToolbar'");
        activity.playpauseBtn = finder.castView(finder.findRequiredView(source, R.id.video_toolbar_btn_playpause, "field 'playpauseBtn'"), R.id.video_toolbar_btn_playpause, "field 'playpauseBtn'");
        activity.time_Seekbar = finder.castView(finder.findRequiredView(source, R.id.video_toolbar_time_seekbar, "field 'time_Seekbar'"), R.id.video_toolbar_time_seekbar, "field 'time_Seekbar'");
        activity.time_TextView = finder.castView(finder.findRequiredView(source, R.id.video_toolbar_time_tv, "field 'time_TextView'"), R.id.video_toolbar_time_tv, "field 'time_TextView'");
        activity.gyroBtn = finder.castView(finder.findRequiredView(source, R.id.video_toolbar_btn_gyro, "field 'gyroBtn'"), R.id.video_toolbar_btn_gyro, "field 'gyroBtn'");
        activity.screenBtn = finder.castView(finder.findRequiredView(source, R.id.video_toolbar_btn_screen, "field 'screenBtn'"), R.id.video_toolbar_btn_screen, "field 'screenBtn'");
        activity.vrFullScreenBtn = finder.castView(finder.findRequiredView(source, R.id.video_toolbar_btn_fullscreen, "field 'vrFullScreenBtn'"), R.id.video_toolbar_btn_fullscreen, "field 'vrFullScreenBtn'");
        // iv_share, ib_vr_video_share_share and iv_dianzan all forward to onClick. That method
        // sends the two share views to the share dialog and iv_dianzan to togglePraise.
        view = finder.findRequiredView(source, R.id.iv_share, "field 'iv_share' and method 'onClick'");
        activity.iv_share = finder.castView(view, R.id.iv_share, "field 'iv_share'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onClick(p0);
            }
        });
        activity.video_Toolbar = finder.castView(finder.findRequiredView(source, R.id.video_Toolbar, "field 'video_Toolbar'"), R.id.video_Toolbar, "field 'video_Toolbar'");
        // ib_vr_video_back shares the onClick branch of mVideoBack. Full screen is left if the
        // flat player is in it; otherwise the activity finishes.
        view = finder.findRequiredView(source, R.id.ib_vr_video_back, "field 'ib_vr_video_back' and method 'onClick'");
        activity.ib_vr_video_back = finder.castView(view, R.id.ib_vr_video_back, "field 'ib_vr_video_back'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ib_vr_video_share_share, "field 'ib_vr_video_share_share' and method 'onClick'");
        activity.ib_vr_video_share_share = finder.castView(view, R.id.ib_vr_video_share_share, "field 'ib_vr_video_share_share'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_dianzan, "field 'iv_dianzan' and method 'onClick'");
        activity.iv_dianzan = finder.castView(view, R.id.iv_dianzan, "field 'iv_dianzan'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onClick(p0);
            }
        });
    }

    /**
     * unbind only clears field references; the listeners set in bind stay on the views themselves.
     * refreshProgress and the progressHandler loop in the activity test playerSeekBar and the time
     * labels for null, so once unbind has run the loop stops rescheduling itself.
     */
    @Override
    public void unbind(T activity) {
        activity.maskView = null;
        activity.mOperationView = null;
        activity.mControllerView = null;
        activity.mFullScreenBtn = null;
        activity.player = null;
        activity.vrVideoView = null;
        activity.mVideoBack = null;
        activity.playerView = null;
        activity.root_view = null;
        activity.mCurrentTime = null;
        activity.playerSeekBar = null;
        activity.mTotalTime = null;
        activity.inputView = null;
        activity.videoTitle = null;
        activity.videoFenlei = null;
        activity.videoTime = null;
        activity.videoPlayNum = null;
        activity.iv_collection = null;
        activity.tv_send = null;
        activity.iv_comment = null;
        activity.tv_comment = null;
        activity.tv_vr_currentTime = null;

        activity.r_title_vr = null;
        activity.pullRefresh = null;
        activity.relevance_news_title = null;
        activity.relevance_list = null;
        activity.recommend_read_title = null;
        activity.recommend_list = null;
        activity.rlToolbar = null;
        activity.playpauseBtn = null;
        activity.time_Seekbar = null;
        activity.time_TextView = null;
        activity.gyroBtn = null;
        activity.screenBtn = null;
        activity.vrFullScreenBtn = null;
        activity.iv_share = null;
        activity.video_Toolbar = null;
        activity.ib_vr_video_back = null;
        activity.ib_vr_video_share_share = null;
        activity.iv_dianzan = null;
    }
}
