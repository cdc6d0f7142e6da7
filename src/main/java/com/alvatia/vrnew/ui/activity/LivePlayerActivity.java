/*
 * Plays one live or recorded stream described by the LiveInfoBean passed in the intent, with a
 * scrolling chat overlay, like bubbles, a subscribe button, favorites and sharing around the
 * video. onCreate reads the intent extras, builds the views and starts chat polling and a favorite
 * check. It then branches on playType: 1 shows the subscribe state, 2 and 4 start channel-status
 * polling, and 3 starts playback at once. The status, chat and favorite polls re-post themselves
 * through uiHandler every 10 seconds until the activity is destroyed. Their replies, plus user
 * taps, drive togglePlayback and startPlayback, which pick a URL, classify it into playMode and
 * start TXLivePlayer. Player callbacks land in onPlayEvent, which updates the progress bar or
 * shows a tap-to-retry hint; the flags isPlaying, isPaused, liveEnded and retried link these
 * paths.
 */
package com.alvatia.vrnew.ui.activity;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GestureDetectorCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.alvatia.vrnew.R;
import com.alvatia.vrnew.net.SignedJsonRequest;
import com.alvatia.vrnew.net.ApiPaths;
import com.alvatia.vrnew.model.BaseEntity;
import com.alvatia.vrnew.model.BaseIntEntity;
import com.alvatia.vrnew.model.TempEntity.LiveInfoBean;
import com.alvatia.vrnew.model.bean.ChatListBean;
import com.alvatia.vrnew.model.bean.LiveStatusBean;
import com.alvatia.vrnew.model.bean.SuccessBean;
import com.alvatia.vrnew.ui.adapter.DanmuAdapter;
import com.alvatia.vrnew.ui.app.App;
import com.alvatia.vrnew.ui.config.StoragePaths;
import com.alvatia.vrnew.ui.utils.GestureCallback;
import com.alvatia.vrnew.ui.utils.SpUtils;
import com.alvatia.vrnew.ui.utils.DensityUtils;
import com.alvatia.vrnew.ui.utils.ToastUtils;
import com.alvatia.vrnew.ui.utils.NumberUtils;
import com.alvatia.vrnew.ui.utils.LogUtils;
import com.alvatia.vrnew.ui.view.BubbleView;
import com.alvatia.vrnew.ui.view.CommentDialog2;
import com.alvatia.vrnew.ui.view.ShareDialog;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One object serves as the click listener for its views, as the share dialog's callback target and
 * as the player's event listener, so onClick, the share* methods and onPlayEvent all run on this
 * instance.
 */
public class LivePlayerActivity extends Activity implements View.OnClickListener, ShareDialog.ShareDialogListener, ITXLivePlayListener {
    private static final String TAG = LivePlayerActivity.class.getSimpleName();
    /*视图的定义*/
    //视频父控件
    private TXCloudVideoView videoView= null;
    //视频根布局
    private LinearLayout rootLayout;
    //播放
    private ImageView playButton= null;
    private SeekBar seekBar= null;
    private TextView durationView= null,playStartView= null;
    /**
     * Screen mode that decides most branches: 1 shows the not-started hint with the subscribe
     * button, 2 polls status and plays a live stream, 3 plays a recorded video with a progress
     * bar, and 4 shows the ended hint and polls. It defaults to 2 when the extra is absent, and
     * fetchLiveDetail can switch it to 3.
     */
    protected int playType;
    private TextView liveTitleView= null;
    private TextView watchNumView= null;
    private ImageView backgroundView= null;
    private LinearLayout progressLayout= null;
    private LinearLayout hintLayout= null;
    private TextView liveHintView= null;
    private TextView orderView= null;
    private TextView videoFinishView = null;
    private TextView networkStatusView = null;
    private RelativeLayout maskLayout = null;

    private ImageButton backButton= null;
    private ImageView shareButton= null;
    private RelativeLayout shareLayout = null;

    private ImageView newsButton= null;
    private BubbleView approvalBubble= null;
    private ImageView approvalButton= null;
    private ListView danmuListView = null;
    private ImageView audienceIcon= null;
    private ImageButton danmuSwitch= null;
    private DanmuAdapter danmuAdapter = null;
    /*变量的定义*/
    private String liveId = "";
    /**
     * Read from the intent extras in onCreate without a null check, so the launching intent must
     * carry it. fetchLiveDetail may later replace it with fresher data.
     */
    private LiveInfoBean liveInfo = null;
    /**
     * Server id of this user's favorite record, filled by checkCollectStatus or addCollect;
     * cancelCollect sends it back to remove the favorite.
     */
    private String collectId;
    /**
     * Drives the favorite label in the share UI and whether toggleCollect adds or removes.
     * bindLiveInfo seeds it, and checkCollectStatus and the add or cancel replies update it.
     */
    private boolean favorited = false;
    /**
     * Whether the user has booked this live; it picks the label on orderView and whether a tap
     * sends status 0 or 1.
     */
    private boolean subscribed = false;
    private ShareDialog shareDialog;
    private RequestQueue requestQueue;

    private TXLivePlayer livePlayer = null;

    private Timer timer ;
    private TimerTask timerTask;
    private String pendingMessage = "";

    // 是否硬件解码
    private boolean hardwareDecode = false;
    // 播放器配置
    private TXLivePlayConfig playConfig;
    /**
     * Layout variant from the "screen" extra: "0" uses landscape and the share PopupWindow, "1"
     * uses portrait and shareDialog.
     */
    private String screenType;
    private int category;
    // 渲染角度
    private int renderRotation;
    // 渲染模式
    private int renderMode;

    /**
     * Rolling text log of player events, kept to roughly 3000 characters by appendLog.
     */
    protected StringBuffer logBuffer = new StringBuffer("");
    /**
     * Milliseconds the play button and progress bar stay visible before UI_MSG_HIDE_CONTROLS hides
     * them.
     */
    private final int displayDelay =3000;
    private boolean isPlaying,isPaused,controlsVisible;
    /**
     * startTime measures time to first render; lastProgressTime throttles progress-bar updates to
     * one per 500 ms and is reset after a seek.
     */
    private long startTime,lastProgressTime=0;
    /**
     * True while the user drags the seek bar, so player progress events do not move the thumb
     * under the finger.
     */
    private boolean isSeeking = false;

