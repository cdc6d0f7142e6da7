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
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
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
import com.pelsabex.vrexoplayer.model.VideoSource;
import com.pelsabex.vrexoplayer.ToggleFullScreenHandler;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alvatia.vrnew.ui.video.utils.StringUtils;
import com.alvatia.vrnew.R;
import com.alvatia.vrnew.net.ApiPaths;
import com.alvatia.vrnew.net.SignedJsonRequest;
import com.alvatia.vrnew.danmuku.DanmukuItem;
import com.alvatia.vrnew.danmuku.DanmukuView;
import com.alvatia.vrnew.danmuku.SpannableDanmuku;
import com.alvatia.vrnew.message.payload.ApiKey;
import com.alvatia.vrnew.message.payload.MessageEntry;
import com.alvatia.vrnew.model.BaseEntity;
import com.alvatia.vrnew.model.BaseIntEntity;
import com.alvatia.vrnew.model.GetToken;
import com.alvatia.vrnew.model.TempEntity.LiveInfoBean;
import com.alvatia.vrnew.ui.config.StoragePaths;
import com.alvatia.vrnew.ui.activity.LoginActivity;
import com.alvatia.vrnew.ui.adapter.CameraAngleAdapter;
import com.alvatia.vrnew.ui.app.App;
import com.alvatia.vrnew.ui.base.BActivity;
import com.alvatia.vrnew.ui.fragment.EnjoyPlayingFragment;
import com.alvatia.vrnew.ui.fragment.FragmentChat;
import com.alvatia.vrnew.ui.fragment.ImageTxtFragment;
import com.alvatia.vrnew.ui.fragment.LiveAboutFragment;
import com.alvatia.vrnew.ui.fragment.LiveGuessFragment;
import com.alvatia.vrnew.ui.fragment.LiveInfoFragment;
import com.alvatia.vrnew.ui.fragment.TempChatFragment;
import com.alvatia.vrnew.ui.utils.DensityUtils;
import com.alvatia.vrnew.ui.utils.KeyboardUtils;
import com.alvatia.vrnew.ui.utils.LiveManager;
import com.alvatia.vrnew.ui.utils.LogUtils;
import com.alvatia.vrnew.ui.utils.SpUtils;
import com.alvatia.vrnew.ui.utils.ToastUtils;
import com.alvatia.vrnew.ui.utils.VolumeBrightnessGestureListener;
import com.alvatia.vrnew.ui.view.LoadingDialog;
import com.alvatia.vrnew.ui.view.ShareDialog;
import com.alvatia.vrnew.ui.widget.BusEvent;
import com.alvatia.vrnew.ui.widget.BusManager;
import com.alvatia.vrnew.ui.widget.PagerSlidingTabStrip;
import com.squareup.picasso.Picasso;

import io.rong.eventbus.EventBus;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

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
 * 直播
 */
public class LiveActivity extends BActivity implements FragmentChat.ChatTextListener, ShareDialog.OnShareListener {

    /**
     * Static, so the flag is shared by every LiveActivity instance in the process. It is true
     * between the start and the stop of a drag on the seek bar; while it is set, updateProgress
     * leaves the bar and labels alone and hideControlsTask does not hide the controller.
     */
    private static boolean seeking = false;

    @Bind(R.id.btn_ll_send)
    Button sendButton;
    @Bind(R.id.layout_live_preview)
    View livePreview;
    @Bind(R.id.tv_center)
    TextView tvCenter;
    /**
     * onPause releases this player and onResume hands it videoSource again, so it must stay
     * non-null from initData until onDestroy clears it.
     */
    @Bind(R.id.player)
    AlzVideoRootFrame player;
    @Bind(R.id.live_pager)
    ViewPager viewPager;
    @Bind(R.id.view_player)
    RelativeLayout playerView;

    @Bind(R.id.et_ll_inputtext)
    EditText inputText;
    @Bind(R.id.tv_watch_num)
    TextView tvWatchNum;
    @Bind(R.id.ib_live_share)
    ImageView ivShare;
    @Bind(R.id.ib_live_back)
    ImageButton ivBack;
    @Bind(R.id.ib_live_preview_back)
    ImageButton ivPriviewBack;

    @Bind(R.id.live_fullscreen)
    ImageButton ivFullScreen;
    @Bind(R.id.ib_live_back_two)
    ImageButton ivBackTwo;
    @Bind(R.id.tv_live_watch_num)
    TextView tvWatchNumTwo;
    @Bind(R.id.ib_danmu_switch)
    ImageButton ibDanmuSwitch;
    @Bind(R.id.iv_news)
    ImageView ivLiveNews;
    @Bind(R.id.iv_live_preview_fuceng)
    LinearLayout llPriviewFuceng;
    @Bind(R.id.tv_lvie_preview_title)
    TextView tvPriviewTitle;
    @Bind(R.id.danmukuview)
    DanmukuView danmukuView;

    @Bind(R.id.tv_yuyue)
    TextView tv_yuyue;
    @Bind(R.id.tv_content)
    TextView tv_content;

    @Bind(R.id.iv_live_preview_bg)
    ImageView live_preview_bg;

    @Bind(R.id.list_jiwei)
    ListView listView;

    @Bind(R.id.ib_dianzan)
    ImageButton dianzanButton;
    @Bind(R.id.ib_shoucang)
    ImageButton shoucangButton;
    @Bind(R.id.ib_dashang)
    ImageButton dashangButton;

    /**
     * tab页标题
     */
    private List<String> titles = new ArrayList<>();

    private Fragment[] fragmentArray;

    private LiveFragmentArrayAdapter fragmentAdapter;

    private LiveTabAdapter pagerAdapter;

    private GestureDetectorCompat gestureDetector;
    /**
     * 直播详情
     */
    LiveInfoBean liveInfo;

    /**
     * Replaced on each startProgressTimer call; its first tick makes timerHandler hide the
     * controller and cancel it.
     */
    private Timer timer;

    /**
     * 添加了多个fragment
     */
    List<Fragment> fragments;

    /**
     * Live status from the intent, -1 when absent. bindLiveInfo picks the preview text from the
     * values 2 to 5, the back buttons close the screen outright at 3, and it is also the guess
     * type and a LiveInfoFragment argument.
     */
    private int status;

    /**
     * 1 when subscribed, 0 when not, -1 when the intent had no is_subscribe extra. The tv_yuyue
     * click acts only on 0 or 1, and the subscribe replies keep this value in step with the
     * button.
     */
    private int subscribeStatus;

    private String liveId;

    /**
     * Chat room id from the intent. It is used to join and quit the room, to address sent messages
     * and to filter incoming events, which call equals on it and so need it non-null.
     */
    private String targetId;

    private ShareDialog shareDialog;

    /**
     * quizStatus and newsStatus come from the intent; a value of 1 adds the guess tab or the
     * related tab in initFragments, and anything else, including the -1 default, leaves that tab
     * out.
     */
    private int quizStatus;

    private int newsStatus;

    ImageTxtFragment imageTxtFragment;

    EnjoyPlayingFragment playingFragment;

    TempChatFragment chatFragment;

    LiveGuessFragment guessFragment;
    LiveAboutFragment aboutFragment;
    LiveInfoFragment infoFragment;
    /**
     * Refreshed from preferences in initData and onResume; the chat connection itself uses the
     * token App returns.
     */
    private String rongToken;

    private String currentUserId;

    /**
     * Appended to share links: QQ uses qqSuffix, and the Wechat, WechatMoments, QZone and
     * SinaWeibo shares use thirdPartySuffix.
     */
    private String thirdPartySuffix = "&type=thirdParty";
    private String qqSuffix = "&type=qq";

    /**
     * Start of each share link; the live_id from returnData and one of the two suffixes are
     * appended to it.
     */
    private String shareUrlPrefix = "http://share.liveapp.example:8081/live?id=";

    /**
     * Set to CHATROOM in initData; sendChatMessage needs it, so messages can only be sent after
     * initData.
     */
    private Conversation.ConversationType conversationType;
    private final String tag = "LiveActivity";
    private String coverImage;

    /**
     * 自动隐藏控制器倒计时
     */
    private int hideCountdown = 0;
    /**
     * 媒体播放控制器
     */
    @Bind(R.id.rl_controller)
    View mControllerView;
    @Bind(R.id.pb_video_controlbar)
    SeekBar pb_video_controlbar;
    @Bind(R.id.tv_video_totaltime)
    TextView mTotalTime;
    @Bind(R.id.tv_live_currenttime)
    TextView mCurrentTime;
    @Bind(R.id.ib_video_operation)
    ImageButton mOperationView;
    @Bind(R.id.rl_maskview)
    View maskView;
    @Bind(R.id.tv_live_title)
    TextView mTitleName;
    @Bind(R.id.tv_fu_live_title)
    TextView tv_fu_live_title;
    @Bind(R.id.ll_input)
    View mInputView;
    private String newsId = "";
    /**
     * Built once in initPlayer from pullUrl. onResume gives it back to the player after onPause
     * released it, and it stays null when pullUrl is empty.
     */
    VideoSource videoSource = null;
    private String titleText = "";
    private String subtitleText = "";
    private String descText = "";
    private String linkText = "";
    private String remarkText = "";
    private String shareText = "";
    /**
     * Created in initData on the main thread, so the Timer thread can hand it view changes;
     * message 1 hides the controller and cancels the timer.
     */
    private Handler timerHandler = null;
    /**
     * Shown by switchCameraAngle and dismissed by each outcome of openLiveById's request: success,
     * a reply without returnData, or a network error.
     */
    LoadingDialog loadingDialog;
    /**
     * Set from the chosen camera angle in openLiveById; the values 1 and 5 send that angle to
     * VrLiveActivity, every other value to LiveActivity.
     */
    int deviceType;

