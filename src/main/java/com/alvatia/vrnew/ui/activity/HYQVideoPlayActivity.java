/*
 * Full-screen player that plays the address passed in the intent's "url" extra through a
 * TXLivePlayer drawing into a TXCloudVideoView. onCreate fixes the mode to on-demand (playState
 * 3), builds the views in initView and then calls togglePlayPause, which goes through startPlay
 * and isValidUrl to pick a playType and start the player. Player callbacks arrive in onPlayEvent,
 * which drives the seek bar and time labels, detects the end of the video and shows a tap-to-retry
 * hint after an early stop. The flags isPlaying, isPaused and playType are shared by
 * togglePlayPause, the lifecycle methods and the back handlers: on-demand types are paused and
 * resumed, while live types are stopped and restarted. A Handler hides the controls 3000 ms after
 * they are shown, and a phone listener mutes audio during calls.
 */
package com.alvatia.vrnew.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.GestureDetectorCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.android.volley.RequestQueue;
import com.alvatia.vrnew.R;
import com.alvatia.vrnew.ui.app.App;
import com.alvatia.vrnew.ui.utils.GestureCallback;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Timer;

public class HYQVideoPlayActivity extends Activity implements View.OnClickListener,ITXLivePlayListener {
    private static final String TAG = HYQVideoPlayActivity.class.getSimpleName();
    private TXLivePlayer livePlayer = null;
    private boolean hardwareDecode = false;  //是否硬件解码
    private int renderMode;      // 图像填充模式
    private int renderRotation;  // 图像旋转角度
    /**
     * Last level applied by setCacheLevel; it starts at 0, which matches no case, so a first call
     * with level 1, 2 or 3 takes effect.
     */
    private int cacheLevel = 0;
    /**
     * Per-session event log: startPlay clears it and seeds it with the SDK version, and
     * appendEventLog keeps it to about 3000 characters.
     */
    protected StringBuffer eventLog = new StringBuffer("");
    /**
     * url is read once in onCreate; screenOrientation "0" or "1" picks landscape or portrait in
     * initView.
     */
    private String url, screenOrientation;
    // 2: live stream, 3: on-demand video
    protected int playState;
    /**
     * Milliseconds the play button and progress bar stay visible before HIDE_CONTROLS_VIEW hides
     * them.
     */
    private final int controlsHideDelay = 3000;
    /**
     * Time of the last seek-bar refresh; onPlayEvent updates the UI at most every 500 ms from it,
     * and a finished seek resets it.
     */
    private long lastProgressUpdate = 0;
    /**
     * True while the user drags the seek bar, so player progress events do not move the thumb.
     */
    private boolean isSeeking = false;
    /**
     * Set once startPlay succeeds and cleared when playback is stopped; togglePlayPause flips it.
     */
    private boolean isPlaying;
    /**
     * User pause of an on-demand video only; pausing from onStop leaves it false, so onResume
     * resumes playback.
     */
    private boolean isPaused = false;
    /**
     * TXLivePlayer play type chosen by isValidUrl from the URL; it stays 0 until a URL has been
     * validated.
     */
    private int playType = 0;
    /**
     * Start time used to measure how long the first frame took.
     */
    private long playStartMillis = 0;

    private RequestQueue requestQueue;
    private Bitmap bitmap;

