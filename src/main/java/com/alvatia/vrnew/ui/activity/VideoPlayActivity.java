/*
 * Plays one MP4 source, a local file or a network path, in a VideoView with top and bottom overlay
 * controls, a seek bar and a buffering spinner. Control runs from start() through onCreate and
 * initViews to play(), which posts a PLAY message; playVideo then sets the source, and the
 * prepared listener posts VIDEO_PREPARED to start playback and the timers. Timer threads and
 * player callbacks only post codes to messageHandler, which updates the views on the thread that
 * created it. savedPosition, wasPlaying, prepared and pauseOnPrepare carry playback state across
 * onPause, onResume and the next onPrepared. Orientation changes drive the full-screen and normal
 * layouts.
 */
package com.alvatia.vrnew.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.alvatia.vrnew.R;
import com.alvatia.vrnew.model.TempEntity.MediaInfor;
import com.alvatia.vrnew.ui.utils.DensityUtils;
import com.alvatia.vrnew.ui.utils.NetworkUtils;
import com.alvatia.vrnew.ui.utils.DateUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Activity for playing MP4 video on phone.
 */
public class VideoPlayActivity extends AppCompatActivity {
    /**
     * Builds an explicit intent carrying the source under the "PLAY_URL" extra, which onCreate
     * reads back and checks.
     */
    public static void start(Context context, String playUrl) {
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.putExtra("PLAY_URL", playUrl);
        context.startActivity(intent);
    }

    // message codes handled by messageHandler
    private static final class MediaEvent {
        static final int PLAY = 0;
        static final int VIDEO_PREPARED = 1;
        static final int CHANGE_CONTROLLER = 3;
        static final int ENTER_FULL_SCREEN = 4;
        static final int EXIT_FULL_SCREEN = 5;
        static final int UPDATE_PROGRESS = 6;
        static final int HIDE_CONTROLS = 7;
    }

    /**
     * Replaced in onCreate by the intent extra, which is null when the extra is absent.
     */
    private String playUrl = "";

    private VideoView videoView;

    /**
     * A non-null progressTimer means the controls are showing and progress is being refreshed;
     * bufferingListener checks it so buffer updates are dropped while the controls are hidden.
     */
    private Timer progressTimer = null;
    private Timer hideTimer = null;

    private MediaPlayer mediaPlayer;

    /**
     * Playback position in milliseconds, stored by onPause and onRestoreInstanceState and applied
     * by playVideo and onResume.
     */
    private int savedPosition = 0;
    /**
     * Fallback returned by videoDuration when the VideoView reports -1; only resetProgress assigns
     * it, setting it to 0.
     */
    private int currentDuration = -1;

    /**
     * Set by the pause button and by onPause, cleared by the play button; lets BUFFERING_END hide
     * the spinner even though the video is not playing.
     */
    private boolean pausedByUser = false;

    /**
     * Filled by readCurrentState and only written to the log.
     */
    private int currentState = 0;
    /**
     * Snapshot taken in onPause and read in onResume to decide whether to resume.
     */
    private boolean wasPlaying = false;
    /**
     * Becomes true on the first VIDEO_PREPARED; until then onResume always lets playback start.
     */
    private boolean prepared = false;
    /**
     * One-shot flag: when set, the next onPrepared pauses the player instead of posting
     * VIDEO_PREPARED, then clears it.
     */
    private boolean pauseOnPrepare = false;

    // top and bottom controller bars
    private RelativeLayout topController;
    private RelativeLayout bottomController;
    // current position and total duration labels
    private TextView currentPositionText;
    private TextView durationText;

    // toggles between full screen and normal size
    private LinearLayout fullOrWrapLayout;
    // title shown in the top bar
    private TextView titleText;
    // back button in the top bar
    private ImageView backButton;