    /**
     * Idle-hide loop for the controller. Each run adds one to hideCountdown and, until the count
     * reaches 3, reposts itself one second later, so a run posted with the count at 0 hides the
     * controller on its third run, about two seconds later. The loop ends by itself once the
     * controller is not visible. If the count reaches 3 during a seek, it resets and nothing is
     * reposted, so the controller stays up until a touch or a send starts the loop again. A count
     * of -100, set when the input field gains focus, needs 103 runs first.
     */
    private Runnable hideControlsTask = new Runnable() {
        @Override
        public void run() {
            if (mControllerView != null && mControllerView.getVisibility() == View.VISIBLE) {
                hideCountdown++;
                // In full screen the third run also hides the input bar, makes the bottom row of
                // playback controls visible and sets the full-screen window flag again.
                if (player.isFullScreen()) {


                    if (hideCountdown == 3) {
                        hideCountdown = 0;
                        if (!seeking) {
                            mControllerView.setVisibility(View.INVISIBLE);
                            mInputView.setVisibility(View.INVISIBLE);
                            if (player.isFullScreen()) {
                                l_bottom.setVisibility(View.VISIBLE);
                                ivFullScreen.setVisibility(View.VISIBLE);
                                mTotalTime.setVisibility(View.VISIBLE);
                                mOperationView.setVisibility(View.VISIBLE);
                                pb_video_controlbar.setVisibility(View.VISIBLE);
                            }
                            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        }
                    } else {
                        mControllerView.postDelayed(hideControlsTask, 1000);
                    }
                } else {
                    // Outside full screen the third run hides only the controller itself.
                    if (hideCountdown == 3) {
                        hideCountdown = 0;
                        if (!seeking && mControllerView.getVisibility() == View.VISIBLE) {
                            mControllerView.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        mControllerView.postDelayed(hideControlsTask, 1000);
                    }
                }
            }
        }
    };

    String lastRequestUrl = null;
    private boolean controlsEnabled = true;
    private boolean fullScreenLocked = false;
    /**
     * False while openLiveById is replacing this screen, so onDestroy leaves the chat room joined
     * for the next instance; set back to true when that request fails or returns no data.
     */
    private boolean leaveChatOnDestroy = true;
    /**
     * Collected state of this live. bindLiveInfo seeds it from subscribe_status,
     * checkCollectStatus can set it true, and collectLive and cancelCollect flip it on success;
     * the collect button and the share dialog both choose between adding and removing by it.
     */
    private boolean isCollected;
    /**
     * Collect record id returned by collectLive or checkCollectStatus; cancelCollect sends it to
     * remove the record.
     */
    private String collectId;
    private String userId = "";
    private String token;
    /**
     * Seeded from is_praise in bindLiveInfo and flipped only on a successful praise reply;
     * praiseLive asks the server for the opposite of this state.
     */
    private boolean isPraised;

    @Bind(R.id.hide_live)
    ImageView hide_live;
    @Bind(R.id.it_click_playing)
    RelativeLayout it_click_playing;

    @Bind(R.id.l_bottom)
    LinearLayout l_bottom;

    /**
     * Toggles the player between shown and collapsed; liveHidden holds 0 while the player is shown
     * and 1 while it is collapsed.
     */
    @OnClick(R.id.hide_live)
    public void hideOrShowLive() {

        if (liveHidden == 0) {
            collapsePlayer();
            liveHidden = 1;
        } else {
            expandPlayer();
            liveHidden = 0;
        }
    }

    /**
     * 融云token无效时最多重试三次
     */
    int tokenRetryCount = 0;
    /**
     * Seek管理器
     */
    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {

        // Stops the progress loop while the user drags, so the repeating updateProgress does not
        // pull the thumb back to the playing position mid-drag.
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            seeking = true;
            progressHandler.removeMessages(SEEK_PROGRESS);
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean isFromUser) {
            // Only drags by the user seek; progress set by updateProgress also arrives here, with
            // isFromUser false, and is ignored.
            if (player != null && isFromUser) {
                // The bar runs from 0 to 100, and getDuration() is scaled here on the same units
                // as getCurrentTime(). For example, progress 25 of duration 120 gives 30, which is
                // passed to seekTo() as 30000.
                double selectPos = player.getDuration() * (progress / 100.0);
                player.seekTo(((int) selectPos) * 1000L);
                mCurrentTime.setText(formatTime(player.getCurrentTime()));
            }
        }

        // The seek flag is cleared before updateProgress, which does nothing while it is true;
        // then the loop stopped in onStartTrackingTouch is restarted.
        @Override
        public void onStopTrackingTouch(SeekBar arg0) {
            seeking = false;
            updateProgress();
            progressHandler.sendEmptyMessage(SEEK_PROGRESS);
        }

    };

    /**
     * The only message kind progressHandler acts on.
     */
    private final static int SEEK_PROGRESS = 1;
    /**
     * Created in initListeners; each SEEK_PROGRESS message repaints the bar and schedules the next
     * one. onDestroy removes the pending messages and nulls it, which ends the loop.
     */
    public Handler progressHandler;

    /**
     * Repaints the seek bar and both time labels from the player and returns the current time, or
     * 0 when there is no player or a seek is in progress. The bar holds a percentage: current 30
     * of total 120 gives 30 * 100 / 120 = 25. A total of 0 or less resets the bar to 0 and
     * disables it so it cannot be dragged; the next call with a positive total enables it again.
     */
    public int updateProgress() {
        int current = 0;
        if (player != null && !seeking) {
            current = player.getCurrentTime();
            int total = player.getDuration();
            if (pb_video_controlbar != null) {
                if (total > 0) {
                    if (!pb_video_controlbar.isEnabled()) {
                        pb_video_controlbar.setEnabled(true);
                    }
                    double percent = (current * 1.0d) * 100 / total;
                    pb_video_controlbar.setProgress((int) percent);
                } else {
                    pb_video_controlbar.setProgress(0);
                    pb_video_controlbar.setEnabled(false);
                }
            }
            if (mTotalTime != null) {
                mTotalTime.setText(formatTime(total));
            }
            if (mCurrentTime != null) {
                mCurrentTime.setText(formatTime(current));
            }

        }
        return current;
    }

    /**
     * Output buffer of timeFormatter; formatTime empties it before each use, since a Formatter
     * appends to its target.
     */
    StringBuilder timeBuilder;
    Formatter timeFormatter;

    /**
     * Stream address from the intent. When it is empty or absent initPlayer sets nothing up;
     * openLiveById overwrites it with the chosen angle's url before restarting.
     */
    private String pullUrl;
    int liveHidden = 0;