    /**
     * Cursor for chat polling: 0 means no cursor is sent; otherwise it holds the newest message id
     * seen and goes out as first_id.
     */
    private int lastMsgId;
    // 播放模式
    private int playMode =0 ;
    // 缓存模式
    private int cacheMode = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The share SDK is initialised before any share* method can call ShareSDK.getPlatform.
        ShareSDK.initSDK(this);
        Window window = getWindow();
        // Keeps the display awake for the life of this window while a stream plays.
        window.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        renderMode = TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION;
        renderRotation = TXLiveConstants.RENDER_ROTATION_PORTRAIT;
        playType = getIntent().getIntExtra("PLAY_TYPE", 2);
        screenType= getIntent().getStringExtra("screen");
        category = getIntent().getIntExtra("category",1);
        Bundle bundle = getIntent().getExtras();
        // The serialized live detail is required: its live id is read on the next line.
        liveInfo= (LiveInfoBean) bundle.getSerializable("liveDetail");
        liveId = liveInfo.getReturnData().getLive_id();
        // Only the portrait variant ("1") builds a ShareDialog; the landscape variant uses
        // showSharePopup, so shareDialog stays null for "0".
        if(!"0".equals(screenType)){
            if("1".equals(screenType)){
                shareDialog = new ShareDialog(LivePlayerActivity.this);
                shareDialog.setListener(this);
            }
        }
        requestQueue = App.getInstance().getRequestQueue();
        // playConfig must exist before initViews, because setCacheMode inside it writes to this
        // config.
        playConfig = new TXLivePlayConfig();
        TelephonyManager telephonyManager = (TelephonyManager) getApplicationContext().getSystemService(Service.TELEPHONY_SERVICE);
        // Mutes the player during calls; onDestroy unregisters the same listener with LISTEN_NONE.
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        // Order matters: initViews creates the views and danmuAdapter that bindLiveInfo and the
        // chat-poll callback write to.
        initViews();
        bindLiveInfo();
        pollChatMessages();
        checkCollectStatus();
        // For playType 1 the subscribe state comes from the "is_subscribe" extra (default 0) and
        // only sets the button label; no playback starts.
        if (playType== 1){
            int isSubscribe = getIntent().getIntExtra("is_subscribe", 0);
            Log.e("TAGis_subscribe",isSubscribe+"++++");
            if (isSubscribe==0){
                subscribed=false;
                orderView.setText("预约直播");
            }else {
                subscribed=true;
                orderView.setText("已预约");
            }
        }else if (playType== 2||playType== 3){
            // Live (2) waits for the status poll to report an active channel before playing;
            // recorded (3) hides the cover image and starts immediately.
            if (playType== 2){
                pollLiveStatus();
            }else {
                backgroundView.setVisibility(View.GONE);
                togglePlayback();
            }
        }else if (playType== 4){
            // The ended case (4) also polls, so a status of 5 later can trigger fetchLiveDetail
            // and switch to recorded playback.
            pollLiveStatus();
        }
    }

    /**
     * Empty hook, called right after the content view is set and before any view is looked up.
     */
    void initLayoutHook(){}

    /**
     * Sets the full-screen layout, creates the player if needed, wires every control and applies
     * the orientation for the category and screen variant. It runs once from onCreate and must
     * precede bindLiveInfo and the polls.
     */
    public void initViews() {
        Window window = getWindow();
        //全屏
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.setContentView(R.layout.activity_play);
        initLayoutHook();
        rootLayout= (LinearLayout) findViewById(R.id.root);
        // The player is created only once and reused for every later start and stop; onDestroy
        // releases it and sets it to null.
        if (livePlayer==null){
            livePlayer = new TXLivePlayer(this);
        }
        videoView = (TXCloudVideoView) findViewById(R.id.video_view);
        //关闭播放日志
        videoView.disableLog(true);

        isPlaying=false;
        playButton = (ImageView) findViewById(R.id.btnPlay);
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG, "click playbtn isplay:"+isPlaying+" ispause:"+isPaused+" playtype:"+playMode);
                togglePlayback();
            }
        });
        //播放进度条
        seekBar = (SeekBar)findViewById(R.id.seekbar);
        // Seek bar values are whole seconds: the label shows progress/60 and progress%60 as mm:ss,
        // so 125 becomes "02:05".
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                playStartView.setText(String.format("%02d:%02d", progress/60, progress%60));
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isSeeking = true;
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (livePlayer != null) livePlayer.seek(seekBar.getProgress());
                lastProgressTime = System.currentTimeMillis();
                isSeeking = false;
            }
        });
        durationView = (TextView) findViewById(R.id.duration);
        playStartView = (TextView) findViewById(R.id.play_start);
        durationView.setTextColor(Color.rgb(255,255,255));
        playStartView.setTextColor(Color.rgb(255,255,255));
        // 设置播放缓存模式
        setCacheMode(3);
        setCacheMode(2);

        progressLayout= (LinearLayout) findViewById(R.id.play_progress);
        // Only recorded playback (3) shows the progress bar, and it starts visible with a hide
        // scheduled after displayDelay.
        if(playType == 2)
            progressLayout.setVisibility(View.GONE);
        else if (playType == 3){
            controlsVisible=true;
            playButton.setVisibility(View.VISIBLE);
            progressLayout.setVisibility(View.VISIBLE);
            uiHandler.sendEmptyMessageDelayed(UI_MSG_HIDE_CONTROLS, displayDelay);

        }else
            progressLayout.setVisibility(View.GONE);

        videoView.getRootView().setOnClickListener(this);
        //未预约的view
        liveTitleView= (TextView) findViewById(R.id.tv_fu_live_title);
        watchNumView= (TextView) findViewById(R.id.tv_watch_num);
        liveHintView = (TextView) findViewById(R.id.tv_live_hint);
        videoFinishView = (TextView) findViewById(R.id.tv_video_finish);
        networkStatusView= (TextView) findViewById(R.id.tv_network_status);
        orderView= (TextView) findViewById(R.id.tv_order_live_hint);

        backButton= (ImageButton) findViewById(R.id.ib_live_back);
        shareButton= (ImageView) findViewById(R.id.iv_more_share);
        backgroundView=(ImageView)findViewById(R.id.iv_background);

        shareLayout = (RelativeLayout)findViewById(R.id.rl_more_share);
        hintLayout = (LinearLayout)findViewById(R.id.ll_live_hint);
        maskLayout = (RelativeLayout)findViewById(R.id.rl_maskview);
        danmuListView = (ListView) findViewById(R.id.lv_danmu);
        newsButton= (ImageView) findViewById(R.id.iv_news);
        audienceIcon= (ImageView) findViewById(R.id.iv_audience);
        danmuSwitch= (ImageButton) findViewById(R.id.ib_danmu_switch);
        approvalBubble= (BubbleView) findViewById(R.id.bv_approval);
        approvalButton= (ImageView) findViewById(R.id.iv_approval);
        approvalBubble.setDefaultDrawables();
        danmuAdapter = new DanmuAdapter(this);
        danmuListView.setAdapter(danmuAdapter);
        backButton.setOnClickListener(this);

        initTouchListeners();
        // Not-started mode shows the waiting hint and makes orderView clickable for subscribing;
        // ended mode shows a static hint with no click handler.
        if(playType == 1){
            //直播预约
            hintLayout.setVisibility(View.VISIBLE);
            liveHintView.setText("直播尚未开始,请耐心等待!");
            orderView.setOnClickListener(this);
        }else if(playType == 4){
            //直播结束
            liveHintView.setText("直播已结束,精彩视频稍后呈现");
            orderView.setText("直播结束");
            orderView.setVisibility(View.VISIBLE);
            hintLayout.setVisibility(View.VISIBLE);

        }
        // Categories 1 and 6 share identical handling. "0" forces landscape only if the device is
        // currently portrait and narrows the chat list to half the screen width (a 1920 px wide
        // screen gives 960 px) and 20 dp less height; "1" forces portrait. Every branch leaves
        // renderRotation at portrait.
        if(category==1) {
            if("0".equals(screenType)){
                if (getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT)
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                renderRotation=TXLiveConstants.RENDER_ROTATION_PORTRAIT;
                ViewGroup.LayoutParams layoutParams = danmuListView.getLayoutParams();
                layoutParams.width =(DensityUtils.getScreenWidth(this))/2;
                layoutParams.height = layoutParams.height-DensityUtils.dpToPx(this,20.0F);

            }else if ("1".equals(screenType)){
                if (getResources().getConfiguration().orientation== Configuration.ORIENTATION_LANDSCAPE)
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                renderRotation=TXLiveConstants.RENDER_ROTATION_PORTRAIT;
            }
        }else if(category==6){
            if("0".equals(screenType)){
                if (getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT)
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                renderRotation=TXLiveConstants.RENDER_ROTATION_PORTRAIT;
                ViewGroup.LayoutParams layoutParams = danmuListView.getLayoutParams();
                layoutParams.width =(DensityUtils.getScreenWidth(this))/2;
                layoutParams.height = layoutParams.height-DensityUtils.dpToPx(this,20.0F);
            }else if ("1".equals(screenType)){
                if (getResources().getConfiguration().orientation== Configuration.ORIENTATION_LANDSCAPE)
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                renderRotation=TXLiveConstants.RENDER_ROTATION_PORTRAIT;
            }
        }
        // The rotation is pushed now and again in startPlayback, because startPlayback reapplies
        // all player settings on each start.
        livePlayer.setRenderRotation(renderRotation);
    }

    private GestureDetectorCompat gestureDetector;

    /**
     * Wires the clickable overlay icons and the tap handler on the mask layer. fetchLiveDetail
     * calls it a second time after switching to recorded mode; the listeners are simply replaced
     * and a new gesture detector is built.
     */
    private void initTouchListeners(){
        //手指动作

        approvalButton.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        newsButton.setOnClickListener(this);
        danmuSwitch.setOnClickListener(this);

        gestureDetector = new GestureDetectorCompat(this, new GestureCallback(this));
        // Every event goes to the gesture detector, but only ACTION_DOWN toggles the controls.
        // Returning true consumes the whole touch sequence so the detector sees later moves and
        // ups.
        maskLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                if (event.getAction()==MotionEvent.ACTION_DOWN){
                    // Cancels any pending auto-hide first, so a tap that hides the controls is not
                    // followed by a stale hide, and a tap that shows them starts a fresh 3-second
                    // timer.
                    uiHandler.removeMessages(UI_MSG_HIDE_CONTROLS);
                    if (controlsVisible){
                        controlsVisible=false;
                        progressLayout.setVisibility(View.GONE);
                        playButton.setVisibility(View.GONE);
                    } else {
                        controlsVisible=true;
                        // The controls flag flips for every play type, but the button and bar only
                        // reappear in recorded mode (3); in live mode a tap just records them as
                        // visible.
                        if (playType==3) {
                            playButton.setVisibility(View.VISIBLE);
                            progressLayout.setVisibility(View.VISIBLE);
                            uiHandler.sendEmptyMessageDelayed(UI_MSG_HIDE_CONTROLS, displayDelay);
                        }
                    }
                }
                return true;
            }
        });
    }
    /*初始化直播信息*/
    private void bindLiveInfo(){
        // The initial favorite state comes from subscribe_status: 0 means not favorited, any other
        // value favorited. checkCollectStatus may later set it to true.
        subscribeStatus=liveInfo.getReturnData().getSubscribe_status();
        if(subscribeStatus==0) {
            favorited=false;
        }else {
            favorited=true;
        }

        int playCount = liveInfo.getReturnData().getPlay_count();
        // Counts above 10000 go through NumberUtils.format before the suffix; smaller counts are
        // shown as-is, so 9999 shows as "9999人".
        if ( playCount> 10000){
            watchNumView.setText(NumberUtils.format( playCount) + "人") ;
        } else{
            watchNumView.setText( playCount + "人");
        }
        String name = liveInfo.getReturnData().getName();
        liveTitleView.setText("" + name);
        Glide.with(this).load(liveInfo.getReturnData().getImage_url()).into(backgroundView);
    }