    // play/pause button
    private ImageView playPauseButton;
    // playback progress bar
    private SeekBar progressSeekBar;
    // full screen / shrink icon
    private ImageView fullScreenButton;
    // buffering indicator
    private ProgressBar bufferProgress;
    // container of the video view
    private RelativeLayout mediaFrame;

    /**
     * Created with the no-argument constructor while the activity is built, so it runs on the main
     * thread; every view change requested from a timer thread goes through here.
     */
    private Handler messageHandler = new Handler() {
        public void handleMessage(Message message) {
            super.handleMessage(message);

            switch (message.what) {
                case MediaEvent.PLAY:
                    // The object is the MediaInfor built by play().
                    MediaInfor media = (MediaInfor) message.obj;
                    playVideo(media.mPath, media.mName);
                    break;
                case MediaEvent.HIDE_CONTROLS:
                    hideControls();
                    break;
                // Each touch flips the overlay, using the bottom bar as the visibility reference
                // for both bars.
                case MediaEvent.CHANGE_CONTROLLER:
                    if (bottomController.getVisibility() == View.VISIBLE) {
                        hideControls();
                    } else {
                        showControls();
                    }
                    break;
                case MediaEvent.ENTER_FULL_SCREEN:
                    enterFullScreen();
                    break;
                case MediaEvent.EXIT_FULL_SCREEN:
                    exitFullScreen();
                    break;
                case MediaEvent.UPDATE_PROGRESS:
                    // A buffer value of 0 makes updateProgressUi leave the secondary progress
                    // untouched, so only position and labels refresh.
                    updateBuffer(0);
                    break;
                // First frame ready: hide the spinner, show the pause icon, swap the black
                // background for a black container, then start playback and both timers.
                case MediaEvent.VIDEO_PREPARED:
                    prepared = true;
                    bufferProgress.setVisibility(View.GONE);
                    playPauseButton.setImageResource(R.drawable.jc_click_pause_selector);
                    playPauseButton.setVisibility(View.VISIBLE);
                    // make the video view transparent and its container black
                    videoView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                    mediaFrame.setBackgroundColor(getResources().getColor(R.color.black));
                    videoView.start();
                    startProgressTimer();
                    // Must follow startProgressTimer, because that method cancels every timer,
                    // including a hide timer started before it.
                    startHideTimer();
                    break;
            }
        }
    };

