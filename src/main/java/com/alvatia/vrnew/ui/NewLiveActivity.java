/*
 * Runs the live-broadcast screen: a video player with auto-hiding controls, a tabbed pager of side
 * panels, and a chat room whose text messages also scroll across the video as danmaku. It also
 * offers share, subscribe, gift, red-packet and payment actions. initData does the setup: it reads
 * the intent and the live details held by App, builds the tab fragments, binds those details to
 * the preview overlay, starts the player and both Handlers, and connects to the Rong chat service.
 * Two main-thread Handlers carry the timing: controlHandler hides views on messages from hideTimer
 * and fetchBalance and runs the 5-second status poll, while progressHandler refreshes the seek bar
 * about once a second. Fullscreen state lives in the player, and each toggle is followed by
 * refreshFullscreenLayout so the portrait or landscape view set matches it.
 */
package com.alvatia.vrnew.ui;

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
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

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
import com.pelsabex.vrexoplayer.AlzVideoRootFrame;
import com.pelsabex.vrexoplayer.PlayerListener;
import com.pelsabex.vrexoplayer.ToggleFullScreenHandler;
import com.pelsabex.vrexoplayer.model.VideoSource;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alvatia.vrnew.ui.video.utils.StringUtils;
import com.alvatia.vrnew.R;
import com.alvatia.vrnew.danmuku.DanmakuTextItem;
import com.alvatia.vrnew.danmuku.DanmukuView;
import com.alvatia.vrnew.message.event.ChatRefreshEvent;
import com.alvatia.vrnew.message.event.MessageEvent;
import com.alvatia.vrnew.model.GetToken;
import com.alvatia.vrnew.model.TempEntity.MyAmountBean;
import com.alvatia.vrnew.model.TempEntity.NewLiveEventEntity;
import com.alvatia.vrnew.model.TempEntity.NewLiveInfoEntity;
import com.alvatia.vrnew.net.SignedJsonRequest;
import com.alvatia.vrnew.net.ApiPaths;
import com.alvatia.vrnew.ui.activity.LoginActivity;
import com.alvatia.vrnew.ui.app.App;
import com.alvatia.vrnew.ui.base.BActivity;
import com.alvatia.vrnew.ui.config.StoragePaths;
import com.alvatia.vrnew.ui.fragment.ChatRoomFragment;
import com.alvatia.vrnew.ui.fragment.EnjoyPlayingFragment;
import com.alvatia.vrnew.ui.fragment.FragmentChat;
import com.alvatia.vrnew.ui.fragment.LiveAboutFragment;
import com.alvatia.vrnew.ui.fragment.LiveGoodsFragment;
import com.alvatia.vrnew.ui.fragment.LiveGuessFragment;
import com.alvatia.vrnew.ui.fragment.LiveInfoFragment;
import com.alvatia.vrnew.ui.fragment.NewImageTxtFragment;
import com.alvatia.vrnew.ui.fragment.NewLiveAttentionFragment;
import com.alvatia.vrnew.ui.fragment.NewLiveImgTvFragment;
import com.alvatia.vrnew.ui.fragment.NewLiveSeriesFragment;
import com.alvatia.vrnew.ui.fragment.TempChatFragment;
import com.alvatia.vrnew.ui.utils.DensityUtils;
import com.alvatia.vrnew.ui.utils.GestureCallback;
import com.alvatia.vrnew.ui.utils.KeyboardUtils;
import com.alvatia.vrnew.ui.utils.LiveActionUtils;
import com.alvatia.vrnew.ui.utils.LogUtils;
import com.alvatia.vrnew.ui.utils.NumberUtils;
import com.alvatia.vrnew.ui.utils.SpUtils;
import com.alvatia.vrnew.ui.utils.ToastUtils;
import com.alvatia.vrnew.ui.video.view.CommentDialog;
import com.alvatia.vrnew.ui.view.MarqueeTextView;
import com.alvatia.vrnew.ui.view.ShareDialog2;
import com.alvatia.vrnew.ui.widget.BusEvent;
import com.alvatia.vrnew.ui.widget.BusManager;
import com.alvatia.vrnew.ui.widget.OnResultListener;
import com.alvatia.vrnew.ui.widget.PagerSlidingTabStrip;
import com.alvatia.vrnew.ui.widget.RongManager;
import com.pingplusplus.android.Pingpp;
import com.squareup.picasso.Picasso;

import io.rong.eventbus.EventBus;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.Formatter;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * Acts as the chat fragment's listener for the two danmaku callbacks, the comment dialog's submit
 * contract and the share dialog's callback, so those components call back into the methods of this
 * activity.
 */
public class NewLiveActivity extends BActivity implements FragmentChat.ChatListener, CommentDialog.CommentsContract, ShareDialog2.ShareCallback {
    /**
     * Static, so a seek in progress is seen by every instance of this activity. While true,
     * updateProgress returns 0 without touching the bar and hideControlsRunnable does not hide the
     * controls.
     */
    private static boolean isSeeking = false;
    private final String tag = "LiveActivity";
    private Timer hideTimer;
    private GestureDetectorCompat gestureDetector;
    private ShareDialog2 sharePopup;
    private String liveId;
    /**
     * Live state from the intent extra "status", or -1 when it is absent; bindLiveInfo, the back
     * buttons and the play button branch on values between 1 and 5.
     */
    private int status;
    private String coverUrl;
    private String userId = "";
    private String token;
    private String rongToken;
    /**
     * Stream address from the intent; when it is empty, initPlayer sets up nothing and the
     * progress controls keep the visibility given by the layout.
     */
    private String pullUrl;
    private String currentUserId;
    /**
     * Intent extra "show_type"; a non-null value other than "0", together with user_verify 0,
     * makes onWindowFocusChanged show the verify prompt, after which this field is set to null.
     */
    private String showType;
    /**
     * Live details taken from App in initData; setupFragments and onWindowFocusChanged dereference
     * it without a null check, so App must hold them before this activity starts.
     */
    NewLiveInfoEntity liveInfo;
    private String liveType;
    /**
     * List position from the intent, sent back inside the NewLiveEventEntity posted after a
     * subscribe toggle.
     */
    private int position;
    /**
     * Image address of plugin "2", kept so the attention image can be shown again after a
     * successful payment in onActivityResult.
     */
    private String attentionImageUrl;

    @Bind(R.id.danmukuview)
    DanmukuView danmukuView;
    @Bind(R.id.ib_danmu_switch)
    ImageButton danmuSwtich;
    @Bind(R.id.list_jiwei)
    ListView listView;
    @Bind(R.id.pb_video_controlbar)
    SeekBar pb_video_controlbar;
    @Bind(R.id.new_live_window_bg)
    ImageView mImageView;
    @Bind(R.id.player)
    AlzVideoRootFrame player;
    @Bind(R.id.l_bottom)
    LinearLayout l_bottom;
    @Bind(R.id.rl_controller)
    View mControllerView;
    @Bind(R.id.mPerparTv)
    TextView mPerparTv;
    @Bind(R.id.tv_live_currenttime)
    TextView mCurrentTime;
    @Bind(R.id.ll_input)
    View mInputView;
    @Bind(R.id.rl_maskview)
    View maskView;
    @Bind(R.id.live_fullscreen)
    ImageButton live_fullscreen;
    @Bind(R.id.ib_video_operation)
    ImageButton mOperationView;
    @Bind(R.id.tv_video_totaltime)
    TextView mTotalTime;
    @Bind(R.id.new_live_num)
    TextView mNewLiveNum;
    @Bind(R.id.new_hide_live)
    ImageView mHidelive;
    @Bind(R.id.tv_lvie_preview_title)
    TextView livePreviewTitle;
    @Bind(R.id.layout_live_preview)
    View livePreview;
    @Bind(R.id.iv_live_preview_bg)
    ImageView livePriviewBg;
    @Bind(R.id.tv_marquee_live)
    MarqueeTextView marqueeTextView;
    @Bind(R.id.iv_news)
    ImageView iv_news;
    @Bind(R.id.iv_live_preview_fuceng)
    LinearLayout fuceng;
    @Bind(R.id.btn_ll_send)
    Button sendButton;
    @Bind(R.id.et_ll_inputtext)
    EditText inputText;
    @Bind(R.id.tv_content)
    TextView tv_content;
    @Bind(R.id.tv_center)
    TextView tv_center;
    @Bind(R.id.tv_fu_live_title)
    TextView tv_fu_live_title;
    @Bind(R.id.tv_live_watch_num)
    TextView fullScreenWatchNum;
    @Bind(R.id.ib_live_back)
    ImageButton backButton;
    @Bind(R.id.ib_live_back_two)
    ImageButton ib_live_back_two;
    @Bind(R.id.rl_live_balance)
    RelativeLayout rl_live_balance;
    @Bind(R.id.rl_live_share)
    RelativeLayout rl_live_share;
    @Bind(R.id.rl_live_red_packet)
    RelativeLayout rl_live_red_packet;
    @Bind(R.id.rl_live_gift)
    RelativeLayout rl_live_gift;
    @Bind(R.id.live_pager)
    ViewPager live_pager;
    @Bind(R.id.view_player)
    RelativeLayout playerView;
    @Bind(R.id.pts_tabs)
    PagerSlidingTabStrip pts_tabs;
    @Bind(R.id.ib_live_preview_back)
    ImageButton ib_live_preview_back;
    @Bind(R.id.it_click_playing)
    RelativeLayout it_click_playing;
    @Bind(R.id.tv_yuyue)
    TextView tv_yuyue;
    @Bind(R.id.tv_mine_balance)
    TextView tv_mine_balance;

    /**
     * Buffer that timeFormatter writes into; formatTime empties it before each format because the
     * Formatter only appends.
     */
    StringBuilder timeBuilder;
    Formatter timeFormatter;