/*定时器处理活动*/
    private static final int
            UI_MSG_POLL_MESSAGE = 101,
            UI_MSG_HIDE_CONTROLS = 102,
            UI_MSG_POLL_COLLECT=103,
            UI_MSG_POLL_STATUS=104;
    /**
     * Single main-thread handler for the delayed work: chat, favorite and status polls and the
     * controls auto-hide. The destroyed check drops any poll that an in-flight request posted
     * after onDestroy.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (destroyed) return;
            switch (msg.what) {
                case UI_MSG_POLL_MESSAGE:
                    pollChatMessages();
                    break;
                case UI_MSG_HIDE_CONTROLS:
                    // The progress bar only exists for recorded playback, but the play button is
                    // hidden and controlsVisible cleared in every mode.
                    if (playType == 3) {
                        progressLayout.setVisibility(View.GONE);
                    }
                    controlsVisible = false;
                    playButton.setVisibility(View.GONE);
                    break;
                case UI_MSG_POLL_COLLECT:
                    checkCollectStatus();
                    break;
                case UI_MSG_POLL_STATUS:
                    pollLiveStatus();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Set true when the status poll says the stream is not playable (ended, not started, or the
     * host not yet connected) and false when the channel is live. onPlayEvent and the hint tap use
     * it to decide between a retry hint and waiting for the next poll.
     */
    private boolean liveEnded;
    private boolean videoEnded;
    /**
     * retried makes the status poll start playback only once per live stretch; it is cleared when
     * playback stops while liveEnded holds, or when the hint is tapped then. autoPlayed lets
     * fetchLiveDetail switch to recorded playback only once.
     */
    private boolean retried, autoPlayed;
    private int subscribeStatus;
    private boolean statusChecked;
    private boolean destroyed;

    @Override
    public void onDestroy() {
        // Pending handler messages are dropped before the player is released, so none of them
        // fires afterwards. Requests already in flight can still post their next poll, but the
        // handler ignores it once destroyed.
        destroyed = true;
        ((TelephonyManager) getApplicationContext().getSystemService(Service.TELEPHONY_SERVICE)).listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        timeoutHandler.removeCallbacksAndMessages(null);
        uiHandler.removeCallbacksAndMessages(null);
        if (livePlayer!=null) {
            livePlayer.stopPlay(true);
            livePlayer=null;
        }
        if (videoView != null) {
            videoView.onDestroy();
            videoView=null;
        }
        playConfig=null;
        Log.e(TAG,"vrender onDestroy");
        gestureDetector=null;
        super.onDestroy();

    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Only resumes if playback was running and not paused by the user. Live modes were fully
        // stopped in onStop, so they restart with a fresh startPlayback; VOD modes were paused and
        // just resume. isPlaying stays true across the stop, which is what triggers the restart.
        if (isPlaying && !isPaused){
            if (playMode != PLAY_MODE_VOD_FLV &&playMode != PLAY_MODE_VOD_HLS &&playMode != PLAY_MODE_VOD_MP4 &&playMode != PLAY_MODE_VOD_LOCAL){
                if(livePlayer!=null && videoView!=null)
                    startPlayback();
            }else{
                if(livePlayer!=null)
                    livePlayer.resume();
            }
        }

        if (videoView!=null)
            videoView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Mirrors onResume: live streams are stopped outright and VOD is paused, leaving isPlaying
        // and isPaused untouched so onResume can bring either back.
        if (playMode != PLAY_MODE_VOD_FLV &&playMode != PLAY_MODE_VOD_HLS &&playMode != PLAY_MODE_VOD_MP4 &&playMode != PLAY_MODE_VOD_LOCAL){
            stopPlayback();
        }else{
            if(livePlayer!=null)
                livePlayer.pause();
        }
        if (videoView!=null)
            videoView.onPause();
    }

    /*点击事件*/
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_live_back:
                // Result code 100 is the same one onKeyDown sets for the back key, so the caller
                // sees the same result either way.
                setResult(100, new Intent());
                finish();
                break;
            // onPlayEvent attaches this handler only when it shows the retry hint. If the status
            // poll has marked the stream unplayable, the tap only clears retried so the next poll
            // that sees a live channel starts playback; otherwise it hides the hint and cover and
            // starts playback now.
            case R.id.tv_live_hint:
                if (liveEnded){
                    retried = false;
                }
                else {
                    hintLayout.setVisibility(View.GONE);
                    backgroundView.setVisibility(View.GONE);
                    togglePlayback();
                }
                break;
            case R.id.tv_order_live_hint:
                // Subscribe toggling is only active in not-started mode; the new state is applied
                // only after the server confirms it in setSubscribe.
                if (playType == 1)
                {
                    if (subscribed){
                        setSubscribe(0);
                    }else
                        setSubscribe(1);
                }

                break;
            //分享
            case R.id.rl_more_share:
                // The landscape variant uses the custom popup; the portrait one passes "1" or "0"
                // to shareDialog to mark whether the live is already favorited.
                if ("0".equals(screenType)) {
                    showSharePopup();
                } else if ("1".equals(screenType)) {
                    if (favorited)
                        shareDialog.showDialog(true, "1");
                    else
                        shareDialog.showDialog(true, "0");
                }
                break;
            //弹幕开关
            case R.id.ib_danmu_switch:
                toggleDanmu();
                break;
            //发送评论
            case R.id.iv_news:
                String user_id = SpUtils.getString(this, "user", "userId");
                // Only a null id sends the user to login here; an empty string still opens the
                // comment dialog.
                if (user_id == null) {
                    Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
                    navigateTo(LoginActivity.class);
                } else{
                    final CommentDialog2 commentDialog = new CommentDialog2(this,"",1);
                    commentDialog.show();
                    commentDialog.setListener(new CommentDialog2.CommentDialogListener() {
                        @Override
                        public void onCommentSubmitted(String comment, boolean hasNewSubmission) {
                            // The comment is posted as a chat message only when the dialog reports
                            // a new submission.
                            if (hasNewSubmission){
                                Log.e("TAG","发送成功");
                                sendDanmu(comment);
                            }
                        }
                    });
                }
                break;
            //点赞
            case R.id.iv_approval:
                // Likes are batched. Taps less than 3000 ms apart accumulate, and each tap pushes
                // the submit 3000 ms past itself. Taps at 0, 1000 and 2500 ms give counts 1, 2, 3
                // and one request with praises=3 at 5500 ms; a tap at 9000 ms is over 3000 ms
                // after the last, so the count restarts at 1.
                currentClickTime = System.currentTimeMillis();
                if(currentClickTime-lastClickTime<messageDelay) approvalCount++;
                else approvalCount=1;
                scheduleApprovalSubmit();
                lastClickTime = currentClickTime;
                approvalBubble.addBubble(approvalBubble.getWidth(), approvalBubble.getHeight());
                break;
            default:
                break;
        }
    }
    /**
     * Books (1) or unbooks (0) this live for the user. Without a stored id and token it opens
     * login with request code 200, so onActivityResult refetches the detail afterwards. The
     * non-short-circuit | evaluates both checks, and the request is sent only when both values are
     * present.
     */
    private void setSubscribe(final int status){
        String userId = SpUtils.getString(this, "user", "userId");
        String token = SpUtils.getString(this,"user","token");
        if (TextUtils.isEmpty(userId)|TextUtils.isEmpty(token)){
            startActivityForResult(new Intent(this, LoginActivity.class), 200);
            ToastUtils.show("请先登录");
        }else{
            String urlStr = ApiPaths.subscribeLivePath;
            Map<String, String> params = new HashMap<String, String>();
            if (!TextUtils.isEmpty(userId)) {
                params.put("user_id", userId);
            }
            params.put("live_id",liveId);
            params.put("status",""+status);
            //创建一个新Request
            SignedJsonRequest apiRequest = new SignedJsonRequest(Request.Method.POST, urlStr, token,params, null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            handleResponse(response);
                        }
                        public void handleResponse(JSONObject response) {
                            LogUtils.log(response.toString());
                            SuccessBean successBean = JSON.parseObject(response.toString(), SuccessBean.class);
                            boolean success = successBean.isSuccess();
                            // On success the label follows the status that was sent.
                            if(success){
                                if (status == 0){
                                    orderView.setSelected(false);
                                    orderView.setText("预约直播");
                                    subscribed=false;
                                }
                                else{
                                    orderView.setSelected(false);
                                    orderView.setText("已预约");
                                    subscribed=true;
                                }
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.d("访问错误", "" + error);
                    Toast.makeText(LivePlayerActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
                }
            },"https://api.backend.example/");
            //将刚刚构建的request添加到requestQueue当中
            requestQueue.add(apiRequest);
        }
    }
