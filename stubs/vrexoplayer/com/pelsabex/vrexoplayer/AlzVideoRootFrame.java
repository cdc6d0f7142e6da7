// Stand-in for the pelsabex VR exo player library (com.pelsabex.vrexoplayer), holding only the
// members the app calls.
package com.pelsabex.vrexoplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.pelsabex.vrexoplayer.model.VideoSource;

/**
 * The player view. The stand-in decodes and draws nothing; it keeps the player state: setVideo
 * prepares (state 2) and then is ready (state 4), start()/play() play (state 5), pause() goes back
 * to 4, release() to idle (0). Every state change but release's is reported to the PlayerListener
 * on the main looper. Times: getCurrentTime()/getDuration() in seconds (duration 0 = unknown), seekTo in ms.
 */
public class AlzVideoRootFrame extends FrameLayout {

    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 2;
    private static final int STATE_READY = 4;
    private static final int STATE_PLAYING = 5;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private PlayerListener listener;
    private ToggleFullScreenHandler toggleFullScreenHandler;
    private VideoSource video;
    private int status = STATE_IDLE;
    private long positionMs;
    private boolean fullScreen;

    public AlzVideoRootFrame(Context context) {
        super(context);
    }

    public AlzVideoRootFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(PlayerListener listener) {
        this.listener = listener;
    }

    /** Handler the player's own full-screen control calls. */
    public void setToggleFullScreenHandler(ToggleFullScreenHandler handler) {
        toggleFullScreenHandler = handler;
    }

    /** Loads a video: preparing, then ready (not yet playing). */
    public void setVideo(final VideoSource source) {
        video = source;
        positionMs = 0;
        setStatus(STATE_PREPARING);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (video == source && status == STATE_PREPARING) {
                    setStatus(STATE_READY);
                }
            }
        });
    }

    public void start() {
        if (video != null) {
            setStatus(STATE_PLAYING);
        }
    }

    public void play() {
        start();
    }

    public void pause() {
        if (status == STATE_PLAYING) {
            setStatus(STATE_READY);
        }
    }

    /** Frees the player, reporting nothing more; a new setVideo is needed to play again. */
    public void release() {
        video = null;
        positionMs = 0;
        status = STATE_IDLE;
    }

    public void seekTo(long positionMs) {
        this.positionMs = Math.max(0, positionMs);
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    /** Flips the full-screen flag; the host lays itself out. */
    public void toggleFullScreen() {
        fullScreen = !fullScreen;
    }

    /** 0 idle, 2 preparing, 4 ready/paused, 5 playing. */
    public int getCurrentStatus() {
        return status;
    }

    /** Position in seconds. */
    public int getCurrentTime() {
        return (int) (positionMs / 1000);
    }

    /** Duration in seconds; 0 while unknown, and the stand-in never learns it. */
    public int getDuration() {
        return 0;
    }

    private void setStatus(final int newStatus) {
        if (status == newStatus) {
            return;
        }
        status = newStatus;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onStateChanged(newStatus);
                }
            }
        });
    }
}
