/*
 * Extends the standard player so a list can react to playback. It overrides the state-change and
 * completion hooks, calls super first so the player's own handling runs, and then fires whichever
 * of three optional listeners are set. The play listener is tied to the move into the preparing
 * state. The finished listener fires on both completion paths, and the auto-finished listener
 * fires only on a natural end.
 */
package com.alvatia.vrnew.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * 列表里的视频播放器：在 JCVideoPlayerStandard 的状态回调上通知列表
 * 开始播放（进入准备状态）、播放结束（被释放或播完）以及自动播完。
 */
public class ListVideoPlayer1 extends JCVideoPlayerStandard {

    /** 开始播放（点击开始后进入准备状态） */
    public interface OnPlayListener {
        void onPlay();
    }

    /** 本次播放结束：播完，或被释放（别的视频开始、列表滑走） */
    public interface OnFinishedPlayListener {
        void onFinished();
    }

    /** 视频自然播放到结尾 */
    public interface OnAutoFinishedPlayListener {
        void onAutoFinished();
    }

    /**
     * Listeners are optional and each may stay null; every call site checks for null before
     * calling.
     */
    private OnPlayListener onPlayListener;
    private OnFinishedPlayListener onFinishedPlayListener;
    private OnAutoFinishedPlayListener onAutoFinishedPlayListener;

    public ListVideoPlayer1(Context context) {
        super(context);
    }

    public ListVideoPlayer1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPlayListener(OnPlayListener listener) {
        this.onPlayListener = listener;
    }

    public void setOnFinishedPlayListener(OnFinishedPlayListener listener) {
        this.onFinishedPlayListener = listener;
    }

    public void setOnAutoFinishedPlayListener(OnAutoFinishedPlayListener listener) {
        this.onAutoFinishedPlayListener = listener;
    }

    @Override
    public void setUiWitStateAndScreen(int state) {
        // Captured before super so the check below compares against the state this call is
        // leaving; a change from preparing to preparing gives no callback.
        int oldState = currentState;
        super.setUiWitStateAndScreen(state);
        // 只在从其他状态进入准备状态时通知一次；列表因此刷新时再次点开始按钮不会重复触发
        if (state == CURRENT_STATE_PREPARING && oldState != CURRENT_STATE_PREPARING
                && onPlayListener != null) {
            onPlayListener.onPlay();
        }
    }

    @Override
    public void onAutoCompletion() {
        super.onAutoCompletion();
        // Runs before the auto-finished listener, so a list that registers both sees onFinished
        // first.
        if (onFinishedPlayListener != null) {
            onFinishedPlayListener.onFinished();
        }
        if (onAutoFinishedPlayListener != null) {
            onAutoFinishedPlayListener.onAutoFinished();
        }
    }

    @Override
    public void onCompletion() {
        super.onCompletion();
        if (onFinishedPlayListener != null) {
            onFinishedPlayListener.onFinished();
        }
    }
}
