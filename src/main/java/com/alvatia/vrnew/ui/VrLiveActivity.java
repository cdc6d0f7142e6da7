/*
 * Runs one live-event page: a panoramic player (UVMediaPlayer with gyroscope and dual-screen
 * modes) sits above a tab pager of detail or image-text, guess, chat, props and news pages, with
 * booking, collect, praise and share actions. initData reads the intent extras and the live info
 * held by App, then initPlayer connects the chat room, builds the fragments, share dialog and
 * player, and bindLiveInfo fills the preview and button states. The player source is set in the
 * createEnv callback, and startPlayer, posted 700 ms after each resume, also sets it once per
 * instance. Server calls are SignedJsonRequest objects put on requestQueue with the user id and
 * token from preferences; when either is empty the user is sent to LoginActivity. Picking a camera
 * angle refetches the live, starts this activity or LiveActivity with the chosen stream, and
 * finishes this one.
 */
package com.alvatia.vrnew.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alvatia.vrnew.ui.video.utils.StringUtils;
import com.alvatia.vrnew.R;
import com.alvatia.vrnew.message.payload.ApiKey;
import com.alvatia.vrnew.message.payload.MessageEntry;
import com.alvatia.vrnew.model.BaseEntity;
import com.alvatia.vrnew.model.BaseIntEntity;
import com.alvatia.vrnew.model.GetToken;
import com.alvatia.vrnew.model.TempEntity.LiveInfoBean;
import com.alvatia.vrnew.net.ApiPaths;
import com.alvatia.vrnew.net.SignedJsonRequest;
import com.alvatia.vrnew.ui.activity.LoginActivity;
import com.alvatia.vrnew.ui.adapter.CameraAngleAdapter;
import com.alvatia.vrnew.ui.app.App;
import com.alvatia.vrnew.ui.base.BActivity;
import com.alvatia.vrnew.ui.config.StoragePaths;
import com.alvatia.vrnew.ui.fragment.EnjoyPlayingFragment;
import com.alvatia.vrnew.ui.fragment.FragmentChat;
import com.alvatia.vrnew.ui.fragment.ImageTxtFragment;
import com.alvatia.vrnew.ui.fragment.LiveAboutFragment;
import com.alvatia.vrnew.ui.fragment.LiveGuessFragment;
import com.alvatia.vrnew.ui.fragment.LiveInfoFragment;
import com.alvatia.vrnew.ui.fragment.TempChatFragment;
import com.alvatia.vrnew.ui.utils.DensityUtils;
import com.alvatia.vrnew.ui.utils.LiveManager;
import com.alvatia.vrnew.ui.utils.LogUtils;
import com.alvatia.vrnew.ui.utils.SpUtils;
import com.alvatia.vrnew.ui.utils.ToastUtils;
import com.alvatia.vrnew.ui.utils.VolumeBrightnessGestureListener;
import com.alvatia.vrnew.ui.view.LoadingDialog;
import com.alvatia.vrnew.ui.view.ShareDialog;
import com.alvatia.vrnew.ui.widget.BusManager;
import com.alvatia.vrnew.ui.widget.PagerSlidingTabStrip;
import com.squareup.picasso.Picasso;
import com.renbelor.player.UVEventListener;
import com.renbelor.player.UVInfoListener;
import com.renbelor.player.UVMediaPlayer;
import com.renbelor.player.UVMediaType;
import com.renbelor.player.UVPlayerCallBack;

import io.rong.eventbus.EventBus;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.Formatter;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * vr直播页面
 */
