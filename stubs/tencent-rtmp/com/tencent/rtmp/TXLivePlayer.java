// Stand-in for the Tencent live player SDK (com.tencent.rtmp), player side only, holding only the
// members the app calls.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Live/VOD player. The stand-in decodes and draws nothing: startPlay accepts any non-empty URL,
 * returns 0 and reports PLAY_EVT_PLAY_BEGIN to the listener on the main looper; the other calls
 * keep the settings and the play/pause state.
 */
public class TXLivePlayer {

    public static final int PLAY_TYPE_LIVE_RTMP = 0;
    public static final int PLAY_TYPE_LIVE_FLV = 1;
    public static final int PLAY_TYPE_VOD_FLV = 2;
    public static final int PLAY_TYPE_VOD_HLS = 3;
    public static final int PLAY_TYPE_VOD_MP4 = 4;
    public static final int PLAY_TYPE_LOCAL_VIDEO = 6;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Runnable playBeginTask = new Runnable() {
        @Override
        public void run() {
            ITXLivePlayListener listener = playListener;
            if (playing && listener != null) {
                Bundle param = new Bundle();
                param.putString("EVT_DESCRIPTION", "开始播放");
                listener.onPlayEvent(TXLiveConstants.PLAY_EVT_PLAY_BEGIN, param);
            }
        }
    };

    private ITXLivePlayListener playListener;
    private TXCloudVideoView playerView;
    private TXLivePlayConfig config;
    private boolean hardwareDecode;
    private int renderRotation;
    private int renderMode;
    private boolean mute;
    private String playUrl;
    private int playType;
    private boolean playing;
    private boolean paused;
    private int seekSeconds;

    public TXLivePlayer(Context context) {
    }

    /** Major, minor, patch and build number of the SDK. */
    public static int[] getSDKVersion() {
        return new int[]{1, 0, 0, 0};
    }

    public void setPlayerView(TXCloudVideoView view) {
        playerView = view;
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        playListener = listener;
    }

    public boolean enableHardwareDecode(boolean enable) {
        hardwareDecode = enable;
        return true;
    }

    public void setRenderRotation(int rotation) {
        renderRotation = rotation;
    }

    public void setRenderMode(int mode) {
        renderMode = mode;
    }

    public void setConfig(TXLivePlayConfig config) {
        this.config = config;
    }

    /** Starts playing url as the given PLAY_TYPE_*; 0 on success, -1 for an empty url. */
    public int startPlay(String url, int type) {
        if (TextUtils.isEmpty(url)) {
            return -1;
        }
        playUrl = url;
        playType = type;
        playing = true;
        paused = false;
        seekSeconds = 0;
        mainHandler.removeCallbacks(playBeginTask);
        mainHandler.post(playBeginTask);
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        mainHandler.removeCallbacks(playBeginTask);
        playing = false;
        paused = false;
        return 0;
    }

    public void pause() {
        if (playing) {
            paused = true;
        }
    }

    public void resume() {
        paused = false;
    }

    /** Moves a VOD to the given second. */
    public void seek(int time) {
        seekSeconds = time;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }
}