    private Fragment[] fragmentArray;
    private FragmentArrayAdapter fragmentArrayAdapter;
    private LivePagerAdapter pagerAdapter;
    /**
     * Pages of live_pager. It must stay the same length and order as tabTitles, because
     * LivePagerAdapter counts pages by tabTitles but fetches them from this list.
     */
    List<Fragment> fragments;
    private ChatRoomFragment chatRoomFragment;
    EnjoyPlayingFragment enjoyFragment;
    NewImageTxtFragment imageTxtFragment;
    private NewLiveImgTvFragment introFragment;
    LiveAboutFragment aboutFragment;
    LiveGuessFragment guessFragment;
    private LiveGoodsFragment goodsFragment;
    private NewLiveAttentionFragment attentionFragment;
    private NewLiveSeriesFragment seriesFragment;
    TempChatFragment tempChatFragment;
    LiveInfoFragment infoFragment;

    /**
     * Created in initProgressHandler. Its message 1 refreshes the seek bar and reschedules itself;
     * the seek listener removes that message when a drag starts and sends it again when the drag
     * ends.
     */
    public Handler progressHandler;
    private Conversation.ConversationType conversationType;
    private String targetId;
    private String thirdPartySuffix = "&type=thirdParty";
    private String qqSuffix = "&type=qq";
    /**
     * Base of every share link; the share methods append section_id, column_id and column_type to
     * it.
     */
    private String shareBaseUrl = "https://m.newsapp.example/newlist/";
    /**
     * Ticks counted by hideControlsRunnable; reaching 3 hides the controls. Setting it to 0
     * restarts the count, and the input focus listener sets -100 to keep the controls up far
     * longer.
     */
    private int hideCountdown = 0;
    /**
     * Built once by initPlayer and handed to the player again in each onResume, since onPause
     * releases the player.
     */
    VideoSource videoSource = null;
    /**
     * Main-thread handler created in initData; it must exist before setupFragments, which may post
     * refreshRunnable to it.
     */
    private Handler controlHandler = null;
    String pendingValue = null;
    private boolean showControls = true;
    private boolean autoPlay = false;
    /**
     * Checked in onDestroy to decide whether to leave the chat room.
     */
    private boolean quitRoomOnDestroy = true;

    /**
     * Self-rescheduling tick that hides the controls about two seconds after it is posted. Each
     * run adds one to hideCountdown and reposts itself 1000 ms later until the count reaches 3.
     * Posted with the count at 0, it runs at 0 s (count 1), 1 s (count 2) and 2 s (count 3, hide).
     * The chain stops as soon as mControllerView is not visible.
     */
    private Runnable hideControlsRunnable = new Runnable() {
        @Override
        public void run() {
            if (mControllerView != null && mControllerView.getVisibility() == View.VISIBLE) {
                hideCountdown++;
                if (player.isFullScreen()) {
                    if (hideCountdown == 3) {
                        hideCountdown = 0;

                        // A drag on the seek bar blocks hiding. The count is still reset and
                        // nothing is reposted, so the chain ends and the controls stay until the
                        // next touch posts it again.
                        if (!isSeeking) {
                            mControllerView.setVisibility(View.INVISIBLE);
                            mInputView.setVisibility(View.INVISIBLE);
                            // In fullscreen the upper controller and the input row go away, but
                            // the bottom bar with the seek bar, time and buttons is shown again,
                            // and the status bar is hidden.
                            if (player.isFullScreen()) {
                                l_bottom.setVisibility(View.VISIBLE);
                                live_fullscreen.setVisibility(View.VISIBLE);
                                mTotalTime.setVisibility(View.VISIBLE);
                                mOperationView.setVisibility(View.VISIBLE);
                                pb_video_controlbar.setVisibility(View.VISIBLE);
                            }

                            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        }
                    } else {
                        // Count not yet at 3: run again in one second.
                        mControllerView.postDelayed(hideControlsRunnable, 1000);
                    }
                } else {
                    // Outside fullscreen only the controller view is hidden; the window flags are
                    // left alone.
                    if (hideCountdown == 3) {
                        hideCountdown = 0;
                        if (!isSeeking) {
                            if (mControllerView.getVisibility() == View.VISIBLE) {
                                mControllerView.setVisibility(View.INVISIBLE);
                            }
                        }
                    } else {
                        mControllerView.postDelayed(hideControlsRunnable, 1000);
                    }
                }

            }
        }
    };

    private String pendingUrl = "";
    private String pendingText = "";
    private String pendingFun1 = "";
    private String pendingFun2 = "";
    private String pendingProductTxt = "";
    private String pendingTitle = "";
    private String shareText = "";
    /**
     * Set when onWindowFocusChanged shows the verify prompt; onActivityResult refreshes that
     * prompt after a successful payment only when this is true.
     */
    private boolean showedPrompt = false;
    int tokenRetryCount = 0;