public class VrLiveActivity extends BActivity implements
        FragmentChat.ChatTextListener, ShareDialog.OnShareListener, UVPlayerCallBack {


    /**
     * Camera-angle list. setupCameraAngles hides it when there is at most one angle, but the
     * portrait branches of the full-screen button and the back key set it visible again without
     * checking the angle count.
     */
    @Bind(R.id.list_jiwei)
    ListView listView;               //机位选择列表

    /**
     * Created in initPlayer; bindLiveInfo does nothing while this is null, so initPlayer has to
     * run before bindLiveInfo.
     */
    private ShareDialog shareMenu;
    @Bind(R.id.layout_vr_live_preview)
    View livePreview; //直播预览
    @Bind(R.id.tv_center)
    TextView tvCenter;  //预览中间文本

    @Bind(R.id.tv_lvie_preview_title)
    TextView livePreviewTitle; //预览标题
    @Bind(R.id.tv_vr_live_title)
    TextView tv_vr_live_title;  //标题
    @Bind(R.id.tv_full_live_title)
    TextView tv_full_live_title;  //全屏title
    @Bind(R.id.live_pager)
    ViewPager live_pager;   //viewpager

    @Bind(R.id.pts_tabs)
    PagerSlidingTabStrip pts_tabs;  //切换tab

    @Bind(R.id.ll_vr_live_title)
    LinearLayout llVrLiveTitle; //标题

    @Bind(R.id.tv_vr_full_num)
    TextView tv_vr_full_num; //全屏浏览人数
    @Bind(R.id.r_top)
    RelativeLayout r_top;   //顶部

    @Bind(R.id.ib_vr_live_back)
    ImageButton ibVrLiveBack; //后退

    @Bind(R.id.ib_live_back_two)
    ImageButton ib_live_back_two;

    /**
     * Kept in step with pageTitles: LivePagerAdapter takes items from this list and its count from
     * pageTitles, so both must be added to in the same order and hold the same number of entries.
     */
    List<Fragment> fragments;
    LiveInfoFragment liveInfoFragment;
    LiveAboutFragment liveAboutFragment;
    TempChatFragment chatFragment;
    LiveGuessFragment liveGuessFragment;
    EnjoyPlayingFragment enjoyPlayingFragment;
    ImageTxtFragment imageTxtFragment;
    private VrLiveActivity.LivePagerAdapter pagerAdapter;
    private List<String> pageTitles = new ArrayList<>();

    private String liveId;

    /**
     * From the "status" extra, -1 when absent. bindLiveInfo only acts on 2, 3, 4 and 5; the value
     * is also handed to the guess and info fragments and forwarded unchanged by openLiveById.
     */
    private int liveStatus;   //直播状态
    private int quizStatus;  //竞猜
    private String targetId; //聊天室id
    /**
     * Booking state from the "is_subscribe" extra: 1 booked, 0 not booked, -1 when the extra is
     * missing, in which case a tap on the booking text only logs.
     */
    private int subscribeState;
    private String coverImage;


    /**
     * Started in startHideTimer and cancelled by the first message it sends, so its task runs once
     * per instance.
     */
    private Timer hideTimer;
    /**
     * Praise state: set from is_praise in bindLiveInfo and flipped only after a successful
     * response in togglePraise, which sends the opposite of this value.
     */
    private boolean praised;
    private GestureDetectorCompat gestureHelper;
    /**
     * userId is reread from preferences before each request. collectId is filled by
     * fetchNewsStatus or collectLive and sent by cancelCollect; until one of them succeeds it is
     * null.
     */
    private String userId, collectId;
    @Bind(R.id.iv_more)
    ImageView ivMore;  //更多

    LoadingDialog loadingDialog;

    /**
     * Appended to the links shared to WeChat, Moments, QZone and Weibo; the QQ title URL is built
     * without it.
     */
    private String thirdPartyParam = "&type=thirdParty";  //第三方分享url参数

    private String qqParam = "&type=qq";  //qq分享参数

    private int newsStatus;

    /**
     * The live id is appended directly, so live id 42 gives this prefix followed by "42", and the
     * share methods then add "&type=thirdParty".
     */
    private String liveUrlPrefix = "http://live.vrnews.example:8081/live?id=";

    private String newsId = "";

    /**
     * From the "pullUrl" extra. Its ending picks the M3U8 or MP4 source type in createEnv and
     * startPlayer; openLiveById overwrites it with the chosen camera angle's URL before forwarding
     * it.
     */
    private String pullUrl;  //当前直播地址

    //---------------------vr直播播放器------------------

    @Bind(R.id.view_player)
    RelativeLayout playerView;  //视频控件
    @Bind(R.id.video_rlToolbar)
    RelativeLayout rlToolbar;
    @Bind(R.id.video_toolbar_rlPlayProg)
    RelativeLayout videoToolbarRlPlayProg;     //视频进度条块

    @Bind(R.id.video_rltitleToolbar)
    RelativeLayout videoRltitleToolbar;

    @Bind(R.id.video_toolbar_btn_gyro)
    ToggleButton gyroBtn;      //陀螺仪

    @Bind(R.id.video_toolbar_btn_screen)
    ToggleButton screenBtn;   //分屏

    @Bind(R.id.video_toolbar_btn_playpause)
    ToggleButton playpauseBtn;

    @Bind(R.id.video_toolbar_time_seekbar)
    SeekBar time_Seekbar;   //进度条

    @Bind(R.id.video_toolbar_time_tv)
    TextView time_TextView;   //时长

    @Bind(R.id.video_toolbar_btn_fullscreen)
    ImageButton vrFullScreenBtn;   //全屏btn

    @Bind(R.id.rl_vr_controller)
    RelativeLayout rlVrController;

    @Bind(R.id.rl_vr_maskview)
    RelativeLayout rlVrMaskview;

    @Bind(R.id.ib_live_preview_back)
    ImageButton ibLivePreviewBack;
    @Bind(R.id.tv_yuyue)
    TextView tvYuyue;  //预约
    @Bind(R.id.vr_video_view)
    RelativeLayout vrVideoView;  //视频播放UVmediaplayerview
    @Bind(R.id.iv_live_preview_bg)
    ImageView iv_live_preview_bg;   //视频背景图


    /**
     * startPlayer sets a source only while this is true, and onKeyUp handles the back key only
     * while it is true.
     */
    private boolean canPlay = true;

    private String userToken;

    private Conversation.ConversationType conversationType;
    private String rongToken;
    private String chatUserId;  //发言人的id

    int category;  //直播类型

    /**
     * Counts runs of hideControllerRunnable while the controller is visible; it returns to 0 when
     * the tenth landscape run hides the controls.
     */
    private int controllerIdleCount = 0;

    @Bind(R.id.hide_live)
    ImageView hide_live;

    @Bind(R.id.tv_content)
    TextView tv_content;  //预览说明文本

    private int retryCount = 0;


    private UVMediaPlayer mediaPlayer = null;
    private Handler mainHandler = null;
    String durationText = null;

    /**
     * Read in onDestroy to decide whether to quit the chat room. openLiveById clears it while it
     * switches to a new page for the same targetId and sets it back when that request fails or
     * returns no data.
     */
    private boolean exitChatRoomOnDestroy = true;


    /**
     * Static, so every instance of this activity shares it. The seek bar listener sets it, and
     * hideControllerRunnable will not hide the controls while it is true.
     */
    private static boolean seeking = false;

    private PowerManager.WakeLock wakeLock = null;


    /**
     * Starts true. onStateChanged state 4 and onLoadCompleted clear it, and state 3 sets it again
     * while the player reports playing.
     */
    private boolean buffering = true;

    /**
     * Set after a successful setSource in createEnv or startPlayer; the state-3 branch only marks
     * buffering once this is true.
     */
    private boolean sourceSet = false;

    /**
     * Makes startPlayer run its body once per instance, although onResume posts it on every
     * resume.
     */
    private boolean playerStarted = false;

    /**
     * -1 until createEnv runs, then 1 when pullUrl was non-empty and a source was set, or 0 when
     * there was no URL.
     */
    private int playState = -1;

    private int isProps;

    private String videoTitle = "";
    private String videoDesc = "";
    private String shareTitle = "";
    private String shareText = "";
    private String shareImage = "";
    private String shareUrl = "";
    /**
     * Set by fetchNewsStatus from the collect-status reply. The collect icon and subscribed are
     * not changed there.
     */
    private boolean collectedFlag = false;

    /**
     * Collect state, separate from the booking state in subscribeState. It is loaded from
     * subscribe_status in bindLiveInfo, flipped by successful collect and cancel responses, and
     * drives the collect icon and the share dialog's collect state.
     */
    private boolean subscribed = false;

    LiveInfoBean liveInfo;  //直播信息bean

    public Handler uiHandler;

    View loadMoreView;

    /**
     * Each run while the controller is visible bumps controllerIdleCount. In landscape, runs 1 to
     * 9 post the runnable again after 1000 ms, and the tenth resets the count and hides the
     * controller and toolbar and sets full screen, unless seeking is true. In portrait the count
     * rises but the runnable is not posted again.
     */
    private Runnable hideControllerRunnable = new Runnable() {
        public void run() {
            if (rlVrController.getVisibility() == View.VISIBLE) {
                controllerIdleCount++;
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    if (controllerIdleCount == 10) {
                        controllerIdleCount = 0;
                        if (!seeking) {
                            rlVrController.setVisibility(View.INVISIBLE);
                            rlToolbar.setVisibility(View.INVISIBLE);
                            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        }
                    } else {
                        rlVrController.postDelayed(hideControllerRunnable, 1000); //Hide again after a while if no action
                    }
                }
            }
        }
    };

    @OnClick(R.id.hide_live)
    public void hideOrShowLive() {
        // 0 means the player is shown and 1 means it is hidden behind the it_click_playing view. A
        // tap on that view calls showPlayer and resets liveHidden to 0.
        if (liveHidden == 0) {
            hidePlayer();
            liveHidden = 1;
        } else {
            showPlayer();

            liveHidden = 0;
        }

    }

    int liveHidden = 0;

    int tokenRetryCount = 0;


    @Bind(R.id.it_click_playing)
    RelativeLayout it_click_playing;

    /**
     * Order matters: the extras and App's live info are read first because initPlayer builds the
     * fragments from liveId, liveStatus and liveInfo, and initPlayer must run before bindLiveInfo
     * because it creates shareMenu. The time formatter has to exist before any progress message
     * reaches formatTime.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.layout_vr_live);

        loadMoreView = LayoutInflater.from(this).inflate(R.layout.load_more_comment, null);
        // Starts in full screen; the landscape hide path and the back-key handlers set the same
        // flag again later.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        ShareSDK.initSDK(this);  //初始化sdk
        rongToken = SpUtils.getString(this, "user", "rongtoken");
        // A missing extra gives a null string or -1, except category, which defaults to 2. A
        // liveStatus of -1 matches none of the preview branches in bindLiveInfo.
        pullUrl = getIntent().getStringExtra("pullUrl");
        userId = SpUtils.getString(this, "user", "userId");
        liveStatus = getIntent().getIntExtra("status", -1);
        targetId = getIntent().getStringExtra("targetId");
        quizStatus = getIntent().getIntExtra("quiz_status", -1);
        subscribeState = getIntent().getIntExtra("is_subscribe", -1);
        newsStatus = getIntent().getIntExtra("news_status", -1);
        liveId = getIntent().getStringExtra("liveid");
        coverImage = getIntent().getStringExtra("img");
        isProps = getIntent().getIntExtra("is_props", -1);
        category = getIntent().getIntExtra("category", 2);
        newsId = getIntent().getStringExtra("newsId");
        // The live info is shared through App: the screen that opened this page, or openLiveById
        // before it restarts the page, stores it there.
        liveInfo = App.getInstance().getLiveInfo();
        // formatTime writes into this builder through timeFormatter, so both must exist before the
        // player posts progress.
        timeBuilder = new StringBuilder();
        timeFormatter = new Formatter(timeBuilder, Locale.getDefault());
        initPlayer();
        bindLiveInfo(liveInfo);
        // setupCameraAngles dereferences liveInfo.getReturnData() without a null check. It must
        // be non-null when this runs.
        setupCameraAngles();
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Held while the screen is in the foreground. FULL_WAKE_LOCK keeps the screen on while it is held.
        wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "mytag");
        wakeLock.acquire();
        // This first Handler is replaced by the subclass assigned below. startHideTimer and
        // createEnv read mainHandler when they run, so they use the replacement.
        mainHandler = new Handler();
        initGestureHelper();
        // Message 1 comes from the hide timer. In portrait it hides the controller; in both
        // orientations it hides the toolbar and cancels the timer, so the hide happens once.
        mainHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
                            rlVrController.setVisibility(View.INVISIBLE);
                        }
                        rlToolbar.setVisibility(View.INVISIBLE);
                        if (hideTimer != null) {
                            hideTimer.cancel();
                        }

                        break;
                }
                super.handleMessage(msg);
            }
        };
        // The same cover is loaded again in bindLiveInfo's preview branch; the placeholder
        // drawable is also shown if loading fails.
        if (!TextUtils.isEmpty(coverImage)) {
            Picasso.with(this).load(coverImage).placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu).into(iv_live_preview_bg);
        }
        // About one second after start the toolbar hides through the timer and message 1.
        startHideTimer();


        if (!TextUtils.isEmpty(pullUrl)) {
            // A URL whose last character before any query string is "8" (for example one ending in
            // ".m3u8") is treated as a stream. For such a URL the elapsed-time text, the duration text and the seek bar
            // are hidden. Any other URL keeps them visible. startPlayer and createEnv use the same
            // last-character test to choose M3U8 or MP4, so all three checks must change together.
            if (StringUtils.isM3u8(pullUrl)) {
                tv_vr_currentTime.setVisibility(View.INVISIBLE);
                time_TextView.setVisibility(View.INVISIBLE);
                time_Seekbar.setVisibility(View.INVISIBLE);
            } else {
                tv_vr_currentTime.setVisibility(View.VISIBLE);
                time_TextView.setVisibility(View.VISIBLE);
                time_Seekbar.setVisibility(View.VISIBLE);

            }

        }
    }

    /**
     * Created only when the live has more than one camera angle; otherwise it stays null.
     */
    CameraAngleAdapter cameraAngleAdapter;

    /**
     * Needs more than one angle: a list of 2 gets the adapter with App's current index marked,
     * while a list of 1 or none hides the list. A tap on an angle goes to selectCameraAngle, which
     * reopens the page for that angle.
     */
    private void setupCameraAngles() {
        if (liveInfo.getReturnData().getCameraAngleList() != null
                && liveInfo.getReturnData().getCameraAngleList().size() > 1) {
            cameraAngleAdapter = new CameraAngleAdapter(this, liveInfo.getReturnData().getCameraAngleList(), App.getInstance().getCurrentIndex());
            listView.setAdapter(cameraAngleAdapter);
            cameraAngleAdapter.setOnAngleSelectListener(new CameraAngleAdapter.OnAngleSelectListener() {
                @Override
                public void onAngleSelected(int position) {
                    selectCameraAngle(position);
                }
            });
        } else {
            listView.setVisibility(View.GONE);
        }
    }

    /**
     * The task runs on the Timer's own thread, so it posts message 1 to mainHandler instead of
     * touching views. The first run is at 1000 ms with a 30000 ms period, but the handler cancels
     * the timer on that first message.
     */
    private void startHideTimer() {

        hideTimer = new Timer();
        TimerTask statusTask = new TimerTask() {

            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1;
                mainHandler.sendMessage(msg);
            }
        };

        hideTimer.schedule(statusTask, 1000, 30000);

    }

    /**
     * 绑定直播信息数据
     */
    private void bindLiveInfo(final LiveInfoBean liveInfo) {

        // Runs only once shareMenu exists and the live info has returnData; otherwise no view
        // changes.
        if (shareMenu != null) {

            if (liveInfo.getReturnData() != null) {
                int play_count = liveInfo.getReturnData().getPlay_count();

                // The viewer count is shown with the "人" suffix, so a play_count of 120 shows
                // "120人".
                tv_vr_full_num.setText(play_count + "人");

                livePreviewTitle.setText(liveInfo.getReturnData().getName());
                tv_vr_live_title.setText(liveInfo.getReturnData().getName());
                tv_full_live_title.setText(liveInfo.getReturnData().getName());
                // With at least one camera angle the preview overlay is hidden, and a logged-in
                // user's viewing is reported through LiveManager.submitTask.
                if (liveInfo.getReturnData().getCameraAngleList() != null
                        && liveInfo.getReturnData().getCameraAngleList().size() != 0) {
                    livePreview.setVisibility(View.GONE);
                    userId = SpUtils.getString(this, "user", "userId");
                    if (!TextUtils.isEmpty(userId)) {
                        LiveManager liveManager = new LiveManager();
                        liveManager.submitTask(userId, 10, "5", "观看直播");
                    }

                } else if (TextUtils.isEmpty(liveInfo.getReturnData().getRever_url()) && TextUtils.isEmpty(liveInfo.getReturnData().getBefor_start_url())) {


                    // This branch is reached only with no camera angle and both the replay URL and
                    // the pre-start URL empty. When either URL is set, the preview is left as the
                    // layout defines it.
                    if (!TextUtils.isEmpty(coverImage)) {
                        Picasso.with(this).load(coverImage).placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu).into(iv_live_preview_bg);
                    }
                    // Status 3 shows the not-started text and a bookable button labelled from
                    // subscribeState; 2 shows the ended texts; 5 shows the review title; 4 shows
                    // the live title. In 2, 5 and 4 the booking button is hidden and not
                    // clickable, and any other status leaves the preview unchanged.
                    if (liveStatus == 3) {
                        tv_content.setText("直播尚未开始,请耐心等待");
                        if (subscribeState == 1) {
                            tvYuyue.setSelected(true);
                            tvYuyue.setText("已预约");
                        } else {
                            tvYuyue.setText("预约");
                            tvYuyue.setSelected(false);
                        }
                        tvYuyue.setClickable(true);
                        tvCenter.setVisibility(View.GONE);
                        livePreview.setVisibility(View.VISIBLE);
                    } else if (liveStatus == 2) {

                        tvCenter.setText("直播结束");
                        tvCenter.setVisibility(View.VISIBLE);
                        tv_content.setText("直播已经结束,精彩视频稍后呈现");
                        tvYuyue.setClickable(false);
                        tvYuyue.setVisibility(View.GONE);
                        tv_content.setVisibility(View.VISIBLE);
                        livePreview.setVisibility(View.VISIBLE);

                    } else if (liveStatus == 5) {
                        tvCenter.setText("直播回顾");
                        tv_content.setVisibility(View.GONE);
                        tvCenter.setVisibility(View.VISIBLE);
                        tvYuyue.setClickable(false);
                        livePreview.setVisibility(View.VISIBLE);
                        tvYuyue.setVisibility(View.GONE);

                    } else if (liveStatus == 4) {
                        tvYuyue.setClickable(false);
                        tvCenter.setText("正在直播");
                        tvYuyue.setVisibility(View.GONE);
                        tvCenter.setVisibility(View.VISIBLE);
                        tv_content.setVisibility(View.GONE);
                        livePreview.setVisibility(View.VISIBLE);
                    }
                }

                // subscribed mirrors this same field, and the share dialog and collect icon are
                // set from it just below.
                if (liveInfo.getReturnData().getSubscribe_status() == 1) {    //1 已关注 0未关注
                    subscribed = true;

                } else {
                    subscribed = false;
                }
                shareMenu.setCollectState(liveInfo.getReturnData().getSubscribe_status());
                if (liveInfo.getReturnData().getSubscribe_status() == 1) {
                    ib_vr_shoucang.setImageResource(R.drawable.zhiboxiangqing_collected);
                } else {
                    ib_vr_shoucang.setImageResource(R.drawable.zhiboxiangqing_collect);
                }
                // praised and the praise icon are set together so that togglePraise starts from
                // the state the server reported.
                if (liveInfo.getReturnData().getIs_praise() == 1) {  //是否点赞
                    praised = true;
                    ib_vr_dianzan.setImageResource(R.drawable.zhiboxiangqing_yidianzan);
                } else {
                    praised = false;
                    ib_vr_dianzan.setImageResource(R.drawable.zhiboxiangqing_dianzan);
                }
            }

        }
    }


    /**
     * Only swaps visibility and the toggle icon; playback is not paused here.
     */
    public void hidePlayer() {

        playerView.setVisibility(View.GONE);
        it_click_playing.setVisibility(View.VISIBLE);
        hide_live.setImageDrawable(getResources().getDrawable(R.drawable.show_live_down));

    }

    /**
     * Resumes playback only when the player has finished initPlayer, so a tap before createEnv has
     * run only changes visibility.
     */
    public void showPlayer() {
        playerView.setVisibility(View.VISIBLE);
        it_click_playing.setVisibility(View.GONE);
        hide_live.setImageDrawable(getResources().getDrawable(R.drawable.hide_live_up));
        if (mediaPlayer != null && mediaPlayer.isInited()) {
            mediaPlayer.play();
        }

    }

    /**
     * 初始化数据
     */
    private void initFragments() {
        // Tab order is fixed: first detail or image-text, then guess when quizStatus is 1, then
        // chat, then props when isProps is 1, then news when newsStatus is 1. For example category
        // 2, quizStatus 1, isProps 0 and newsStatus 1 give the tabs 详情, 竞猜, 聊天, 新闻.
        fragments = new ArrayList<>();

        //聊天
        chatFragment = new TempChatFragment(liveId);
        //竞猜初始化
        liveGuessFragment = LiveGuessFragment.newInstance(liveId);   //竞猜
        liveGuessFragment.setGuessType(liveStatus);
        //当前机位
        liveInfoFragment = new LiveInfoFragment(liveStatus, liveInfo, App.getInstance().getCurrentIndex());

        //关于新闻fragment
        liveAboutFragment = new LiveAboutFragment(liveId);

        //游戏中

        enjoyPlayingFragment = new EnjoyPlayingFragment();
        enjoyPlayingFragment = EnjoyPlayingFragment.newInstance(liveId);
        // 图文直播
        imageTxtFragment = new ImageTxtFragment(this, liveId, null, this);


        // tabIndex tracks the next free slot, so each add(index, title) goes to the end of
        // pageTitles, in step with fragments.add.
        int tabIndex = 0;
        // The single | evaluates all three comparisons; categories 3, 4 and 5 get the image-text
        // page as the first tab.
        if ((category == 3)
                | (category == 4)
                | (category == 5)) { //展示图文直播

            fragments.add(imageTxtFragment);
            pageTitles.add(tabIndex, "直播");
        } else {
            fragments.add(liveInfoFragment);
            pageTitles.add(tabIndex, "详情");
        }
        tabIndex = tabIndex + 1;

        // The guess fragment is created above in every case but only paged when quizStatus is 1.
        if (quizStatus == 1) {  //开启竞猜
            fragments.add(liveGuessFragment);
            pageTitles.add(tabIndex, "竞猜");
            tabIndex = tabIndex + 1;
        }

        fragments.add(chatFragment);
        pageTitles.add(tabIndex, "聊天");
        tabIndex = tabIndex + 1;

        // This title is appended without an index; it still lands at the end, matching fragments.
        if (isProps == 1) {
            fragments.add(enjoyPlayingFragment);
            pageTitles.add(getString(R.string.paly_tour));
            tabIndex = tabIndex + 1;
        }


        if (newsStatus == 1) {  //开启新闻
            fragments.add(liveAboutFragment);
            pageTitles.add(tabIndex, "新闻");
        }


        // The adapter reads fragments and pageTitles live, so both lists must be complete before
        // setAdapter.
        pagerAdapter = new VrLiveActivity.LivePagerAdapter(
                getSupportFragmentManager());
        live_pager.setAdapter(pagerAdapter);

        // Keeps one page on each side of the current tab alive.
        live_pager.setOffscreenPageLimit(1);
        int margin = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 3, getResources()
                        .getDisplayMetrics());
        live_pager.setPageMargin(margin);
        // The tab strip reads the page titles from the adapter, so it is attached after
        // setAdapter.
        pts_tabs.setViewPager(live_pager);
        styleTabs();

        // The props fragment gets targetId as its tag even when its tab is not added.
        enjoyPlayingFragment.setTag(targetId);

        // With the "isguess" extra the pager moves to the guess tab after 300 ms, if that tab
        // exists.
        boolean isguess = getIntent().getBooleanExtra("isguess", false);
        if (isguess) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (fragments.contains(liveGuessFragment)) {
                        int guessIndex = fragments.indexOf(liveGuessFragment);
                        live_pager.setCurrentItem(guessIndex, true);
                    }
                }
            }, 300);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife fills the @Bind fields and wires the @OnClick methods from the activity's
        // content view, which initData sets.
        ButterKnife.bind(this);

    }

    /**
     * A FragmentStatePagerAdapter may destroy off-screen fragments and keep only their saved
     * state; getItem returns the existing instance from fragments for each position.
     */
    public class LivePagerAdapter extends FragmentStatePagerAdapter {
        public LivePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int index) {
            return fragments.get(index);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pageTitles.get(position);
        }

        @Override
        public int getCount() {
            return pageTitles.size();
        }
    }


    @OnClick({R.id.ll_vr_live_title, R.id.it_click_playing, R.id.ib_live_back_two, R.id.ib_vr_live_back, R.id.ib_live_preview_back, R.id.tv_yuyue, R.id.ib_vr_dianzan, R.id.ib_vr_shoucang, R.id.ib_vr_live_share_share})
    public void onClick(View v) {
        // Handles the preview, back, booking, praise, collect and share taps bound above.
        switch (v.getId()) {
            case R.id.it_click_playing:
                showPlayer();
                liveHidden = 0;

                break;
            case R.id.ib_live_back_two:

            // In landscape both back buttons act like the full-screen button and return to
            // portrait. In portrait the page closes and App's current camera index is reset to -1.
            case R.id.ib_vr_live_back:

                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    vrFullScreenBtn.performClick();
                } else {
                    App.getInstance().setCurrentIndex(-1);
                    finish();
                }

                break;
            case R.id.ib_live_preview_back:
                App.getInstance().setCurrentIndex(-1);
                finish();
                break;
            // The booking action depends on subscribeState: 1 cancels, 0 books, anything else only
            // logs.
            case R.id.tv_yuyue:
                LogUtils.log("is_subscribe=" + subscribeState);
                if (subscribeState == 1) {   //已经预约过
                    unsubscribeLive();
                } else if (subscribeState == 0) {
                    subscribeLive();
                } else {
                    LogUtils.log("is_subscribe是否预约字段没有传递过来");
                }
                break;
            case R.id.ib_vr_dianzan:
                togglePraise();
                break;
            // Collect and cancel choose from the subscribed flag; each flips it only after a
            // successful response.
            case R.id.ib_vr_shoucang:
                if (subscribed) {
                    cancelCollect();
                } else {
                    collectLive();
                }

                break;
            case R.id.ib_vr_live_share_share:
                // The dialog's collect state is set after showWithCollect from the same flag as
                // the collect icon.
                shareMenu.showWithCollect(false, "0");
                shareMenu.setCollectState(subscribed ? 1 : 0);
                break;

        }


    }



    /**
     * 预约直播
     */

    private void subscribeLive() {
        // Credentials are reread on each call so a login done elsewhere is picked up.
        userId = SpUtils.getString(this, "user", "userId");
        userToken = SpUtils.getString(this, "user", "token");
        // The single | evaluates both checks; either empty value opens the login page and no
        // request is sent.
        if (TextUtils.isEmpty(userId) | TextUtils.isEmpty(userToken)) {
            openActivity(LoginActivity.class);
            ToastUtils.show("请先登录");
        } else {
            Map<String, String> params = new HashMap<String, String>();
            if (!TextUtils.isEmpty(userId)) {
                params.put("user_id", userId);
            }
            params.put("live_id", liveId);
            // Booking and cancelling use the same path; status "1" books and "0", in
            // unsubscribeLive, cancels.
            params.put("status", "1");

            SignedJsonRequest jsonRequest = new SignedJsonRequest(
                    Request.Method.POST, ApiPaths.subscribeLivePath, userToken, params, null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // The button switches to booked only when the body reports success.
                            LogUtils.log(response.toString());
                            BaseEntity entity = JSON.parseObject(response.toString(), BaseEntity.class);
                            if (entity.isSuccess()) {
                                tvYuyue.setSelected(true);
                                tvYuyue.setText("已预约");
                                subscribeState = 1;
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.d("访问错误", "" + error);
                }
            }, "https://api.vrnews.example/");
            requestQueue.add(jsonRequest);
        }
    }

    /**
     * 取消预约
     */
    private void unsubscribeLive() {
        // Same request as subscribeLive with status "0". The button returns to the unbooked state
        // on any response body, without a success check.
        userId = SpUtils.getString(this, "user", "userId");
        userToken = SpUtils.getString(this, "user", "token");
        if (TextUtils.isEmpty(userId) | TextUtils.isEmpty(userToken)) {
            openActivity(LoginActivity.class);
            ToastUtils.show("请先登录");
        } else {
            Map<String, String> params = new HashMap<String, String>();
            if (!TextUtils.isEmpty(userId)) {
                params.put("user_id", userId);
            }
            params.put("live_id", liveId);
            params.put("status", "0");

            SignedJsonRequest jsonRequest = new SignedJsonRequest(
                    Request.Method.POST, ApiPaths.subscribeLivePath, userToken, params, null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            LogUtils.log(response.toString());
                            tvYuyue.setSelected(false);
                            tvYuyue.setText("预约");
                            subscribeState = 0;
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.d("访问错误", "" + error);
                }
            }, "https://api.vrnews.example/");
            requestQueue.add(jsonRequest);
        }
    }


    private void styleTabs() {
        // The sizes are converted from dp and sp to pixels: at density 3 the underline is 3 px,
        // the indicator 6 px and the text 42 px.
        final DisplayMetrics dm = getResources().getDisplayMetrics();

        pts_tabs.setShouldExpand(true);
        pts_tabs.setDividerColor(Color.parseColor("#d5d5d5"));
        pts_tabs.setUnderlineHeight((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 1, dm));
        pts_tabs.setIndicatorHeight((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 2, dm));
        pts_tabs.setTextSize((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 14, dm));
        pts_tabs.setIndicatorColor(Color.parseColor("#129aff"));
        pts_tabs.setUnderlineColor(Color.parseColor("#ffffff"));
        pts_tabs.setSelectedTextColor(Color.parseColor("#129aff"));
        pts_tabs.setTabBackground(0);

        pts_tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int position) {

            }
        });

    }

    /***************************** 视频播放**************************************/

    private void initGestureHelper() {
        gestureHelper = new GestureDetectorCompat(this, new VolumeBrightnessGestureListener(this));
    }


    /**
     * Posted by onResume with a 700 ms delay; startPlayer ignores every call after the first.
     */
    Runnable playbackTask = new Runnable() {
        @Override
        public void run() {
            startPlayback();
        }
    };
    Handler delayHandler = new Handler();

    private void startPlayback() {
        startPlayer();

    }

    /**
     * Splits milliseconds into hours, minutes and seconds. For example 3725000 ms gives 1 hour, 2
     * minutes and 5 seconds and the text "1:02:05"; 65000 ms gives "01:05", because the hour field
     * appears only when hours is above 0.
     */
    private String formatTime(int millis) {
        int seconds = (millis / 1000) % 60;
        int minutes = ((millis / 1000) / 60) % 60;
        int hours = millis / 1000 / 3600;
        // The Formatter appends to timeBuilder, so it is cleared first; without this each call
        // would return the earlier text plus the new one.
        if (!TextUtils.isEmpty(timeBuilder)) {
            timeBuilder.setLength(0);
        }
        return hours > 0 ? timeFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString() : timeFormatter.format("%02d:%02d", minutes, seconds).toString();
    }

    StringBuilder timeBuilder;
    Formatter timeFormatter;

    /**
     * Chat setup needs a stored chat token. The fragments and share dialog are built here, before
     * the player, so bindLiveInfo can rely on them.
     */
    private void initPlayer() {
        conversationType = Conversation.ConversationType.CHATROOM;
        // Copies targetId into this activity's intent under the "target_id" key, so code reading
        // that key from the intent finds it.
        getIntent().putExtra("target_id", targetId);
        if (!TextUtils.isEmpty(rongToken)) {
            // Registration here is paired with the unregister in onDestroy. It connects with the
            // token held by App, not the one just read from preferences.
            EventBus.getDefault().register(this);
            initChatUser();
            connectRongIm(App.getInstance().getRongToken());
        }

        initFragments();
        shareMenu = new ShareDialog(this);   //初始化分享页面
        shareMenu.setListener(this);

        vrVideoView.setVisibility(View.VISIBLE);
        rlToolbar.setVisibility(View.VISIBLE);


        // The player draws into vrVideoView. Its initPlayer and setSource are done later, in the
        // createEnv callback.
        mediaPlayer = new UVMediaPlayer(this, vrVideoView);

        mediaPlayer.setToolbar(rlToolbar, rlVrController, null);


        gyroBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (mediaPlayer != null) {
                    // The toggle is set from the player's reported state after flipping it, so the
                    // two agree.
                    mediaPlayer.setGyroEnabled(!mediaPlayer.isGyroEnabled());
                    gyroBtn.setChecked(mediaPlayer.isGyroEnabled());
                }
            }
        });

        //开启分屏
        screenBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPlayer != null) {
                    // Dual screen forces the gyroscope on and locks its toggle; leaving dual
                    // screen turns the gyroscope off and unlocks the toggle.
                    boolean dualEnabled = !mediaPlayer.isDualScreenEnabled();
                    mediaPlayer.setDualScreenEnabled(dualEnabled);
                    if (dualEnabled) {
                        mediaPlayer.setGyroEnabled(true);
                        gyroBtn.setChecked(true);
                        gyroBtn.setEnabled(false);
                    } else {
                        mediaPlayer.setGyroEnabled(false);
                        gyroBtn.setChecked(false);
                        gyroBtn.setEnabled(true);
                    }
                }
            }
        });

        playpauseBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // A checked button means pause, unchecked means play; both do nothing until the
                // player is initialized.
                boolean isChecked = ((ToggleButton) v).isChecked();
                if (isChecked) {
                    if (mediaPlayer != null && mediaPlayer.isInited()) {
                        mediaPlayer.pause();
                    }
                } else {
                    if (mediaPlayer != null && mediaPlayer.isInited()) {
                        mediaPlayer.play();
                    }
                }
            }
        });

        //播放进度
        time_Seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            // The seek happens only when the finger lifts, to the bar's progress in milliseconds,
            // which updateDuration set up as the range.
            public void onStopTrackingTouch(SeekBar seekBar) {
                seeking = false;
                if (mediaPlayer != null && mediaPlayer.isInited()) {
                    mediaPlayer.seekTo(seekBar.getProgress());
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // fromUser is not checked, so setProgress calls from progressHandler and
            // updateDuration also set seeking.
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                seeking = true;
            }
        });
        vrFullScreenBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current orientation decides the direction: landscape goes back to a 204 dp
                // player (192 + 12) in portrait with the top bar and angle list shown, and
                // portrait goes to a full-height player in landscape with the list hidden.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) playerView.getLayoutParams();
                    lp.height = DensityUtils.dp2px(VrLiveActivity.this, 192 + 12);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    r_top.setVisibility(View.VISIBLE);
                    tv_full_live_title.setVisibility(View.GONE);
                    ibVrLiveBack.setVisibility(View.VISIBLE);
                    vrFullScreenBtn.setImageResource(R.drawable.quanping);
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                    listView.setVisibility(View.VISIBLE);

                } else {
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) playerView.getLayoutParams();
                    lp.height = LinearLayout.LayoutParams.MATCH_PARENT;
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    tv_full_live_title.setVisibility(View.VISIBLE);
                    ibVrLiveBack.setVisibility(View.GONE);
                    vrFullScreenBtn.setImageResource(R.drawable.banping);
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                    listView.setVisibility(View.GONE);
                }
            }
        });


    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event (repeat count 0) is handled and consumed here. In landscape it
        // restores the portrait layout and hides the duration text; in portrait it resets App's
        // camera index and closes the page.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) playerView.getLayoutParams();
                lp.height = DensityUtils.dp2px(this, 192 + 12);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                time_TextView.setVisibility(View.GONE);
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                ibVrLiveBack.setVisibility(View.VISIBLE);
                r_top.setVisibility(View.VISIBLE);
                tv_full_live_title.setVisibility(View.GONE);
                ibVrLiveBack.setVisibility(View.VISIBLE);
                vrFullScreenBtn.setImageResource(R.drawable.quanping);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                listView.setVisibility(View.VISIBLE);
            }
            else{
                App.getInstance().setCurrentIndex(-1);
                finish();
            }


            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * A logged-in user gets a UserInfo built from preferences. A guest gets the guest id with a
     * name of "游客" plus its last five characters, so "abc123456" becomes "游客23456"; a guest id
     * shorter than five characters would make substring throw.
     */
    private void initChatUser() {
        chatUserId = SpUtils.getString(this, "user", "userId");
        if (TextUtils.isEmpty(chatUserId)) {
            String guestId = App.getInstance().getGuestId();

            if (!TextUtils.isEmpty(guestId)) {
                String guestName = "游客" + guestId.substring(guestId.length() - 5, guestId.length());
                App.setUserInfo(new UserInfo(guestId, guestName, Uri.parse("")));
            }
        } else {
            App.setUserInfo(buildUserInfo());
        }
        // The provider returns App's current user for any requested id.
        BusManager.getInstance().setUserInfoProvider(

                new BusManager.UserInfoProvider() {

                    @Override
                    public UserInfo getUserInfo(String userId) {
                        return App.getUserInfo();
                    }


                });

    }

    private UserInfo buildUserInfo() {
        String userId = SpUtils.getString(this, "user", "userId");
        String nickName = SpUtils.getString(this, "user", "nickName");
        // The portrait URI is parsed from an empty string.
        return new UserInfo(userId, nickName, Uri.parse(""));
    }


    private void joinChatRoom() {
        // Joins the room named by targetId after a successful connection. On success the bus is
        // told, and errors are dropped.
        RongIMClient.getInstance().joinExistChatRoom(targetId, 0, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                BusManager.getInstance().notifyChatRoomJoined();
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {

            }
        });
    }

    /**
     * By the EventBus naming rule this runs on the main thread when a MessageEntry is posted. It
     * asks the chat view to update, rebuilds the chat user, reconnects with App's token and
     * refreshes the guess page.
     */
    public void onEventMainThread(MessageEntry entry) {
        EventBus.getDefault().post(new ApiKey("updateChatView"));
        initChatUser();
        connectRongIm(App.getInstance().getRongToken());
        if (liveGuessFragment != null) {
            liveGuessFragment.refresh();
        }
    }


    private void fetchRongToken() {

        // If reading the telephony device id throws, the Wi-Fi MAC address is used as phone_id
        // instead.
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = "";
        try {
            deviceId = tm.getDeviceId();
        } catch (Exception e) {
            deviceId = getMacAddress2();
        }

        String token = SpUtils.getString(this, "user", "token");
        String currentUserId = SpUtils.getString(this, "user", "userId");

        // When either the token or the user id is empty, both are sent blank and the token is
        // requested for the device alone.
        if (TextUtils.isEmpty(token) | TextUtils.isEmpty(currentUserId)) {
            token = "";
            currentUserId = "";
        }

        Map<String, String> params = new HashMap<String, String>();
        params.put("phone_id", deviceId);
        params.put("user_id", currentUserId);

        SignedJsonRequest jsonRequest = new SignedJsonRequest(
                Request.Method.POST, ApiPaths.visitorTokenPath, token, params, null,
                new com.android.volley.Response.Listener<org.json.JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        GetToken entry = JSON.parseObject(response.toString(), GetToken.class);
                        // A successful reply stores the new chat token in preferences and
                        // reconnects with it; failures are ignored.
                        if (entry.isSuccess()) {
                            SpUtils.putString(VrLiveActivity.this, "user", "rongtoken", entry.getReturnData());
                            connectRongIm(entry.getReturnData());
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }, "https://api.vrnews.example/");
        requestQueue.add(jsonRequest);
    }

    private String getMacAddress2() {
        WifiManager wifi = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        return (info.getMacAddress());
    }

    private void connectRongIm(String token) {
        // A successful connect joins the chat room; onError only logs, and onTokenIncorrect asks
        // for a fresh token.
        BusManager.getInstance().connect(token, new RongIMClient.ConnectCallback() {

            @Override
            public void onSuccess(String s) {
                joinChatRoom();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Log.e("VideoDetailActivity", "——onError—-" + errorCode);

            }

            @Override
            public void onTokenIncorrect() {
                // At most three reconnect attempts per activity instance. The counter is never
                // reset in this class. fetchRongToken stores the new token in preferences and
                // reconnects with it when its response arrives.
                if (tokenRetryCount < 3) {
                    fetchRongToken();
                    tokenRetryCount++;
                }


            }
        });

    }


    private void startPlayer() {
        // The guard makes repeated resumes harmless: only the first call sets a source and flips
        // the gyroscope.
        if (playerStarted) {
            return;
        }
        playerStarted = true;
        // Uses the same ending test as createEnv, so a URL that createEnv treats as M3U8 is
        // treated the same here.
        if (canPlay && !TextUtils.isEmpty(pullUrl)) {
            if (StringUtils.isM3u8(pullUrl)) {
                mediaPlayer.setSource(UVMediaType.UVMEDIA_TYPE_M3U8, pullUrl);
            } else {
                mediaPlayer.setSource(UVMediaType.UVMEDIA_TYPE_MP4, pullUrl);
            }
            sourceSet = true;
        }

        // Simulates a tap on the gyroscope toggle, which flips the player's gyroscope state and
        // syncs the button.
        gyroBtn.performClick();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the player and releases the wake lock; onResume reacquires it when it is not
        // held.
        if (mediaPlayer != null) {
            mediaPlayer.onPause();
        }
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();


        // Credentials are reread because the user may have logged in on another screen.
        userId = SpUtils.getString(this, "user", "userId");
        rongToken = SpUtils.getString(this, "user", "rongtoken");

        if (mediaPlayer != null) {
            mediaPlayer.onResume(this);
        }
        if (wakeLock != null && !wakeLock.isHeld()) {
            wakeLock.acquire();
        }
        // Playback starts 700 ms after resume through playbackTask; the collect status is
        // refreshed on every resume.
        delayHandler.postDelayed(playbackTask, 700);
        fetchNewsStatus();
    }


    @Override
    protected void onDestroy() {
        // Fields are cleared after super.onDestroy. The timer is cancelled, the chat room is left
        // unless a camera-angle switch is in progress, and the player is released last.
        super.onDestroy();

        pts_tabs = null;
        pageTitles = null;

        shareMenu = null;

        loadingDialog = null;
        pagerAdapter = null;

        rlVrController = null;
        gestureHelper = null;
        playbackTask = null;
        delayHandler = null;
        livePreview = null;
        liveInfo = null;
        live_pager = null;
        timeBuilder = null;
        timeFormatter = null;

        mainHandler = null;

        hideControllerRunnable = null;

        uiHandler = null;


        if (fragments != null) {
            fragments.clear();
            fragments = null;
        }

        if (liveInfoFragment != null) {
            liveInfoFragment = null;
        }

        if (liveAboutFragment != null) {
            liveAboutFragment = null;
        }


        if (chatFragment != null) {
            chatFragment = null;
        }


        if (liveGuessFragment != null) {
            liveGuessFragment = null;
        }


        if (enjoyPlayingFragment != null) {
            enjoyPlayingFragment = null;
        }


        if (imageTxtFragment != null) {
            imageTxtFragment = null;
        }
        shareListener = null;
        if (hideTimer != null) {
            hideTimer.cancel();
            hideTimer = null;
        }
        hideControllerRunnable = null;

        if (fragments != null) {

            fragments.clear();
        }

        if (liveInfoFragment != null) {
            liveInfoFragment = null;
        }

        if (liveAboutFragment != null) {
            liveAboutFragment = null;
        }


        if (liveGuessFragment != null) {
            liveGuessFragment = null;
        }


        if (enjoyPlayingFragment != null) {
            enjoyPlayingFragment = null;
        }


        playerInfoListener = null;
        playerEventListener = null;

        if (hideTimer != null) {
            hideTimer.cancel();
            hideTimer = null;
        }

        // openLiveById clears this flag while it switches to another page for the same room, so
        // the room is quit only when the page is really closing.
        if (exitChatRoomOnDestroy) {
            RongIMClient.getInstance().quitChatRoom(targetId, new RongIMClient.OperationCallback() {
                @Override
                public void onSuccess() {
                    BusManager.getInstance().notifyChatRoomQuit();
                }

                @Override
                public void onError(RongIMClient.ErrorCode e) {

                }
            });
        }

        // The EventBus unregister runs first inside the same try, so an exception from it skips
        // the player release.
        try {
            EventBus.getDefault().unregister(this);
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Exception e) {
        }
        System.gc();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK && canPlay) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) playerView.getLayoutParams();
                lp.height = DensityUtils.dp2px(this, 192 + 12);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                ibVrLiveBack.setVisibility(View.VISIBLE);
                r_top.setVisibility(View.VISIBLE);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }


    @Bind(R.id.root_view)
    LinearLayout root_view;
    @Bind(R.id.tv_vr_currentTime)
    TextView tv_vr_currentTime;

    /**
     * Reads the duration as an int of milliseconds. Only a changed duration resets progress, sets
     * the bar's max and stores durationText; progressHandler ignores positions until durationText
     * is set.
     */
    public void updateDuration() {
        int duration = 0;

        if (mediaPlayer != null)
            duration = (int) mediaPlayer.getDuration();

        if (duration != time_Seekbar.getMax()) {
            time_Seekbar.setProgress(0);
            time_Seekbar.setMax(duration);
            durationText = formatTime(duration);
            time_TextView.setText(durationText);
        }
    }

    private void setBuffering(boolean b) {

    }

    /**
     * Reports player errors as toasts and reacts to playback states.
     */
    private UVEventListener playerEventListener = new UVEventListener() {

        @Override
        public void onError(Exception e, int errType) {
            // Type 1 shows a timeout text; 2, 3 and 4 show a text about checking the media type
            // given to setSource; 5 and 6 show write and fetch failures; any other type shows
            // "onError".
            switch (errType) {
                case 1:
                    showToast("网络超时");
                    break;
                case 2:
                case 3:
                case 4:
                    showToast("检查代码setSource参数UVMediaType是否正确或不支持该视频格式");
                    break;
                case 5:
                    showToast("WriteError");
                    break;
                case 6:
                    showToast("获得数据失败");
                    break;
                default:
                    showToast("onError");
                    break;

            }
        }

        @Override
        public void onStateChanged(int state) {
            Log.i("renbelor", "+++++++ playbackState:" + state);

            // State 5 restarts the media with replay. State 4 refreshes the duration and clears
            // buffering. State 3 marks buffering only when a source is set and the player reports
            // playing.
            switch (state) {
                case 5:
                    mediaPlayer.replay();
                    break;
                case 4:
                    updateDuration();
                    if (buffering) {
                        buffering = false;
                        setBuffering(false);
                    }
                    break;
                case 3:
                    if (sourceSet && mediaPlayer != null) {
                        if (mediaPlayer.isPlaying()) {
                            buffering = true;
                            setBuffering(true);
                        }
                    }
                    break;
                default:
                    break;

            }
        }

        @Override
        public void onVideoSizeChanged(int videoSizeX, int videoSizeY) {
        }

    };
    /**
     * Only onLoadCompleted does anything: it clears buffering and shows the buffered position on
     * the seek bar's secondary track.
     */
    private UVInfoListener playerInfoListener = new UVInfoListener() {

        @Override
        public void onBandwidthSample(int elapsedMs, long bytes, long bitratePerSecond) {
        }

        @Override
        public void onLoadStarted() {
        }

        @Override
        public void onLoadCompleted() {
            if (buffering) {
                buffering = false;
                setBuffering(false);
            }
            time_Seekbar.setSecondaryProgress((int) mediaPlayer.getBufferedPosition());
        }

    };

    /**
     * Created with the activity on the main thread, so position updates from updateProgress land
     * here and can touch the views. Negative positions, and any position before updateDuration has
     * set durationText, are dropped.
     */
    public Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int currentPosition = msg.arg1;
            if (currentPosition >= 0 && durationText != null) {
                time_Seekbar.setProgress(currentPosition);
                String timeStr = formatTime(currentPosition);
                tv_vr_currentTime.setText(timeStr);
            }
        }
    };

    /**
     * Player callback. The work is posted to mainHandler, then initPlayer, the two listeners and
     * setSource run in that order. A setSource failure is logged without stopping the rest; any
     * other exception is logged as well.
     */
    @Override
    public void createEnv() {
        mainHandler.post(new Runnable() {

            @Override
            public void run() {
                try {
                    mediaPlayer.initPlayer();
                    mediaPlayer.setListener(playerEventListener);
                    mediaPlayer.setInfoListener(playerInfoListener);
                    try {
                            if (!TextUtils.isEmpty(pullUrl)) {
                                if (StringUtils.isM3u8(pullUrl)) {
                                    mediaPlayer.setSource(UVMediaType.UVMEDIA_TYPE_M3U8, pullUrl);
                                } else {
                                    mediaPlayer.setSource(UVMediaType.UVMEDIA_TYPE_MP4, pullUrl);
                                }
                                playState = 1;
                                sourceSet = true;

                            } else {
                                playState = 0;
                            }



                    } catch (IllegalStateException e) {
                        Log.e("renbelor", "media setSource failed");
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    Log.e("renbelor", e.getMessage(), e);
                }

            }
        });


    }

    @Override
    public void updateProgress(long currentPosition) {
        // The position is cast to int and carried in arg1; positions beyond Integer.MAX_VALUE
        // milliseconds would not fit.
        Message m = progressHandler.obtainMessage(0, (int) currentPosition, 0);
        progressHandler.sendMessage(m);
    }


    /********************
     * wechat, qq, qqspace, sina onekeyshare
     ***********************/


    private void fetchNewsStatus() {  //获取新闻收藏状态
        // Runs only when logged in and sends liveId as news_id. The reply's returnData is the
        // collect id, or "0" when the live is not collected.
        userId = SpUtils.getString(this, "user", "userId");
        userToken = SpUtils.getString(this, "user", "token");

        if (!(TextUtils.isEmpty(userId) | TextUtils.isEmpty(userToken))) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("news_id", "" + liveId);
            params.put("user_id", "" + userId);

            SignedJsonRequest jsonRequest = new SignedJsonRequest(
                    com.android.volley.Request.Method.POST, ApiPaths.collectStatusPath,
                    userToken, params, null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            BaseIntEntity entity = JSON.parseObject(response.toString(), BaseIntEntity.class);
                            if (entity.isSuccess()) {

                                // A non-zero reply is kept as collectId for cancelCollect.
                                if (!entity.getReturnData().equals("0")) {
                                    collectId = "" + entity.getReturnData();
                                    collectedFlag = true;

                                } else {
                                    collectedFlag = false;
                                }

                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            }, "https://api.vrnews.example/");
            requestQueue.add(jsonRequest);


        }
    }


    /**
     * Failures show the throwable's text; completion and cancel do nothing beyond reading the
     * platform name.
     */
    PlatformActionListener shareListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

            String platName = platform.getName();


        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            showToast(throwable.toString());
        }

        @Override
        public void onCancel(Platform platform, int i) {
        }
    };

    @Override
    public void onWechatShare() {
        // Each share method needs liveInfo with returnData; otherwise nothing is shared.
        if (liveInfo != null) {
            if (liveInfo.getReturnData() != null) {
                final Wechat.ShareParams sp = new Wechat.ShareParams();
                sp.setTitle(liveInfo.getReturnData().getName());
                String image_url = liveInfo.getReturnData().getImage_url();

                // A missing image URL falls back to the local share image at
                // StoragePaths.vrShareImagePath; the same rule is used for every platform below.
                if (TextUtils.isEmpty(image_url)) {
                    sp.setImagePath(StoragePaths.vrShareImagePath);
                } else {
                    sp.setImageUrl(image_url);
                }
                sp.setUrl(liveUrlPrefix + liveInfo.getReturnData().getLive_id() + thirdPartyParam);
                // An empty introduction is replaced by the live link without the third-party
                // parameter.
                sp.setText(!TextUtils.isEmpty(liveInfo.getReturnData().getIntroduction()) ? liveInfo.getReturnData().getIntroduction() : liveUrlPrefix + liveInfo.getReturnData().getLive_id());
                sp.setShareType(Platform.SHARE_WEBPAGE);
                Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                wechat.setPlatformActionListener(shareListener);
                wechat.share(sp);
            }
        }
    }


    @Override
    public void onFriendsShare() {
        if (liveInfo != null) {
            if (liveInfo.getReturnData() != null) {
                WechatMoments.ShareParams wechatMoment = new WechatMoments.ShareParams();
                // Same content as the WeChat share, sent to the Moments platform.
                wechatMoment.setText(!TextUtils.isEmpty(liveInfo.getReturnData().getIntroduction()) ? liveInfo.getReturnData().getIntroduction() : liveUrlPrefix + liveInfo.getReturnData().getLive_id());
                String image_url = liveInfo.getReturnData().getImage_url();

                if (TextUtils.isEmpty(image_url)) {
                    wechatMoment.setImagePath(StoragePaths.vrShareImagePath);
                } else {
                    wechatMoment.setImageUrl(image_url);
                }
                wechatMoment.setTitle(liveInfo.getReturnData().getName());
                wechatMoment.setUrl(liveUrlPrefix + liveInfo.getReturnData().getLive_id() + thirdPartyParam);
                wechatMoment.setShareType(Platform.SHARE_WEBPAGE);
                Platform wechatMoments = ShareSDK.getPlatform(WechatMoments.NAME);
                wechatMoments.setPlatformActionListener(shareListener);
                wechatMoments.share(wechatMoment);
            }
        }
    }

    @Override
    public void onQqShare() {
        if (liveInfo != null) {

            if (liveInfo.getReturnData() != null) {
                QQ.ShareParams qq = new QQ.ShareParams();
                qq.setTitle(liveInfo.getReturnData().getName());
                String image_url = liveInfo.getReturnData().getImage_url();
                if (TextUtils.isEmpty(image_url)) {
                    qq.setImagePath(StoragePaths.vrShareImagePath);
                } else {
                    qq.setImageUrl(image_url);
                }
                // The QQ title link is the prefix plus the live id only, without the
                // "&type=thirdParty" parameter.
                qq.setTitleUrl(liveUrlPrefix + liveInfo.getReturnData().getLive_id());
                qq.setText(!TextUtils.isEmpty(liveInfo.getReturnData().getIntroduction()) ? liveInfo.getReturnData().getIntroduction() : liveUrlPrefix + liveInfo.getReturnData().getLive_id());
                qq.setShareType(Platform.SHARE_WEBPAGE);

                Platform qqPlatform = ShareSDK.getPlatform(QQ.NAME);
                qqPlatform.setPlatformActionListener(shareListener);
                qqPlatform.share(qq);
            }
        }
    }

    @Override
    public void onQzoneShare() {
        if (liveInfo != null) {
            if (liveInfo.getReturnData() != null) {
                QZone.ShareParams sp = new QZone.ShareParams();
                sp.setTitle(liveInfo.getReturnData().getName());
                String image_url = liveInfo.getReturnData().getImage_url();
                if (TextUtils.isEmpty(image_url)) {
                    sp.setImagePath(StoragePaths.vrShareImagePath);
                } else {
                    sp.setImageUrl(image_url);
                }
                sp.setTitleUrl(liveUrlPrefix + liveInfo.getReturnData().getLive_id() + thirdPartyParam);
                sp.setText(!TextUtils.isEmpty(liveInfo.getReturnData().getIntroduction()) ? liveInfo.getReturnData().getIntroduction() : liveUrlPrefix + liveInfo.getReturnData().getLive_id());
                // QZone also gets a site name and site URL besides the title link.
                sp.setSite("VR资讯");
                sp.setSiteUrl("share.vrnews.example");
                Platform qzone = ShareSDK.getPlatform(QZone.NAME);
                qzone.setPlatformActionListener(shareListener);
                qzone.share(sp);
            }
        }
    }

    @Override
    public void onWeiboShare() {
        if (liveInfo != null) {
            if (liveInfo.getReturnData() != null) {
                SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
                sp.setTitle(liveInfo.getReturnData().getName());
                // Weibo gets no separate link field; the link is put in the text after the name
                // and a space.
                sp.setText(liveInfo.getReturnData().getName() + " " + liveUrlPrefix + liveInfo.getReturnData().getLive_id() + thirdPartyParam);
                String image_url = liveInfo.getReturnData().getImage_url();
                if (TextUtils.isEmpty(image_url)) {
                    sp.setImagePath(StoragePaths.vrShareImagePath);
                } else {
                    sp.setImageUrl(image_url);
                }
                Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
                weibo.setPlatformActionListener(shareListener);
                weibo.share(sp);
            }
        }
    }


    @Override
    public void onCollect() {
        // The share dialog's collect action uses the same toggle as the collect icon.
        if (subscribed) {
            cancelCollect();
        } else {
            collectLive();
        }


    }

    private void cancelCollect() {
        userId = SpUtils.getString(this, "user", "userId");
        userToken = SpUtils.getString(this, "user", "token");
        if (TextUtils.isEmpty(userId) | TextUtils.isEmpty(userToken)) {
            openActivity(LoginActivity.class);
            ToastUtils.show("请先登录");
        } else {
            Map<String, String> params = new HashMap<String, String>();
            // collectId comes from fetchNewsStatus or a previous collectLive.
            params.put("collect_id", collectId);
            params.put("user_id", "" + userId);

            SignedJsonRequest jsonRequest = new SignedJsonRequest(
                    com.android.volley.Request.Method.POST, ApiPaths.collectDelPath,
                    userToken, params, null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Log.e("TAG", response.toString());
                            BaseEntity entity = JSON.parseObject(response.toString(), BaseEntity.class);
                            if (entity.isSuccess()) {
                                // On success the flag is flipped, not set to false, and the dialog
                                // and icon follow it; a failure shows the server message.
                                subscribed = !subscribed;
                                shareMenu.setCollectState(subscribed ? 1 : 0);
                                if (subscribed) {
                                    ib_vr_shoucang.setImageResource(R.drawable.zhiboxiangqing_collected);
                                } else {
                                    ib_vr_shoucang.setImageResource(R.drawable.zhiboxiangqing_collect);
                                }

                                ToastUtils.show(VrLiveActivity.this, "取消收藏");

                            } else {
                                showToast(entity.getMessage());
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            }, "https://api.vrnews.example/");
            requestQueue.add(jsonRequest);


        }
    }


    private void collectLive() {
        userId = SpUtils.getString(this, "user", "userId");
        userToken = SpUtils.getString(this, "user", "token");
        if (TextUtils.isEmpty(userId) | TextUtils.isEmpty(userToken)) {
            openActivity(LoginActivity.class);
            ToastUtils.show("请先登录");
        } else {
            Map<String, String> params = new HashMap<String, String>();

            params.put("news_id", liveId);
            params.put("user_id", userId);
            // Adds the live to the collection under type "4", keyed by liveId as news_id.
            params.put("type", "4");

            SignedJsonRequest jsonRequest = new SignedJsonRequest(
                    com.android.volley.Request.Method.POST, ApiPaths.collectAddPath,
                    userToken, params, null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Log.e("TAG", response.toString());
                            BaseIntEntity entity = JSON.parseObject(response.toString(), BaseIntEntity.class);
                            if (entity.isSuccess()) {
                                subscribed = !subscribed;
                                // The new collect id is kept so a later cancelCollect can send it.
                                collectId = entity.getReturnData();
                                shareMenu.setCollectState(subscribed ? 1 : 0);
                                if (subscribed) {
                                    ib_vr_shoucang.setImageResource(R.drawable.zhiboxiangqing_collected);
                                } else {
                                    ib_vr_shoucang.setImageResource(R.drawable.zhiboxiangqing_collect);
                                }
                                ToastUtils.show(VrLiveActivity.this, "收藏成功");

                            } else {
                                showToast(entity.getMessage());
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            }, "https://api.vrnews.example/");
            requestQueue.add(jsonRequest);


        }
    }


    @Bind(R.id.ib_vr_dianzan)
    ImageButton ib_vr_dianzan;   //点赞
    /**
     * Only the praise and collect buttons are handled by onClick; the reward button has no handler
     * in this class.
     */
    @Bind(R.id.ib_vr_shoucang)
    ImageButton ib_vr_shoucang;  //收藏
    @Bind(R.id.ib_vr_dashang)
    ImageButton ib_vr_dashang;   //打赏

    // 对新闻点赞或取消点赞
    private void togglePraise() {
        // Sends the opposite of praised as praised_status, "0" to withdraw and "1" to praise, and
        // flips praised only when the reply succeeds.
        userId = SpUtils.getString(this, "user", "userId");
        userToken = SpUtils.getString(this, "user", "token");
        if (TextUtils.isEmpty(userId) | TextUtils.isEmpty(userToken)) {
            openActivity(LoginActivity.class);
            ToastUtils.show("请先登录");
        } else {
            Map<String, String> params = new HashMap<String, String>();

            params.put("news_id", liveId);
            params.put("token", userToken);
            if (praised) {
                params.put("praised_status", "0");
            } else {

                params.put("praised_status", "1");
            }


            SignedJsonRequest jsonRequest = new SignedJsonRequest(
                    com.android.volley.Request.Method.POST, ApiPaths.praisePath,
                    userToken, params, null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {

                            Log.e("TAG", response.toString());
                            BaseIntEntity entity = JSON.parseObject(response.toString(), BaseIntEntity.class);
                            if (entity.isSuccess()) {
                                praised = !praised;
                                if (praised) {
                                    ib_vr_dianzan.setImageResource(R.drawable.zhiboxiangqing_yidianzan);
                                } else {
                                    ib_vr_dianzan.setImageResource(R.drawable.zhiboxiangqing_dianzan);
                                }

                            } else {
                                // On a failed reply the icon is set again for the unchanged state.
                                if (praised) {
                                    ib_vr_dianzan.setImageResource(R.drawable.zhiboxiangqing_yidianzan);
                                } else {
                                    ib_vr_dianzan.setImageResource(R.drawable.zhiboxiangqing_dianzan);
                                }
                                Log.e("error", entity.getMessage());
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            }, "https://api.vrnews.example/");
            requestQueue.add(jsonRequest);
        }
    }

    @Override
    public void showText(String msgContent) {

    }

    @Override
    public void showAlert(String msgContent) {

    }


    public void selectCameraAngle(int position) {
        // The index is stored in App before the request, so the next page's angle list and info
        // fragment mark that angle. The loading dialog is shown after the request is queued and is
        // dismissed by its response handlers.
        App.getInstance().setCurrentIndex(position);
        openLiveById(liveId, position);
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setMessage("请稍后...");
        loadingDialog.show();
    }

    int deviceType;


    /**
     * A LinkedHashMap, so the parameters keep the order live_id, token, user_id; token and user_id
     * are left out when empty.
     */
    private LinkedHashMap<String, String> requestParams;


    private void openLiveById(final String liveId, final int postion) {
        // Cleared before the request so that finishing this page for the new one does not quit the
        // shared chat room.
        exitChatRoomOnDestroy = false;
        userId = SpUtils.getString(this, "user", "userId");
        requestParams = new LinkedHashMap<String, String>();

        requestParams.put("live_id", liveId);

        String token = SpUtils.getString(this, "user", "token");

        if (!TextUtils.isEmpty(token)) {
            requestParams.put("token", token);
        }

        if (!TextUtils.isEmpty(userId)) {
            requestParams.put("user_id", userId);
        }

        SignedJsonRequest jsonRequest = new SignedJsonRequest(
                Request.Method.POST, "live/get-live-by-id", token, requestParams, null,
                new com.android.volley.Response.Listener<org.json.JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("TAG", response.toString());
                        // When returnData is null, liveInfo is kept, no activity is started,
                        // finish is not called and the loading dialog is dismissed.
                        LiveInfoBean result = JSON.parseObject(response.toString(), LiveInfoBean.class);
                        if (result.getReturnData() == null) {
                            exitChatRoomOnDestroy = true;
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                            return;
                        }
                        liveInfo = result;
                        if (liveInfo.getReturnData() != null) {
                            App.getInstance().setLiveInfo(liveInfo);
                            // Routing order: a replay URL first, by its video category; then the
                            // camera angle list, by device type; then the pre-start URL, by its
                            // category; otherwise LiveActivity with no pullUrl. Every branch
                            // releases this player before starting the next page.
                            if (!TextUtils.isEmpty(liveInfo.getReturnData().getRever_url())) {

                                if (liveInfo.getReturnData().getRever_video_category() == 1) {
                                    if (mediaPlayer != null) {
                                        mediaPlayer.release();
                                        mediaPlayer = null;
                                    }
                                    Intent intent = new Intent(VrLiveActivity.this, LiveActivity.class);
                                    intent.putExtra("targetId", targetId);
                                    intent.putExtra("liveid", liveId);
                                    intent.putExtra("status", liveStatus);
                                    intent.putExtra("quiz_status", quizStatus);
                                    intent.putExtra("news_status", newsStatus);
                                    intent.putExtra("pullUrl", liveInfo.getReturnData().getRever_url());
                                    intent.putExtra("is_subscribe", subscribeState);
                                    intent.putExtra("img", coverImage);
                                    intent.putExtra("is_props", isProps);
                                    intent.putExtra("category", category);
                                    startActivity(intent);


                                } else {       //全景

                                    if (mediaPlayer != null) {
                                        mediaPlayer.release();
                                        mediaPlayer = null;
                                    }
                                    Intent intent = new Intent(VrLiveActivity.this, VrLiveActivity.class);
                                    intent.putExtra("targetId", targetId);
                                    intent.putExtra("liveid", liveId);
                                    intent.putExtra("status", liveStatus);
                                    intent.putExtra("quiz_status", quizStatus);
                                    intent.putExtra("news_status", newsStatus);
                                    intent.putExtra("is_subscribe", subscribeState);
                                    intent.putExtra("pullUrl", liveInfo.getReturnData().getRever_url());
                                    intent.putExtra("img", coverImage);
                                    intent.putExtra("is_props", isProps);
                                    intent.putExtra("category", category);
                                    startActivity(intent);


                                }

                            } else if (liveInfo.getReturnData().getCameraAngleList() != null && liveInfo.getReturnData().getCameraAngleList().size() != 0) {
                                // postion must be a valid index into the angle list; its URL
                                // becomes the forwarded pullUrl.
                                pullUrl = liveInfo.getReturnData().getCameraAngleList().get(postion).getUrl();
                                deviceType = liveInfo.getReturnData().getCameraAngleList().get(postion).getDevice_type();
                                // Device types 1 and 5 reopen this panoramic page; any other type
                                // goes to LiveActivity.
                                if (deviceType == 1 || deviceType == 5) {

                                    if (mediaPlayer != null) {
                                        mediaPlayer.release();
                                        mediaPlayer = null;
                                    }
                                    Intent intent = new Intent(VrLiveActivity.this, VrLiveActivity.class);
                                    intent.putExtra("targetId", targetId);
                                    intent.putExtra("liveid", liveId);
                                    intent.putExtra("status", liveStatus);
                                    intent.putExtra("quiz_status", quizStatus);
                                    intent.putExtra("news_status", newsStatus);
                                    intent.putExtra("pullUrl", pullUrl);
                                    intent.putExtra("is_subscribe", subscribeState);
                                    intent.putExtra("img", coverImage);
                                    intent.putExtra("is_props", isProps);
                                    intent.putExtra("category", category);
                                    startActivity(intent);


                                } else {

                                    if (mediaPlayer != null) {
                                        mediaPlayer.release();
                                        mediaPlayer = null;
                                    }
                                    Intent intent = new Intent(VrLiveActivity.this, LiveActivity.class);
                                    intent.putExtra("targetId", targetId);
                                    intent.putExtra("liveid", liveId);
                                    intent.putExtra("status", liveStatus);
                                    intent.putExtra("pullUrl", pullUrl);
                                    intent.putExtra("quiz_status", quizStatus);
                                    intent.putExtra("news_status", newsStatus);
                                    intent.putExtra("is_subscribe", subscribeState);
                                    intent.putExtra("img", coverImage);
                                    intent.putExtra("is_props", isProps);
                                    intent.putExtra("category", category);
                                    startActivity(intent);


                                }


                            } else {

                                if (!TextUtils.isEmpty(liveInfo.getReturnData().getBefor_start_url())) {

                                    // Category 1 plays the pre-start video in LiveActivity; any
                                    // other category reopens this page.
                                    if (liveInfo.getReturnData().getBefor_video_category() == 1) {    //普通视频
                                        if (mediaPlayer != null) {
                                            mediaPlayer.release();
                                            mediaPlayer = null;
                                        }
                                        Intent intent = new Intent(VrLiveActivity.this, LiveActivity.class);
                                        intent.putExtra("targetId", targetId);
                                        intent.putExtra("liveid", liveId);
                                        intent.putExtra("status", liveStatus);
                                        intent.putExtra("quiz_status", quizStatus);
                                        intent.putExtra("news_status", newsStatus);
                                        intent.putExtra("pullUrl", liveInfo.getReturnData().getBefor_start_url());
                                        intent.putExtra("is_subscribe", subscribeState);
                                        intent.putExtra("img", coverImage);
                                        intent.putExtra("is_props", isProps);
                                        intent.putExtra("category", category);
                                        startActivity(intent);

                                    } else {  //全景

                                        if (mediaPlayer != null) {
                                            mediaPlayer.release();
                                            mediaPlayer = null;
                                        }
                                        Intent intent = new Intent(VrLiveActivity.this, VrLiveActivity.class);
                                        intent.putExtra("targetId", targetId);
                                        intent.putExtra("liveid", liveId);
                                        intent.putExtra("status", liveStatus);
                                        intent.putExtra("quiz_status", quizStatus);
                                        intent.putExtra("news_status", newsStatus);
                                        intent.putExtra("pullUrl", liveInfo.getReturnData().getBefor_start_url());
                                        intent.putExtra("is_subscribe", subscribeState);
                                        intent.putExtra("img", coverImage);
                                        intent.putExtra("is_props", isProps);
                                        intent.putExtra("category", category);
                                        startActivity(intent);
                                    }

                                } else {

                                    if (mediaPlayer != null) {
                                        mediaPlayer.release();
                                        mediaPlayer = null;
                                    }

                                    Intent intent = new Intent(VrLiveActivity.this, LiveActivity.class);
                                    intent.putExtra("targetId", targetId);
                                    intent.putExtra("liveid", liveId);
                                    intent.putExtra("status", liveStatus);
                                    intent.putExtra("quiz_status", quizStatus);
                                    intent.putExtra("news_status", newsStatus);
                                    intent.putExtra("is_subscribe", subscribeState);
                                    intent.putExtra("img", coverImage);
                                    intent.putExtra("is_props", isProps);
                                    intent.putExtra("category", category);
                                    startActivity(intent);
                                }

                            }
                            // Reached after any of the branches above, so this page always closes
                            // once a new page has been started.
                            finish();
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error the page stays, the flag is restored so onDestroy quits the
                // chat room, and the loading dialog closes.
                exitChatRoomOnDestroy = true;
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        }, "https://api.vrnews.example/");
        requestQueue.add(jsonRequest);


    }


}