    /**
     * 初始化媒体播放控制器
     */
    private void initPlayer() {

        // Everything below, including the player listener and the full-screen handler, is skipped
        // when pullUrl is empty, leaving the player without a source.
        if (!TextUtils.isEmpty(pullUrl)) {
            if (!TextUtils.isEmpty(pullUrl)) {
                // URLs ending in "8" before any query string are built with type 2 and disable autoPlay; every other URL
                // uses type 3.
                if (StringUtils.isM3u8(pullUrl)) {
                    videoSource = new VideoSource("name", pullUrl, 2);
                    autoPlay = false;
                } else {
                    videoSource = new VideoSource("name", pullUrl, 3);
                }
            }
            // The listener mirrors player state into the controls: state 5 shows the duration and
            // the shipin_zanting icon on the play button, any other state shows shipin_bofang.
            // Errors are only printed.
            player.setListener(new com.pelsabex.vrexoplayer.PlayerListener() {
                @Override
                public void onError(Exception e) {
                    e.printStackTrace();
                }


                @Override
                public void onStateChanged(int state) {
                    if (state == 5) {
                        mTotalTime.setText(formatTime(player.getDuration()));
                        mOperationView.setImageResource(R.drawable.shipin_zanting);
                    } else {
                        mOperationView.setImageResource(R.drawable.shipin_bofang);
                    }

                }
            });
            if (player != null && videoSource != null && videoSource.url != null) {
                player.setVideo(videoSource);
            } else {
                ToastUtils.show("暂无可用资源");
            }

            // The handler decides by the current screen orientation, not by player.isFullScreen():
            // in landscape it sets the player area's height to 204 dp and asks for portrait,
            // otherwise it sets the height to MATCH_PARENT and asks for landscape.
            player.setToggleFullScreenHandler(new ToggleFullScreenHandler() {


                @Override
                public void onToggleFullScreen() {
                    /**
                     * 是否全屏
                     */
                    boolean isFullScreen = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
                    if (isFullScreen) {
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) playerView.getLayoutParams();
                        params.height = DensityUtils.dp2px(LiveActivity.this, 204.0F);
                        LiveActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    } else {
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) playerView.getLayoutParams();
                        params.height = LinearLayout.LayoutParams.MATCH_PARENT;
                        LiveActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

                    }
                }
            });
            // Brings the back button, titles and controls in line with the player's current
            // full-screen state at start-up.
            updateFullScreenLayout();
        }
    }


    /**
     * 设置融云使用的用户信息，未登录时使用游客身份
     */
    private void initRongUser() {

        // A logged-in user is built from preferences by buildUserInfo; otherwise the guest id held
        // by App names a guest user.
        currentUserId = SpUtils.getString(this, "user", "userId");
        if (TextUtils.isEmpty(currentUserId)) {
            String unloginId = App.getInstance().getGuestId();
            if (!TextUtils.isEmpty(unloginId)) {
                // The display name is 游客 followed by the last five characters of the guest id, so
                // the id needs at least five characters; an id ending in 12345 shows as 游客12345.
                // With an empty guest id App's user info is left as it was.
                String unlogin = unloginId.substring(unloginId.length() - 5, unloginId.length());
                UserInfo userInfo = new UserInfo(unloginId, "游客" + unlogin, Uri.parse(""));
                App.setUserInfo(userInfo);
            }


        } else {
            App.setUserInfo(buildUserInfo());
        }
        //请求本地的用户信息 将用户信息传递到融云sdk
        BusManager.getInstance().setUserInfoProvider(new BusManager.UserInfoProvider() {
            // The provider ignores the id it is asked about and returns App's current user for any
            // id.
            @Override
            public UserInfo getUserInfo(String id) {
                return App.getUserInfo();
            }
        });
    }


    /**
     * Also refreshes the userId field as a side effect, so the field holds the id that was just
     * read from preferences.
     */
    private UserInfo buildUserInfo() {
        userId = SpUtils.getString(this, "user", "userId");
        String nickName = SpUtils.getString(this, "user", "nickName");
        UserInfo userInfo = new UserInfo(userId, nickName, Uri.parse(""));
        return userInfo;
    }

    /**
     * 重新获取融云token并保存
     */
    private void requestRongToken() {
        // The device id comes from TelephonyManager; if that call throws, the Wi-Fi MAC address
        // from getWifiMacAddress is sent instead.
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        String phone_id = "";
        try {
            phone_id = telephonyManager.getDeviceId();
        } catch (Exception e) {

            phone_id = getWifiMacAddress();

        }


        String token = SpUtils.getString(this, "user", "token");
        String id = SpUtils.getString(this, "user", "userId");
        // Both values are blanked when either is missing, so a half-stored login asks for a token
        // with an empty user id and no auth token.
        if (TextUtils.isEmpty(token) | TextUtils.isEmpty(id)) {
            token = "";
            id = "";
        }
        Map<String, String> params = new HashMap<>();
        params.put("phone_id", phone_id);
        params.put("user_id", id);


        // A token is stored and used only when the reply reports success; a failed reply is
        // dropped without a message, while a network error shows its text as a toast.
        SignedJsonRequest request = new SignedJsonRequest(Request.Method.POST, ApiPaths.visitorTokenPath, token, params, null, new Response.Listener() {
            @Override
            public void onResponse(Object response) {

                handleResponse((JSONObject) response);
            }

            public void handleResponse(JSONObject response) {
                GetToken getToken = JSON.parseObject(response.toString(), GetToken.class);
                if (getToken.isSuccess()) {
                    // The new token is stored, and the chat connects with it. Callers that read the
                    // token from App or preferences see the new value only after this response.
                    SpUtils.putString(LiveActivity.this, "user", "rongtoken", getToken.getReturnData());
                    connectRongIM(getToken.getReturnData());
                }

            }


        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(LiveActivity.this, "" + error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }, "https://api.liveapp.example/");
        requestQueue.add(request);
    }

    /**
     * Reads the MAC of the current Wi-Fi connection from WifiManager; it serves only as the
     * fallback device id in requestRongToken.
     */
    private String getWifiMacAddress() {
        WifiManager wifi = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        return info.getMacAddress();
    }


    /**
     * 连接融云，成功后加入聊天室
     */
    private void connectRongIM(String token) {
        // Connects through BusManager; on success joinChatRoom enters the room named by targetId.
        // An invalid token triggers requestRongToken, whose reply connects again. tokenRetryCount
        // is not reset in this class, so its limit spans the activity's whole life, including
        // reconnects started by MessageEntry events.
        BusManager.getInstance().connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                if (tokenRetryCount < 3) {
                    // The reconnect waits for the new token: requestRongToken connects with it
                    // when the response arrives.
                    requestRongToken();

                    tokenRetryCount++;
                }
            }

            @Override
            public void onSuccess(String s) {
                onConnected(s);
            }


            public void onConnected(String id) {
                joinChatRoom();


            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                Log.e("LiveActivity", "——onError—-" + e);
            }
        });

    }


    /**
     * Joins the existing chat room targetId; neither callback changes any state here, so the
     * outcome is not shown to the user.
     */
    private void joinChatRoom() {

        RongIMClient.getInstance().joinExistChatRoom(targetId, 0, new RongIMClient.OperationCallback() {


            @Override
            public void onSuccess() {
                if (BusManager.getInstance().getCurrentUserInfo() == null) {

                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {

            }
        });

    }


    /**
     * The order of steps matters: the intent extras must be read before initFragments, which
     * builds tabs from liveId, status, quizStatus, newsStatus, isProps and category; shareDialog
     * must exist before bindLiveInfo calls setCollectState on it; timeFormatter must exist before
     * initListeners starts the progress loop that formats times; and timerHandler must exist
     * before startProgressTimer schedules ticks for it.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.layout_live);
        // Full-screen window with SOFT_INPUT_ADJUST_NOTHING, so the keyboard does not move the
        // layout; applyLandscapeLayout switches to ADJUST_PAN.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        userId = SpUtils.getString(this, "user", "userId");
        rongToken = SpUtils.getString(this, "user", "rongtoken");

        status = getIntent().getIntExtra("status", -1);
        quizStatus = getIntent().getIntExtra("quiz_status", -1);
        newsStatus = getIntent().getIntExtra("news_status", -1);
        pullUrl = getIntent().getStringExtra("pullUrl");
        liveId = getIntent().getStringExtra("liveid");
        targetId = getIntent().getStringExtra("targetId");
        coverImage = getIntent().getStringExtra("img");
        isProps = getIntent().getIntExtra("is_props", -1);
        // category defaults to 1. The values 3, 4 and 5 make ImageTxtFragment the first tab, and 3
        // also hides the preview texts in bindLiveInfo.
        category = getIntent().getIntExtra("category", 1);
        // The copy App holds; openLiveById stores a fresh one there before starting the next
        // instance, which reads it here.
        liveInfo = App.getInstance().getLiveInfo();
        newsId = getIntent().getStringExtra("newsId");
        App.getInstance().setCachedValue(liveId);


        subscribeStatus = getIntent().getIntExtra("is_subscribe", -1);

        // Runs before setupCameraAngles and bindLiveInfo; it creates infoFragment, which
        // bindLiveInfo then fills.
        initFragments();

        // liveInfo comes from App and must already hold returnData, or this call throws.
        setupCameraAngles();

        conversationType = Conversation.ConversationType.CHATROOM;
        // Copies the chat room id under target_id as well, so code that reads this activity's
        // intent finds it under either key.
        getIntent().putExtra("target_id", targetId);

        shareDialog = new ShareDialog(this);
        shareDialog.setListener(this);
        timeBuilder = new StringBuilder();
        timeFormatter = new Formatter(timeBuilder, Locale.getDefault());
        pb_video_controlbar.setOnSeekBarChangeListener(seekBarListener);
        // Message 1 comes from the Timer thread; it hides the controller and cancels the timer, so
        // each startProgressTimer call hides the controller about one second later unless another
        // call replaces the timer first.
        timerHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        mControllerView.setVisibility(View.INVISIBLE);
                        if (timer != null) {
                            timer.cancel();
                        }
                        break;
                    default:
                        break;
                }
                super.handleMessage(msg);
            }
        };
        //注册event(主要用于在接收到消息后，更新聊天界面)
        EventBus.getDefault().register(this);

        // The chat connects with the token App holds, not the rongToken just read from
        // preferences; initRongUser sets the user first.
        initRongUser();
        connectRongIM(App.getInstance().getRongToken());

        // bindLiveInfo loads the same cover into the same view again when it shows the preview.
        if (!TextUtils.isEmpty(coverImage)) {
            Picasso.with(this).load(coverImage).placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu).into(live_preview_bg);

        }
        bindLiveInfo(liveInfo);
        // initPlayer runs after bindLiveInfo and before initListeners; its updateFullScreenLayout
        // call sets the layout for the player's starting mode.
        initPlayer();


        initListeners();

        /**
         * 启动定时器，延时隐藏控制器
         */
        startProgressTimer();
        // Sources that StringUtils.isM3u8 accepts hide the time labels and the seek bar, other
        // sources show them; the same test chose the VideoSource type in initPlayer.
        if (!TextUtils.isEmpty(pullUrl)) {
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

    private void setupCameraAngles() {

        // liveInfo and its returnData must be non-null here. The list appears only when there is
        // more than one angle.
        if (liveInfo.getReturnData().getCameraAngleList() != null
                && liveInfo.getReturnData().getCameraAngleList().size() > 1) {
            //列表数据大于1，则显示列表
            angleAdapter = new CameraAngleAdapter(this, liveInfo.getReturnData().getCameraAngleList(), App.getInstance().getCurrentIndex());
            listView.setAdapter(angleAdapter);

            // Picking an angle calls switchCameraAngle with its position, which reopens the live
            // on that angle.
            angleAdapter.setOnAngleSelectListener(new CameraAngleAdapter.OnAngleSelectListener() {
                @Override
                public void onAngleSelected(int position) {
                    switchCameraAngle(position);
                }
            });
        } else {
            listView.setVisibility(View.GONE);
        }
    }


    /**
     * 切换直播视角
     *
     * @param position
     */
    public void switchCameraAngle(int position) {


        // The index is stored in App before the request, so the next instance's angle list and
        // LiveInfoFragment start from it. The loading dialog is shown after the request is queued;
        // Volley delivers the reply on the main thread later, so the dialog is up before any
        // outcome dismisses it.
        App.getInstance().setCurrentIndex(position);
        openLiveById(liveId, position);
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setMessage("请稍后...");
        loadingDialog.show();

    }

    private LinkedHashMap<String, String> liveParams;

    /**
     * 根据liveid打开直播
     *
     * @param id
     */
    private void openLiveById(final String id, final int index) {

        // Clearing leaveChatOnDestroy first keeps the chat room joined when this screen finishes
        // for the next one.
        leaveChatOnDestroy = false;
        userId = SpUtils.getString(this, "user", "userId");
        liveParams = new LinkedHashMap<>();
        liveParams.put("live_id", id);
        // The login token goes into the body when present and is also passed to the
        // SignedJsonRequest constructor.
        String token = SpUtils.getString(this, "user", "token");
        if (!TextUtils.isEmpty(token)) {
            liveParams.put("token", token);
        }

        if (!TextUtils.isEmpty(userId)) {
            liveParams.put("user_id", userId);
        }


        SignedJsonRequest request = new SignedJsonRequest(Request.Method.POST, "live/get-live-by-id", token, liveParams, null, new Response.Listener() {
            @Override
            public void onResponse(Object response) {

                handleResponse((JSONObject) response);
            }


            public void handleResponse(JSONObject response) {
                Log.e("TAG", response.toString());
                // The parsed info replaces this activity's liveInfo and, when returnData is
                // present, App's copy, which the next instance reads in initData. A reply without
                // returnData ends the switch: the dialog closes, leaveChatOnDestroy is restored
                // and this screen stays open.
                liveInfo = JSON.parseObject(response.toString(), LiveInfoBean.class);
                if (liveInfo.getReturnData() == null) {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    leaveChatOnDestroy = true;
                    return;
                } else {
                    App.getInstance().setLiveInfo(liveInfo);
                }

                // The next screen is chosen in this order: a non-empty rever_url plays in
                // LiveActivity when rever_video_category is 1, else in VrLiveActivity; otherwise a
                // non-empty angle list plays the angle at index; otherwise a non-empty
                // befor_start_url is routed by befor_video_category the same way; otherwise
                // LiveActivity opens without a pullUrl, where bindLiveInfo shows the preview. Each
                // branch forwards the same room, live id, status, quiz, news, subscribe, cover,
                // props and category extras.
                Intent intent = null;
                if (!TextUtils.isEmpty(liveInfo.getReturnData().getRever_url())) {
                    if (liveInfo.getReturnData().getRever_video_category() == 1) {

                        intent = new Intent(LiveActivity.this, LiveActivity.class);
                        intent.putExtra("targetId", targetId);
                        intent.putExtra("liveid", id);
                        intent.putExtra("status", status);
                        intent.putExtra("quiz_status", quizStatus);
                        intent.putExtra("news_status", newsStatus);
                        intent.putExtra("pullUrl", liveInfo.getReturnData().getRever_url());
                        intent.putExtra("is_subscribe", subscribeStatus);
                        intent.putExtra("img", coverImage);
                        intent.putExtra("is_props", isProps);
                        intent.putExtra("category", category);
                    } else {

                        intent = new Intent(LiveActivity.this, VrLiveActivity.class);
                        intent.putExtra("targetId", targetId);
                        intent.putExtra("liveid", id);
                        intent.putExtra("status", status);
                        intent.putExtra("quiz_status", quizStatus);
                        intent.putExtra("news_status", newsStatus);
                        intent.putExtra("is_subscribe", subscribeStatus);
                        intent.putExtra("pullUrl", liveInfo.getReturnData().getRever_url());
                        intent.putExtra("img", coverImage);
                        intent.putExtra("is_props", isProps);
                        intent.putExtra("category", category);
                    }

                } else if (liveInfo.getReturnData().getCameraAngleList() != null && liveInfo.getReturnData().getCameraAngleList().size() != 0) {
                    // index must lie within the list. For example with three angles, index 1 whose
                    // device_type is 5 opens VrLiveActivity with that angle's url. The chosen url
                    // is also kept in pullUrl.
                    pullUrl = liveInfo.getReturnData().getCameraAngleList().get(index).getUrl();
                    deviceType = liveInfo.getReturnData().getCameraAngleList().get(index).getDevice_type();
                    /*
                     * 判断直播不同是VR直播还是普通直播
                     */
                    if (deviceType == 1 || deviceType == 5) {
                        intent = new Intent(LiveActivity.this, VrLiveActivity.class);
                        intent.putExtra("targetId", targetId);
                        intent.putExtra("liveid", id);
                        intent.putExtra("status", status);
                        intent.putExtra("quiz_status", quizStatus);
                        intent.putExtra("news_status", newsStatus);
                        intent.putExtra("pullUrl", pullUrl);
                        intent.putExtra("is_subscribe", subscribeStatus);
                        intent.putExtra("img", coverImage);
                        intent.putExtra("is_props", isProps);
                        intent.putExtra("category", category);

                    } else {
                        intent = new Intent(LiveActivity.this, LiveActivity.class);
                        intent.putExtra("targetId", targetId);
                        intent.putExtra("liveid", id);
                        intent.putExtra("status", status);
                        intent.putExtra("pullUrl", pullUrl);
                        intent.putExtra("quiz_status", quizStatus);
                        intent.putExtra("news_status", newsStatus);
                        intent.putExtra("is_subscribe", subscribeStatus);
                        intent.putExtra("img", coverImage);
                        intent.putExtra("is_props", isProps);
                        intent.putExtra("category", category);
                    }

                } else {
                    if (!TextUtils.isEmpty(liveInfo.getReturnData().getBefor_start_url())) {
                        if (liveInfo.getReturnData().getBefor_video_category() == 1) {

                            intent = new Intent(LiveActivity.this, LiveActivity.class);
                            intent.putExtra("targetId", targetId);
                            intent.putExtra("liveid", id);
                            intent.putExtra("status", status);
                            intent.putExtra("quiz_status", quizStatus);
                            intent.putExtra("news_status", newsStatus);
                            intent.putExtra("pullUrl", liveInfo.getReturnData().getBefor_start_url());
                            intent.putExtra("is_subscribe", subscribeStatus);
                            intent.putExtra("img", coverImage);
                            intent.putExtra("is_props", isProps);
                            intent.putExtra("category", category);

                        } else {

                            intent = new Intent(LiveActivity.this, VrLiveActivity.class);
                            intent.putExtra("targetId", targetId);
                            intent.putExtra("liveid", id);
                            intent.putExtra("status", status);
                            intent.putExtra("quiz_status", quizStatus);
                            intent.putExtra("news_status", newsStatus);
                            intent.putExtra("pullUrl", liveInfo.getReturnData().getBefor_start_url());
                            intent.putExtra("is_subscribe", subscribeStatus);
                            intent.putExtra("img", coverImage);
                            intent.putExtra("is_props", isProps);
                            intent.putExtra("category", category);
                        }

                    } else {
                        intent = new Intent(LiveActivity.this, LiveActivity.class);
                        intent.putExtra("targetId", targetId);
                        intent.putExtra("liveid", id);
                        intent.putExtra("status", status);
                        intent.putExtra("quiz_status", quizStatus);
                        intent.putExtra("news_status", newsStatus);
                        intent.putExtra("is_subscribe", subscribeStatus);
                        intent.putExtra("img", coverImage);
                        intent.putExtra("is_props", isProps);
                        intent.putExtra("category", category);
                    }


                }


                // Finishing with leaveChatOnDestroy still false means onDestroy does not quit the
                // chat room that the new screen uses.
                startActivity(intent);
                finish();
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }

            }


        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                leaveChatOnDestroy = true;
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        }, "https://api.liveapp.example/");
        requestQueue.add(request);

    }

    /**
     * Starts the seek-bar repaint loop and wires touch handling on the mask view and focus
     * handling on the input field; initData calls it after initPlayer, so the player exists when
     * the first repaint runs.
     */
    private void initListeners() {
        // Self-rescheduling repaint: after each update the next message is due 1000 - position %
        // 1000 ms later, so a position of 30 waits 970 ms and 1500 waits 500 ms. The loop
        // continues only while pb_video_controlbar is non-null.
        progressHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case SEEK_PROGRESS:
                        int position = updateProgress();
                        if (pb_video_controlbar != null) {
                            msg = obtainMessage(SEEK_PROGRESS);
                            sendMessageDelayed(msg, 1000 - position % 1000);
                        }
                        break;
                }
                super.handleMessage(msg);
            }
        };
        progressHandler.sendEmptyMessage(SEEK_PROGRESS);
        // Touches on the mask are passed to VolumeBrightnessGestureListener; it sees whole
        // gestures because onTouch returns true for every event, which keeps the following events
        // coming to this view.
        gestureDetector = new GestureDetectorCompat(this,
                new VolumeBrightnessGestureListener(this));
        maskView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View arg0, android.view.MotionEvent event) {
                KeyboardUtils.hideKeyboard(inputText, LiveActivity.this);
                gestureDetector.onTouchEvent(event);
                // On each new touch the pending hide run is removed and one is posted again at
                // count 0, so touches here never queue a second loop. The controller's visibility
                // flips right away, before that run starts, so a tap that hides the controller
                // ends the loop on its first run, and a tap that shows it gets the full delay.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    hideCountdown = 0;
                    mControllerView.removeCallbacks(hideControlsTask);
                    mControllerView.post(hideControlsTask);
                    if (player.isFullScreen()) {
                        mInputView.setVisibility(View.GONE);
                        ivFullScreen.setVisibility(View.VISIBLE);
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

        // Focus on the input sets the count to -100, which keeps the controller up for about 103
        // seconds while the user types; sending a message sets it back to 0.
        inputText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    hideCountdown = -100;
                }
            }
        });


    }

    /**
     * 初始化fragment的数据
     */
    private void initFragments() {
        Log.e("000000", liveId + "");
        Log.e("news_status", newsStatus + "");
        fragments = new ArrayList<>();
        chatFragment = new TempChatFragment(liveId);
        guessFragment = LiveGuessFragment.newInstance(liveId);
        guessFragment.setGuessType(status);

        // LiveInfoFragment receives liveInfo and App's angle index at construction; bindLiveInfo
        // later hands it the same info again.
        infoFragment = new LiveInfoFragment(status, liveInfo, App.getInstance().getCurrentIndex());
        aboutFragment = new LiveAboutFragment(liveId);
        playingFragment = new EnjoyPlayingFragment();
        playingFragment = EnjoyPlayingFragment.newInstance(liveId);
        imageTxtFragment = new ImageTxtFragment(this, liveId, this, null);

        // adapterType ends non-zero only for category 3, 4 or 5: category 3 gives 1, then 4, then
        // 32; category 4 gives 0, then 1, then 8; category 5 gives 0, then 0, then 1; any other
        // category stays 0. Non-zero makes ImageTxtFragment the first tab, zero makes it
        // LiveInfoFragment.
        int adapterType = 0;
        adapterType = category == 3 ? adapterType | 1 : adapterType << 1;
        adapterType = category == 4 ? adapterType | 1 : adapterType << 2;
        adapterType = category == 5 ? adapterType | 1 : adapterType << 3;

        // counter counts the tabs added so far, and titles.add(counter - 1, ...) inserts at the
        // current end, so titles and fragments keep the same order and length, which
        // LiveTabAdapter relies on.
        int counter = 1;
        if (adapterType != 0) {
            fragments.add(imageTxtFragment);
            titles.add(0, "直播");
        } else {
            fragments.add(infoFragment);
            titles.add(0, "详情");
        }

        /**
         * 添加竞猜
         */

        if (quizStatus == 1) {
            counter++;
            fragments.add(guessFragment);
            titles.add(counter - 1, "竞猜");
        }


        counter++;
        fragments.add(chatFragment);
        titles.add(counter - 1, "聊天");

        // The props tab title is appended without an index but still increments counter, so later
        // inserts stay at the end.
        if (isProps == 1) {
            counter++;
            fragments.add(playingFragment);
            titles.add(getString(R.string.paly_tour));
        }

        if (newsStatus == 1) {
            counter++;
            fragments.add(aboutFragment);
            titles.add(counter - 1, "相关");


        }

        pagerAdapter = new LiveTabAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // A limit of counter - 1 keeps every tab alive; for example quiz and news on with props
        // off give 4 tabs and a limit of 3.
        viewPager.setOffscreenPageLimit(counter - 1);

        int pageMargin = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 3, getResources()
                        .getDisplayMetrics());
        viewPager.setPageMargin(pageMargin);
        pts_tabs.setViewPager(viewPager);

        initTabStrip();
        playingFragment.setTag(targetId);

        boolean isGuess = getIntent().getBooleanExtra("isguess", false);
        // With the isguess extra the pager moves to the guess tab after 300 ms, but only if that
        // tab was added.
        if (isGuess) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (fragments.contains(guessFragment)) {
                        int index = fragments.indexOf(guessFragment);
                        viewPager.setCurrentItem(index, true);
                    }
                }
            }, 300);
        }
    }

    /**
     * tab导航栏
     */
    @Bind(R.id.pts_tabs)
    PagerSlidingTabStrip pts_tabs;


    /**
     * Sizes go through TypedValue, so the 1 dp underline, 2 dp indicator and 14 sp text follow the
     * screen density; the page change callbacks are empty.
     */
    private void initTabStrip() {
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
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 发送聊天消息
     */
    private void sendChatMessage(String messageText) {

        // The message carries BusManager's current user info and is sent through BusManager; the
        // resulting sent event comes back to onEventMainThread(MessageSentEvent), which shows the
        // text as a danmaku.
        TextMessage textMessage = TextMessage.obtain(messageText);
        io.rong.imlib.model.Message message = io.rong.imlib.model.Message.obtain(targetId, conversationType, textMessage);
        UserInfo userInfo = BusManager.getInstance().getCurrentUserInfo();
        message.getContent().setUserInfo(userInfo);
        message.setMessageDirection(io.rong.imlib.model.Message.MessageDirection.SEND);
        BusManager.getInstance().sendMessage(message);
        RongIMClient.getInstance().getLatestMessages(conversationType, targetId, 20);

    }

    @OnClick({R.id.ib_live_back, R.id.ib_live_back_two, R.id.ib_live_preview_back, R.id.ib_danmu_switch, R.id.ll_input, R.id.btn_ll_send, R.id.live_fullscreen, R.id.it_click_playing, R.id.ib_dianzan, R.id.ib_shoucang, R.id.ib_live_share, R.id.ib_dashang, R.id.iv_news, R.id.ib_video_operation, R.id.tv_yuyue})
    public void onClick(View view) {

        switch (view.getId()) {
            // In state 5 the tap pauses and sets resumePlaying, so onResume pauses again after
            // reloading the source; in any other state it clears the flag and starts playback.
            case R.id.ib_video_operation:
                if (player != null && player.getCurrentStatus() == 5) {
                    player.pause();
                    resumePlaying = true;
                } else if (player != null && player.getCurrentStatus() != 5) {
                    resumePlaying = false;
                    player.play();
                }

                break;
            // In full screen a back tap leaves full screen; outside it the screen closes and App's
            // angle index is reset to -1. With status 3 the screen closes in either case.
            case R.id.ib_live_back:
            case R.id.ib_live_back_two:
            case R.id.ib_live_preview_back:
                if (player != null && player.isFullScreen()) {
                    mInputView.setVisibility(View.GONE);
                    player.toggleFullScreen();
                    updateFullScreenLayout();
                } else {
                    App.getInstance().setCurrentIndex(-1);
                    finish();
                }
                if (status == 3) {
                    App.getInstance().setCurrentIndex(-1);
                    finish();
                }
                break;
            // Toggles the chat input bar. Opening it hides the seek bar, times, full-screen button
            // and bottom row, clears the full-screen window flag and shows the keyboard, and the
            // focus it takes holds off the hide loop. Closing it restores those controls and the
            // flag.
            case R.id.iv_news:
                if (mInputView.getVisibility() == View.VISIBLE) {
                    mInputView.setVisibility(View.GONE);
                    ivFullScreen.setVisibility(View.VISIBLE);
                    mTotalTime.setVisibility(View.VISIBLE);
                    mOperationView.setVisibility(View.VISIBLE);
                    mCurrentTime.setVisibility(View.VISIBLE);
                    pb_video_controlbar.setVisibility(View.VISIBLE);
                    l_bottom.setVisibility(View.VISIBLE);
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);

                } else {

                    pb_video_controlbar.setVisibility(View.GONE);
                    ivFullScreen.setVisibility(View.GONE);
                    mTotalTime.setVisibility(View.GONE);
                    mOperationView.setVisibility(View.VISIBLE);
                    mCurrentTime.setVisibility(View.GONE);
                    l_bottom.setVisibility(View.GONE);
                    mInputView.setVisibility(View.VISIBLE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    inputText.setFocusable(true);
                    inputText.setFocusableInTouchMode(true);
                    inputText.requestFocus();
                    InputMethodManager imm = (InputMethodManager) inputText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(inputText, 0);
                }

                break;
            // The switch icon follows the danmaku view's paused state: tanmu_dakai while running,
            // tanmu_guanbi while paused.
            case R.id.ib_danmu_switch:
                if (danmukuView.isPaused()) {
                    danmukuView.resume();
                    ibDanmuSwitch.setBackgroundResource(R.drawable.tanmu_dakai);
                } else {
                    danmukuView.pause();
                    ibDanmuSwitch.setBackgroundResource(R.drawable.tanmu_guanbi);
                }
                break;
            // Without a stored user id the tap leaves full screen by clicking the full-screen
            // button, quits the chat room and opens login; for a logged-in user this case does
            // nothing.
            case R.id.ll_input:
                if (TextUtils.isEmpty(SpUtils.getString(this, "user", "userId"))) {
                    if (player.isFullScreen()) {
                        ivFullScreen.performClick();
                    }
                    RongIMClient.getInstance().quitChatRoom(targetId, new RongIMClient.OperationCallback() {
                        @Override
                        public void onSuccess() {
                            BusManager.getInstance().onQuitChatRoom();
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {

                        }
                    });
                    ToastUtils.showToast(LiveActivity.this, "请先登录!");
                    startActivity(new Intent(LiveActivity.this, LoginActivity.class));
                }
                break;
            // Same login gate as ll_input, but it returns before sending. A sent message clears
            // the field and restarts the hide loop at count 0, undoing the -100 set on focus.
            case R.id.btn_ll_send:
                if (TextUtils.isEmpty(SpUtils.getString(this, "user", "userId"))) {
                    if (player.isFullScreen()) {
                        ivFullScreen.performClick();
                    }
                    RongIMClient.getInstance().quitChatRoom(targetId, new RongIMClient.OperationCallback() {
                        @Override
                        public void onSuccess() {
                            BusManager.getInstance().onQuitChatRoom();
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {

                        }
                    });
                    ToastUtils.showToast(LiveActivity.this, "请先登录!");
                    startActivity(new Intent(LiveActivity.this, LoginActivity.class));
                    return;
                }
                String message = inputText.getText().toString();
                if (TextUtils.isEmpty(message)) {
                    Toast.makeText(LiveActivity.this, "消息不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                sendChatMessage(message);
                KeyboardUtils.hideKeyboard(inputText, LiveActivity.this);
                inputText.setText("");
                hideCountdown = 0;
                mControllerView.post(hideControlsTask);
                break;
            // startProgressTimer after the toggle hides the controller about a second later.
            case R.id.live_fullscreen:

                player.toggleFullScreen();
                updateFullScreenLayout();
                startProgressTimer();

                break;
            case R.id.it_click_playing:
                expandPlayer();
                break;
            case R.id.ib_dianzan:
                praiseLive();
                break;
            case R.id.ib_shoucang:
                if (isCollected) {
                    cancelCollect();
                } else {
                    collectLive();
                }
                break;
            case R.id.ib_live_share:

                // The dialog's collect state is set right after it is shown, from isCollected.
                shareDialog.showWithCollect(false, "0");
                shareDialog.setCollectState(isCollected ? 1 : 0);
                break;

            case R.id.tv_yuyue:
                LogUtils.log("is_subscribe=" + subscribeStatus);
                userId = SpUtils.getString(this, "user", "userId");
                if (TextUtils.isEmpty(userId)) {
                    ToastUtils.show("请先登录");
                    startActivity(new Intent(this, LoginActivity.class));
                    return;
                } else {

                    // subscribeStatus picks the request: 1 cancels, 0 subscribes, and the -1
                    // default only logs.
                    if (subscribeStatus == 1) {
                        cancelSubscribe();
                    } else if (subscribeStatus == 0) {
                        subscribeLive();
                    } else {
                        LogUtils.log("is_subscribe是否预约字段没有传递过来");
                    }

                }
                break;
        }
    }

    /**
     * 更改全屏布局
     */
    private void updateFullScreenLayout() {
        // Returns early once onDestroy has nulled the player, so late callers change nothing.
        if (ivFullScreen == null || player == null) {
            return;
        }
        boolean isFullScreen = player.isFullScreen();
        if (isFullScreen) {
            applyLandscapeLayout();
        } else {
            applyPortraitLayout();
        }
    }

    /**
     * 应用竖屏布局
     */
    private void applyPortraitLayout() {
        // Portrait shows the angle list, back button, watch count and share, left-aligns the title
        // and hides the danmaku switch and news icon; the keyboard leaves the layout alone.
        listView.setVisibility(View.VISIBLE);
        tv_fu_live_title.setVisibility(View.GONE);
        ivBack.setVisibility(View.VISIBLE);
        ivFullScreen.setImageResource(R.drawable.quanping);
        ibDanmuSwitch.setVisibility(View.GONE);
        ivLiveNews.setVisibility(View.GONE);
        mTitleName.setGravity(Gravity.LEFT);
        tvWatchNum.setVisibility(View.VISIBLE);
        ivShare.setVisibility(View.VISIBLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }

    /**
     * 应用横屏布局
     */
    private void applyLandscapeLayout() {
        // Landscape hides the angle list, back button, share and both watch counts, shows the
        // overlay title, danmaku switch, seek controls and bottom row, centres the title and lets
        // the keyboard pan the window.
        listView.setVisibility(View.GONE);
        tv_fu_live_title.setVisibility(View.VISIBLE);
        ivBack.setVisibility(View.GONE);
        ivFullScreen.setImageResource(R.drawable.banping);
        mCurrentTime.setVisibility(View.VISIBLE);
        pb_video_controlbar.setVisibility(View.VISIBLE);
        ibDanmuSwitch.setVisibility(View.VISIBLE);
        l_bottom.setVisibility(View.VISIBLE);
        tvWatchNum.setVisibility(View.GONE);
        ivShare.setVisibility(View.GONE);
        tvWatchNumTwo.setVisibility(View.GONE);
        mTitleName.setGravity(Gravity.CENTER);
        ivLiveNews.setVisibility(View.GONE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }


    /**
     * 回退按钮监听
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // onKeyDown below already exits full screen when the back key goes down; this branch acts
        // only if the player still reports full screen on release, and it also clears the
        // full-screen window flag.
        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {

            if (player != null && player.isFullScreen()) {

                mInputView.setVisibility(View.GONE);
                player.toggleFullScreen();
                updateFullScreenLayout();
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                return false;

            }


        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Set when the user pauses with the play button; onResume pauses the freshly set source again,
     * while expandPlayer and the play button clear it.
     */
    private boolean resumePlaying = false;


    @Override
    protected void onResume() {
        super.onResume();
        danmukuView.resume();

        // onPause released the player, so the source is handed to it again on resume, and a paused
        // state is restored from resumePlaying.
        if (player != null && videoSource != null) {
            player.setVideo(videoSource);
            if (resumePlaying) {
                player.pause();
            }
        }
        // User id and chat token are read again because a login screen may have been opened from
        // here; checkCollectStatus then refreshes the collect button.
        userId = SpUtils.getString(this, "user", "userId");
        rongToken = SpUtils.getString(this, "user", "rongtoken");
        checkCollectStatus();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Danmaku scrolling stops with the screen and restarts in onResume.
        danmukuView.pause();
        // onPause always calls release() on the player, so player must still be non-null here.
        player.release();
    }

    /**
     * super runs first, then fields are dropped; the pending timer message is removed before
     * timerHandler is nulled.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ivLiveNews = null;
        videoSource = null;
        livePreview = null;
        liveInfo = null;
        viewPager = null;

        timeBuilder = null;
        timeFormatter = null;

        player = null;
        // a hide tick the timer already handed over would reach the cleared controller view
        timerHandler.removeMessages(1);
        timerHandler = null;
        gestureDetector = null;
        mControllerView = null;
        fragmentAdapter = null;
        mInputView = null;
        maskView = null;
        hideControlsTask = null;
        mCurrentTime = null;
        mOperationView = null;
        // The SEEK_PROGRESS messages are removed before progressHandler is nulled; a message left
        // in the queue would keep running updateProgress and rescheduling itself.
        if (progressHandler != null) {
            progressHandler.removeMessages(SEEK_PROGRESS);
        }
        progressHandler = null;
        seekBarListener = null;
        mTitleName = null;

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

        if (chatFragment != null) {
            chatFragment = null;
        }
        if (guessFragment != null) {
            guessFragment = null;
        }
        if (playingFragment != null) {

            playingFragment = null;
        }
        if (imageTxtFragment != null) {
            imageTxtFragment = null;
        }
        shareListener = null;
        seekBarListener = null;

        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        // Skipped when openLiveById is replacing this screen, so the chat room stays joined for
        // the next one.
        if (leaveChatOnDestroy) {
            RongIMClient.getInstance().quitChatRoom(targetId, new RongIMClient.OperationCallback() {
                @Override
                public void onSuccess() {
                    BusManager.getInstance().onQuitChatRoom();
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {

                }
            });
        }

        try {
            danmukuView.release();
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            // Undoes the registration from initData, so no more events are delivered to this
            // instance.
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {

        }
        danmukuView = null;
        System.gc();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The @Bind fields and @OnClick handlers are bound here against the content view, and
        // ShareSDK is set up before any share button can be tapped.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        ShareSDK.initSDK(this);

    }

    @Override
    public void showText(String barrage) {
        // Own messages appear in R.color.blue at text size 16; showAlert below uses white for
        // other people's messages. Both also serve as FragmentChat.ChatTextListener callbacks.
        DanmukuItem danmuItem = new SpannableDanmuku(this, new SpannableString(barrage), danmukuView.getWidth(), 0, R.color.blue, 0, 1.0f);
        danmuItem.setTextSize(16);
        danmukuView.addItem(danmuItem);

    }

    @Override
    public void showAlert(String barrage) {
        DanmukuItem danmuItem = new SpannableDanmuku(this, new SpannableString(barrage), danmukuView.getWidth(), 0, R.color.white_ffffff, 0, 1.0f);
        danmuItem.setTextSize(16);
        danmukuView.addItem(danmuItem);
    }

    /** 自己发出的文字消息显示为弹幕（BusManager 把发送结果发到事件总线） */
    public void onEventMainThread(BusEvent.MessageSentEvent event) {
        // Only text messages sent to this room with resultCode 0 are shown; the current user's
        // messages take this path because the MessageReceived handler below filters them out, so
        // none appears twice.
        if (event.resultCode == 0 && event.message.getContent() instanceof TextMessage && targetId.equals(event.message.getTargetId())) {
            showText(((TextMessage) event.message.getContent()).getContent());
        }
    }

    /** 聊天室里别人的文字消息显示为弹幕 */
    public void onEventMainThread(BusEvent.MessageReceived event) {
        if (event.message.getContent() instanceof TextMessage && targetId.equals(event.message.getTargetId())
                && !TextUtils.equals(event.message.getSenderUserId(), BusManager.getInstance().getCurrentUserId())) {
            showAlert(((TextMessage) event.message.getContent()).getContent());
        }
    }

    public void onEventMainThread(MessageEntry event) {
        // A MessageEntry event posts updateChatView, rebuilds the chat user and reconnects with
        // App's token, then refreshes the guess tab and forwards the event to the chat tab, each
        // only when that tab exists.
        EventBus.getDefault().post(new ApiKey("updateChatView"));
        initRongUser();
        connectRongIM(App.getInstance().getRongToken());
        if (fragments.contains(guessFragment)) {
            guessFragment.refresh();
        }
        if (fragments.contains(chatFragment)) {
            chatFragment.onEventMainThreadRun(event);
        }
    }

    /**
     * 分享给微信好友
     */
    @Override
    public void onWechatShare() {

        // Each share method needs liveInfo with returnData and uses the name as title, the remote
        // image or StoragePaths.vrShareImagePath when image_url is empty, and a link made of the
        // prefix, live_id and thirdPartySuffix.
        if (liveInfo != null && liveInfo.getReturnData() != null) {
            Wechat.ShareParams sp = new Wechat.ShareParams();
            sp.setTitle(liveInfo.getReturnData().getName());
            if (TextUtils.isEmpty(liveInfo.getReturnData().getImage_url())) {
                sp.setImagePath(StoragePaths.vrShareImagePath);
            } else {
                sp.setImageUrl(liveInfo.getReturnData().getImage_url());
            }
            sp.setUrl(shareUrlPrefix + liveInfo.getReturnData().getLive_id() + thirdPartySuffix);
            String text;
            if (!TextUtils.isEmpty(liveInfo.getReturnData().getIntroduction())) {
                text = liveInfo.getReturnData().getIntroduction();
            } else {
                text = "live.liveapp.example";
            }
            if (TextUtils.isEmpty(shareText)) {
                sp.setText("live.liveapp.example");
            } else {
                sp.setText(shareText);
            }
            // This last setText decides the shared text: the introduction, or the fallback string
            // when it is empty.
            sp.setText(text);
            sp.setShareType(Platform.SHARE_WEBPAGE);

            Platform weChat = ShareSDK.getPlatform(Wechat.NAME);
            weChat.setPlatformActionListener(shareListener);
            // 执行图文分享
            weChat.share(sp);
        }
    }

    /**
     * 分享到朋友圈
     */
    @Override
    public void onFriendsShare() {
        // Same fields as the Wechat share, sent to WechatMoments; the introduction set first is
        // replaced below by the same choice of introduction or fallback.
        if (liveInfo != null && liveInfo.getReturnData() != null) {
            WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
            sp.setText(liveInfo.getReturnData().getIntroduction());
            if (TextUtils.isEmpty(liveInfo.getReturnData().getImage_url())) {
                sp.setImagePath(StoragePaths.vrShareImagePath);
            } else {
                sp.setImageUrl(liveInfo.getReturnData().getImage_url());
            }
            sp.setTitle(liveInfo.getReturnData().getName());
            sp.setUrl(shareUrlPrefix + liveInfo.getReturnData().getLive_id() + thirdPartySuffix);
            String text;
            if (!TextUtils.isEmpty(liveInfo.getReturnData().getIntroduction())) {
                text = liveInfo.getReturnData().getIntroduction();
            } else {
                text = "live.liveapp.example";
            }
            sp.setText(text);
            sp.setShareType(Platform.SHARE_WEBPAGE);
            Platform weChat = ShareSDK.getPlatform(WechatMoments.NAME);
            // 执行图文分享
            weChat.setPlatformActionListener(shareListener);
            weChat.share(sp);
        }
    }

    /**
     * 分享给QQ好友
     */
    @Override
    public void onQqShare() {
        // QQ takes the link as titleUrl and uses qqSuffix instead of thirdPartySuffix; the link is
        // also written to the log.
        if (liveInfo != null && liveInfo.getReturnData() != null) {


            QQ.ShareParams qq = new QQ.ShareParams();
            qq.setTitle(liveInfo.getReturnData().getName());
            if (TextUtils.isEmpty(liveInfo.getReturnData().getImage_url())) {
                qq.setImagePath(StoragePaths.vrShareImagePath);
            } else {
                qq.setImageUrl(liveInfo.getReturnData().getImage_url());
            }
            qq.setTitleUrl(shareUrlPrefix + liveInfo.getReturnData().getLive_id() + qqSuffix);
            String text;
            if (!TextUtils.isEmpty(liveInfo.getReturnData().getIntroduction())) {
                text = liveInfo.getReturnData().getIntroduction();
            } else {
                text = "live.liveapp.example";
            }
            qq.setText(text);
            qq.setShareType(Platform.SHARE_WEBPAGE);


            Platform qqPlatform = ShareSDK.getPlatform(QQ.NAME);
            qqPlatform.setPlatformActionListener(shareListener);
            // 执行图文分享
            qqPlatform.share(qq);
            Log.e("shareUrl", shareUrlPrefix + liveInfo.getReturnData().getLive_id() + qqSuffix);

        }
    }

    /**
     * 分享给QQ空间
     */
    @Override
    public void onQzoneShare() {
        // QZone also takes the link as titleUrl, with thirdPartySuffix, and adds a site name and
        // site url.
        if (liveInfo != null && liveInfo.getReturnData() != null) {
            QZone.ShareParams qqZone = new QZone.ShareParams();
            qqZone.setTitle(liveInfo.getReturnData().getName());

            if (TextUtils.isEmpty(liveInfo.getReturnData().getImage_url())) {
                qqZone.setImagePath(StoragePaths.vrShareImagePath);
            } else {
                qqZone.setImageUrl(liveInfo.getReturnData().getImage_url());
            }
            qqZone.setTitleUrl(shareUrlPrefix + liveInfo.getReturnData().getLive_id() + thirdPartySuffix);
            String text;
            if (!TextUtils.isEmpty(liveInfo.getReturnData().getIntroduction())) {
                text = liveInfo.getReturnData().getIntroduction();
            } else {
                text = "live.liveapp.example";
            }

            qqZone.setText(text);
            qqZone.setSite("示例直播");
            qqZone.setSiteUrl("live.liveapp.example");
            Platform qzone = ShareSDK.getPlatform(QZone.NAME);
            // 执行图文分享
            qzone.setPlatformActionListener(shareListener);
            qzone.share(qqZone);
        }
    }

    /**
     * 分享给新浪微博
     */
    @Override
    public void onWeiboShare() {
        // SinaWeibo gets no separate link field: its text is the name, a space and the share link.
        if (liveInfo != null && liveInfo.getReturnData() != null) {

            SinaWeibo.ShareParams weibo = new SinaWeibo.ShareParams();
            weibo.setTitle(liveInfo.getReturnData().getName());
            weibo.setText(liveInfo.getReturnData().getName()
                    + " "
                    + shareUrlPrefix + liveInfo.getReturnData().getLive_id() + thirdPartySuffix);
            if (TextUtils.isEmpty(liveInfo.getReturnData().getImage_url())) {
                weibo.setImagePath(StoragePaths.vrShareImagePath);
            } else {
                weibo.setImageUrl(liveInfo.getReturnData().getImage_url());
            }

            Platform newsWeibo = ShareSDK.getPlatform(SinaWeibo.NAME);
            // 执行图文分享
            newsWeibo.setPlatformActionListener(shareListener);
            newsWeibo.share(weibo);
        }
    }

    /**
     * Registered on all five share platforms; only errors give feedback, as a toast of the
     * throwable.
     */
    PlatformActionListener shareListener = new PlatformActionListener() {
        @Override
        public void onError(Platform platform, int action, Throwable throwable) {
            showToast(throwable.toString());
        }

        @Override
        public void onComplete(Platform platform, int action,
                               HashMap<String, Object> hashMap) {
            String platformName = platform.getName();


        }

        @Override
        public void onCancel(Platform platform, int action) {

        }
    };

    /**
     * category and isProps come from the intent and are forwarded unchanged when openLiveById
     * reopens the live.
     */
    private int category;
    private boolean autoPlay = true;
    /**
     * 1 adds the playing tab in initFragments.
     */
    private int isProps;

    private boolean hasPendingSeek = false;
    CameraAngleAdapter angleAdapter;

    /**
     * 收藏
     */
    @Override
    public void onCollect() {
        // Called from the share dialog; it takes the same path as the collect button, chosen by
        // isCollected.
        if (isCollected) {
            cancelCollect();
        } else {
            collectLive();
        }
    }


    /**
     * 预约直播
     */
    private void subscribeLive() {
        // Needs both a user id and a token, else it opens login. On success the button is marked
        // 已预约 and subscribeStatus becomes 1, so the next tap cancels; a failed reply shows the
        // server message and changes nothing.
        userId = SpUtils.getString(this, "user", "userId");
        token = SpUtils.getString(this, "user", "token");
        if (TextUtils.isEmpty(userId) | TextUtils.isEmpty(token)) {
            openActivity(LoginActivity.class);
            ToastUtils.show("请先登录");
            return;
        }
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(userId)) {
            params.put("user_id", userId);
        }
        params.put("live_id", liveId);
        params.put("status", "1");

        SignedJsonRequest request = new SignedJsonRequest(Request.Method.POST, ApiPaths.subscribeLivePath, token, params, null, new Response.Listener() {

            @Override
            public void onResponse(Object response) {

                handleResponse((JSONObject) response);
            }


            public void handleResponse(JSONObject response) {
                LogUtils.log(response.toString());
                BaseEntity entity = JSON.parseObject(response.toString(), BaseEntity.class);
                if (!entity.isSuccess()) {
                    showToast(entity.getMessage());
                    return;
                }

                tv_yuyue.setSelected(true);
                tv_yuyue.setText("已预约");
                subscribeStatus = 1;
            }


        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.d("访问错误", "" + volleyError);
                ToastUtils.showToast(LiveActivity.this, "预约失败，请重试");

            }
        }, "https://api.liveapp.example/");
        requestQueue.add(request);

    }


    /**
     * 取消预约
     */
    private void cancelSubscribe() {
        // Same request as subscribeLive with status 0; success resets the button text and
        // subscribeStatus to 0. A network error is only logged.
        userId = SpUtils.getString(this, "user", "userId");
        token = SpUtils.getString(this, "user", "token");
        if (TextUtils.isEmpty(userId) | TextUtils.isEmpty(token)) {
            openActivity(LoginActivity.class);
            ToastUtils.show("请先登录");
            return;
        }
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(userId)) {
            params.put("user_id", userId);
        }
        params.put("live_id", liveId);
        params.put("status", "0");

        SignedJsonRequest request = new SignedJsonRequest(Request.Method.POST, ApiPaths.subscribeLivePath, token, params, null, new Response.Listener() {

            @Override
            public void onResponse(Object response) {

                handleResponse((JSONObject) response);
            }


            public void handleResponse(JSONObject response) {
                LogUtils.log(response.toString());
                BaseEntity entity = JSON.parseObject(response.toString(), BaseEntity.class);
                if (!entity.isSuccess()) {
                    showToast(entity.getMessage());
                    return;
                }
                tv_yuyue.setSelected(false);
                tv_yuyue.setText("预约");
                subscribeStatus = 0;
            }


        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.d("访问错误", "" + volleyError);

            }
        }, "https://api.liveapp.example/");
        requestQueue.add(request);

    }

    /**
     * 收藏直播
     */
    private void collectLive() {
        // The live id is sent as news_id with type 4. On success isCollected flips and the
        // returned id is kept in collectId for cancelCollect; the dialog and the button follow the
        // new state.
        userId = SpUtils.getString(this, "user", "userId");
        token = SpUtils.getString(this, "user", "token");
        if (TextUtils.isEmpty(userId) | TextUtils.isEmpty(token)) {
            openActivity(LoginActivity.class);
            ToastUtils.show("请先登录");
            return;
        }
        Map<String, String> collect = new HashMap<>();
        collect.put("news_id", liveId);
        collect.put("user_id", userId);
        collect.put("type", "4");

        SignedJsonRequest request = new SignedJsonRequest(Request.Method.POST, ApiPaths.collectAddPath, token, collect, null, new Response.Listener() {

            @Override
            public void onResponse(Object response) {

                handleResponse((JSONObject) response);
            }


            public void handleResponse(JSONObject response) {
                Log.e("TAG", response.toString());
                BaseIntEntity entity = JSON.parseObject(response.toString(), BaseIntEntity.class);
                if (entity.isSuccess()) {

                    isCollected = !isCollected;
                    collectId = entity.getReturnData();
                    shareDialog.setCollectState(isCollected ? 1 : 0);

                    if (isCollected) {
                        shoucangButton.setImageResource(R.drawable.zhiboxiangqing_collected);
                    } else {
                        shoucangButton.setImageResource(R.drawable.zhiboxiangqing_collect);
                    }

                    ToastUtils.showToast(LiveActivity.this, "收藏成功");


                } else {
                    showToast(entity.getMessage());
                }


            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtils.showToast(LiveActivity.this, "收藏失败，请重试");

            }
        }, "https://api.liveapp.example/");
        requestQueue.add(request);
    }


    /**
     * 查询当前直播是否已收藏
     */
    private void checkCollectStatus() {
        // Silent when not logged in. Any returnData other than "0" is taken as the collect id and
        // marks the live collected; a "0" reply leaves the state bindLiveInfo set.
        userId = SpUtils.getString(this, "user", "userId");
        token = SpUtils.getString(this, "user", "token");
        if (TextUtils.isEmpty(userId) | TextUtils.isEmpty(token)) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("news_id", "" + liveId);
        params.put("user_id", "" + userId);


        SignedJsonRequest request = new SignedJsonRequest(Request.Method.POST, ApiPaths.collectStatusPath, token, params, null, new Response.Listener() {
            @Override
            public void onResponse(Object response) {

                handleResponse((JSONObject) response);
            }


            public void handleResponse(JSONObject response) {

                BaseIntEntity baseInfoEntity = JSON.parseObject(response.toString(), BaseIntEntity.class);
                if (baseInfoEntity.isSuccess()) {
                    if (!baseInfoEntity.getReturnData().equals("0")) {
                        collectId = "" + baseInfoEntity.getReturnData();
                        isCollected = true;
                        shareDialog.setCollectState(1);
                        shoucangButton.setImageResource(R.drawable.zhiboxiangqing_collected);
                    }

                }
            }


        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {


            }
        }, "https://api.liveapp.example/");
        requestQueue.add(request);

    }

    /**
     * 取消收藏
     */
    private void cancelCollect() {
        // Sends collectId, so it depends on collectLive or checkCollectStatus having stored one;
        // success flips isCollected back and updates the dialog and the button.
        userId = SpUtils.getString(this, "user", "userId");
        token = SpUtils.getString(this, "user", "token");
        if (TextUtils.isEmpty(userId) | TextUtils.isEmpty(token)) {
            openActivity(LoginActivity.class);
            ToastUtils.show("请先登录");
            return;
        }
        Map<String, String> collectDelete = new HashMap<>();
        collectDelete.put("collect_id", collectId);
        collectDelete.put("user_id", "" + userId);

        SignedJsonRequest request = new SignedJsonRequest(Request.Method.POST, ApiPaths.collectDelPath, token, collectDelete, null, new Response.Listener() {

            @Override
            public void onResponse(Object response) {

                handleResponse((JSONObject) response);
            }


            public void handleResponse(JSONObject response) {
                Log.e("TAG", response.toString());
                BaseEntity entity = JSON.parseObject(response.toString(), BaseEntity.class);
                if (entity.isSuccess()) {

                    isCollected = !isCollected;
                    shareDialog.setCollectState(isCollected ? 1 : 0);

                    if (isCollected) {
                        shoucangButton.setImageResource(R.drawable.zhiboxiangqing_collected);
                    } else {
                        shoucangButton.setImageResource(R.drawable.zhiboxiangqing_collect);
                    }
                    ToastUtils.showToast(LiveActivity.this, "取消收藏");


                } else {
                    showToast(entity.getMessage());
                }


            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtils.showToast(LiveActivity.this, "取消收藏失败，请重试");
            }
        }, "https://api.liveapp.example/");
        requestQueue.add(request);
    }

    /**
     * 直播点赞
     */
    private void praiseLive() {
        // Asks for the opposite of isPraised: praised_status 0 when praised, 1 when not. Success
        // flips isPraised; a failed reply shows the message and redraws the icon for the unchanged
        // state.
        userId = SpUtils.getString(this, "user", "userId");
        token = SpUtils.getString(this, "user", "token");
        if (TextUtils.isEmpty(userId) | TextUtils.isEmpty(token)) {
            openActivity(LoginActivity.class);
            ToastUtils.show("请先登录");
            return;
        }
        Map<String, String> priase = new HashMap<>();
        priase.put("news_id", liveId);
        priase.put("token", token);
        if (isPraised) {
            priase.put("praised_status", "0");
        } else {
            priase.put("praised_status", "1");
        }


        SignedJsonRequest request = new SignedJsonRequest(Request.Method.POST, ApiPaths.praisePath, token, priase, null, new Response.Listener() {
            @Override
            public void onResponse(Object response) {

                handleResponse((JSONObject) response);
            }


            public void handleResponse(JSONObject response) {
                Log.e("TAG", response.toString());
                BaseIntEntity baseIntEntity = JSON.parseObject(response.toString(), BaseIntEntity.class);
                if (baseIntEntity.isSuccess()) {
                    isPraised = !isPraised;
                    if (isPraised) {
                        dianzanButton.setImageResource(R.drawable.zhiboxiangqing_yidianzan);
                    } else {
                        dianzanButton.setImageResource(R.drawable.zhiboxiangqing_dianzan);
                    }


                } else {
                    showToast(baseIntEntity.getMessage());
                    if (isPraised) {
                        dianzanButton.setImageResource(R.drawable.zhiboxiangqing_yidianzan);
                    } else {
                        dianzanButton.setImageResource(R.drawable.zhiboxiangqing_dianzan);
                    }
                    Log.e("error", baseIntEntity.getMessage());

                }


            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtils.showToast(LiveActivity.this, "点赞失败，请重试");
            }
        }, "https://api.liveapp.example/");
        requestQueue.add(request);
    }

    /**
     * 收起播放器
     */
    public void collapsePlayer() {
        // Hides the player area and shows the it_click_playing bar in its place; playback is not
        // paused here.
        playerView.setVisibility(View.GONE);
        it_click_playing.setVisibility(View.VISIBLE);
        hide_live.setImageDrawable(getResources().getDrawable(R.drawable.show_live_down));
    }

    /**
     * 展开播放器并继续播放
     */
    public void expandPlayer() {
        // Restores the player area and starts playback unless the player is in state 5, clearing
        // resumePlaying so onResume does not pause it again.
        playerView.setVisibility(View.VISIBLE);
        it_click_playing.setVisibility(View.GONE);
        hide_live.setImageDrawable(getResources().getDrawable(R.drawable.hide_live_up));
        if (player != null && player.getCurrentStatus() != 5) {
            resumePlaying = false;
            player.play();
        }
    }

    private void startProgressTimer() {
        // Each call cancels the previous Timer and replaces the field with a new one, which is
        // cancelled in timerHandler and in onDestroy.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        // The task runs on the Timer's own thread, so it only sends message 1 to timerHandler,
        // which changes the views on the main thread. The first tick comes after 1000 ms, and
        // timerHandler then cancels the timer, so the 30000 ms period is not reached.
        TimerTask tick = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                timerHandler.sendMessage(message);
            }
        };
        timer.schedule(tick, 1000, 30000);
    }

    /**
     * 设置直播信息
     *
     * @param liveInfo
     */
    private void bindLiveInfo(LiveInfoBean liveInfo) {
        // Expects liveInfo's returnData to be non-null. Names of 20 or more characters are cut to
        // their first 16 plus ... in the preview and overlay titles while the main title keeps the
        // full name; a 25-character name shows 16 characters and ..., and a 19-character name
        // shows in full.
        if (liveInfo != null) {
            ivFullScreen.setImageResource(R.drawable.quanping);
            if (infoFragment != null) {
                infoFragment.bindLiveInfo(liveInfo);
            }
            tvWatchNum.setText(String.valueOf(liveInfo.getReturnData().getPlay_count()) + "人");
            tvWatchNumTwo.setText(String.valueOf(liveInfo.getReturnData().getPlay_count()) + "人");
            if (liveInfo.getReturnData().getName().length() >= 20) {
                mTitleName.setText(liveInfo.getReturnData().getName());
                tvPriviewTitle.setText(liveInfo.getReturnData().getName().substring(0, 16) + "...");
                tv_fu_live_title.setText(liveInfo.getReturnData().getName().substring(0, 16) + "...");
            } else {
                tv_fu_live_title.setText(liveInfo.getReturnData().getName());
                mTitleName.setText(liveInfo.getReturnData().getName());
                tvPriviewTitle.setText(liveInfo.getReturnData().getName());
            }

            // The preview overlay appears only when there are no camera angles and both rever_url
            // and befor_start_url are empty; its text follows status: 3 not started, with the
            // subscribe button, 2 ended, 5 review, 4 live. Category 3 hides those texts, the
            // subscribe button and llPriviewFuceng but keeps the preview.
            if (liveInfo.getReturnData().getCameraAngleList() == null || liveInfo.getReturnData().getCameraAngleList().size() == 0) {
                if (TextUtils.isEmpty(liveInfo.getReturnData().getRever_url()) && TextUtils.isEmpty(liveInfo.getReturnData().getBefor_start_url())) {
                    if (!TextUtils.isEmpty(coverImage)) {
                        Picasso.with(this).load(coverImage).placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu).into(live_preview_bg);

                    }

                    if (status == 3) {
                        tv_content.setText("直播尚未开始,请耐心等待");
                        if (subscribeStatus == 1) {
                            tv_yuyue.setSelected(true);
                            tv_yuyue.setText("已预约");
                        } else {

                            tv_yuyue.setText("预约");
                            tv_yuyue.setSelected(false);

                        }

                        tv_yuyue.setClickable(true);
                        tvCenter.setVisibility(View.GONE);
                        livePreview.setVisibility(View.VISIBLE);
                        if (category == 3) {
                            tvCenter.setVisibility(View.GONE);
                            tv_yuyue.setClickable(false);
                            tv_yuyue.setVisibility(View.GONE);
                            tv_content.setVisibility(View.GONE);
                            livePreview.setVisibility(View.VISIBLE);
                            llPriviewFuceng.setVisibility(View.GONE);
                        }
                    } else if (status == 2) {


                        tvCenter.setText("直播结束");
                        tvCenter.setVisibility(View.VISIBLE);
                        tv_content.setText("直播已经结束,精彩视频稍后呈现");
                        tv_yuyue.setClickable(false);
                        tv_yuyue.setVisibility(View.GONE);
                        tv_content.setVisibility(View.VISIBLE);
                        livePreview.setVisibility(View.VISIBLE);
                        if (category == 3) {
                            tvCenter.setVisibility(View.GONE);
                            tv_yuyue.setClickable(false);
                            tv_yuyue.setVisibility(View.GONE);
                            tv_content.setVisibility(View.GONE);
                            livePreview.setVisibility(View.VISIBLE);
                            llPriviewFuceng.setVisibility(View.GONE);
                        }
                    } else if (status == 5) {
                        tvCenter.setText("直播回顾");
                        tv_content.setVisibility(View.GONE);
                        tvCenter.setVisibility(View.VISIBLE);
                        tv_yuyue.setClickable(false);
                        livePreview.setVisibility(View.VISIBLE);
                        tv_yuyue.setVisibility(View.GONE);
                        if (category == 3) {
                            tvCenter.setVisibility(View.GONE);
                            tv_yuyue.setClickable(false);
                            tv_yuyue.setVisibility(View.GONE);
                            tv_content.setVisibility(View.GONE);
                            livePreview.setVisibility(View.VISIBLE);
                            llPriviewFuceng.setVisibility(View.GONE);
                        }
                    } else if (status == 4) {
                        tv_yuyue.setClickable(false);
                        tvCenter.setText("正在直播");
                        tv_yuyue.setVisibility(View.GONE);
                        tvCenter.setVisibility(View.VISIBLE);
                        tv_content.setVisibility(View.GONE);
                        livePreview.setVisibility(View.VISIBLE);
                        if (category == 3) {
                            tvCenter.setVisibility(View.GONE);
                            tv_yuyue.setClickable(false);
                            tv_yuyue.setVisibility(View.GONE);
                            tv_content.setVisibility(View.GONE);
                            livePreview.setVisibility(View.VISIBLE);
                            llPriviewFuceng.setVisibility(View.GONE);
                        }
                    }
                }
            } else {
                // With camera angles the preview is hidden, a task is submitted through
                // LiveManager for a logged-in user, and the angle list is kept in cameraAngles.
                livePreview.setVisibility(View.GONE);
                userId = SpUtils.getString(this, "user", "userId");
                if (!TextUtils.isEmpty(userId)) {
                    LiveManager liveManager = new LiveManager();

                    liveManager.submitTask(userId, 10, "5", "观看直播");
                }

                cameraAngles = liveInfo.getReturnData().getCameraAngleList();
            }

            // The collect state, the share dialog and the collect button follow subscribe_status,
            // where 1 marks collected; praise follows is_praise the same way.
            if (liveInfo.getReturnData().getSubscribe_status() == 1) {
                isCollected = true;
            } else {
                isCollected = false;
            }
            shareDialog.setCollectState(liveInfo.getReturnData().getSubscribe_status());
            if (liveInfo.getReturnData().getSubscribe_status() == 1) {
                shoucangButton.setImageResource(R.drawable.zhiboxiangqing_collected);
            } else {
                shoucangButton.setImageResource(R.drawable.zhiboxiangqing_collect);
            }

            if (liveInfo.getReturnData().getIs_praise() == 1) {
                isPraised = true;
                dianzanButton.setImageResource(R.drawable.zhiboxiangqing_yidianzan);
            } else {
                isPraised = false;
                dianzanButton.setImageResource(R.drawable.zhiboxiangqing_dianzan);
            }


        }


    }

    private List<LiveInfoBean.ReturnDataBean.CameraAngleListBean> cameraAngles;

    /**
     * 格式化时间
     *
     * @param totalSeconds
     * @return
     */
    private String formatTime(int totalSeconds) {
        // For example 3725 gives 1:02:05 and 125 gives 02:05.
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        // timeFormatter appends to timeBuilder, so the buffer is emptied first; without that each
        // result would hold every earlier time. timeFormatter must be non-null, which holds from
        // initData until onDestroy.
        if (timeBuilder != null) {
            timeBuilder.setLength(0);
        }
        return hours > 0 ? timeFormatter.format("%d:%02d:%02d", hours, minutes,
                seconds).toString() : timeFormatter.format("%02d:%02d", minutes,
                seconds).toString();
    }


    public class LiveFragmentArrayAdapter extends FragmentStatePagerAdapter {

        LiveActivity activity;

        protected LiveFragmentArrayAdapter() {
            super(null);
        }

        @Override
        public int getCount() {
            return activity.fragmentArray == null ? 0
                    : activity.fragmentArray.length;
        }

        @Override
        public Fragment getItem(int position) {

            return activity.fragmentArray[position];
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

    }


    /**
     * Pages come from fragments and titles by the same position, and the count from titles, so the
     * two lists must stay the same length; initFragments builds them together.
     */
    public class LiveTabAdapter extends FragmentStatePagerAdapter {


        public LiveTabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public int getCount() {
            return titles.size();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The first back press in full screen returns to portrait, sets ADJUST_PAN and restarts
        // the hide timer; outside full screen it resets App's angle index and closes. Returning
        // true keeps the default back handling from also running, and repeats of a held key go to
        // super.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            if (player.isFullScreen()) {//横屏状态
                player.toggleFullScreen();
                updateFullScreenLayout();
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                startProgressTimer();
            } else {
                App.getInstance().setCurrentIndex(-1);
                finish();
            }
            return true;
        }


        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
    }


}