    /**
     * Drives seeking from the seek bar and pauses the periodic refresh while the finger is down,
     * so the refresh does not move the thumb under it.
     */
    private SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            //滑动
            isSeeking = true;
            // Removes the pending refresh so the once-a-second loop stops for the length of the
            // drag.
            progressHandler.removeMessages(1);
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only user drags seek. The setProgress calls from updateProgress arrive with fromUser
            // false and are ignored here.
            if (player != null && fromUser) {
                // progress is a percentage of the duration. Example: duration 200 and progress 25
                // give t = 50; the cast applies to t alone, so seekTo receives 50 × 1000 = 50000.
                double t = player.getDuration() * (progress / 100.0);
                player.seekTo((int) t * 1000L);
                mCurrentTime.setText(formatTime(player.getCurrentTime()));
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Cleared before updateProgress because that method returns 0 early while isSeeking is
            // true; the message sent next restarts the one-second loop.
            isSeeking = false;
            updateProgress();
            progressHandler.sendEmptyMessage(1);
        }
    };

    private List<String> tabTitles = new ArrayList<>();
    /**
     * True when plugin "2" exists but its image was held back because the verify prompt comes
     * first. It is passed to the prompt, and onActivityResult shows the image after a successful
     * payment.
     */
    private boolean attentionPending = false;
    /**
     * Set false by initPlayer for a stream that gets source type 2.
     */
    private boolean isLive = true;
    private boolean pendingFlag = false;
    /**
     * Remembers a pause so that onResume, which loads the video again, pauses it again. It is
     * cleared whenever playback is started from the play button or from showPlayerPanel.
     */
    private boolean pausedByUser = false;
    /**
     * 0 while the player panel is shown and 1 while new_hide_live has hidden it.
     */
    int panelState = 0;

    /**
     * Shared by all share methods. Only errors are reported, as a toast of the throwable's text;
     * completion and cancel do nothing.
     */
    PlatformActionListener shareListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            showToast(throwable.toString());
        }

        @Override
        public void onCancel(Platform platform, int i) {
        }
    };

    /**
     * Mirrors subscribe_status == 1 as read by bindLiveInfo, and is passed to the share dialog
     * each time it opens.
     */
    private boolean subscribed = false;
    private boolean praised = false;

    /**
     * Polls the live status now and then every 5000 ms for as long as the activity lives.
     * setupFragments posts it at most once, and onDestroy removes it before nulling
     * controlHandler.
     */
    Runnable refreshRunnable = new Runnable() {

        @Override
        public void run() {
            fetchLiveStatus();
            controlHandler.postDelayed(this, 5000);
        }
    };

    /**
     * Binds the annotated views and initializes ShareSDK, so the share methods below can look up
     * platforms.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        ShareSDK.initSDK(this);
    }

    /**
     * Resumes the danmaku view and loads the video that onPause released, pausing it again if the
     * user had paused. It also refreshes the shop tab's balance and goods list, then reads userId
     * and the chat token again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        danmukuView.resume();
        if (player != null && videoSource != null) {
            player.setVideo(videoSource);
            if (pausedByUser) {
                player.pause();
            }
        }
        if (goodsFragment != null) {
            userId = SpUtils.getString(this, "user", "userId");
            token = SpUtils.getString(this, "user", "token");
            // The shop refresh runs only when both stored values are non-null and the shop tab's
            // my_money_name view exists.
            if (!(userId == null || token == null || goodsFragment.my_money_name == null)) {
                goodsFragment.my_money_name.setVisibility(View.VISIBLE);
                goodsFragment.loadMyAmount(goodsFragment.mMoney);
                goodsFragment.loadGoodsList(1, 10);
            }
        }
        userId = SpUtils.getString(this, "user", "userId");
        rongToken = SpUtils.getString(this, "user", "rongtoken");
    }

    /**
     * Releases the player each time the screen leaves the foreground, so onResume must set the
     * video again for playback to continue.
     */
    @Override
    protected void onPause() {
        super.onPause();
        danmukuView.pause();
        player.release();
    }

    /**
     * Teardown: records a pause if the player is playing, empties both Handlers before nulling
     * them so no queued tick runs against cleared fields, drops views, fragments and listeners,
     * cancels the hide timer, leaves the chat room and unregisters from the event bus.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 5: 播放中
        if (player != null && player.getCurrentStatus() == 5) {
            player.pause();
            pausedByUser = true;
        }
        // The status poll must stop before controlHandler becomes null, because a tick left in the
        // queue would call postDelayed on it.
        controlHandler.removeCallbacks(refreshRunnable);
        iv_news = null;
        videoSource = null;
        livePreview = null;
        liveInfo = null;
        live_pager = null;
        timeBuilder = null;
        timeFormatter = null;
        player = null;
        // Also drops any queued message 1 or 10 and every other pending item on this handler.
        controlHandler.removeCallbacksAndMessages(null);
        controlHandler = null;
        gestureDetector = null;
        mControllerView = null;
        fragmentArrayAdapter = null;
        mInputView = null;
        maskView = null;
        hideControlsRunnable = null;
        mCurrentTime = null;
        mOperationView = null;
        // Removes the pending message 1, which ends the progress loop.
        progressHandler.removeCallbacksAndMessages(null);
        progressHandler = null;
        seekListener = null;
        mTotalTime = null;
        if (fragments != null) {
            fragments.clear();
            fragments = null;
        }
        if (infoFragment != null) {
            infoFragment = null;
        }
        if (aboutFragment != null) {
            aboutFragment = null;
        }
        if (tempChatFragment != null) {
            tempChatFragment = null;
        }
        if (guessFragment != null) {
            guessFragment = null;
        }
        if (enjoyFragment != null) {
            enjoyFragment = null;
        }
        if (imageTxtFragment != null) {
            imageTxtFragment = null;
        }
        if (chatRoomFragment != null) {
            chatRoomFragment = null;
        }
        if (goodsFragment != null) {
            goodsFragment = null;
        }
        if (introFragment != null) {
            introFragment = null;
        }
        if (attentionFragment != null) {
            attentionFragment = null;
        }
        if (seriesFragment != null) {
            seriesFragment = null;
        }
        shareListener = null;
        seekListener = null;
        if (hideTimer != null) {
            hideTimer.cancel();
            hideTimer = null;
        }
        // Leaving the room is asynchronous; RongManager is told only when the quit succeeds.
        if (quitRoomOnDestroy == true) {
            RongIMClient.getInstance().quitChatRoom(targetId, new RongIMClient.OperationCallback() {
                @Override
                public void onSuccess() {
                    RongManager.getInstance().onQuitChatRoom();
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {

                }
            });
        }
        // Any exception from releasing the danmaku view or unregistering is swallowed, so
        // onDestroy still reaches its last steps.
        try {
            danmukuView.release();
            if (hideTimer != null) {
                hideTimer.cancel();
                hideTimer = null;
            }
            EventBus.getDefault().unregister(this);
        } catch (Exception exception) {
        }
        danmukuView = null;
        System.gc();
    }

    /**
     * Sets up the whole screen, and the order matters. controlHandler must exist before
     * setupFragments can post the status poll to it, sharePopup before bindLiveInfo sets its
     * subscribe status, and the player before initProgressHandler starts reading its position.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.layout_new_live);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //获取用户Id
        userId = SpUtils.getString(this, "user", "userId");
        rongToken = SpUtils.getString(this, "user", "rongtoken");

        // -1 when the caller passed no status, which matches none of the status branches in
        // bindLiveInfo.
        status = getIntent().getIntExtra("status", -1);
        pullUrl = getIntent().getStringExtra("pullUrl");
        liveId = getIntent().getStringExtra("liveid");
        targetId = getIntent().getStringExtra("targetId");
        coverUrl = getIntent().getStringExtra("img");
        showType = getIntent().getStringExtra("show_type");
        liveType = getIntent().getStringExtra("type");
        position = getIntent().getIntExtra("position", 0);
        // Live details come from App, not from the intent; setupFragments uses them right away and
        // needs their return data to be non-null.
        liveInfo = App.getInstance().getNewLiveInfo();

        App.getInstance().setLiveId(liveId);

        conversationType = Conversation.ConversationType.CHATROOM;
        getIntent().putExtra("target_id", targetId);
        sharePopup = new ShareDialog2(this);
        sharePopup.setShareCallback(this);

        timeBuilder = new StringBuilder();
        // The Formatter writes into timeBuilder, which formatTime clears before each use.
        timeFormatter = new Formatter(timeBuilder, Locale.getDefault());
        pb_video_controlbar.setOnSeekBarChangeListener(seekListener);
        // Message 1 hides the controller and cancels hideTimer. Message 10 hides the balance
        // label that fetchBalance shows.
        controlHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        mControllerView.setVisibility(View.INVISIBLE);
                        if (hideTimer != null) {
                            hideTimer.cancel();
                        }
                        break;
                    case 10:
                        tv_mine_balance.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
                super.handleMessage(msg);
            }
        };
        // Fragments and tabs are built before the event bus registration and the chat connection,
        // so the pages exist when the chat callbacks start arriving.
        setupFragments();
        EventBus.getDefault().register(this);
        initRongUser();
        // Connects with the token held by App; a rejected token triggers up to three refreshes
        // through fetchRongToken.
        connectRongIM(App.getInstance().getRongToken());

        // Shows the cover behind the preview overlay, using the same drawable as placeholder and
        // as error image.
        if (!TextUtils.isEmpty(coverUrl)) {
            Picasso.with(this).load(coverUrl).placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu).into(livePriviewBg);
        }
        bindLiveInfo(liveInfo);
        initPlayer();
        initProgressHandler();
        startHideTimer();
        // With no stream address, the three progress controls keep the visibility set in the
        // layout.
        if (!TextUtils.isEmpty(pullUrl)) {
            // 地址以 8 结尾时隐藏进度控件
            if (StringUtils.isM3u8(pullUrl)) {
                mCurrentTime.setVisibility(View.INVISIBLE);
                pb_video_controlbar.setVisibility(View.INVISIBLE);
                mTotalTime.setVisibility(View.INVISIBLE);
            } else {
                mCurrentTime.setVisibility(View.VISIBLE);
                pb_video_controlbar.setVisibility(View.VISIBLE);
                mTotalTime.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Shows the verify prompt at most once, because showType is cleared after showing it and later
     * focus changes skip the block. attentionPending and the attention image found by
     * setupFragments are passed along.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (showType != null && !showType.equals("0")) {
            if (liveInfo.getReturnData().getUser_verify() == 0) {
                showedPrompt = true;
                LiveActionUtils.showVerifyPrompt(this, showType, this.liveInfo, requestQueue, mImageView, attentionPending, attentionImageUrl);
                showType = null;
            }
        }
    }

    /**
     * Asks the server for a new chat token; only when the reply reports success is it stored under
     * "rongtoken" and the chat connected with it. If token or userId is empty, both are sent as
     * empty strings.
     */
    private void fetchRongToken() {
        //取得电话管理器对象
        TelephonyManager manager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        // Falls back to the Wi-Fi MAC address when reading the device id throws, for example
        // without the phone-state permission.
        String device_id = "";
        try {
            device_id = manager.getDeviceId();
        } catch (Exception e) {
            device_id = getMacAddress2();
        }
        String token = SpUtils.getString(this, "user", "token");
        String userid = SpUtils.getString(this, "user", "userId");
        if (TextUtils.isEmpty(token) | TextUtils.isEmpty(userid)) {
            token = "";
            userid = "";
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("phone_id", device_id);
        params.put("user_id", userid);

        SignedJsonRequest request = new SignedJsonRequest(Request.Method.POST, ApiPaths.visitorTokenPath, token, params,
                null,

                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Parsed with fastjson into GetToken. On failure nothing is stored and no
                        // reconnect is made, so this path does not trigger another
                        // onTokenIncorrect.
                        GetToken tokenResult = JSON.parseObject(response.toString(), GetToken.class);
                        if (tokenResult.isSuccess()) {
                            SpUtils.putString(NewLiveActivity.this, "user", "rongtoken", tokenResult.getReturnData());
                            connectRongIM(tokenResult.getReturnData());
                        }
                    }


                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // The "" + prefix turns a null error message into the text "null" instead of
                // failing.
                Toast.makeText(NewLiveActivity.this, "" + volleyError.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }, "https://api.newsapp.example/");
        requestQueue.add(request);
    }

    /**
     * Returns the MAC address reported by the current Wi-Fi connection info; used only as the
     * device-id fallback.
     */
    private String getMacAddress2() {

        // 获取wifi管理器
        WifiManager wifiMng = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        WifiInfo wifiInfo = wifiMng.getConnectionInfo();
        return wifiInfo.getMacAddress();

    }

    /**
     * Connects through RongManager and joins the chat room targetId on success; errors other than
     * a rejected token are only logged.
     */
    private void connectRongIM(String token) {
        RongManager.getInstance().connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                // tokenRetryCount is only ever incremented, so at most three token refreshes
                // happen over the activity's life. The reconnect waits for the new token.
                if (tokenRetryCount < 3) {
                    fetchRongToken();
                    tokenRetryCount++;
                }
            }

            @Override
            public void onSuccess(String s) {
                // 加入房间
                joinChatRoom();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Log.e("LiveActivity", "——onError—-" + errorCode);
            }
        });
    }

    /**
     * Moves the seek bar and both time labels to the player's position and returns that position,
     * which progressHandler uses for scheduling. Example: position 30 and duration 120 give 100.0
     * × 30 / 120 = 25. A duration of 0 or less resets the bar to 0 and disables it, and a later
     * positive duration enables it again.
     */
    public int updateProgress() {
        int position = 0;
        int duration;
        if (player == null || isSeeking) {
            return 0;
        } else {
            position = player.getCurrentTime();
            duration = player.getDuration();
            if (pb_video_controlbar != null) {
                if (duration > 0) {
                    if (!pb_video_controlbar.isEnabled()) {
                        pb_video_controlbar.setEnabled(true);
                    }
                    int pos = (int) (100.0 * (position) / duration);
                    pb_video_controlbar.setProgress(pos);
                } else {
                    //未知
                    pb_video_controlbar.setProgress(0);
                    pb_video_controlbar.setEnabled(false);
                }
            }
            if (mTotalTime != null) {
                mTotalTime.setText(formatTime(duration));
            }
            if (mCurrentTime != null) {
                //更改控制面板的进度
                mCurrentTime.setText(formatTime(position));
            }
        }
        return position;
    }

    /**
     * Called only from connectRongIM's success callback, so it runs after the client has
     * connected.
     */
    private void joinChatRoom() {
        RongIMClient.getInstance().joinExistChatRoom(targetId, 0, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                // 加入会话
                if (RongManager.getInstance().getCurrentUser() == null) {
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });

    }

    /**
     * Fills the header and preview overlay from the live details: watcher count, title, notice
     * marquee, then the overlay state chosen by rever_url, befor_start_url and status, and last
     * the subscribe and praise flags. Does nothing when liveInfo is null.
     */
    private void bindLiveInfo(NewLiveInfoEntity liveInfo) {
        if (liveInfo != null) {
            live_fullscreen.setImageResource(R.drawable.quanping);
            if (infoFragment != null) {
            }
            int play_count = liveInfo.getReturnData().getPlay_count();
            // Counts above 10000 go through NumberUtils.formatCount; exactly 10000 is still
            // printed in full as "10000人".
            if (play_count > 10000) {
                mNewLiveNum.setText(NumberUtils.formatCount(play_count) + "人");
            } else {
                mNewLiveNum.setText(play_count + "人");
            }

            // Names of 20 or more characters are cut to their first 16 plus "...". A 25-character
            // name shows 16 characters and the ellipsis, while a 19-character name shows whole.
            if (liveInfo.getReturnData().getName().length() >= 20) {
                livePreviewTitle.setText(liveInfo.getReturnData().getName().substring(0, 16) + "...");
                tv_fu_live_title.setText(liveInfo.getReturnData().getName().substring(0, 16) + "...");
            } else {
                tv_fu_live_title.setText(liveInfo.getReturnData().getName());
                livePreviewTitle.setText(liveInfo.getReturnData().getName());
            }
            // The marquee appears only for a non-empty notice.
            if (liveInfo.getReturnData().getNotice() == null || liveInfo.getReturnData().getNotice().equals("")) {
                marqueeTextView.setVisibility(View.GONE);
            } else {
                marqueeTextView.setVisibility(View.VISIBLE);
                marqueeTextView.setText(liveInfo.getReturnData().getNotice());
            }

            // With a non-empty rever_url only status 2 changes the overlay, and showEndedState
            // then hides the ended texts again, leaving the bare preview with the fuceng layer
            // gone.
            if (!TextUtils.isEmpty(liveInfo.getReturnData().getRever_url())) {

                if (status == 2) {
                    tv_center.setText("直播结束");
                    tv_center.setVisibility(View.VISIBLE);
                    tv_content.setText("直播已经结束,精彩视频稍后呈现");
                    tv_yuyue.setClickable(false);
                    tv_yuyue.setVisibility(View.GONE);
                    tv_content.setVisibility(View.VISIBLE);
                    livePreview.setVisibility(View.VISIBLE);

                    showEndedState();
                }

            } else {
                // A non-empty befor_start_url leaves the overlay as the layout has it.
                if (!TextUtils.isEmpty(liveInfo.getReturnData().getBefor_start_url())) {

                } else {
                    if (!TextUtils.isEmpty(coverUrl)) {
                        Picasso.with(this).load(coverUrl).placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu).into(livePriviewBg);
                    }
                    Log.e("TAGstatus", "" + status);

                    // Statuses 3 and 1 show the waiting text and the subscribe button, labelled by
                    // is_subscribe, which must be non-null here. Status 2 shows the ended texts,
                    // and 5 and 4 show only a centre label. Any other status, such as the -1
                    // default, changes nothing.
                    if (status == 3 || status == 1) {
                        tv_content.setText("直播尚未开始,请耐心等待");
                        if (liveInfo.getReturnData().getIs_subscribe().equals("1")) {
                            tv_yuyue.setText("已预约");
                        } else {
                            tv_yuyue.setText("预约");
                        }
                        tv_yuyue.setSelected(true);
                        tv_yuyue.setVisibility(View.VISIBLE);
                        tv_center.setVisibility(View.GONE);
                        livePreview.setVisibility(View.VISIBLE);

                    } else if (status == 2) {
                        tv_center.setText("直播结束");
                        tv_center.setVisibility(View.VISIBLE);
                        tv_content.setText("直播已经结束,精彩视频稍后呈现");
                        tv_yuyue.setClickable(false);
                        tv_yuyue.setVisibility(View.GONE);
                        tv_content.setVisibility(View.VISIBLE);
                        livePreview.setVisibility(View.VISIBLE);
                    } else if (status == 5) {
                        tv_center.setText("直播回顾");
                        tv_content.setVisibility(View.GONE);
                        tv_center.setVisibility(View.VISIBLE);
                        tv_yuyue.setClickable(false);
                        livePreview.setVisibility(View.VISIBLE);
                        tv_yuyue.setVisibility(View.GONE);
                    } else if (status == 4) {
                        tv_yuyue.setClickable(false);
                        tv_center.setText("正在直播");
                        tv_yuyue.setVisibility(View.GONE);
                        tv_center.setVisibility(View.VISIBLE);
                        tv_content.setVisibility(View.GONE);
                        livePreview.setVisibility(View.VISIBLE);
                    }
                }
            }

            //是否预约
            if (liveInfo.getReturnData().getSubscribe_status() == 1) {
                subscribed = true;
            } else {
                subscribed = false;
            }
            // subscribed and the share dialog follow subscribe_status, a different field from the
            // is_subscribe string that labels the subscribe button.
            sharePopup.setSubscribeStatus(liveInfo.getReturnData().getSubscribe_status());
            if (liveInfo.getReturnData().getSubscribe_status() == 1) {

            }
            //是否点过赞
            if (liveInfo.getReturnData().getIs_praise() == 1) {
                praised = true;
            } else {
                praised = false;
            }
        }
    }

    /**
     * Final overlay for the ended case with a rever_url: keeps the preview visible but hides its
     * texts, the subscribe button and the fuceng layer.
     */
    private void showEndedState() {

        tv_center.setVisibility(View.GONE);
        tv_yuyue.setClickable(false);
        tv_yuyue.setVisibility(View.GONE);
        tv_content.setVisibility(View.GONE);
        livePreview.setVisibility(View.VISIBLE);
        fuceng.setVisibility(View.GONE);
    }

    /**
     * The first run is 1 s after the call. Its message 1 hides the controller and cancels
     * hideTimer, so the 30 s repeat does not fire again. The fullscreen toggle and back
     * handling call this again to restart it.
     */
    private void startHideTimer() {
        if (hideTimer != null) {
            hideTimer.cancel();
        }
        hideTimer = new Timer();
        // The task runs on the Timer's own thread, so it only sends message 1 and leaves the view
        // changes to controlHandler on the main thread.
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                controlHandler.sendMessage(message);
            }
        };
        hideTimer.schedule(task, 1000, 30000);
    }

    /**
     * Builds tabs in a fixed order. Chat room at index 0, then image-text if tag "7" is present,
     * then the intro, then plugins in server order, then related lives. tabIndex is always the next free
     * index, so fragments and tabTitles grow together.
     */
    private void setupFragments() {
        Log.e("000000", "" + liveId);
        fragments = new ArrayList<>();
        List<NewLiveInfoEntity.ReturnDataBean.PluginsBean> plugins = liveInfo.getReturnData().getPlugins();
        List<NewLiveInfoEntity.ReturnDataBean.AllTagsBean> all_tags = liveInfo.getReturnData().getAll_tags();

        // Created up front, but added as a page only when a tag "7" is found.
        imageTxtFragment = new NewImageTxtFragment(this, liveId, this, null);//图文直播

        // Always created, but added as a page only for plugin "1"; onResume checks this field
        // whether or not it became a page.
        goodsFragment = new LiveGoodsFragment(liveId, liveInfo.getReturnData().getCompany_id());//商城
        chatRoomFragment = new ChatRoomFragment(liveId);//聊天室
        fragments.add(chatRoomFragment);
        // The chat room is always page 0, so tabIndex starts at 1.
        tabTitles.add(0, "聊天室");
        int tabIndex = 1;
        boolean istu = false;
        boolean posted = false;
        // The loop stops at the first tag "7", and polling starts only if a tag "2", "5" or "8"
        // comes before it. Tags ["2","7"] give both polling and the image-text tab; ["7","2"] give
        // the tab alone.
        if (all_tags != null && all_tags.size() > 0) {
            for (int i = 0; i < all_tags.size(); i++) {
                NewLiveInfoEntity.ReturnDataBean.AllTagsBean tagsBean = all_tags.get(i);
                //图文直播
                if (tagsBean.getTag_id().equals("7")) {
                    istu = true;

                    break;
                } else if (tagsBean.getTag_id().equals("2") || tagsBean.getTag_id().equals("5") || tagsBean.getTag_id().equals("8")) {
                    // 只启动一次直播状态轮询
                    if (!posted) {
                        controlHandler.post(refreshRunnable);
                        posted = true;
                    }
                }
            }
            // With no tags at all, mHidelive keeps its layout visibility. With tags, it shows only
            // together with the image-text tab.
            if (istu == true) {
                fragments.add(imageTxtFragment);
                tabTitles.add(1, "图文直播");
                tabIndex++;
                mHidelive.setVisibility(View.VISIBLE);
            } else {
                mHidelive.setVisibility(View.GONE);
            }
        }
        // A non-empty intro_title adds a details tab; a plugin "3" below adds another tab and
        // replaces the introFragment reference.
        if (!TextUtils.isEmpty(liveInfo.getReturnData().getIntro_title())) {
            introFragment = new NewLiveImgTvFragment(liveInfo.getReturnData().getIntro_title(), liveInfo.getReturnData().getIntroduction());
            fragments.add(introFragment);
            tabTitles.add(tabIndex, "直播详情");
            tabIndex++;
        }
        // plugins must be non-null here. Ids "1" to "3" add pages, "4" and "5" only reveal the
        // gift and red-packet buttons, and any other id is skipped. A page's title is
        // section_name, or name when section_name is empty.
        for (int i = 0; i < plugins.size(); i++) {
            String pluginId = plugins.get(i).getId();
            if (pluginId.equals("1")) {
                fragments.add(goodsFragment);
                tabTitles.add(tabIndex,
                        plugins.get(i).getSection_name().equals("") ? plugins.get(i).getName() : plugins.get(i).getSection_name());
                tabIndex++;
            } else if (pluginId.equals("2")) {
                attentionImageUrl = plugins.get(i).getImage_url();
                attentionFragment = new NewLiveAttentionFragment(attentionImageUrl);
                fragments.add(attentionFragment);
                tabTitles.add(tabIndex,
                        plugins.get(i).getSection_name().equals("") ? plugins.get(i).getName() : plugins.get(i).getSection_name());
                tabIndex++;
                // The attention image shows at once unless showType asks for verification and
                // user_verify is 0. In that case attentionPending defers it until a payment
                // succeeds in onActivityResult.
                if (showType != null && !showType.equals("0")) {
                    if (liveInfo.getReturnData().getUser_verify() == 0) {
                        attentionPending = true;
                    } else {
                        LiveActionUtils.showAttentionImage(this, attentionImageUrl);
                    }
                } else {
                    LiveActionUtils.showAttentionImage(this, attentionImageUrl);
                }
            } else if (pluginId.equals("3")) {
                introFragment = new NewLiveImgTvFragment(plugins.get(i).getTitle(), plugins.get(i).getContent());
                fragments.add(introFragment);
                tabTitles.add(tabIndex,
                        plugins.get(i).getSection_name().equals("") ? plugins.get(i).getName() : plugins.get(i).getSection_name());
                tabIndex++;
            } else if (pluginId.equals("4")) {//礼物
                rl_live_gift.setVisibility(View.VISIBLE);
            } else if (pluginId.equals("5")) {
                rl_live_red_packet.setVisibility(View.VISIBLE);
            }
        }
        // liveType must be non-null and live_count a decimal string, or Integer.valueOf throws.
        // Example: type "1" with live_count "3" adds the related-lives tab; type "0" never does.
        if (!liveType.equals("0") && Integer.valueOf(liveInfo.getReturnData().getLive_count()) > 1) {
            seriesFragment = new NewLiveSeriesFragment(liveId);
            fragments.add(seriesFragment);
            tabTitles.add(tabIndex,
                    "相关直播");
            tabIndex++;
        }
        pagerAdapter
                = new LivePagerAdapter(getSupportFragmentManager());
        live_pager.setAdapter(pagerAdapter);

        // tabIndex ends equal to the number of pages. With this limit every tab fragment is kept alive
        // instead of being recreated on swipe.
        live_pager.setOffscreenPageLimit(tabIndex);
        //设置pager之间的间距

        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        // The 3 dp margin is converted to pixels for this screen; at a density of 2.0 that is 6
        // px.
        live_pager.setPageMargin(pageMargin);
        // The tab strip reads its titles through pagerAdapter.getPageTitle, so it is attached only
        // after the adapter is set.
        pts_tabs.setViewPager(live_pager);
        styleTabs();
    }

    /**
     * Sizes the tab strip in pixels from dp and sp for this screen (1 dp underline, 2 dp
     * indicator, 14 sp text) and gives the indicator and the selected text the same colour. The
     * page-change listener does nothing.
     */
    private void styleTabs() {
        DisplayMetrics dm = getResources().getDisplayMetrics();

        pts_tabs.setShouldExpand(true);
        pts_tabs.setDividerColor(Color.parseColor("#d5d5d5"));
        float lineHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                1, dm);
        pts_tabs.setUnderlineHeight((int) lineHeight);
        float indicatorHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                2, dm);
        pts_tabs.setIndicatorHeight((int) indicatorHeight);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                14, dm);
        pts_tabs.setTextSize((int) textSize);
        pts_tabs.setIndicatorColor(Color.parseColor("#129aff"));
        pts_tabs.setUnderlineColor(Color.parseColor("#ffffff"));
        pts_tabs.setSelectedTextColor(Color.parseColor("#129aff"));
        pts_tabs.setTabBackground(0);
        pts_tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    /**
     * Starts the progress loop and wires the touch handling: the mask view over the player toggles
     * the controls, and focus on the chat input keeps them on screen.
     */
    private void initProgressHandler() {
        progressHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        int pos = updateProgress();
                        if (pb_video_controlbar != null) {
                            msg = obtainMessage(1);
                            // Waits 1000 - (pos % 1000) ms: position 30 gives 970 ms, position 0 a
                            // full 1000 ms. The loop ends once pb_video_controlbar is null.
                            sendMessageDelayed(msg, 1000 - (pos % 1000));
                        }
                        break;
                    default:
                        break;
                }
                super.handleMessage(msg);
            }
        };
        progressHandler.sendEmptyMessage(1);
        gestureDetector = new GestureDetectorCompat(this, new GestureCallback(this));
        // Returns true for every event, so the gesture detector keeps receiving the whole touch
        // sequence.
        maskView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                KeyboardUtils.hideKeyboard(inputText, NewLiveActivity.this);
                gestureDetector.onTouchEvent(event);
                // On each touch down the hide chain restarts from 0 and the controller flips
                // visibility. The posted runnable runs after this listener returns, so it sees the
                // flipped state: if the controller was just hidden, the chain stops at once; if it
                // was just shown, it hides about two seconds later.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    hideCountdown = 0;
                    mControllerView.removeCallbacks(hideControlsRunnable);
                    mControllerView.post(hideControlsRunnable);
                    if (player.isFullScreen()) {
                        mInputView.setVisibility(View.GONE);
                        live_fullscreen.setVisibility(View.VISIBLE);
                        mTotalTime.setVisibility(View.VISIBLE);
                        mOperationView.setVisibility(View.VISIBLE);
                        mCurrentTime.setVisibility(View.VISIBLE);
                        pb_video_controlbar.setVisibility(View.VISIBLE);
                        l_bottom.setVisibility(View.VISIBLE);
                    }

                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);

                    mControllerView.setVisibility(mControllerView.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
                }
                return true;
            }
        });
        inputText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // -100 means the chain needs 103 one-second ticks to reach 3, so the controls
                    // stay up for roughly 100 seconds while typing; sending a message resets the
                    // count to 0.
                    hideCountdown = -100;
                }
            }
        });
    }

    /**
     * Does nothing without a stream address. Otherwise it picks the source type, ties player
     * states to the preparing text, preview overlay and play/pause icon, loads the video, installs
     * the fullscreen toggle and lays out the views for the current mode.
     */
    private void initPlayer() {
        if (!TextUtils.isEmpty(pullUrl)) {
            if (!TextUtils.isEmpty(pullUrl)) {
                // Must give the same answer as the last-character check in initData. A final "8"
                // selects source type 2, marks the stream as not live, and hides the progress
                // controls there. Any other ending selects type 3.
                if (StringUtils.isM3u8(pullUrl)) {
                    videoSource = new VideoSource("name", pullUrl, 2);
                    isLive = false;
                } else {
                    videoSource = new VideoSource("name", pullUrl, 3);
                }
            }

            player.setListener(new PlayerListener() {

                @Override
                public void onError(Exception ex) {
                    ex.printStackTrace();
                }

                @Override
                public void onStateChanged(int state) {
                    // State 2 shows the preparing text. State 5, playing, also hides the preview
                    // and fills in the total time. Every other state shows the play icon.
                    if (state == 2) {
                        mPerparTv.setVisibility(View.VISIBLE);
                    } else if (state == 5) {
                        // 5: 播放中
                        mPerparTv.setVisibility(View.GONE);
                        livePreview.setVisibility(View.GONE);
                        mTotalTime.setText(formatTime(player.getDuration()));
                        mOperationView.setImageResource(R.drawable.shipin_zanting);
                    } else {
                        mPerparTv.setVisibility(View.GONE);
                        mOperationView.setImageResource(R.drawable.shipin_bofang);
                    }

                }

            });
            // With a usable source the video loads now; otherwise only a toast is shown, saying no
            // resource is available.
            if (player != null && videoSource != null && videoSource.url != null) {
                player.setVideo(videoSource);
            } else {
                ToastUtils.showMessage("暂无可用资源");
            }

            player.setToggleFullScreenHandler(new ToggleFullScreenHandler() {
                @Override
                public void onToggleFullScreen() {
                    // The switch follows the screen's current orientation, not the player's flag.
                    // In landscape the player box goes back to 204 dp and portrait is requested;
                    // otherwise it fills its parent and landscape is requested.
                    if (NewLiveActivity.this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        //横屏
                        LinearLayout.LayoutParams layoutParams = ((LinearLayout.LayoutParams) playerView.getLayoutParams());
                        layoutParams.height = DensityUtils.dp2px(NewLiveActivity.this, 204);
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                    } else {
                        ((LinearLayout.LayoutParams) playerView.getLayoutParams()).height = LinearLayout.LayoutParams.MATCH_PARENT;
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }
                }
            });

            // Makes the visible views match the player's fullscreen flag from the start.
            refreshFullscreenLayout();
        }
    }

    /**
     * Chooses the chat identity: a logged-in user from the stored id and nickname, else a guest
     * built from App's guest id, else none. The provider installed at the end returns that one
     * identity for every lookup, whatever userId is asked for.
     */
    private void initRongUser() {
        currentUserId = SpUtils.getString(this, "user", "userId");
        if (TextUtils.isEmpty(currentUserId)) {
            String temporaryId = App.getInstance().getGuestId();
            if (!TextUtils.isEmpty(temporaryId)) {
                // The guest name uses the last five characters of the guest id, so a 12-character
                // id gives "游客" followed by characters 8 to 12. Ids shorter than five characters
                // make substring throw.
                String shortId = temporaryId.substring(temporaryId.length() - 5, temporaryId.length());
                UserInfo userInfo = new UserInfo(temporaryId, "游客" + shortId, Uri.parse(""));
                App.setUserInfo(userInfo);
            }
        } else {
            UserInfo userInfo = buildUserInfo();
            App.setUserInfo(userInfo);
        }
        RongManager.getInstance().setUserInfoProvider(new RongManager.RongUserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String userId) {
                return App.getUserInfo();
            }
        });
    }

    /**
     * Also refreshes the userId field as a side effect.
     */
    private UserInfo buildUserInfo() {
        userId = SpUtils.getString(this, "user", "userId");
        String userName = SpUtils.getString(this, "user", "nickName");
        UserInfo userInfo = new UserInfo(userId, userName, Uri.parse(""));
        return userInfo;
    }

    /**
     * One handler for every bound button; the chat and subscribe actions send users who are not
     * logged in to LoginActivity instead.
     */
    @OnClick({R.id.ib_live_back, R.id.ib_live_back_two, R.id.ib_live_preview_back, R.id.ib_danmu_switch, R.id.iv_news,
            R.id.ll_input, R.id.btn_ll_send, R.id.ib_video_operation, R.id.live_fullscreen, R.id.it_click_playing,
            R.id.tv_yuyue, R.id.rl_live_balance, R.id.rl_live_gift, R.id.rl_live_red_packet, R.id.rl_live_share,
            R.id.new_hide_live, R.id.tv_mine_balance})
    public void onClick(View view) {
        switch (view.getId()) {
            // Back buttons leave fullscreen if it is on and finish otherwise; with status 3 the
            // screen finishes in either case.
            case R.id.ib_live_back:
            case R.id.ib_live_back_two:
            case R.id.ib_live_preview_back:
                if (player != null && player.isFullScreen()) {
                    mInputView.setVisibility(View.GONE);
                    player.toggleFullScreen();
                    refreshFullscreenLayout();
                } else {
                    App.getInstance().setCurrentIndex(-1);
                    finish();
                }
                if (status == 3) {
                    App.getInstance().setCurrentIndex(-1);
                    finish();
                }
                break;
            case R.id.ib_danmu_switch:
                if (danmukuView.isPaused()) {
                    danmukuView.resume();
                    danmuSwtich.setBackgroundResource(R.drawable.tanmu_dakai);
                } else {
                    danmukuView.pause();
                    danmuSwtich.setBackgroundResource(R.drawable.tanmu_guanbi);
                }
                break;
            // Toggles the chat input row. Opening it hides the progress controls and bottom bar,
            // shows the status bar and raises the keyboard; closing it restores the controls and
            // fullscreen flags.
            case R.id.iv_news:
                if (mInputView.getVisibility() == View.VISIBLE) {
                    mInputView.setVisibility(View.GONE);
                    live_fullscreen.setVisibility(View.VISIBLE);
                    mTotalTime.setVisibility(View.VISIBLE);
                    mOperationView.setVisibility(View.VISIBLE);
                    mCurrentTime.setVisibility(View.VISIBLE);
                    pb_video_controlbar.setVisibility(View.VISIBLE);
                    l_bottom.setVisibility(View.VISIBLE);
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);
                } else {
                    pb_video_controlbar.setVisibility(View.GONE);
                    live_fullscreen.setVisibility(View.GONE);
                    mTotalTime.setVisibility(View.GONE);
                    mOperationView.setVisibility(View.VISIBLE);
                    mCurrentTime.setVisibility(View.GONE);
                    l_bottom.setVisibility(View.GONE);
                    mInputView.setVisibility(View.VISIBLE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    inputText.setFocusable(true);
                    inputText.setFocusableInTouchMode(true);
                    inputText.requestFocus();
                    InputMethodManager inputManager = (InputMethodManager) inputText.getContext().getSystemService(INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(inputText, 0);
                }
                break;
            // Tapping the input row with no stored user id leaves fullscreen, quits the chat room
            // and opens the login screen; for a logged-in user the tap does nothing here.
            case R.id.ll_input:
                if (TextUtils.isEmpty(SpUtils.getString(this, "user", "userId"))) {
                    if (player.isFullScreen()) {
                        live_fullscreen.performClick();
                    }
                    RongIMClient.getInstance().quitChatRoom(targetId, new RongIMClient.OperationCallback() {
                        @Override
                        public void onSuccess() {
                            RongManager.getInstance().onQuitChatRoom();
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                        }
                    });
                    ToastUtils.show(this, "请先登录!");
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.btn_ll_send:
                // Same login gate as the input row, with a break so nothing is sent.
                if (TextUtils.isEmpty(SpUtils.getString(this, "user", "userId"))) {
                    if (player.isFullScreen()) {
                        live_fullscreen.performClick();
                    }
                    RongIMClient.getInstance().quitChatRoom(targetId, new RongIMClient.OperationCallback() {
                        @Override
                        public void onSuccess() {
                            RongManager.getInstance().onQuitChatRoom();
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                        }
                    });
                    ToastUtils.show(this, "请先登录!");
                    startActivity(new Intent(this, LoginActivity.class));
                    break;
                }
                // Empty text is refused with a toast. Otherwise the message is sent, the field
                // cleared and the hide countdown restarted from 0, which also undoes the -100 set
                // on focus.
                String msgContent = inputText.getText().toString();
                if (TextUtils.isEmpty(msgContent)) {
                    Toast.makeText(this, "消息不能为空", Toast.LENGTH_SHORT).show();
                    break;
                }
                sendMessage(msgContent);
                KeyboardUtils.hideKeyboard(inputText, this);
                inputText.setText("");
                hideCountdown = 0;
                mControllerView.removeCallbacks(hideControlsRunnable);
                mControllerView.post(hideControlsRunnable);
                break;
            case R.id.ib_video_operation:
                Log.e("playposition-->", "Progress == " + pb_video_controlbar.getProgress());
                // State 5 is playing, so the button pauses. From any other state it plays, first
                // rewinding to 0 when status 5 has its bar at 100.
                if (player != null && player.getCurrentStatus() == 5) {
                    player.pause();
                    pausedByUser = true;
                    break;
                }
                if (player != null && player.getCurrentStatus() != 5) {
                    pausedByUser = false;
                    if (status == 5 && pb_video_controlbar.getProgress() == 100) {
                        player.seekTo(0L);
                        pb_video_controlbar.setProgress(0);
                    }
                    player.start();
                }
                break;
            // Toggles, lays out again and restarts the hide timer, so the controller hides one
            // second later.
            case R.id.live_fullscreen:
                player.toggleFullScreen();
                refreshFullscreenLayout();
                startHideTimer();
                break;
            case R.id.it_click_playing:
                showPlayerPanel();
                break;
            // Sends the opposite of is_subscribe: "1" becomes "0" and "0" becomes "1", while any
            // other value is logged and an empty string is sent. The value in the reply is stored
            // back, sets the button text and is posted on the event bus with position.
            case R.id.tv_yuyue:
                userId = SpUtils.getString(this, "user", "userId");
                if (TextUtils.isEmpty(userId)) {
                    ToastUtils.showText("请先登录");
                    startActivity(new Intent(this, LoginActivity.class));
                    break;
                }
                String isYuyue = "";
                if (liveInfo.getReturnData().getIs_subscribe().equals("1")) {
                    isYuyue = "0";
                } else if (liveInfo.getReturnData().getIs_subscribe().equals("0")) {
                    isYuyue = "1";
                } else {
                    LogUtils.log("is_subscribe是否预约字段没有传递过来");
                }
                LiveActionUtils.subscribeLive(this, liveInfo.getReturnData().getSection_id(), 0, isYuyue, new OnResultListener() {
                    @Override
                    public void onSuccess(Object result) {
                        String yuyue = (String) result;
                        liveInfo.getReturnData().setIs_subscribe(yuyue);
                        if (yuyue.equals("1")) {
                            tv_yuyue.setText("已预约");
                            EventBus.getDefault().post(new NewLiveEventEntity(position, "1"));
                        } else {
                            tv_yuyue.setText("预约");
                            EventBus.getDefault().post(new NewLiveEventEntity(position, "0"));
                        }
                    }

                    @Override
                    public void onFailure(Object result) {
                    }
                }, requestQueue);
                break;
            case R.id.rl_live_balance:
                fetchBalance();
                break;
            case R.id.rl_live_gift://礼物
                LiveActionUtils.showGiftDialog(this, requestQueue, liveId);
                break;
            case R.id.rl_live_red_packet://红包
                LiveActionUtils.showRedPacketDialog(this, requestQueue, liveId);
                break;
            // The share dialog's subscribe state is set from subscribed after the dialog is shown.
            case R.id.rl_live_share://分享
                sharePopup.showDialog(false, "0");
                sharePopup.setSubscribeStatus(subscribed ? 1 : 0);
                break;
            // Alternates hiding and showing the player panel, tracked by panelState.
            case R.id.new_hide_live:
                if (panelState == 0) {
                    hidePlayerPanel();
                    panelState = 1;
                } else {
                    showPlayerPanel();
                    panelState = 0;
                }
                break;
            case R.id.tv_mine_balance:
                tv_mine_balance.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Needs both a stored user id and token, else opens login. On success the amount label appears
     * for one second: message 10 on controlHandler hides it, and any earlier message 10 is removed
     * first, so repeated taps restart the second instead of hiding the label early.
     */
    private void fetchBalance() {
        userId = SpUtils.getString(this, "user", "userId");
        token = SpUtils.getString(this, "user", "token");
        if (TextUtils.isEmpty(userId) | TextUtils.isEmpty(token)) {
            openActivity(LoginActivity.class);
            ToastUtils.showText("请先登录");
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("token", token);

            SignedJsonRequest request = new SignedJsonRequest(Request.Method.POST, ApiPaths.myGoldPath, token, params,
                    null,

                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Log.e("TAG", response.toString());
                            MyAmountBean bean = JSON.parseObject(response.toString(), MyAmountBean.class);
                            if (bean.isSuccess()) {
                                tv_mine_balance.setText("" + bean.getReturnData().getAmount());
                                tv_mine_balance.setVisibility(View.VISIBLE);
                                if (controlHandler != null) {
                                    controlHandler.removeMessages(10);
                                    controlHandler.sendEmptyMessageDelayed(10, 1000);
                                }
                            } else {
                                // A reply that is not a success shows the server's message.
                                showToast(bean.getMessage());
                            }
                        }


                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {

                }
            }, "https://api.newsapp.example/");
            requestQueue.add(request);
        }

    }

    /**
     * Builds a chat-room text message for targetId that carries the current user's info, marks it
     * as outgoing and sends it through RongManager. The blue danmaku for it comes later from the
     * MessageSentEvent handler, not from this method.
     */
    private void sendMessage(String msgContent) {
        io.rong.imlib.model.Message message = io.rong.imlib.model.Message.obtain(targetId, conversationType,
                TextMessage.obtain(msgContent));
        UserInfo currentUser = RongManager.getInstance().getCurrentUser();
        message.getContent().setUserInfo(currentUser);
        message.setMessageDirection(io.rong.imlib.model.Message.MessageDirection.SEND);
        RongManager.getInstance().sendMessage(message);
        RongIMClient.getInstance().getLatestMessages(conversationType, targetId, 20);
    }

    /**
     * Picks the landscape or portrait view set from the player's own fullscreen flag; once
     * onDestroy has nulled player, this does nothing.
     */
    private void refreshFullscreenLayout() {
        if (this.live_fullscreen != null && this.player != null) {
            if (player.isFullScreen()) {
                applyLandscapeLayout();
            } else {
                applyPortraitLayout();
            }
        }
    }

    /**
     * Portrait: chat list, title, back and share shown; danmaku switch and news button hidden; the
     * keyboard does not resize the window.
     */
    private void applyPortraitLayout() {
        listView.setVisibility(View.VISIBLE);
        tv_fu_live_title.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.VISIBLE);
        live_fullscreen.setImageResource(R.drawable.quanping);
        danmuSwtich.setVisibility(View.GONE);
        iv_news.setVisibility(View.GONE);
        rl_live_share.setVisibility(View.VISIBLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }

    /**
     * Landscape: chat list, back, share and watcher count hidden; progress row and danmaku switch
     * shown; the keyboard pans the window.
     */
    private void applyLandscapeLayout() {
        listView.setVisibility(View.GONE);
        tv_fu_live_title.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.GONE);
        live_fullscreen.setImageResource(R.drawable.banping);
        mCurrentTime.setVisibility(View.VISIBLE);
        pb_video_controlbar.setVisibility(View.VISIBLE);
        danmuSwtich.setVisibility(View.VISIBLE);
        l_bottom.setVisibility(View.VISIBLE);
        rl_live_share.setVisibility(View.GONE);
        fullScreenWatchNum.setVisibility(View.GONE);
        iv_news.setVisibility(View.GONE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    /**
     * On release of the back key in fullscreen, leaves fullscreen, clears the fullscreen window
     * flag and returns false. onKeyDown normally handles back first, so this branch runs only if
     * the player still reports fullscreen when the key comes up.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean result;
        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK
                && player != null && player.isFullScreen()) {
            mInputView.setVisibility(View.GONE);

            player.toggleFullScreen();
            refreshFullscreenLayout();
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            result = false;
        } else {
            result = super.onKeyUp(keyCode, event);
        }
        return result;
    }

    /**
     * Blue items are the user's own messages and white items everyone else's, both at text size
     * 16, each built with the danmaku view's current width.
     */
    @Override
    public void addBlueDanmaku(String msg) {
        DanmakuTextItem danmakuTextItem = new DanmakuTextItem(this, new SpannableString(msg), danmukuView.getWidth(), 0, R.color.blue, 0, 1.0f);
        danmakuTextItem.setTextSize(16);
        danmukuView.addDanmaku(danmakuTextItem);
    }


    @Override
    public void addWhiteDanmaku(String msg) {
        DanmakuTextItem danmakuTextItem = new DanmakuTextItem(this, new SpannableString(msg), danmukuView.getWidth(), 0, R.color.white_ffffff, 0, 1.0f);
        danmakuTextItem.setTextSize(16);
        danmukuView.addDanmaku(danmakuTextItem);
    }

    /** 自己发出的文字消息显示为弹幕（BusManager 把发送结果发到事件总线） */
    public void onEventMainThread(BusEvent.MessageSentEvent event) {
        // Only a successful send (result code 0) of a text message to this chat room becomes a
        // danmaku.
        if (event.resultCode == 0 && event.message.getContent() instanceof TextMessage && targetId.equals(event.message.getTargetId())) {
            addBlueDanmaku(((TextMessage) event.message.getContent()).getContent());
        }
    }

    /** 聊天室里别人的文字消息显示为弹幕 */
    public void onEventMainThread(BusEvent.MessageReceived event) {
        // Messages from the current user are skipped, so a message the user sent is not shown a
        // second time in white after the blue one.
        if (event.message.getContent() instanceof TextMessage && targetId.equals(event.message.getTargetId())
                && !TextUtils.equals(event.message.getSenderUserId(), BusManager.getInstance().getCurrentUserId())) {
            addWhiteDanmaku(((TextMessage) event.message.getContent()).getContent());
        }
    }

    /**
     * Reruns the chat setup: asks the chat view to update, rebuilds the identity, reconnects, and
     * passes the refresh to the guess and temp-chat pages when they are in the page list.
     */
    public void onEventMainThread(ChatRefreshEvent event) {
        EventBus.getDefault().post(new MessageEvent("updateChatView"));

        initRongUser();
        connectRongIM(App.getInstance().getRongToken());
        if (fragments.contains(guessFragment)) {
            guessFragment.refresh();
        }
        if (fragments.contains(tempChatFragment)) {
            tempChatFragment.onEventMainThreadRun(event);
        }
    }

    /**
     * Shares the live as a web page. The title is the live name, the image is the live image or a
     * local fallback file, the link is the share base plus section_id, column_id and column_type,
     * and the text is the converted introduction or a fixed site text.
     */
    @Override
    public void shareToWechat() {
        if (liveInfo != null) {
            if (liveInfo.getReturnData() != null) {
                Platform.ShareParams params = new Wechat.ShareParams();
                params.setTitle(liveInfo.getReturnData().getName());
                String imageUrl = liveInfo.getReturnData().getImage_url();
                if (TextUtils.isEmpty(imageUrl)) {
                    params.setImagePath(StoragePaths.vrShareImagePath);
                } else {
                    params.setImageUrl(imageUrl);
                }
                params.setUrl(shareBaseUrl + liveInfo.getReturnData().getSection_id() + "?column_id="
                        + liveInfo.getReturnData().getColumn_id() + "&column_type=" + liveInfo.getReturnData().getColumn_type());
                String shareContent;
                if (!TextUtils.isEmpty(liveInfo.getReturnData().getIntroduction())) {
                    shareContent = NumberUtils.toShareText(liveInfo.getReturnData().getIntroduction());
                } else {
                    shareContent = "live.newsapp.example";
                }
                if (TextUtils.isEmpty(shareText)) {
                    params.setText("live.newsapp.example");
                } else {
                    params.setText(shareText);
                }
                params.setText(shareContent);
                params.setShareType(Platform.SHARE_WEBPAGE);
                Platform platform = ShareSDK.getPlatform(Wechat.NAME);
                platform.setPlatformActionListener(shareListener);  // 设置分享事件回调
                platform.share(params);
            }
        }
    }

    /**
     * Same web-page share as shareToWechat, sent to WechatMoments, with the title set after the
     * image.
     */
    @Override
    public void shareToMoments() {
        if (liveInfo != null) {
            if (liveInfo.getReturnData() != null) {

                WechatMoments.ShareParams params = new WechatMoments.ShareParams();
                params.setText(liveInfo.getReturnData().getIntroduction());
                String imageUrl = liveInfo.getReturnData().getImage_url();
                if (TextUtils.isEmpty(imageUrl)) {
                    params.setImagePath(StoragePaths.vrShareImagePath);
                } else {
                    params.setImageUrl(imageUrl);
                }

                String shareContent;
                params.setTitle(liveInfo.getReturnData().getName());
                params.setUrl(shareBaseUrl + liveInfo.getReturnData().getSection_id() + "?column_id=" + liveInfo.getReturnData().getColumn_id() + "&column_type=" + liveInfo.getReturnData().getColumn_type());
                if (!TextUtils.isEmpty(liveInfo.getReturnData().getIntroduction())) {
                    shareContent = NumberUtils.toShareText(liveInfo.getReturnData().getIntroduction());
                } else {
                    shareContent = "live.newsapp.example";
                }
                params.setText(shareContent);
                params.setShareType(Platform.SHARE_WEBPAGE);
                Platform platform = ShareSDK.getPlatform(WechatMoments.NAME);
                platform.setPlatformActionListener(shareListener);  // 设置分享事件回调
                platform.share(params);
            }
        }
    }


    /**
     * QQ gets the link through setTitleUrl rather than setUrl; title, image and text are built as
     * in shareToWechat.
     */
    @Override
    public void shareToQQ() {
        if (liveInfo != null) {
            if (liveInfo.getReturnData() != null) {

                QQ.ShareParams params = new QQ.ShareParams();
                params.setTitle(liveInfo.getReturnData().getName());
                String imageUrl = liveInfo.getReturnData().getImage_url();
                if (TextUtils.isEmpty(imageUrl)) {
                    params.setImagePath(StoragePaths.vrShareImagePath);
                } else {
                    params.setImageUrl(imageUrl);
                }

                params.setTitleUrl(shareBaseUrl + liveInfo.getReturnData().getSection_id() + "?column_id=" + liveInfo.getReturnData().getColumn_id() + "&column_type=" + liveInfo.getReturnData().getColumn_type());

                String shareContent;
                if (!TextUtils.isEmpty(liveInfo.getReturnData().getIntroduction())) {
                    shareContent = NumberUtils.toShareText(liveInfo.getReturnData().getIntroduction());
                } else {
                    shareContent = "live.newsapp.example";
                }
                params.setText(shareContent);
                params.setShareType(Platform.SHARE_WEBPAGE);
                Platform platform = ShareSDK.getPlatform(QQ.NAME);
                platform.setPlatformActionListener(shareListener);  // 设置分享事件回调
                platform.share(params);
                Log.e("shareUrl", shareBaseUrl + liveInfo.getReturnData().getLive_id() + qqSuffix);
            }
        }
    }


    /**
     * As shareToQQ, plus site name and site address fields; no share type is set.
     */
    @Override
    public void shareToQZone() {
        if (liveInfo != null) {
            if (liveInfo.getReturnData() != null) {
                QZone.ShareParams params = new QZone.ShareParams();
                params.setTitle(liveInfo.getReturnData().getName());

                String imageUrl = liveInfo.getReturnData().getImage_url();
                if (TextUtils.isEmpty(imageUrl)) {
                    params.setImagePath(StoragePaths.vrShareImagePath);
                } else {
                    params.setImageUrl(imageUrl);
                }

                params.setTitleUrl(shareBaseUrl + liveInfo.getReturnData().getSection_id() + "?column_id=" + liveInfo.getReturnData().getColumn_id() + "&column_type=" + liveInfo.getReturnData().getColumn_type());

                String shareContent;
                if (!TextUtils.isEmpty(liveInfo.getReturnData().getIntroduction())) {
                    shareContent = NumberUtils.toShareText(liveInfo.getReturnData().getIntroduction());
                } else {
                    shareContent = "live.newsapp.example";
                }
                params.setText(shareContent);
                params.setSite("资讯直播");
                params.setSiteUrl("live.newsapp.example");
                Platform platform = ShareSDK.getPlatform(QZone.NAME);
                platform.setPlatformActionListener(shareListener);  // 设置分享事件回调
                platform.share(params);
            }
        }
    }

    /**
     * Weibo gets the link inside the text, after the live name and a space, with no separate link
     * field.
     */
    @Override
    public void shareToSinaWeibo() {
        if (liveInfo != null) {
            if (liveInfo.getReturnData() != null) {
                SinaWeibo.ShareParams params = new SinaWeibo.ShareParams();
                params.setTitle(liveInfo.getReturnData().getName());
                params.setText(liveInfo.getReturnData().getName() + " " + shareBaseUrl + liveInfo.getReturnData().getSection_id() + "?column_id=" + liveInfo.getReturnData().getColumn_id() + "&column_type=" + liveInfo.getReturnData().getColumn_type());

                String imageUrl = liveInfo.getReturnData().getImage_url();
                if (TextUtils.isEmpty(imageUrl)) {
                    params.setImagePath(StoragePaths.vrShareImagePath);
                } else {
                    params.setImageUrl(imageUrl);
                }

                Platform platform = ShareSDK.getPlatform(SinaWeibo.NAME);
                platform.setPlatformActionListener(shareListener);  // 设置分享事件回调
                platform.share(params);
            }
        }
    }

    @Override
    public void onSubscribeClicked() {
    }

    /**
     * Formats a count of seconds as h:mm:ss when it is at least an hour, else as mm:ss. Example:
     * 3725 gives hour 1, minute 2, second 5, printed "1:02:05"; 125 gives "02:05". The returned
     * String is a copy, so clearing timeBuilder on the next call does not change it.
     */
    private String formatTime(int time) {
        int second = (time) % 60;
        int minute = (time / 60) % 60;
        int hour = time / 3600;
        if (timeBuilder != null) {
            timeBuilder.setLength(0);
        }
        if (hour > 0) {
            return timeFormatter.format("%d:%02d:%02d", hour, minute, second).toString();
        }
        return timeFormatter.format("%02d:%02d", minute, second).toString();
    }

    /**
     * A first back press goes to handleBackPressed and is consumed. A repeated press while the key
     * is held falls through the case into default and reaches the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (event.getRepeatCount() == 0) {
                    handleBackPressed();
                    result = true;
                    break;
                }
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }

    /**
     * Back leaves fullscreen if it is on, then sets pan mode over the portrait layout's setting
     * and restarts the hide timer; otherwise it clears App's current index and finishes.
     */
    private void handleBackPressed() {
        if (player.isFullScreen()) {
            player.toggleFullScreen();
            refreshFullscreenLayout();
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            startHideTimer();
        } else {
            App.getInstance().setCurrentIndex(-1);
            finish();
        }
    }

    /**
     * Handles only OK results of the Ping++ payment request, reading "pay_result" as success, fail
     * or invalid; other values and other requests are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT && resultCode == RESULT_OK) {
            String result = data.getExtras().getString("pay_result");
            if (result.equals("success")) {
                LiveActionUtils.onPaySuccess(this);
                // After a successful payment the verify prompt is refreshed only if it was shown,
                // and a deferred attention image is shown then.
                if (showedPrompt) {
                    LiveActionUtils.refreshVerifyPrompt(this, requestQueue, liveId, false, attentionImageUrl);
                    if (attentionPending) {
                        LiveActionUtils.showAttentionImage(this, attentionImageUrl);
                    }
                }
                // Pay type 1 posts a chat comment with the user's nickname, the gift count and the
                // gift name; the gift state is reset after every successful payment.
                if (LiveActionUtils.payType == 1) {
                    LiveActionUtils.sendComment(token, requestQueue, liveId, userId, App.getInstance().getNickName() + " 送出" + LiveActionUtils.giftCount + "个" + LiveActionUtils.giftName);
                }
                LiveActionUtils.resetGift();
            } else if (result.equals("fail")) {
                LiveActionUtils.onPayFailed(this);
            } else if (result.equals("invalid")) {
                Toast.makeText(this, "未安装支付客户端", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Hides the player box and shows the tap-to-play row in its place; playback is not paused
     * here.
     */
    public void hidePlayerPanel() {
        playerView.setVisibility(View.GONE);
        it_click_playing.setVisibility(View.VISIBLE);
        mHidelive.setImageResource(R.mipmap.shop_xia);
    }

    /**
     * Showing the panel also starts playback unless the player is already in state 5, and it
     * clears pausedByUser.
     */
    public void showPlayerPanel() {
        playerView.setVisibility(View.VISIBLE);
        it_click_playing.setVisibility(View.GONE);
        mHidelive.setImageResource(R.mipmap.shop_shang);
        if (player != null) {
            if (player.getCurrentStatus() != 5) {
                pausedByUser = false;
                player.start();
            }
        }
    }

    /**
     * Comment dialog submit: empty text is refused, otherwise the comment is sent with the token
     * and userId fields as last read.
     */
    @Override
    public void onSubmitComment(String textMessage) {
        if (TextUtils.isEmpty(textMessage)) {
            ToastUtils.showText("请输入评论！");
            return;
        }
        LiveActionUtils.sendComment(token, requestQueue, liveId, userId, textMessage);
    }

    /**
     * Posts section_id and, when Success is true, passes section_status and channel_status from
     * ReturnData to applyLiveStatus; errors are dropped and the next 5-second tick tries again.
     */
    private void fetchLiveStatus() {
        Map<String, String> params = new HashMap<>();
        params.put("section_id", liveId);

        SignedJsonRequest request = new SignedJsonRequest(Request.Method.POST, ApiPaths.sectionStatusPath, token, params,
                null,

                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("hhhh", response.toString());
                        if (response.optBoolean("Success")) {
                            JSONObject data = response.optJSONObject("ReturnData");
                            String sectionStatus = data.optString("section_status");
                            int channelStatus = data.optInt("channel_status");
                            applyLiveStatus(sectionStatus, channelStatus);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        }, "https://api.newsapp.example/");
        requestQueue.add(request);
    }

    /**
     * Updates the overlay from the polled status. Once onDestroy has nulled livePreview it does
     * nothing, so a late reply does not touch cleared views.
     */
    private void applyLiveStatus(String sectionStatus, int channelStatus) {
        if (livePreview != null) {
            // "3" and "1" show the waiting state and "2" the ended state. "4" shows a
            // waiting-for-host overlay when channel_status is 0 and removes the overlay otherwise,
            // and "5" removes it.
            if (sectionStatus.equals("3") || sectionStatus.equals("1")) {
                tv_content.setText("直播尚未开始,请耐心等待");
                if (liveInfo.getReturnData().getIs_subscribe().equals("1")) {
                    tv_yuyue.setText("已预约");
                } else {
                    tv_yuyue.setText("预约");
                }
                tv_yuyue.setSelected(true);
                tv_yuyue.setVisibility(View.VISIBLE);
                tv_center.setVisibility(View.GONE);
                livePreview.setVisibility(View.VISIBLE);
            } else if (sectionStatus.equals("2")) {
                tv_center.setText("直播结束");
                tv_center.setVisibility(View.VISIBLE);
                tv_content.setText("直播已经结束,精彩视频稍后呈现");
                tv_yuyue.setClickable(false);
                tv_yuyue.setVisibility(View.GONE);
                tv_content.setVisibility(View.VISIBLE);
                livePreview.setVisibility(View.VISIBLE);
            } else if (sectionStatus.equals("4")) {
                if (channelStatus == 0) {
                    tv_center.setText("主播正在奋力赶来");
                    tv_center.setVisibility(View.VISIBLE);
                    tv_content.setText("正在直播");
                    tv_yuyue.setClickable(false);
                    tv_yuyue.setVisibility(View.GONE);
                    tv_content.setVisibility(View.VISIBLE);
                    livePreview.setVisibility(View.VISIBLE);
                } else {
                    livePreview.setVisibility(View.GONE);
                }
            } else if (sectionStatus.equals("5")) {
                livePreview.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Serves pages and titles by index from the activity's lists; getCount uses tabTitles, so
     * every title needs a fragment at the same index in fragments.
     */
    public class LivePagerAdapter extends FragmentPagerAdapter {
        public LivePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles.get(position);
        }

        @Override
        public int getCount() {
            return tabTitles.size();
        }
    }

    /**
     * Pager adapter over the fragmentArray of its activity field, reporting zero pages while that
     * array is null.
     */
    public class FragmentArrayAdapter extends FragmentPagerAdapter {
        NewLiveActivity activity;

        @Override
        public int getCount() {
            return activity.fragmentArray == null ? 0 : activity.fragmentArray.length;
        }

        @Override
        public Fragment getItem(int position) {
            return activity.fragmentArray[position];
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        protected FragmentArrayAdapter() {
            super(null);
        }
    }
}