    /**
     * Returning false leaves every error unhandled by this class.
     */
    private MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer player, int arg1, int arg2) {
            return false;
        }
    };
    /**
     * Example: duration 60000 and position 58500 is below 59000, so it returns; at 59200 the
     * activity shows the completion toast and finishes.
     */
    private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer player) {
            // only treat it as finished when the duration is known and the end is reached
            if (player.getDuration() == -1 || player.getCurrentPosition() < player.getDuration() - 1000) {
                return;
            }

            // Timers stop first so no further progress or hide messages reach views of a finishing
            // activity.
            cancelTimers();
            playPauseButton.setImageResource(R.drawable.jc_click_play_selector);
            showControls();
            Toast.makeText(VideoPlayActivity.this, "播放完成", Toast.LENGTH_LONG).show();
            finish();
        }
    };

    /**
     * BUFFERING_START shows the spinner in place of the play button; BUFFERING_END swaps them back
     * only when playing or user-paused, and the button reappears only if the bottom bar is
     * showing. Returning true marks every info event as handled.
     */
    private MediaPlayer.OnInfoListener infoListener = new MediaPlayer.OnInfoListener() {

        public boolean onInfo(MediaPlayer mPlayer, int what, int extra) {
            switch (what) {
                case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                    bufferProgress.setVisibility(View.VISIBLE);
                    if (playPauseButton.getVisibility() == View.VISIBLE) {
                        playPauseButton.setVisibility(View.GONE);
                    }
                    break;
                case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                    if (videoView.isPlaying() || pausedByUser) {
                        bufferProgress.setVisibility(View.GONE);
                        // restore the play button
                        playPauseButton.setVisibility(bottomController.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
                    }
                    break;
            }
            return true;
        }
    };

    private MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            // A pause requested by onPause wins over starting playback, and the flag is consumed
            // so the next preparation starts normally.
            if (pauseOnPrepare) {
                videoView.pause();
                pauseOnPrepare = false;
            } else {
                messageHandler.sendEmptyMessage(MediaEvent.VIDEO_PREPARED);
            }
            // The listeners are attached to each newly prepared player, including one rebuilt
            // after returning from the background.
            if (mediaPlayer != mp) {
                // The captured player is also seeked directly by the seek bar listener.
                mediaPlayer = mp;
                mediaPlayer.setOnInfoListener(infoListener);
                mediaPlayer.setOnBufferingUpdateListener(bufferingListener);
            }
        }
    };

    private MediaPlayer.OnBufferingUpdateListener bufferingListener
            = new MediaPlayer.OnBufferingUpdateListener() {

        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            // A percent of 0 is skipped, since updateBuffer treats 0 as no buffer value.
            if (progressTimer != null && percent > 0) {
                updateBuffer(percent);
            }
        }
    };

    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Only ACTION_DOWN toggles the overlay, so one tap gives one toggle; returning false
            // leaves the event to the VideoView.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    messageHandler.sendEmptyMessage(MediaEvent.CHANGE_CONTROLLER);
                    break;
            }
            return false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both window settings come before setContentView, which requestWindowFeature requires.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_video_play);

        playUrl = getIntent().getStringExtra("PLAY_URL");
        // Any non-empty string containing ".mp4" anywhere is accepted, for example "clip.mp4?t=1";
        // otherwise the method returns before any view is bound or playback requested.
        if (TextUtils.isEmpty(playUrl) || !playUrl.contains(".mp4")) {
            Toast.makeText(VideoPlayActivity.this, "非法播放路径，请重试!", Toast.LENGTH_SHORT).show();
            return;
        }

        // The video view is bound first because initViews requests playback; resetProgress comes
        // after initViews since it needs the seek bar and labels. play() only posts a message, so
        // playVideo runs after onCreate returns.
        initVideoView();
        initViews();
        resetProgress();
    }

    private void initViews() {
        topController = (RelativeLayout) findViewById(R.id.top_media_controller);
        bottomController = (RelativeLayout) findViewById(R.id.bottom_media_controller);
        // current position
        currentPositionText = (TextView) findViewById(R.id.text_currentpostion);
        // total duration
        durationText = (TextView) findViewById(R.id.text_durtionposition);
        // full screen button
        fullScreenButton = (ImageView) findViewById(R.id.image_full_screen);
        // buffer progress
        bufferProgress = (ProgressBar) findViewById(R.id.image_buffer);
        // video title
        titleText = (TextView) findViewById(R.id.text_title);
        // the start/pause button
        playPauseButton = (ImageView) findViewById(R.id.image_playorpause);
        // Toggles on the live playing state and records the choice in pausedByUser for the
        // buffering logic.
        playPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoView.isPlaying()) {
                    videoView.pause();
                    playPauseButton.setImageResource(R.drawable.jc_click_play_selector);
                    pausedByUser = true;
                } else {
                    videoView.start();
                    playPauseButton.setImageResource(R.drawable.jc_click_pause_selector);
                    pausedByUser = false;
                }
            }
        });
        // enlarge or shrink
        fullOrWrapLayout = (LinearLayout) findViewById(R.id.linear_full_or_wrap);
        fullOrWrapLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the requested orientation changes here; the layout resize is done by
                // onConfigurationChanged.
                if (screenOrientation() == Configuration.ORIENTATION_PORTRAIT) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        });
        // back button
        backButton = (ImageView) findViewById(R.id.image_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In portrait, back closes the player; in landscape it only returns to portrait,
                // matching onKeyDown.
                if (screenOrientation() == Configuration.ORIENTATION_PORTRAIT) {
                    finish();
                } else {
                    // exit full screen playback
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        });
        // progress bar
        progressSeekBar = (SeekBar) findViewById(R.id.progress);
        progressSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // setProgress calls from updateProgressUi also land here, so without the fromUser
                // check every 500 ms tick would seek. Progress is a percentage: duration 200000
                // and progress 25 give 50000 ms. The product stays within int range for durations
                // up to 21474836 ms.
                if (fromUser) {
                    // seek to the position the user dragged to
                    try {
                        int totalDuration = videoDuration();
                        int currentPosition = totalDuration * progress / 100;

                        // The VideoView is seeked, and the underlying player too once onPrepared
                        // has captured it.
                        videoView.seekTo(currentPosition);
                        if (mediaPlayer != null) {
                            mediaPlayer.seekTo(currentPosition);
                        }
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // first play button
        final ImageView firstPlayButton = (ImageView) findViewById(R.id.image_frist_play);
        // Retry path that rechecks the network before hiding itself and requesting playback again.
        firstPlayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtils.isNetworkAvailable(VideoPlayActivity.this)) {
                    Toast.makeText(VideoPlayActivity.this, getString(R.string.network_is_unable), Toast.LENGTH_SHORT).show();
                } else {
                    firstPlayButton.setVisibility(View.GONE);
                    play(playUrl, "");
                }
            }
        });
        // Hidden at once, and playback is requested without waiting for a tap.
        firstPlayButton.setVisibility(View.GONE);
        play(playUrl, "");
    }

    private void initVideoView() {
        // The container is bound alongside the view because VIDEO_PREPARED recolors it.
        videoView = (VideoView) findViewById(R.id.surfaceview);
        // container of the video view
        mediaFrame = (RelativeLayout) findViewById(R.id.frame_medio);
    }

    // Set event
    private void attachPlayerListeners() {
        videoView.setOnTouchListener(touchListener);
        videoView.setOnTouchListener(touchListener);
        // set the error listener
        videoView.setOnErrorListener(errorListener);
        // set the completion listener
        videoView.setOnCompletionListener(completionListener);
        // set the prepared listener, which starts playback and hooks up the media player
        videoView.setOnPreparedListener(preparedListener);
    }

    /**
     * Checks the network, then wraps path and name in a pooled Message so playVideo runs later on
     * messageHandler.
     */
    public void play(String path, String name) {
        if (!NetworkUtils.isNetworkAvailable(VideoPlayActivity.this)) {
            Toast.makeText(VideoPlayActivity.this, R.string.network_is_unable, Toast.LENGTH_SHORT).show();
            return;
        }
        Message msg = Message.obtain();
        MediaInfor mediaInfor = new MediaInfor();
        mediaInfor.mName = name;
        mediaInfor.mPath = path;
        msg.obj = mediaInfor;
        msg.what = MediaEvent.PLAY;
        messageHandler.sendMessage(msg);
    }

    /**
     * An empty path does nothing; an existing regular file is opened through a file Uri and
     * anything else is handed to the VideoView as a path string.
     */
    public void playVideo(String path, String name) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // The spinner stays until VIDEO_PREPARED or BUFFERING_END hides it.
        bufferProgress.setVisibility(View.VISIBLE);
        playPauseButton.setVisibility(View.GONE);
        resetProgress();
        videoView.requestFocus();
        // black background until the video is prepared
        videoView.setBackgroundColor(getResources().getColor(R.color.black));
        try {
            attachPlayerListeners();
            File file = new File(path);
            if (file.isFile()) {
                videoView.setVideoURI(Uri.fromFile(file));
            } else {
                videoView.setVideoPath(path);
            }
            // setting the path clears a pending seek, so the saved position is applied again
            if (savedPosition > 0) {
                videoView.seekTo(savedPosition);
            }
            // Called before preparation; the VideoView starts once the source is ready.
            videoView.start();
            // Both call sites pass an empty name, leaving the title blank.
            titleText.setText(name);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape selects full screen and portrait the 220 dp layout; any other orientation
        // value changes nothing.
        int currentOrientation = screenOrientation();
        if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            messageHandler.sendEmptyMessage(MediaEvent.ENTER_FULL_SCREEN);
        } else if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
            messageHandler.sendEmptyMessage(MediaEvent.EXIT_FULL_SCREEN);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret;
        // Back in landscape only rotates to portrait and skips super, so the activity stays open;
        // every other key gets default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && screenOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            ret = false;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    private int currentPosition() {
        // Returns 0 when no video view is bound, so saving state never touches a null view.
        return (videoView != null) ? videoView.getCurrentPosition() : 0;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the key declared below and read back by onRestoreInstanceState.
        outState.putInt(VideoPlayActivity.KEY_CURRENT_POSITION, currentPosition());
    }

    private static final String KEY_CURRENT_POSITION = "KEY_CURRENT_POSITION";

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Runs before onResume, which then seeks to the restored position.
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            savedPosition = savedInstanceState.getInt(VideoPlayActivity.KEY_CURRENT_POSITION, 0);
        }
    }

    // resume playback from the saved position
    @Override
    protected void onResume() {
        super.onResume();
        // A prepared video that was paused when the activity was left stays paused.
        boolean resumePlaying = wasPlaying || !prepared;
        pauseOnPrepare = !resumePlaying;
        try {
            if (videoView != null) {
                // A savedPosition of 0 or less seeks to the start.
                videoView.seekTo((savedPosition > 0) ? savedPosition : 0);
                Log.e("SJZ", "onResume:");
                if (resumePlaying) {
                    videoView.start();
                }
                readCurrentState();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    private void readCurrentState() {
        try {
            // mCurrentState is hidden, so it is read by reflection
            Class<?> clazz = VideoView.class;
            Field field = clazz.getDeclaredField("mCurrentState");
            field.setAccessible(true);
            this.currentState = field.getInt(videoView);
            Log.e("SJZ", "mCurrentState: " + this.currentState);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Set before pausing so a player re-prepared on return pauses unless onResume clears it.
        pauseOnPrepare = true;
        // Read before pause(), which would make isPlaying false and lose whether playback was
        // running.
        wasPlaying = videoView != null && videoView.isPlaying();
        try {
            if (videoView != null) {
                videoView.pause();
                // Marks the pause as intentional so a later BUFFERING_END still hides the spinner.
                pausedByUser = true;
                savedPosition = currentPosition();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops both timer threads so they post no more messages after the activity is gone.
        cancelTimers();
    }

    public void enterFullScreen() {
        fullScreenButton.setImageResource(R.drawable.jc_shrink);
        // Both dimensions are FILL_PARENT, so setVideoLayout pins the view to all four parent
        // edges.
        setVideoLayout(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
    }

    public void exitFullScreen() {
        fullScreenButton.setImageResource(R.drawable.jc_enlarge);
        // 220 dp is converted to pixels for this screen; setVideoLayout then centres the view.
        setVideoLayout(FrameLayout.LayoutParams.FILL_PARENT, DensityUtils.dip2px(VideoPlayActivity.this, 220.0F));
    }

    private int screenOrientation() {
        return getResources().getConfiguration().orientation;
    }

    private void setVideoLayout(int width, int height) {
        RelativeLayout.LayoutParams videoViewParmas = new RelativeLayout.LayoutParams(width, height);
        // Only the full-screen pair gets edge alignment; any other size is centred in the parent.
        if (width == FrameLayout.LayoutParams.FILL_PARENT && height == FrameLayout.LayoutParams.FILL_PARENT) {
            videoViewParmas.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            videoViewParmas.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            videoViewParmas.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            videoViewParmas.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        } else {
            videoViewParmas.addRule(RelativeLayout.CENTER_IN_PARENT);
        }
        videoView.setLayoutParams(videoViewParmas);
        videoView.requestFocus();
    }

    // updates the progress bar and the time labels
    private void updateProgressUi(int currentPosition, int totalDuration, int progressPositon, int bufferPerent) {
        // Negative progress, as from a -1 duration in updateBuffer, is clamped to 0; a buffer
        // value of 0 leaves the secondary bar as it was.
        progressSeekBar.setProgress(progressPositon <= 0 ? 0 : progressPositon);
        if (bufferPerent > 0) progressSeekBar.setSecondaryProgress(bufferPerent);
        currentPositionText.setText(DateUtils.formatTime(currentPosition));
        durationText.setText(DateUtils.formatTime(totalDuration));
    }

    // hide the controllers
    private void hideControls() {
        // Cancelling the timers also sets progressTimer to null, which stops buffer updates while
        // the controls are hidden.
        topController.setVisibility(View.GONE);
        bottomController.setVisibility(View.GONE);
        playPauseButton.setVisibility(View.GONE);
        cancelTimers();
    }

    // show the controllers and restart the timers
    private void showControls() {
        // The pending hide is cancelled so the new 3 s countdown starts from this call.
        cancelTimers();
        topController.setVisibility(View.VISIBLE);
        bottomController.setVisibility(View.VISIBLE);
        // The play button stays hidden while the spinner shows, so the two never appear together.
        playPauseButton.setVisibility(bufferProgress.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        playPauseButton.setImageResource((videoView.isPlaying()) ? R.drawable.jc_click_pause_selector : R.drawable.jc_click_play_selector);
        startProgressTimer();
        startHideTimer();
    }

    // total duration, or the last known one when it is not available
    public int videoDuration() {
        // -1 from the VideoView means the duration is not known yet.
        int totalDuration = videoView.getDuration();
        return (totalDuration == -1) ? currentDuration : totalDuration;
    }

    private void resetProgress() {
        // Zeroes the duration fallback along with the bar and both labels.
        currentDuration = 0;
        progressSeekBar.setProgress(0);
        progressSeekBar.setSecondaryProgress(0);
        currentPositionText.setText("00:00");
        durationText.setText("00:00");
    }

    private void startProgressTimer() {
        // Cancels both timers, so callers must start the hide timer after this, as showControls
        // and VIDEO_PREPARED do.
        cancelTimers();
        progressTimer = new Timer();
        progressTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    messageHandler.sendEmptyMessage(MediaEvent.UPDATE_PROGRESS);
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        }, 0, 500);
    }

    private void startHideTimer() {
        // Does not cancel an earlier hide timer itself; callers rely on startProgressTimer having
        // done it.
        hideTimer = new Timer();
        hideTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                messageHandler.sendEmptyMessage(MediaEvent.HIDE_CONTROLS);
            }
        }, 3000, 1);
    }

    private void cancelTimers() {
        if (progressTimer != null) {
            progressTimer.cancel();
            // Nulling after cancel lets bufferingListener and the start methods tell a stopped
            // timer from a running one.
            progressTimer = null;
        }
        if (hideTimer != null) {
            hideTimer.cancel();
            hideTimer = null;
        }
    }

    /**
     * Computes the played percentage: position 30000 of 120000 gives 25. A duration of 0 divides
     * by 1 instead.
     */
    private void updateBuffer(int bufferPerent) {

        int currentPositon = 0;
        int totalDuration;
        int position;
        try {
            currentPositon = videoView.getCurrentPosition();
            totalDuration = videoDuration();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            // On failure the duration becomes -1, making the percentage 0 or negative, which
            // updateProgressUi clamps to 0.
            totalDuration = -1;
        }

        position = currentPositon * 100 / (totalDuration == 0 ? 1 : totalDuration);

        updateProgressUi(currentPositon, totalDuration, position, bufferPerent);
    }
}