/*分享弹窗*/
    private void showSharePopup() {
        View rootView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        View popLayout = View.inflate(this, R.layout.dialog_share_quick_live_landscape, null);
        TextView pengyouquanTextview = (TextView) popLayout.findViewById(R.id.tv_pengyouquan);
        RelativeLayout rl_all = (RelativeLayout) popLayout.findViewById(R.id.rl_all);
        TextView wechatTextView = (TextView) popLayout.findViewById(R.id.tv_weixin);
        TextView qqTextview = (TextView) popLayout.findViewById(R.id.tv_qq);
        TextView kongjianTextview = (TextView) popLayout.findViewById(R.id.tv_kongjian);
        TextView weiboTextview = (TextView) popLayout.findViewById(R.id.tv_weibo);
        TextView collTextview = (TextView) popLayout.findViewById(R.id.tv_coll);
        // The favorite label reflects favorited at the moment the popup opens; it is not refreshed
        // while the popup is shown.
        if (favorited ) {
            collTextview.setSelected(true);
            collTextview.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.drawable.shoucang2), null, null);
            collTextview.setText("已收藏");
        } else {
            collTextview.setSelected(false);
            collTextview.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.drawable.shoucang), null, null);
            collTextview.setText("收藏");
        }

        final PopupWindow popupWindow = new PopupWindow(popLayout, getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
        popupWindow.setAnimationStyle(R.style.AnimBottom);
        // Focusable plus outside-touchable lets the popup take key input and respond to touches
        // outside its content.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        //点击事件
        pengyouquanTextview.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                shareToMoments();
                popupWindow.dismiss();
            }
        });
        wechatTextView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                shareToWechat();
                popupWindow.dismiss();
            }
        });

        qqTextview.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                shareToQq();
                popupWindow.dismiss();
            }
        });

        kongjianTextview.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                shareToQzone();
                popupWindow.dismiss();
            }
        });

        weiboTextview.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                shareToWeibo();
                popupWindow.dismiss();
            }
        });
        collTextview.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                toggleCollect();
                popupWindow.dismiss();
            }
        });
        rl_all.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x30000000));
        popupWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