    /**
     * Main-thread handler: HIDE_CONTROLS_VIEW hides the play button (and, in on-demand mode, the
     * progress bar) and clears controlsVisible, while message 9999 puts the bitmap field into the
     * background image.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HIDE_CONTROLS_VIEW: {
                    // Live mode keeps its progress bar hidden from initView on, so only on-demand
                    // mode needs to hide it here.
                    if (playState != 2) {
                        if (playState == 3) {
                            playProgress.setVisibility(View.GONE);
                        }
                    }
                    controlsVisible = false;
                    playButton.setVisibility(View.GONE);
                }
                break;
                case 9999:
                    Log.e("TAGnetVideoBitmap",bitmap+"");
                    backgroundImage.setImageBitmap(bitmap);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * A final field with a constant initializer is a compile-time constant, which lets the handler
     * above use it as a case label even though it is declared later.
     */
    private final int HIDE_CONTROLS_VIEW = 102;
    /**
     * Tracks whether the controls are showing; touches on the mask view toggle it.
     */
    private boolean controlsVisible = false;
    private LinearLayout rootLayout;
    private TXCloudVideoView videoView;
    private SeekBar seekBar;
    private TextView playStartText, durationText;
    private ImageView playButton;
    private LinearLayout playProgress;
    private GestureDetectorCompat gestureDetector;
    private RelativeLayout maskView;
    long idleSince = 0;
    long lastCheckTime = 0;
    private ImageButton backButton;
    private ImageView backgroundImage;
    private final int progressDelay = 3000;
    private TextView liveHintText, videoFinishText, networkStatusText, orderLiveHintText;
    private LinearLayout liveHintLayout;
    /**
     * Selects the orientation branch in initView (1 or 6); onCreate sets 1.
     */
    private int screenMode;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShareSDK.initSDK(this);
        // Keeps the screen awake while this activity is in front.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        renderMode = TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION;
        renderRotation = TXLiveConstants.RENDER_ROTATION_PORTRAIT;
        // Fixed to on-demand here; initView, startPlay and isValidUrl all branch on this value.
        playState = 3;
        screenOrientation = "0";
        screenMode = 1;
        url = getIntent().getStringExtra("url");
        requestQueue = App.getInstance().getRequestQueue();
        // Must exist before initView, because the setCacheLevel calls there write into it.
        playConfig = new TXLivePlayConfig();
        TelephonyManager tm = (TelephonyManager) getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        // Mutes the player during calls; the listener is removed again in onDestroy.
        tm.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        initView();
        // only on-demand video starts playing right away
        if (playState == 3) {
            // With isPlaying still false, this call goes to startPlay.
            togglePlayPause();
        }
    }

    /**
     * Empty hook run after the layout is set and before any view is looked up.
     */
    void beforeViewsInit(){}

    public void initView() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.setContentView(R.layout.activity_hyq_videoplay);
        beforeViewsInit();
        rootLayout = (LinearLayout) this.findViewById(R.id.root);
        // setCacheLevel and the rotation call below need the player, and the null check keeps an
        // existing player if initView runs again.
        if (livePlayer == null) {
            livePlayer = new TXLivePlayer(this);
        }
        videoView = (TXCloudVideoView) findViewById(R.id.video_view);
        videoView.disableLog(true);  
        isPlaying = false;
        playButton = (ImageView) findViewById(R.id.btnPlay);
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG, "click playbtn isplay:" + isPlaying + " ispause:" + isPaused + " playtype:" + playType);
                togglePlayPause();
            }
        });

        seekBar = (SeekBar) findViewById(R.id.seekbar);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is in seconds, so 125 shows as 02:05; this also runs when onPlayEvent
                // moves the bar.
                playStartText.setText(String.format("%02d:%02d", progress / 60, progress % 60));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isSeeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (livePlayer != null) {
                    // The player seeks only when the thumb is released, not while it is dragged.
                    livePlayer.seek(seekBar.getProgress());
                }
                // Restarting the 500 ms throttle keeps a stale progress event from jumping the
                // thumb back right after the seek.
                lastProgressUpdate = System.currentTimeMillis();
                isSeeking = false;
            }
        });

        durationText = (TextView) findViewById(R.id.duration);
        playStartText = (TextView) findViewById(R.id.play_start);
        durationText.setTextColor(Color.rgb(255, 255, 255));
        playStartText.setTextColor(Color.rgb(255, 255, 255));
        // Applied as 3 then 2: starting from level 0 both take effect, leaving auto-adjust off
        // with a fixed cache time of 5, while the 1 to 5 auto-adjust bounds set by level 3 remain
        // on the config object.
        setCacheLevel(3);
        setCacheLevel(2);
        playProgress = (LinearLayout) findViewById(R.id.play_progress);
        // Live mode hides the progress bar; on-demand mode shows the controls and schedules them
        // to hide after controlsHideDelay; any other mode hides the bar.
        if (playState == 2) {
            playProgress.setVisibility(View.GONE);
        } else if (playState == 3) {
            controlsVisible = true;
            playButton.setVisibility(View.VISIBLE);
            playProgress.setVisibility(View.VISIBLE);
            uiHandler.sendEmptyMessageDelayed(HIDE_CONTROLS_VIEW, controlsHideDelay);
        } else {
            playProgress.setVisibility(View.GONE);
        }
        // Clicks on the window's root view come to onClick, which acts only on the back button and
        // the hint text ids.
        videoView.getRootView().setOnClickListener(this);
        liveHintText = (TextView) findViewById(R.id.tv_live_hint);
        videoFinishText = (TextView) findViewById(R.id.tv_video_finish);
        networkStatusText = (TextView) findViewById(R.id.tv_network_status);
        orderLiveHintText = (TextView) findViewById(R.id.tv_order_live_hint);
        backButton = (ImageButton) findViewById(R.id.ib_live_back);
        liveHintLayout = (LinearLayout) findViewById(R.id.ll_live_hint);
        maskView = (RelativeLayout) findViewById(R.id.rl_maskview);
        backgroundImage = (ImageView) findViewById(R.id.iv_background);
        backButton.setOnClickListener(this);
        // Needs maskView, so it runs after the views are looked up.
        initGestureDetector();
        // "0" asks for landscape and "1" for portrait, but only when the current orientation
        // differs; both screen modes behave the same, and the render rotation stays portrait in
        // every branch.
        if (screenMode == 1) {
            if ("0".equals(screenOrientation)) {
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                renderRotation = TXLiveConstants.RENDER_ROTATION_PORTRAIT;
            } else if ("1".equals(screenOrientation)) {
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                renderRotation = TXLiveConstants.RENDER_ROTATION_PORTRAIT;
            }
        } else if (screenMode == 6) {
            if ("0".equals(screenOrientation)) {
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                renderRotation = TXLiveConstants.RENDER_ROTATION_PORTRAIT;
            } else if ("1".equals(screenOrientation)) {
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                renderRotation = TXLiveConstants.RENDER_ROTATION_PORTRAIT;
            }
        }
        // startPlay sets the rotation on the player again before each start.
        livePlayer.setRenderRotation(renderRotation);
    }


    private void initGestureDetector() {
        gestureDetector = new GestureDetectorCompat(this, new GestureCallback(this));
        maskView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Every event goes to the gesture detector first; only ACTION_DOWN toggles the
                // controls.
                gestureDetector.onTouchEvent(motionEvent);
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    // Cancels a pending hide, so an older timer cannot hide controls that this
                    // touch has just shown.
                    uiHandler.removeMessages(HIDE_CONTROLS_VIEW);
                    if (controlsVisible) {
                        controlsVisible = false;
                        playProgress.setVisibility(View.GONE);
                        playButton.setVisibility(View.GONE);
                    } else {
                        controlsVisible = true;
                        // Only on-demand playback has controls to show; in live mode the flag
                        // flips but nothing becomes visible.
                        if (playState == 3) {
                            playButton.setVisibility(View.VISIBLE);
                            playProgress.setVisibility(View.VISIBLE);
                            uiHandler.sendEmptyMessageDelayed(HIDE_CONTROLS_VIEW, controlsHideDelay);
                        }
                    }
                }
                // Consuming every event, ACTION_DOWN included, keeps the rest of the gesture
                // coming to this listener.
                return true;
            }
        });
    }

    @Override
    public void onDestroy() {
        // Drops pending messages first, so no handler runs against the player and views released
        // below.
        timerHandler.removeCallbacksAndMessages(null);
        uiHandler.removeCallbacksAndMessages(null);
        TelephonyManager tm = (TelephonyManager) getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        // LISTEN_NONE unregisters the call-state listener added in onCreate.
        tm.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        if (livePlayer != null) {
            livePlayer.stopPlay(true); // true 代表清除最后一帧画面
            livePlayer = null;
        }
        if (videoView != null) {
            videoView.onDestroy();
            videoView = null;
        }

        playConfig = null;
        Log.e(TAG,"vrender onDestroy");
        gestureDetector = null;
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes only what was playing and not paused by the user. On-demand types were paused in
        // onStop and resume in place; live types were stopped there, so they restart through
        // startPlay.
        if (isPlaying && !isPaused) {
            if (playType == TXLivePlayer.PLAY_TYPE_VOD_FLV
                    || playType == TXLivePlayer.PLAY_TYPE_VOD_HLS
                    || playType == TXLivePlayer.PLAY_TYPE_VOD_MP4
                    || playType == TXLivePlayer.PLAY_TYPE_LOCAL_VIDEO) {
                if (livePlayer != null) {
                    livePlayer.resume();
                }
            } else {
                if (livePlayer != null && videoView != null) {
                    startPlay();
                }
            }
        }
        if (videoView != null) {
            videoView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (playType == TXLivePlayer.PLAY_TYPE_VOD_FLV
                || playType == TXLivePlayer.PLAY_TYPE_VOD_HLS
                || playType == TXLivePlayer.PLAY_TYPE_VOD_MP4
                || playType == TXLivePlayer.PLAY_TYPE_LOCAL_VIDEO) {
            if (livePlayer != null) {
                livePlayer.pause();
            }
        } else {
            stopPlay();
        }
        if (videoView != null) {
            videoView.onPause();
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_live_back:
                // Same teardown as onStop, after which the activity closes.
                if (playType == TXLivePlayer.PLAY_TYPE_VOD_FLV
                        || playType == TXLivePlayer.PLAY_TYPE_VOD_HLS
                        || playType == TXLivePlayer.PLAY_TYPE_VOD_MP4
                        || playType == TXLivePlayer.PLAY_TYPE_LOCAL_VIDEO) {
                    if (livePlayer != null) {
                        livePlayer.pause();
                    }
                } else {
                    stopPlay();
                }
                if (videoView != null) {
                    videoView.onPause();
                }
                finish();
                break;
            // onPlayEvent registers this listener on the retry hint. For non-live playback a tap
            // hides the hint, and because isPlaying was cleared when playback stopped,
            // togglePlayPause starts it again.
            case R.id.tv_live_hint:
                if (!isLive) {
                    liveHintLayout.setVisibility(View.GONE);
                    togglePlayPause();
                } else {
                    retryPending = false;
                }
                break;
            default:
                break;
        }
    }

    private boolean isValidUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        } else if (!url.startsWith("http://")
                && !url.startsWith("https://")
                && !url.startsWith("rtmp://")
                && !url.startsWith("/")) {
            return false;
        }
        // Modes other than 2 and 3 accept no URL.
        switch (playState) {
            case 2: {
                if (url.startsWith("rtmp://")) {
                    playType = TXLivePlayer.PLAY_TYPE_LIVE_RTMP;
                    return true;
                } else if ((url.startsWith("http://") || url.startsWith("https://")) && url.contains(".flv")) {
                    playType = TXLivePlayer.PLAY_TYPE_LIVE_FLV;
                    return true;
                } else {
                    return false;
                }
            }
            case 3: {
                if (url.startsWith("http://") || url.startsWith("https://")) {

                    // The tests run in this order, so a URL containing both .flv and .m3u8 counts
                    // as FLV; only the .mp4 test ignores case.
                    if (url.contains(".flv")) {
                        playType = TXLivePlayer.PLAY_TYPE_VOD_FLV;
                        return true;
                    } else if (url.contains(".m3u8")) {
                        playType = TXLivePlayer.PLAY_TYPE_VOD_HLS;
                        return true;
                    } else if (url.toLowerCase().contains(".mp4")) {
                        playType = TXLivePlayer.PLAY_TYPE_VOD_MP4;
                        return true;
                    } else {
                        return false;
                    }
                } else if (url.startsWith("/") && (url.contains(".mp4") || url.contains(".flv"))) {
                    playType = TXLivePlayer.PLAY_TYPE_LOCAL_VIDEO;
                    return true;
                } else {
                    return false;
                }
            }
            default:
                return false;
        }
    }

    protected void clearEventLog() {
        eventLog.setLength(0);
    }

    /**
     * The event number goes to logcat, but eventLog gets only the timestamped description.
     */
    protected void appendEventLog(int event, String desc) {
        String str = "receive event: " + event + ", " + desc;
        Log.d(TAG, str);
        // Formats the current time as hours, minutes, seconds and milliseconds.
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss.SSS");
        String date = formatter.format(System.currentTimeMillis());
        // Trims from the front until the buffer is at most 3000 characters. Entries begin with a
        // newline, so one pass removes the text up to the next newline, and when the buffer then
        // starts with that newline (index 0), the next pass removes just that one character.
        while (eventLog.length() > 3000) {
            int index = eventLog.indexOf("\n");
            if (index == 0) {
                index = 1;
            }
            eventLog = eventLog.delete(0, index);
        }
        eventLog = eventLog.append("\n[" + date + "]" + desc);
    }

    /**
     * Hook called with false when playback starts and true when it stops; it is empty here so
     * subclasses can react.
     */
    protected void onPlaybackToggled(boolean playStopped) {

    }

    /**
     * Builds the play URL, validates it (which also sets playType) and starts the player. It
     * returns false with the finish text shown for a bad URL, or with the play icon restored if
     * the player refuses to start.
     */
    private boolean startPlay() {
        String playUrl = url;
        // A null url becomes empty, which isValidUrl rejects.
        if (null == playUrl) {
            playUrl = "";
        }
        // Live mode rewrites the address into an rtmp form, on-demand mode uses it unchanged, and
        // other modes end with an empty URL that fails validation.
        if (playState == 2) {
            StringBuffer playStr = buildRtmpUrl(playUrl);
            playUrl = playStr.toString();
        } else if (playState == 3) {
            playUrl += "";
        } else {
            playUrl = "";
        }
        Log.e("TAGplayUrl",playUrl+"+++++++");
        if (!isValidUrl(playUrl)) {
            videoFinishText.setVisibility(View.VISIBLE);
            return false;
        }

        clearEventLog();
        int[] version = TXLivePlayer.getSDKVersion();
        // Writes the version only when the SDK returns at least four parts.
        if (version != null && version.length >= 4) {
            eventLog.append(String.format("rtmp sdk version:%d.%d.%d.%d ", version[0], version[1], version[2], version[3]));
        }


        // Shows the pause icon before starting; it is switched back below if startPlay returns
        // non-zero.
        playButton.setBackgroundResource(R.drawable.zanting);
        rootLayout.setBackgroundColor(Color.BLACK);
        // The listener and settings are set on every start because stopPlay removes the listener.
        livePlayer.setPlayerView(videoView);
        livePlayer.setPlayListener(this);
        livePlayer.enableHardwareDecode(hardwareDecode);
        livePlayer.setRenderRotation(renderRotation);
        livePlayer.setRenderMode(renderMode);
        livePlayer.setConfig(playConfig);
        int result = livePlayer.startPlay(playUrl, playType);
        if (result != 0) {
            playButton.setBackgroundResource(R.drawable.bofang_video);
            return false;
        }
        appendEventLog(0, "点击播放按钮！播放类型：" + playType);
        onPlayStarted();
        onPlaybackToggled(false);
        playStartMillis = System.currentTimeMillis();
        // A new run has not reached its end yet, so a later stop can be told apart from a finished
        // video.
        reachedEnd = false;
        return true;
    }

    private StringBuffer buildRtmpUrl(String str) {
        int i = 0;
        StringBuffer playStr = new StringBuffer();
        String subStr;
        playStr.append("rtmp:");
        String[] arr = str.split(":");
        for (String s : arr) {
            if (i != 0) {
                playStr.append(s);
            }
            i++;
        }
        subStr = playStr + "";
        int bufferLength = playStr.length();
        arr = subStr.split("\\.");
        i = arr.length;
        playStr.delete(0, bufferLength);
        for (int k = 0; k < i; k++) {
            if (k != i - 1) {
                if (k == 0) {
                    playStr.append(arr[k]);
                } else {
                    playStr.append("." + arr[k]);
                }
            }
        }
        return playStr;
    }

    /**
     * Notifies the hook and resets the icon, then detaches the listener before stopping so the
     * stop delivers no further events; callers update isPlaying and isPaused themselves.
     */
    private void stopPlay() {
        onPlaybackToggled(true);
        playButton.setBackgroundResource(R.drawable.bofang_video);
        onPlayStopped();
        if (livePlayer != null) {
            livePlayer.setPlayListener(null);
            livePlayer.stopPlay(true);
        }
    }

    @Override
    public void onPlayEvent(int event, Bundle param) {
        // Logs how long the first frame took after startPlay.
        if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
            long cost = System.currentTimeMillis() - playStartMillis;
            Log.d("AutoMonitor", "PlayFirstRender,cost=" + cost);
        } else if (event == TXLiveConstants.PLAY_EVT_PLAY_PROGRESS) {
            // Skipped while the user drags, so the seek bar keeps the user's position.
            if (isSeeking) {
                return;
            }
            // Both values are treated as seconds when shown as mm:ss below.
            int progress = param.getInt("EVT_PLAY_PROGRESS");
            int duration = param.getInt("EVT_PLAY_DURATION");
            long curTS = System.currentTimeMillis();
            if (progress > 0) {
                // Marks the end when progress is within one second of the duration, for example
                // 119 of 120; this runs before the throttle so it cannot be skipped.
                if (progress >= duration - 1) {
                    reachedEnd = true;
                }
            }
            // Refreshes the UI at most once every 500 ms; abs also covers a clock that moved
            // backwards.
            if (Math.abs(curTS - lastProgressUpdate) < 500) {
                return;
            }
            lastProgressUpdate = curTS;
            if (seekBar != null) {
                seekBar.setProgress(progress);
            }
            if (playStartText != null) {
                playStartText.setText(String.format("%02d:%02d", progress / 60, progress % 60));
            }
            if (durationText != null) {
                durationText.setText(String.format("%02d:%02d", duration / 60, duration % 60));
            }
            if (seekBar != null) {
                seekBar.setMax(duration);
            }
            // Hides the background image once playback has moved past 0.
            if (progress > 0) {
                backgroundImage.setVisibility(View.GONE);
            }
            // Progress events return here, so they are neither logged nor toasted.
            return;
        }
        // A network drop and a normal end are handled alike: stop, clear the play flags so the
        // next toggle starts afresh, and reset the time display.
        if (event == TXLiveConstants.PLAY_ERR_NET_DISCONNECT  || event == TXLiveConstants.PLAY_EVT_PLAY_END) {
            stopPlay();
            isPlaying = false;
            isPaused = false;

            if (playStartText != null) {
                playStartText.setText("00:00");
            }
            if (seekBar != null) {
                seekBar.setProgress(0);
            }

            if (!isLive) {
                // Shows the retry hint only when on-demand playback stopped before reachedEnd was
                // set.
                if(playState == 3 && !reachedEnd){
                    liveHintLayout.setVisibility(View.VISIBLE);
                    orderLiveHintText.setVisibility(View.GONE);
                    liveHintText.setText("视频信息加载失败,点击重试!");
                    SpannableStringBuilder spanBuilder = new SpannableStringBuilder(liveHintText.getText().toString());
                    ForegroundColorSpan span1 = new ForegroundColorSpan(Color.WHITE);
                    ForegroundColorSpan span3 = new ForegroundColorSpan(Color.BLUE);
                    // The first nine characters (the failure message and comma) are white and the
                    // last five (the tap-to-retry part) blue; these offsets must match the
                    // 14-character text set above.
                    spanBuilder.setSpan(span1,0, 9, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    spanBuilder.setSpan(span3,9,14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    liveHintText.setText(spanBuilder);
                    // A tap on the hint reaches onClick's tv_live_hint case.
                    liveHintText.setOnClickListener(this);
                }
            } else {
                retryPending = false;
            }
        } else if (event == TXLiveConstants.PLAY_EVT_PLAY_LOADING) {
            onPlayStarted();
        }
        // Every event other than progress is added to the event log.
        appendEventLog(event, param.getString("EVT_DESCRIPTION"));
        // For negative event codes, the description is shown to the user as a toast.
        if (event < 0) {
            Toast.makeText(getApplicationContext(), param.getString("EVT_DESCRIPTION"), Toast.LENGTH_SHORT).show();
        } else if(event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
            onPlayStopped();
        }
    }

    /**
     * Three cases: when not playing it calls startPlay and sets isPlaying only if that succeeded;
     * when playing an on-demand type it pauses or resumes in place and flips isPaused; when
     * playing a live type it stops and clears isPlaying.
     */
    private void togglePlayPause() {
        if (isPlaying) {
            if (playType == TXLivePlayer.PLAY_TYPE_VOD_FLV
                    || playType == TXLivePlayer.PLAY_TYPE_VOD_HLS
                    || playType == TXLivePlayer.PLAY_TYPE_VOD_MP4
                    || playType == TXLivePlayer.PLAY_TYPE_LOCAL_VIDEO) {
                if (isPaused) {
                    livePlayer.resume();
                    playButton.setBackgroundResource(R.drawable.zanting);
                    // Restores the black background that startPlay sets.
                    rootLayout.setBackgroundColor(Color.BLACK);
                } else {
                    livePlayer.pause();
                    playButton.setBackgroundResource(R.drawable.bofang_video);
                }
                isPaused = !isPaused;
            } else {
                stopPlay();
                isPlaying = !isPlaying;
            }
        } else {
            if (livePlayer != null && videoView != null) {
                if (startPlay()) {
                    isPlaying = !isPlaying;
                }
            }
        }
    }

    /**
     * Empty; called from startPlay and when the player reports loading.
     */
    private void onPlayStarted() {
    }

    /**
     * Empty; called from stopPlay and after the first frame is rendered.
     */
    private void onPlayStopped() {
    }

    /**
     * Formats the stats bundle into four lines of fixed-width columns (14, 14 and 12 characters),
     * three fields on each of the first three lines and two on the last, for example
     * "RES:1280*720" and "SPD:800Kbps".
     */
    protected String formatStats(Bundle bundle) {
        String status =
                String.format("%-14s %-14s %-12s\n%-14s %-14s %-12s\n%-14s %-14s %-12s\n%-14s %-12s",
                        "CPU:" + bundle.getString("CPU_USAGE"),
                        "RES:" + bundle.getInt("VIDEO_WIDTH")
                                + "*" + bundle.getInt("VIDEO_HEIGHT"),
                        "SPD:" + bundle.getInt("NET_SPEED") + "Kbps",
                        "JIT:" + bundle.getInt("NET_JITTER"),
                        "FPS:" + bundle.getInt("VIDEO_FPS"),
                        "ARA:" + bundle.getInt("AUDIO_BITRATE") + "Kbps",
                        "QUE:" + bundle.getInt("CODEC_CACHE")
                        + "|" + bundle.getInt("CACHE_SIZE"),
                        "DRP:" + bundle.getInt("CODEC_DROP_CNT")
                        + "|" + bundle.getInt("DROP_SIZE"),
                        "VRA:" + bundle.getInt("VIDEO_BITRATE") + "Kbps",
                        "SVR:" + bundle.getString("SERVER_IP"),
                        "AVRA:" + bundle.getInt("SET_VIDEO_BITRATE")
                );
        return status;
    }


    @Override
    public void onNetStatus(Bundle bundle) {
        formatStats(bundle);
        Log.d(TAG, "Current status, CPU:" + bundle.getString("CPU_USAGE") +
                ", RES:" + bundle.getInt("VIDEO_WIDTH") + "*" + bundle.getInt("VIDEO_HEIGHT") +
                ", SPD:" + bundle.getInt("NET_SPEED") + "Kbps" +
                ", FPS:" + bundle.getInt("VIDEO_FPS") +
                ", ARA:" + bundle.getInt("AUDIO_BITRATE") + "Kbps" +
                ", VRA:" + bundle.getInt("VIDEO_BITRATE") + "Kbps");
    }

    private boolean retryPending;
    private boolean errorShown;

    private int retryCount = 0;
    private int reconnectCount = 0;

    /**
     * Any message cancels the timer; onDestroy removes pending messages.
     */
    private Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            timer.cancel();
            super.handleMessage(msg);
        }
    };
    private Timer timer;
    private String lastMessage = "";
    private boolean seenError = false;
    private TXLivePlayConfig playConfig;
    /**
     * Starts false; in onClick and onPlayEvent it decides whether a stop shows the retry hint or
     * clears retryPending.
     */
    private boolean isLive = false;
    /**
     * Set by progress events near the duration and reset by startPlay.
     */
    private boolean reachedEnd = false;


    /**
     * Ignores a repeat of the current level. Level 1 auto-adjusts the cache between 1 and 1, level
     * 2 fixes it at 5 with auto-adjust off, and level 3 auto-adjusts between 1 and 5. Each level
     * pushes the config to livePlayer, so both playConfig and livePlayer must exist first. Other
     * values are stored but change nothing.
     */
    public void setCacheLevel(int level) {
        if (cacheLevel == level) {
            return;
        }
        cacheLevel = level;
        switch (level) {
            case 1:
                playConfig.setAutoAdjustCacheTime(true);
                playConfig.setMaxAutoAdjustCacheTime(1);
                playConfig.setMinAutoAdjustCacheTime(1);
                livePlayer.setConfig(playConfig);
                break;
            case 2:
                playConfig.setAutoAdjustCacheTime(false);
                playConfig.setCacheTime(5);
                livePlayer.setConfig(playConfig);
                break;
            case 3:
                playConfig.setAutoAdjustCacheTime(true);
                playConfig.setMaxAutoAdjustCacheTime(5);
                playConfig.setMinAutoAdjustCacheTime(1);
                livePlayer.setConfig(playConfig);
                break;
            default:
                break;
        }
    }

    private boolean finishing = false;

    /**
     * Mutes while a call rings or is active and unmutes when the line goes idle.
     */
    final PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            switch (state){
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    if (livePlayer != null) {
                        livePlayer.setMute(true);
                    }
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    if (livePlayer != null) {
                        livePlayer.setMute(true);
                    }
                    break;
                case TelephonyManager.CALL_STATE_IDLE:
                    if (livePlayer != null) {
                        livePlayer.setMute(false);
                    }
                    break;
            }
        }
    };
    /**
     * Share callbacks: errors are shown as a toast, cancel does nothing, and completion reads the
     * platform name without using it.
     */
    PlatformActionListener shareListener = new PlatformActionListener()
    {
        @Override
        public void onCancel(Platform platform, int action) {}

        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> result)
        {
            String str = platform.getName();

        }

        @Override
        public void onError(Platform platform, int action, Throwable error)
        {
            Toast.makeText(HYQVideoPlayActivity.this, error.toString() + "", Toast.LENGTH_SHORT)
                    .show();
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private boolean startedOnce = false;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first, non-repeated back press pauses or stops playback and closes the
        // activity, exactly like the on-screen back button; a held, repeating back key does
        // nothing here.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (playType == TXLivePlayer.PLAY_TYPE_VOD_FLV
                    || playType == TXLivePlayer.PLAY_TYPE_VOD_HLS
                    || playType == TXLivePlayer.PLAY_TYPE_VOD_MP4
                    || playType == TXLivePlayer.PLAY_TYPE_LOCAL_VIDEO) {
                if (livePlayer != null) {
                    livePlayer.pause();
                }
            } else {
                stopPlay();
            }
            if (videoView != null) {
                videoView.onPause();
            }
            finish();
        }
        // Back is always consumed here. Other keys reach the default handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }
}
