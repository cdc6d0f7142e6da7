// Stand-in for the renbelor VR player library (com.renbelor.player), holding only the members the
// app calls.
package com.renbelor.player;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Panorama video player drawing into a RelativeLayout the host supplies. The stand-in decodes and
 * draws nothing: it puts a plain black placeholder view into the layout, calls the host's
 * createEnv() on the main looper, and keeps source, play/pause, position, gyro and dual-screen
 * state. A source set after initPlayer() starts playing and reports state 4 (ready) to the
 * UVEventListener on the main looper.
 */
public class UVMediaPlayer {

    private static final int STATE_READY = 4;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final RelativeLayout container;
    private final View placeholder;
    private final UVPlayerCallBack callBack;

    private UVEventListener eventListener;
    private UVInfoListener infoListener;
    private boolean inited;
    private boolean released;
    private UVMediaType sourceType;
    private String sourceUrl;
    private boolean playing;
    private long position;
    private boolean gyroEnabled;
    private boolean dualScreenEnabled;

    /** For hosts that implement UVPlayerCallBack themselves. */
    public UVMediaPlayer(Context context, RelativeLayout container) {
        this(context, container, (UVPlayerCallBack) context);
    }

    public UVMediaPlayer(Context context, RelativeLayout container, UVPlayerCallBack callBack) {
        this.container = container;
        this.callBack = callBack;
        placeholder = new View(context);
        placeholder.setBackgroundColor(Color.BLACK);
        container.addView(placeholder, 0, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!released) {
                    UVMediaPlayer.this.callBack.createEnv();
                }
            }
        });
    }

    public void initPlayer() {
        inited = true;
    }

    public boolean isInited() {
        return inited;
    }

    /** Tool bars the player shows and hides with its controls; the stand-in has no controls. */
    public void setToolbar(RelativeLayout toolbar, RelativeLayout controller, View gyroButton) {
    }

    public void setListener(UVEventListener listener) {
        eventListener = listener;
    }

    public void setInfoListener(UVInfoListener listener) {
        infoListener = listener;
    }

    /** Sets and starts the source; throws IllegalStateException before initPlayer(). */
    public void setSource(UVMediaType type, String url) {
        if (!inited) {
            throw new IllegalStateException("player is not initialised");
        }
        sourceType = type;
        sourceUrl = url;
        position = 0;
        playing = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (inited && eventListener != null) {
                    eventListener.onStateChanged(STATE_READY);
                }
            }
        });
    }

    public UVMediaType getSourceType() {
        return sourceType;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public void play() {
        if (inited && sourceUrl != null) {
            playing = true;
        }
    }

    public void pause() {
        playing = false;
    }

    /** Plays the source again from the start. */
    public void replay() {
        position = 0;
        play();
    }

    public boolean isPlaying() {
        return playing;
    }

    public void seekTo(long positionMs) {
        position = Math.max(0, positionMs);
    }

    /** Duration in ms; 0 while unknown, and the stand-in never learns it. */
    public long getDuration() {
        return 0;
    }

    /** Position in ms up to which the source is buffered: the stand-in buffers nothing ahead. */
    public long getBufferedPosition() {
        return position;
    }

    public boolean isGyroEnabled() {
        return gyroEnabled;
    }

    public void setGyroEnabled(boolean enabled) {
        gyroEnabled = enabled;
    }

    public boolean isDualScreenEnabled() {
        return dualScreenEnabled;
    }

    public void setDualScreenEnabled(boolean enabled) {
        dualScreenEnabled = enabled;
    }

    /** Host paused: playback pauses. */
    public void onPause() {
        playing = false;
    }

    /** Host resumed: the display comes back; playback stays as the host leaves it. */
    public void onResume(Context context) {
    }

    /** Frees the player: stops, drops listeners and removes the placeholder from the layout. */
    public void release() {
        released = true;
        inited = false;
        playing = false;
        eventListener = null;
        infoListener = null;
        mainHandler.removeCallbacksAndMessages(null);
        container.removeView(placeholder);
    }
}