/*切换弹幕开关*/
    private boolean danmuHidden;
    /**
     * Flips the chat overlay between visible and gone and swaps the switch icon to match;
     * danmuHidden starts false, so the first tap hides the list.
     */
    private void toggleDanmu() {
        if (danmuHidden) {

            danmuHidden = false;
            danmuSwitch.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.danmu_on));
            danmuListView.setVisibility(View.VISIBLE);
        } else {
            danmuHidden = true;
            danmuSwitch.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.danmu_off));
            danmuListView.setVisibility(View.GONE);
        }
    }

    long lastClickTime,currentClickTime;
    private final int messageDelay = 3000;
    private int approvalCount = 0;
    /**
     * Debounce for likes. The previous task and its Timer thread are cancelled, so only the last
     * tap in a burst submits. The task runs on the Timer's own thread and only posts an empty
     * message, leaving the network call to the main-thread timeoutHandler.
     */
    private void scheduleApprovalSubmit(){
        if (timerTask!=null) timerTask.cancel();
        if (timer!=null) timer.cancel();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // 通过Handler回到主线程提交点赞
                Message message = new Message();
                timeoutHandler.sendMessage(message);
            }
        };
        // A new Timer is made per click after the previous one is cancelled. timeoutHandler
        // cancels the one held in timer when it fires.
        timer = new Timer();
        timer.schedule(timerTask, messageDelay);
    }
    private void submitApproval(int praises) {
        sendPraise(praises);
    }
    /**
     * Receives the Timer's message on the main thread, submits the accumulated count and cancels
     * the Timer so its thread ends. approvalCount is not reset here; the next tap comes at least
     * 3000 ms later and restarts at 1.
     */
    private Handler timeoutHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            //提交点赞数
            submitApproval(approvalCount);
            timer.cancel();
            super.handleMessage(message);
        }
    };
    /**
     * Mode codes handed to startPlay as the URL type. 0 and 1 are live, while 2, 3, 4 and 6 are
     * the VOD modes checked by onResume, onStop and togglePlayback.
     */
    private final static int PLAY_MODE_RTMP = 0;
    private final static int PLAY_MODE_FLV = 1;
    private final static int PLAY_MODE_VOD_FLV = 2;
    private final static int PLAY_MODE_VOD_HLS = 3;
    private final static int PLAY_MODE_VOD_MP4 = 4;
    private final static int PLAY_MODE_VOD_LOCAL = 6;

    /*根据地址判断播放模式*/
    private boolean setPlayUrlMode(String url) {
        if (TextUtils.isEmpty(url) || !(url.startsWith("http://") || url.startsWith("https://") || url.startsWith("rtmp://")||url.startsWith("/"))) {
            return false;
        }
        switch (playType) {
            case 2:
                if (url.startsWith("rtmp://")){
                    playMode=PLAY_MODE_RTMP;
                }else if ((url.startsWith("http://") || url.startsWith("https://")) && url.contains(".flv")) {
                    playMode=PLAY_MODE_FLV;
                } else {
                    return false;
                }
                break;
            case 3:
                if (url.startsWith("http://") || url.startsWith("https://")){
                    if (url.contains(".flv"))
                        playMode=PLAY_MODE_VOD_FLV;
                    else if(url.contains(".m3u8"))
                        playMode=PLAY_MODE_VOD_HLS;
                    else if(url.toLowerCase().contains(".mp4"))
                        playMode=PLAY_MODE_VOD_MP4;
                    else
                        return false;
                }else if (url.startsWith("/")) {
                    if (url.contains(".mp4") || url.contains(".flv")) {
                        playMode=PLAY_MODE_VOD_LOCAL;
                    } else {
                        return false;
                    }
                }else{
                    return false;
                }
                break;
            default:
                return false;
        }
        return true;
    }

    protected void clearLog() {
        logBuffer.setLength(0);
    }

    /**
     * Each entry is logged and appended as a new line prefixed with an HH:mm:ss.SSS timestamp.
     * Before appending, leading text is cut up to the first newline while the buffer exceeds 3000
     * characters. When the newline sits at index 0, the cut is widened to one character so each
     * pass shrinks the buffer.
     */
    protected void appendLog(int event, String buffer) {
        String desc = "receive event: " + event + ", " + buffer;
        Log.d(TAG, desc);
        final SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss.SSS");
        String temp = formatter.format(System.currentTimeMillis());
        final int MAX_BUFFER_LENGTH = 3000;
        while (logBuffer.length() > MAX_BUFFER_LENGTH) {
            int indexOfNewline = logBuffer.indexOf("\n");
            if (indexOfNewline == 0) indexOfNewline = 1;
            logBuffer = logBuffer.delete(0, indexOfNewline);
        }
        logBuffer = logBuffer.append("\n[" + temp + "]" + buffer);
    }

    /**
     * Empty hook: called with false after a successful start and with true at the start of
     * stopPlayback.
     */
    protected void onPlaybackChanged(final boolean isOver) {
    }
    /*根据视频播放类型选择播放的真实地址*/
    private boolean startPlayback() {
        // Picks the URL: status "5" or category "6" use rever_url, and otherwise the first camera
        // angle's URL is used, or none when that list is empty or null.
        int cameraAngleNum = liveInfo.getReturnData().getCameraAngleList() == null ? 0 : liveInfo.getReturnData().getCameraAngleList().size();
        String rtmpUrl = null;
        if("5".equals(liveInfo.getReturnData().getStatus())){
            rtmpUrl = liveInfo.getReturnData().getRever_url();
        }else if("6".equals(liveInfo.getReturnData().getCategory())){
            rtmpUrl =liveInfo.getReturnData().getRever_url();
        }else{
            if (0!=cameraAngleNum)
                rtmpUrl=liveInfo.getReturnData().getCameraAngleList().get(0).getUrl();
        }
        // The URL is normalised to non-null, then rewritten to RTMP for live mode (2), kept for
        // recorded mode (3), and blanked for any other mode, which setPlayUrlMode rejects so only
        // the finish text appears.
        if (null==rtmpUrl) rtmpUrl="";
        if(playType == 2)
            rtmpUrl = ""+convertToRtmp(rtmpUrl);
        else if(playType != 3)
            rtmpUrl = "";


        if (!setPlayUrlMode(rtmpUrl)) {
            videoFinishView.setVisibility(View.VISIBLE);
            return false;
        }
        clearLog();
        int version[] = TXLivePlayer.getSDKVersion();
        if (version != null && version.length >= 4) {
            logBuffer.append(String.format("rtmp sdk version:%d.%d.%d.%d ", version[0], version[1], version[2], version[3]));
        }
        // The button's drawable is set to the pause icon before startPlay and reset to the play
        // icon if startPlay returns non-zero.
        playButton.setBackgroundResource(R.drawable.zanting);
        backgroundView.setVisibility(View.GONE);
        rootLayout.setBackgroundColor(Color.BLACK);
        // All player settings are reapplied on every start, including the listener that
        // stopPlayback clears, so a restart after a stop gets the same configuration.
        livePlayer.setPlayerView(videoView);
        livePlayer.setPlayListener(this);
        livePlayer.enableHardwareDecode(hardwareDecode);
        livePlayer.setRenderRotation(renderRotation);
        livePlayer.setRenderMode(renderMode);
        livePlayer.setConfig(playConfig);
        // A non-zero result is treated as a failed start and returns false, so togglePlayback
        // leaves isPlaying false and the next tap tries again.
        int result = livePlayer.startPlay(rtmpUrl, playMode);
        if (result != 0) {
            playButton.setBackgroundResource(R.drawable.bofang_video);
            return false;
        }
        appendLog(0, "点击播放按钮！播放类型：" + playMode);
        onLoading();
        onPlaybackChanged(false);
        startTime = System.currentTimeMillis();
        return true;
    }
    /*转换为Rtmp*/
    private StringBuffer convertToRtmp(String rtmpUrl) {
        StringBuffer mbuffer = new StringBuffer();
        mbuffer.append("rtmp:");
        String[] firstSplit = rtmpUrl.split(":");
        int firstLength = firstSplit.length;
        for (int i = 0; i < firstLength; i++) {
            if(i!=0)
                mbuffer.append(firstSplit[i]);
        }
        // The intermediate string is copied before the buffer is cleared and rebuilt from its
        // dot-separated pieces.
        String firstStr = ""+mbuffer;
        int firstLengths = mbuffer.length();
        String[] sptr = firstStr.split("\\.");
        int n = sptr.length;
        mbuffer.delete(0,firstLengths);
        for(int j=0;j<n;j++){
            if(j!=n-1){
                if(j==0){
                    mbuffer.append(sptr[j]);
                }else
                    mbuffer.append("."+sptr[j]);
            }
        }
        return mbuffer;
    }

    /**
     * Detaches this activity as the play listener before stopping the player, and resets the
     * button to the play icon. isPlaying is left to the caller.
     */
    private void stopPlayback() {
        onPlaybackChanged(true);
        playButton.setBackgroundResource(R.drawable.bofang_video);
        onFirstFrameRendered();
        if (livePlayer != null) {
            livePlayer.setPlayListener(null);
            livePlayer.stopPlay(true);
        }
    }

    /*播放事件回调*/
    @Override
    public void onPlayEvent(int event, Bundle bundle) {
        if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
            onFirstFrameRendered();
            Log.d("AutoMonitor", "PlayFirstRender,cost=" + (System.currentTimeMillis() - startTime));
        } else if (event == TXLiveConstants.PLAY_EVT_PLAY_PROGRESS) {
            // Progress events are ignored while the user drags. videoEnded latches once progress
            // reaches the last second: with duration 300, progress 299 marks the end, so a
            // following END event in recorded mode does not show the retry hint.
            if(!isSeeking) {
                int progress = bundle.getInt("EVT_PLAY_PROGRESS");
                int duration = bundle.getInt("EVT_PLAY_DURATION");
                long curTS = System.currentTimeMillis();
                if (progress>0 && progress>=duration-1) videoEnded=true;
                // UI refresh is throttled to one per 500 ms, and Math.abs keeps it working if the
                // wall clock moves backwards. The seek bar max is reset to the duration on each
                // refresh.
                if(Math.abs(curTS - lastProgressTime) >= 500) {
                    lastProgressTime = curTS;
                    if (seekBar != null) seekBar.setProgress(progress);
                    if (playStartView != null)
                        playStartView.setText(String.format("%02d:%02d", progress/60, progress%60));
                    if (durationView != null) durationView.setText(String.format("%02d:%02d", duration/60, duration%60));
                    if (seekBar != null) seekBar.setMax(duration);
                }
            }
            // Progress events return here, so they neither enter the event log nor reach the error
            // toast.
            return;
        } else if (event == TXLiveConstants.PLAY_ERR_NET_DISCONNECT || event == TXLiveConstants.PLAY_EVT_PLAY_END) {
            backgroundView.setVisibility(View.VISIBLE);
            stopPlayback();
            isPlaying=false;
            isPaused=false;
            if(playStartView != null) playStartView.setText("00:00");
            if(seekBar != null) seekBar.setProgress(0);
            if(!liveEnded){
                if(playType == 2){
                    hintLayout.setVisibility(View.VISIBLE);
                    orderView.setVisibility(View.GONE);
                    liveHintView.setText("视频信息加载失败,点击重试!");
                    SpannableStringBuilder spanableInfo = new SpannableStringBuilder(liveHintView.getText().toString());
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.WHITE);
                    ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.refresh_net));
                    // The span offsets assume the 14-character hint just set: characters 0 to 9
                    // (through the comma) stay white and 9 to 14 take the accent color. Changing
                    // the hint text requires changing these offsets.
                    spanableInfo.setSpan(colorSpan,0,9, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    spanableInfo.setSpan(colorSpan2,9,14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    liveHintView.setText(spanableInfo);
                    liveHintView.setOnClickListener(this);
                }else if(playType == 3 && !videoEnded){
                    hintLayout.setVisibility(View.VISIBLE);
                    orderView.setVisibility(View.GONE);
                    liveHintView.setText("视频信息加载失败,点击重试!");
                    SpannableStringBuilder spanableInfo = new SpannableStringBuilder(liveHintView.getText().toString());
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.WHITE);
                    ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.BLUE);
                    spanableInfo.setSpan(colorSpan,0,9, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    spanableInfo.setSpan(colorSpan2,9,14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    liveHintView.setText(spanableInfo);
                    liveHintView.setOnClickListener(this);
                }
            }else retried=false;
        } else if (event == TXLiveConstants.PLAY_EVT_PLAY_LOADING) {
            onLoading();
        }
        appendLog(event, bundle.getString("EVT_DESCRIPTION"));
        // Negative event codes are errors; their description is shown in a toast besides being
        // logged.
        if (event < 0) {
            Toast.makeText(getApplicationContext(), bundle.getString("EVT_DESCRIPTION"), Toast.LENGTH_SHORT).show();
        } else if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
            onFirstFrameRendered();
        }
    }

    /**
     * Play-button state machine. When not playing it starts, and sets isPlaying only if
     * startPlayback succeeds. When playing a VOD mode it pauses or resumes and flips isPaused,
     * restoring the cover-free black background on resume. When playing live it stops and clears
     * isPlaying, since live streams are not paused.
     */
    private void togglePlayback() {
        if (isPlaying) {
            if (playMode == PLAY_MODE_VOD_FLV || playMode == PLAY_MODE_VOD_HLS || playMode == PLAY_MODE_VOD_MP4 || playMode == PLAY_MODE_VOD_LOCAL) {
                if (isPaused) {
                    livePlayer.resume();
                    playButton.setBackgroundResource(R.drawable.zanting);
                    backgroundView.setVisibility(View.GONE);
                    rootLayout.setBackgroundColor(Color.BLACK);
                } else {
                    livePlayer.pause();
                    playButton.setBackgroundResource(R.drawable.bofang_video);
                }
                isPaused = !isPaused;
            }else{
                stopPlayback();
                isPlaying = !isPlaying;
            }
        } else {
            if (livePlayer != null && videoView != null) {
                if (startPlayback())
                    isPlaying = !isPlaying;
            }
        }
    }

    /**
     * Builds a four-row stats table from the player's status bundle, padding each labelled field
     * to 14 or 12 columns; the last row has two fields. Integer fields read 0 when absent.
     */
    protected String formatNetStatus(Bundle bundle) {
        final String strCpu = bundle.getString("CPU_USAGE");
        final String strRES = bundle.getInt("VIDEO_WIDTH")
                + "*" + bundle.getInt("VIDEO_HEIGHT");
        final String strSPD = bundle.getInt("NET_SPEED") + "Kbps";
        final String jitter = bundle.getInt("NET_JITTER") + "";
        final String strFPS = bundle.getInt("VIDEO_FPS") + "";
        final String strArate = bundle.getInt("AUDIO_BITRATE") + "Kbps";
        final String codecCache = bundle.getInt("CODEC_CACHE") + "";
        final String strCache = bundle.getInt("CACHE_SIZE") + "";
        final String strCodecDrop = bundle.getInt("CODEC_DROP_CNT") + "";
        final String strDrop = bundle.getInt("DROP_SIZE") + "";
        final String strVra = bundle.getInt("VIDEO_BITRATE") + "Kbps";
        final String ip = bundle.getString("SERVER_IP");
        final String strSra = bundle.getInt("SET_VIDEO_BITRATE") + "";

        return String.format("%-14s %-14s %-12s\n%-14s %-14s %-12s\n%-14s %-14s %-12s\n%-14s %-12s",
                "CPU:" + strCpu,
                "RES:" + strRES,
                "SPD:" + strSPD, "JIT:" + jitter,
                "FPS:" + strFPS, "ARA:" + strArate,
                "QUE:" + codecCache + "|" + strCache,
                "DRP:" + strCodecDrop + "|" + strDrop,
                "VRA:" + strVra, "SVR:" + ip,
                "AVRA:" + strSra);
    }

    @Override
    public void onNetStatus(Bundle status) {
        formatNetStatus(status);
        Log.d(TAG, "Current status, CPU:" + status.getString("CPU_USAGE") +
                ", RES:" + status.getInt("VIDEO_WIDTH") + "*" + status.getInt("VIDEO_HEIGHT") +
                ", SPD:" + status.getInt("NET_SPEED") + "Kbps" +
                ", FPS:" + status.getInt("VIDEO_FPS") +
                ", ARA:" + status.getInt("AUDIO_BITRATE") + "Kbps" +
                ", VRA:" + status.getInt("VIDEO_BITRATE") + "Kbps");
    }

    /**
     * Applies a cache preset only when it differs from the current one: 1 auto-adjusts with
     * minimum and maximum both 1, 2 disables auto-adjust with a fixed cache time of 5, and 3
     * auto-adjusts between 1 and 5. Other values are stored but change nothing. It writes to
     * playConfig and livePlayer, so both must exist.
     */
    public void setCacheMode(int mode) {
        if (cacheMode != mode) {
            cacheMode = mode;
            switch (cacheMode) {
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
    }
    /**
     * Empty hook, called when a start succeeds and when the player reports loading.
     */
    private void onLoading() {

    }

    /**
     * Empty hook, called on the first-frame event and from stopPlayback.
     */
    private void onFirstFrameRendered() {

    }

    /**
     * Request 200 comes only from setSubscribe's login redirect; the detail is refetched
     * regardless of resultCode so the subscribe label reflects the now logged-in user.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode==200) fetchLiveDetail();
    }
    /*监听分享*/
    @Override
    public void shareToWechat() {
        if(liveInfo==null) return;
        if(liveInfo.getReturnData()==null) return;
        Wechat.ShareParams sp = new Wechat.ShareParams();
        sp.setTitle(liveInfo.getReturnData().getShare_title());
        String image_url = liveInfo.getReturnData().getImage_url();
        if (TextUtils.isEmpty(image_url)) {
            sp.setImagePath(StoragePaths.shareImagePath);
        } else {
            sp.setImageUrl(image_url);
        }
        sp.setUrl("https://m.sharepage.example/live/" + liveInfo.getReturnData().getLive_id());
        String introduction = "";
        if (!TextUtils.isEmpty(liveInfo.getReturnData().getIntroduction())){
            introduction = liveInfo.getReturnData().getIntroduction();
        }else{
            introduction = liveInfo.getReturnData().getName();
        }

        sp.setText(introduction);
        sp.setShareType(Platform.SHARE_WEBPAGE);
        Platform platform = ShareSDK.getPlatform(Wechat.NAME);
        platform.setPlatformActionListener(shareListener);
        platform.share(sp);
    }
    @Override
    public void shareToMoments() {
        if(liveInfo==null) return;
        if(liveInfo.getReturnData()==null) return;
        WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
        String image_url = liveInfo.getReturnData().getImage_url();
        if (TextUtils.isEmpty(image_url)) {
            sp.setImagePath(StoragePaths.shareImagePath);
        } else {
            sp.setImageUrl(image_url);
        }
        sp.setTitle(liveInfo.getReturnData().getShare_title());
        sp.setUrl("https://m.sharepage.example/live/" + liveInfo.getReturnData().getLive_id());
        String introduction = "";
        if (!TextUtils.isEmpty(liveInfo.getReturnData().getIntroduction())){
            introduction = liveInfo.getReturnData().getIntroduction();
        }else{
            introduction = liveInfo.getReturnData().getName();
        }

        sp.setText(introduction);
        sp.setShareType(Platform.SHARE_WEBPAGE);
        Platform platform = ShareSDK.getPlatform(WechatMoments.NAME);
        platform.setPlatformActionListener(shareListener);
        platform.share(sp);
    }
    @Override
    public void shareToQq() {
        if(liveInfo==null) return;
        if(liveInfo.getReturnData()==null) return;
        QQ.ShareParams sp = new QQ.ShareParams();
        sp.setTitle(liveInfo.getReturnData().getShare_title());
        String image_url = liveInfo.getReturnData().getImage_url();
        if (TextUtils.isEmpty(image_url)) {
            sp.setImagePath(StoragePaths.shareImagePath);
        } else {
            sp.setImageUrl(image_url);
        }
        sp.setTitleUrl("https://m.sharepage.example/live/" + liveInfo.getReturnData().getLive_id());
        String introduction = "";
        if (!TextUtils.isEmpty(liveInfo.getReturnData().getIntroduction())){
            introduction = liveInfo.getReturnData().getIntroduction();
        }else{
            introduction = liveInfo.getReturnData().getName();
        }

        sp.setText(introduction);
        sp.setShareType(Platform.SHARE_WEBPAGE);
        Platform platform = ShareSDK.getPlatform(QQ.NAME);
        platform.setPlatformActionListener(shareListener);
        platform.share(sp);

    }
    @Override
    public void shareToQzone() {
        if(liveInfo==null) return;
        if(liveInfo.getReturnData()==null) return;
        QZone.ShareParams sp = new QZone.ShareParams();
        sp.setTitle(liveInfo.getReturnData().getShare_title());
        String image_url = liveInfo.getReturnData().getImage_url();
        if (TextUtils.isEmpty(image_url)) {
            sp.setImagePath(StoragePaths.shareImagePath);
        } else {
            sp.setImageUrl(image_url);
        }
        sp.setTitleUrl("https://m.sharepage.example/live/" + liveInfo.getReturnData().getLive_id());
        String introduction = "";
        if (!TextUtils.isEmpty(liveInfo.getReturnData().getIntroduction())){
            introduction = liveInfo.getReturnData().getIntroduction();
        }else{
            introduction = liveInfo.getReturnData().getName();
        }

        sp.setText(introduction);
        sp.setSite("示例站点");
        sp.setSiteUrl("live.sitehome.example");
        Platform platform = ShareSDK.getPlatform(QZone.NAME);
        platform.setPlatformActionListener(shareListener);
        platform.share(sp);

    }
    @Override
    public void shareToWeibo() {
        if(liveInfo==null) return;
        if(liveInfo.getReturnData()==null) return;
        SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
        sp.setTitle(liveInfo.getReturnData().getShare_title());
        sp.setText(liveInfo.getReturnData().getName()+" https://m.sharepage.example/live/" + liveInfo.getReturnData().getLive_id());
        String image_url = liveInfo.getReturnData().getImage_url();
        if (TextUtils.isEmpty(image_url)) {
            sp.setImagePath(StoragePaths.shareImagePath);
        } else {
            sp.setImageUrl(image_url);
        }
        Platform platform = ShareSDK.getPlatform(SinaWeibo.NAME);
        platform.setPlatformActionListener(shareListener);
        platform.share(sp);
    }

    /**
     * Completion and cancel are ignored; only errors surface, as a toast with the throwable's
     * text.
     */
    PlatformActionListener shareListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            Toast.makeText(LivePlayerActivity.this, ""+throwable.toString(), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(Platform platform, int i) {
        }
    };
    /*-----------------------------------------网络请求收藏类-----------------------------------*/
    @Override
    public void toggleCollect() {
        if (favorited)
            cancelCollect();
        else
            addCollect();
    }
    /*取消收藏类*/
    private void cancelCollect() {
        String userId = SpUtils.getString(this, "user", "userId");
        String token = SpUtils.getString(this,"user","token");
        if (TextUtils.isEmpty(userId)|TextUtils.isEmpty(token)){
            navigateTo(LoginActivity.class);
            ToastUtils.show("请先登录");
        } else{
            Map<String, String> params = new HashMap<String, String>();
            params.put("collect_id", collectId);
            params.put("user_id", "" + userId);
            SignedJsonRequest apiRequest = new SignedJsonRequest(
                    Request.Method.POST, ApiPaths.collectDelPath, token,params, null,
                    new Response.Listener<JSONObject>(){
                        @Override
                        public void onResponse(JSONObject response) {
                            handleResponse(response);
                        }

                        public void handleResponse(JSONObject response) {
                            Log.e("TAG",response.toString());
                            BaseEntity baseEntity= JSON.parseObject(response.toString(),BaseEntity.class);
                            if (baseEntity.isSuccess()) {
                                favorited=!favorited;
                                ToastUtils.show(LivePlayerActivity.this,"取消收藏");
                            }else {
                                Toast.makeText(LivePlayerActivity.this, ""+baseEntity.getMessage(), Toast.LENGTH_SHORT).show();
                            }

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            },"https://api.backend.example/");
            requestQueue.add(apiRequest);
        }
    }
    /*添加收藏类*/
    private void addCollect(){
        String userId = SpUtils.getString(this, "user", "userId");
        String token = SpUtils.getString(this,"user","token");
        if (TextUtils.isEmpty(userId)|TextUtils.isEmpty(token)){
            navigateTo(LoginActivity.class);
            ToastUtils.show("请先登录");
        }else {
            //创建请求类，把构建的消息体传进去
            Map<String, String> params = new HashMap<String, String>();
            params.put("news_id",liveId);
            params.put("user_id",userId);
            params.put("type","4");
            SignedJsonRequest apiRequest = new SignedJsonRequest(
                    Request.Method.POST, ApiPaths.collectAddPath, token,params, null,
                    new Response.Listener<JSONObject>(){
                        @Override
                        public void onResponse(JSONObject response) {
                            handleResponse(response);
                        }

                        public void handleResponse(JSONObject response) {
                            Log.e("TAG",response.toString());
                            BaseIntEntity baseIntEntity = JSON.parseObject(response.toString(), BaseIntEntity.class);
                            if (baseIntEntity.isSuccess()) {
                                favorited=!favorited;
                                collectId=baseIntEntity.getReturnData();
                                ToastUtils.show(LivePlayerActivity.this,"收藏成功");
                            }else {
                                Toast.makeText(LivePlayerActivity.this, ""+baseIntEntity.getMessage(), Toast.LENGTH_SHORT).show();
                            }

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    ToastUtils.show(LivePlayerActivity.this,"收藏失败，请重试");
                }
            },"https://api.backend.example/");
            requestQueue.add(apiRequest);
        }


    }
    /*查询收藏状态类*/
    private void checkCollectStatus(){
        String userId = SpUtils.getString(this, "user", "userId");
        String token = SpUtils.getString(this,"user","token");
        if (!(TextUtils.isEmpty(userId)|TextUtils.isEmpty(token))){
            Map<String, String> params = new HashMap<String, String>();
            params.put("news_id", ""+liveId);
            params.put("user_id", ""+userId);
            SignedJsonRequest apiRequest = new SignedJsonRequest(
                    Request.Method.POST, ApiPaths.collectStatusPath, token,params, null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            handleResponse(response);
                        }

                        public void handleResponse(JSONObject response) {
                            BaseIntEntity baseIntEntity = JSON.parseObject(response.toString(), BaseIntEntity.class);
                            if (baseIntEntity.isSuccess()) {
                                if (!baseIntEntity.getReturnData().equals("0")){
                                    collectId= ""+baseIntEntity.getReturnData();
                                    favorited=true;
                                }
                            }else {
                                Toast.makeText(LivePlayerActivity.this, "", Toast.LENGTH_SHORT).show();
                                uiHandler.sendEmptyMessageDelayed(UI_MSG_POLL_COLLECT, 10000);
                            }

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    uiHandler.sendEmptyMessageDelayed(UI_MSG_POLL_COLLECT, 10000);
                }
            },"https://api.backend.example/");
            requestQueue.add(apiRequest);
        }
    }
    /**
     * Plain start without a request code, so unlike setSubscribe, returning from login does not
     * trigger a detail refetch.
     */
    private void navigateTo(Class<LoginActivity> loginActivityClass) {
        Intent intent = new Intent(this, loginActivityClass);
        startActivity(intent);
    }

    /*发送弹幕/聊天*/
    private void sendDanmu(String content) {
        String userId = SpUtils.getString(this, "user", "userId");
        String token = SpUtils.getString(this,"user","token");
        Map<String, String> params = new HashMap<String, String>();
        params.put("live_id", liveId);
        params.put("user_id", userId);
        params.put("content", content);
        SignedJsonRequest apiRequest = new SignedJsonRequest(
                Request.Method.POST, ApiPaths.userSendMsgPath, token,params, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        handleResponse(response);
                    }

                    public void handleResponse(JSONObject response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.toString());
                            jsonObject.getBoolean("Success");
                            jsonObject.getString("ResultCode");
                            jsonObject.getString("ReturnData");
                            String message = jsonObject.getString("Message");
                            ToastUtils.show(message);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.show("发送失败");
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtils.show(App.getContext(), "与服务器连接异常");
            }
        },"https://api.backend.example/");
        requestQueue.add(apiRequest);

    }
    /*轮询检测直播状态*/
    private void pollLiveStatus(){
        String token = SpUtils.getString(this,"user","token");
        Map<String, String> liveStatusParams= new HashMap<String, String>();
        liveStatusParams.put("live_id", ""+liveId);
        Map<String,String> headers = new HashMap<String, String>();
        SignedJsonRequest request = new SignedJsonRequest(Request.Method.POST, "live/channel-status", token,liveStatusParams, headers, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                handleResponse(response);
            }
            public void handleResponse(JSONObject response) {
                Log.e("TAG",""+response.toString());
                LiveStatusBean liveStatusBean = JSON.parseObject(response.toString(), LiveStatusBean.class);
                boolean success = liveStatusBean.isSuccess();
                if (success){
                    if (liveStatusBean.getReturnData().getLive_status()==2){
                        //已结束
                        liveEnded=true;
                        liveHintView.setText("直播已结束,精彩视频稍后呈现");
                        orderView.setText("直播结束");
                        orderView.setVisibility(View.VISIBLE);
                        hintLayout.setVisibility(View.VISIBLE);
                        videoFinishView.setVisibility(View.GONE);
                    }else if (liveStatusBean.getReturnData().getLive_status()==3){
                        //未开始
                        liveEnded=true;
                        hintLayout.setVisibility(View.VISIBLE);
                        liveHintView.setText("直播尚未开始,请耐心等待!");
                        orderView.setVisibility(View.VISIBLE);
                        // In this state orderView gets the click handler, but onClick only acts on
                        // it when playType is 1.
                        orderView.setOnClickListener(LivePlayerActivity.this);
                        videoFinishView.setVisibility(View.GONE);
                        backgroundView.setVisibility(View.VISIBLE);
                    }else if (liveStatusBean.getReturnData().getLive_status()==4){
                        //直播中
                        if (liveStatusBean.getReturnData().getChannel_status() == 0) {
                            liveEnded=true;
                            hintLayout.setVisibility(View.VISIBLE);
                            orderView.setVisibility(View.VISIBLE);
                            liveHintView.setText("主播正在奋力赶来!");
                            orderView.setText("正在直播");
                            videoFinishView.setVisibility(View.GONE);
                            backgroundView.setVisibility(View.VISIBLE);
                        }else {
                            backgroundView.setVisibility(View.GONE);
                            liveEnded=false;
                            hintLayout.setVisibility(View.GONE);
                            // retried keeps every later poll that still reports a live channel
                            // from toggling the player again, which would stop a running live
                            // stream.
                            if(!retried) {
                                retried = true;
                                togglePlayback();
                            }
                        }
                    }else if (liveStatusBean.getReturnData().getLive_status()==5){
                        hintLayout.setVisibility(View.GONE);
                        fetchLiveDetail();
                    }
                }
                uiHandler.sendEmptyMessageDelayed(UI_MSG_POLL_STATUS, 10000);
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtils.show(App.getContext(), "与服务器连接异常");
                uiHandler.sendEmptyMessageDelayed(UI_MSG_POLL_STATUS, 10000);
            }
        },"https://api.backend.example/");
        requestQueue.add(request);
    }
    /*轮询获取聊天信息*/
    private void pollChatMessages() {
        SpUtils.getString(this, "user", "userId");
        String token = SpUtils.getString(this,"user","token");
        Map<String, String> chatLogParams = new HashMap<String, String>();
        chatLogParams.put("live_id", ""+liveId);
        chatLogParams.put("pageSize", "20");
        if (lastMsgId!=0) chatLogParams.put("first_id", ""+lastMsgId);
        Map<String,String> headers = new HashMap<String, String>();
        SignedJsonRequest request = new SignedJsonRequest(Request.Method.POST, ApiPaths.chatListPath, token,chatLogParams, headers, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                handleResponse(response);
            }

            public void handleResponse(JSONObject response) {
                Log.e("TAG",""+response.toString());
                ChatListBean chatListBean= JSON.parseObject(response.toString(), ChatListBean.class);
                boolean success = chatListBean.isSuccess();
                if(success) {
                    //倒序
                    int size = chatListBean.getReturnData().size();
                    List<ChatListBean.ReturnDataBean> dataBeans = new ArrayList<>();
                    for (int j=0;j<size;j++){
                        dataBeans.add(chatListBean.getReturnData().get(size-j-1));
                    }
                    chatListBean.setReturnData(dataBeans);
                    //传给适配器并刷新
                    danmuAdapter.setData(chatListBean);
                    danmuAdapter.notifyDataSetChanged();
                    // With an empty page this selects position -1.
                    danmuListView.setSelection(chatListBean.getReturnData().size()-1);
                    //记录最后一条消息的id,下次从这里开始取
                    int size2 = chatListBean.getReturnData().size();
                    if (size2!=0){
                        String msg_id = chatListBean.getReturnData().get(size2 - 1).getMsg_id();
                        // msg_id must be numeric, since it is parsed with Integer.parseInt.
                        lastMsgId = Integer.parseInt(msg_id);
                    }
                }else{
                    ToastUtils.show(App.getContext(), chatListBean.getMessage());
                }
                uiHandler.sendEmptyMessageDelayed(UI_MSG_POLL_MESSAGE, 10000);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtils.show(App.getContext(), "与服务器连接异常");
                uiHandler.sendEmptyMessageDelayed(UI_MSG_POLL_MESSAGE, 10000);
            }
        },"https://api.backend.example/");
        requestQueue.add(request);
    }

    /*发送点赞信息*/
    private void sendPraise(int num) {
        String userId = SpUtils.getString(this, "user", "userId");
        String token = SpUtils.getString(this,"user","token");
        if (userId!=null){
            Map<String, String> LikeParams = new HashMap<>();
            LikeParams.put("live_id", ""+liveId);
            LikeParams.put("user_id", ""+userId);
            LikeParams.put("praises", ""+num);
            Map<String,String> headers = new HashMap<String, String>();
            SignedJsonRequest request = new SignedJsonRequest(Request.Method.POST,ApiPaths.livePraisePath, token,LikeParams, headers, new Response.Listener<JSONObject>()
            {
                @Override
                public void onResponse(JSONObject response)
                {
                    handleResponse(response);
                }
                public void handleResponse(JSONObject response) {
                    SuccessBean successBean = JSON.parseObject(response.toString(), SuccessBean.class);
                    boolean success = successBean.isSuccess();
                    if (!success)
                        ToastUtils.show(App.getContext(), successBean.getMessage());
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    ToastUtils.show(App.getContext(), "与服务器连接异常");
                }
            },"https://api.backend.example/");
            requestQueue.add(request);

        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is reported as handled, other keys get the default handling. Only the first back
        // press event (repeat count 0) sets result 100 and closes.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            setResult(100, new Intent());
            finish();

        }
        // Returning true for every back event, including repeats, keeps the default back handling
        // from running; finish has already been called for the first one.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    /*来电时静音,挂断后恢复*/
    final PhoneStateListener phoneStateListener = new PhoneStateListener(){
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    if(livePlayer!=null){
                        livePlayer.setMute(false);
                    }
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    if(livePlayer!=null){
                        livePlayer.setMute(true);
                    }
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    if(livePlayer!=null){
                        livePlayer.setMute(true);
                    }
                default:
                    break;
            }
        }
    };
    
    /**
     * Reloads the live detail and replaces both the local and app-wide copies, but only when the
     * reply carries data. Status "3" refreshes the subscribe label. Status "5", handled once,
     * switches to recorded mode (3) and rewires touch; togglePlayback then reaches startPlayback,
     * which picks the replay URL for status "5" and classifies it as VOD because playType is now
     * 3.
     */
    private void fetchLiveDetail() {
        String user_id = SpUtils.getString(this, "user", "userId");
        Map<String, String> params = new HashMap<String, String>();
        params.put("live_id", liveId);
        String token = SpUtils.getString(this,"user","token");
        // Token and user id are added as form fields only when present, alongside the token passed
        // to the request itself.
        if (!TextUtils.isEmpty(token)) {
            params.put("token",token);
        }
        if (!TextUtils.isEmpty(user_id)) {
            params.put("user_id", user_id);
        }
        //创建一个新Request
        SignedJsonRequest apiRequest = new SignedJsonRequest(Request.Method.POST, "live/get-live-by-id", token,params, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                handleResponse(response);
            }
            public void handleResponse(JSONObject response) {
                Log.e("TAG",response.toString());
                LiveInfoBean detail = JSON.parseObject(response.toString(), LiveInfoBean.class);
                if (detail.getReturnData()!=null){
                    liveInfo = detail;
                    App.getInstance().setLiveInfo(liveInfo);
                    String status = liveInfo.getReturnData().getStatus();
                    if ("3".equals(status)){
                        int is_subscribe = liveInfo.getReturnData().getIs_subscribe();
                        if (is_subscribe == 0) {
                            subscribed = false;
                            orderView.setText("预约直播");
                        } else {
                            subscribed = true;
                            orderView.setText("已预约");
                        }
                    } else if ("5".equals(status) && !autoPlayed) {
                        autoPlayed = true;
                        playType = 3;
                        initTouchListeners();
                        backgroundView.setVisibility(View.GONE);
                        togglePlayback();
                    }

                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(LivePlayerActivity.this, "网络连接错误", Toast.LENGTH_SHORT).show();
            }
        },"https://api.backend.example/");
        //将刚刚构建的request添加到requestQueue当中
        requestQueue.add(apiRequest);
    }

}
