/*
 * Shows one news video with its details, related and recommended lists, praise, collection,
 * comments and sharing. It plays the video either in the flat AlzVideoRootFrame or in a
 * UVMediaPlayer panorama view, as the isVrPlayer extra decides. initData reads the intent and
 * builds dialogs and controls. The first onResume posts progressRunnable, whose
 * startProgressUpdates requests the details and starts a once-a-second progress loop. The detail
 * response sets videoUrl and newsIdText, then calls setupPlayer, requestRelevantNews and
 * checkCollectionStatus. Every later request and share URL depends on newsIdText. In VR mode,
 * createEnv and setupPlayer share playerState, so the source is set by whichever of the two runs
 * second.
 */
package com.alvatia.vrnew.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.v4.view.GestureDetectorCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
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
import com.pelsabex.vrexoplayer.ToggleFullScreenHandler;
import com.pelsabex.vrexoplayer.PlayerListener;
import com.pelsabex.vrexoplayer.model.VideoSource;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.alvatia.vrnew.ui.video.utils.StringUtils;
import com.alvatia.vrnew.R;
import com.alvatia.vrnew.model.AddComEntity;
import com.alvatia.vrnew.model.BaseEntity;
import com.alvatia.vrnew.model.BaseIntEntity;
import com.alvatia.vrnew.model.CommentListEntity;
import com.alvatia.vrnew.model.TempEntity.LinkRecommendListBean;
import com.alvatia.vrnew.model.TempEntity.VideoDetailBean;
import com.alvatia.vrnew.net.ApiPaths;
import com.alvatia.vrnew.net.SignedJsonRequest;
import com.alvatia.vrnew.ui.adapter.LinkNewsAdapter;
import com.alvatia.vrnew.ui.adapter.RecommendNewsAdapter;
import com.alvatia.vrnew.ui.app.App;
import com.alvatia.vrnew.ui.base.BActivity;
import com.alvatia.vrnew.ui.config.StoragePaths;
import com.alvatia.vrnew.ui.utils.ActivityStarter;
import com.alvatia.vrnew.ui.utils.DateUtils;
import com.alvatia.vrnew.ui.utils.DensityUtils;
import com.alvatia.vrnew.ui.utils.ListViewUtils;
import com.alvatia.vrnew.ui.utils.LiveManager;
import com.alvatia.vrnew.ui.utils.LogUtils;
import com.alvatia.vrnew.ui.utils.SoftKeyboardHelper;
import com.alvatia.vrnew.ui.utils.SpUtils;
import com.alvatia.vrnew.ui.utils.StatusBarUtils;
import com.alvatia.vrnew.ui.utils.ToastUtils;
import com.alvatia.vrnew.ui.utils.VolumeBrightnessGestureListener;
import com.alvatia.vrnew.ui.view.CommentDialog;
import com.alvatia.vrnew.ui.view.ShareDialog;
import com.renbelor.player.UVEventListener;
import com.renbelor.player.UVInfoListener;
import com.renbelor.player.UVMediaPlayer;
import com.renbelor.player.UVMediaType;
import com.renbelor.player.UVPlayerCallBack;

import java.util.ArrayList;
import java.util.Formatter;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * 视频播放页
 */
public class VideoDetailActivity extends BActivity implements View.OnClickListener, AdapterView.OnItemClickListener, CommentDialog.OnCommentListener, ShareDialog.OnShareListener, UVPlayerCallBack {
    View loadMoreView;
    @Bind(R.id.ib_vr_video_back)
    ImageButton ib_vr_video_back;
    @Bind(R.id.ib_vr_video_share_share)
    ImageButton ib_vr_video_share_share;
    /**
     * Built in initData. The chosen share target comes back through the OnShareListener methods
     * onWechatShare to onWeiboShare, and onClick opens the dialog without the collect option.
     */
    private ShareDialog shareDialog;
    @Bind(R.id.iv_collection)
    ImageView iv_collection;
    @Bind(R.id.iv_dianzan)
    ImageView iv_dianzan;
    @Bind(R.id.iv_share)
    ImageView iv_share;
    @Bind(R.id.tv_send)
    TextView tv_send;
    @Bind(R.id.iv_comment)
    ImageView iv_comment;
    @Bind(R.id.tv_comment)
    TextView tv_comment;
    @Bind(R.id.tv_vr_currentTime)
    TextView tv_vr_currentTime;
    @Bind(R.id.ll_video_maskview)
    View maskView;
    @Bind(R.id.ib_video_operation)
    ImageButton mOperationView;
    @Bind(R.id.rl_video_controller)
    View mControllerView;
    @Bind(R.id.ib_video_fullscreen)
    ImageButton mFullScreenBtn;
    /**
     * Replaced by showRecommendList on each related-news response and set to null when the user
     * pulls down to refresh.
     */
    RecommendNewsAdapter recommendAdapter;
    private GestureDetectorCompat gestureHelper;
    /**
     * Bound in both modes; in VR mode it is only hidden, so onPause, onClick and onKeyUp still
     * call into it.
     */
    @Bind(R.id.ll_video_player)
    AlzVideoRootFrame player;
    @Bind(R.id.vr_video_view)
    RelativeLayout vrVideoView;
    @Bind(R.id.ib_video_back)
    ImageButton mVideoBack;
    @Bind(R.id.view_player)
    RelativeLayout playerView;
    @Bind(R.id.root_view)
    LinearLayout root_view;
    @Bind(R.id.tv_video_currenttime)
    TextView mCurrentTime;
    @Bind(R.id.pb_video_controlbar)
    SeekBar playerSeekBar;
    @Bind(R.id.tv_video_totaltime)
    TextView mTotalTime;
    @Bind(R.id.layout_video_input)
    View inputView;
    @Bind(R.id.videoTitle)
    TextView videoTitle;
    @Bind(R.id.videoFenlei)
    TextView videoFenlei;
    @Bind(R.id.videoTime)
    TextView videoTime;
    @Bind(R.id.videoPlayNum)
    TextView videoPlayNum;
    @Bind(R.id.video_toolbar_btn_playpause)
    ToggleButton playpauseBtn;
    @Bind(R.id.video_toolbar_time_seekbar)
    SeekBar time_Seekbar;
    @Bind(R.id.video_toolbar_time_tv)
    TextView time_TextView;
    @Bind(R.id.video_toolbar_btn_gyro)
    ToggleButton gyroBtn;
    @Bind(R.id.video_toolbar_btn_screen)
    ToggleButton screenBtn;
    @Bind(R.id.video_toolbar_btn_fullscreen)
    ImageButton vrFullScreenBtn;
    LinkNewsAdapter relevanceAdapter;
    //刷新，加载
    @Bind(R.id.video_pullrefresh)
    PullToRefreshScrollView pullRefresh;
    @Bind(R.id.r_title_vr)
    FrameLayout r_title_vr;

    //相关新闻
    @Bind(R.id.relevance_news_title)
    LinearLayout relevance_news_title;
    @Bind(R.id.relevance_list)
    ListView relevance_list;

    //推荐阅读
    @Bind(R.id.recommend_read_title)
    LinearLayout recommend_read_title;
    @Bind(R.id.recommend_list)
    ListView recommend_list;
    @Bind(R.id.video_rlToolbar)
    RelativeLayout rlToolbar;

    /**
     * Evaluated when the activity object is built, so its signed query is computed once per
     * instance. It ends in news_id= so an id can be appended.
     */
    private String vrPageUrl = "https://h5.videohub.example/Home/Video/video?" + SignedJsonRequest.buildSignQuery() + "&news_id=";
    /**
     * initData appends video/<newsId>/detail?mark= to this. Each share method then adds
     * newsIdText, the update time and a type query. With newsId 42, newsIdText 7 and update time
     * T, the shared URL ends in video/42/detail?mark=7&update_time=T&type=thirdParty.
     */
    private String shareBaseUrl = "https://m.mediasite.example/";

    /**
     * Taken from the "id" extra and sent as the id of the detail request. The news id used by
     * every later call comes back from the server as newsIdText.
     */
    private String newsId = "";
    private int pageIndex = 1;
    private int pageSize = 10;
    private String[] timeDigits = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};
    /**
     * Set from the isVrPlayer extra: "2" selects the VR player, and "1" or any other value leaves
     * it false. It chooses the views in initPlayerView, the branch in setupPlayer, and whether
     * formatTime treats times as milliseconds.
     */
    private boolean isVrPlayer = false;
    /**
     * Counts the one-second runs of hideControllerRunnable; a touch on maskView resets it to 0.
     */
    private int controllerHideCountdown = 0; //控制器隐藏倒计时

    /**
     * Built by setupPlayer for the flat player and kept, because onPause releases the player and
     * onResume loads this same source again.
     */
    VideoSource videoSource = null;
    private boolean pausedByUser = false; //为 true 表示用户手动暂停，回到前台后保持暂停

    private boolean flagG = false;

    private List<CommentListEntity.ReturnDataBean> comments = new ArrayList<CommentListEntity.ReturnDataBean>();
    @Bind(R.id.video_Toolbar)
    RelativeLayout video_Toolbar;
    private CommentDialog commentDialog;
    private String userId;
    private String token;
    private String videoUrl;
    /**
     * These end every share URL; only onQqShare uses qqQuery, and the other share methods use
     * thirdPartyQuery.
     */
    private String thirdPartyQuery = "&type=thirdParty";
    private String qqQuery = "&type=qq";
    /**
     * Comes from the "title" extra, which openLinkNews and openRecommendNews fill with the news
     * id. onClick's tv_send branch posts it as videoId.
     */
    private String videoId;
    LinkedHashMap commentParams;
    AddComEntity addCommentResult;
    /**
     * Runs on the next main-loop pass after being posted, then every second while the controller
     * stays visible. The tenth run hides the controller and resets the count. After a touch posts
     * it, the first run counts 1 and the tenth falls about 9 seconds later. If the controller is
     * already hidden, it stops without posting again, which is how a touch that hides the
     * controller ends the countdown.
     */
    private Runnable hideControllerRunnable = new Runnable() {
        @Override
        public void run() {
            if (mControllerView.getVisibility() == View.VISIBLE) {
                controllerHideCountdown++;
                if (controllerHideCountdown == 10) {
                    controllerHideCountdown = 0;
                    mControllerView.setVisibility(View.INVISIBLE);
                } else {
                    mControllerView.postDelayed(this, 1000);
                }
            }
        }
    };

    private int unusedCounter = 0;

    /**
     * Created only by initPlayerView in VR mode. In flat mode it stays null, which is why every VR
     * control checks it first.
     */
    private UVMediaPlayer vrPlayer = null;
    /**
     * Made in initData before initControls creates vrPlayer, because createEnv posts the player
     * setup through it onto the thread that made it.
     */
    private Handler mainHandler = null;

    /**
     * Stays null until updateDuration sees a new duration; playbackHandler ignores progress until
     * then.
     */
    String totalTimeText = null;

    private PowerManager.WakeLock wakeLock = null;

    /**
     * Starts true. VR state 4 or onLoadCompleted clears it; state 3 sets it again only while
     * pendingPlay is true and the player is playing.
     */
    private boolean buffering = true;
    private boolean pendingPlay = false;

    /**
     * Filled from the detail response and used as share text. When it is empty, the share methods
     * send a fixed fallback text.
     */
    private String newsAbstract = "";

    private int playerState = -1; //-1 未初始化, 0 播放器已初始化但无播放地址, 1 已设置播放源

    /**
     * Rereads the user id because a login may have happened since onResume. When logged in, it
     * opens commentDialog, whose submit comes back through onSubmit to submitComment.
     */
    @OnClick(R.id.tv_comment)
    public void commentClick() {
        userId = SpUtils.get(this, "user", "userId");
        if (!TextUtils.isEmpty(userId)) {
            commentDialog.show();
        } else {
            showToast("请先登录!");
            openActivity(LoginActivity.class);
        }
    }

    /**
     * shareTitle and shareImage start from the intent extras and are replaced once the detail
     * response arrives. An empty shareImage makes the share methods fall back to a local image
     * path.
     */
    private String shareTitle = "";
    private String shareImage = "";
    private String subtitleUrl = "";

    /**
     * Mirror the server's collect and praise state for this news item. They are set from
     * checkCollectionStatus and the detail response, and flipped only after a successful reply.
     */
    private boolean collected = false;
    private boolean praised = false;

    /**
     * sourceName is empty until the detail response arrives, so an early tap does nothing. The
     * source id travels as the newsId extra, with isSubscription set to "0".
     */
    @OnClick(R.id.videoFenlei)
    public void toSource() {
        if (!TextUtils.isEmpty(sourceName)) {
            Intent intent = new Intent();
            intent.setClass(VideoDetailActivity.this, SubscriptionDetailActivity.class);
            intent.putExtra("newsId", sourceId);
            intent.putExtra("isSubscription", "0");
            intent.putExtra("titleName", sourceName);
            startActivity(intent);
        }

    }

    /**
     * playerSeekBar runs on a 0 to 100 percentage scale, as set by refreshProgress.
     */
    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {

        public void onStartTrackingTouch(SeekBar bar) {
            // Removing message 1 halts the progress loop while dragging. Together with seeking,
            // this keeps refreshProgress from moving the thumb under the user's finger.
            seeking = true;
            progressHandler.removeMessages(1);
        }

        // While dragging notify the player
        public void onProgressChanged(SeekBar bar, int percentComplete,
                                      boolean fromTouch) {
            // Only drags by the user seek; setProgress from refreshProgress arrives with fromTouch
            // false. The cast applies to newTime before the multiplication. The code treats the
            // flat player's duration as seconds and seekTo as taking milliseconds: duration 200 at
            // 25 percent gives newTime 50.0 and a seek to 50000.
            if (player != null && fromTouch) {
                double percentTime = (percentComplete) / 100.0;
                double newTime = ((player.getDuration()) * percentTime);
                player.seekTo((int) newTime * 1000L);
                mCurrentTime.setText(formatTime(player.getCurrentTime()));
            }
        }

        // Set scrubbing flag to false
        public void onStopTrackingTouch(SeekBar bar) {
            // Clears the flag, updates the bar at once, and restarts the loop that
            // onStartTrackingTouch removed.
            seeking = false;
            refreshProgress();
            progressHandler.sendEmptyMessage(1);
        }
    };

    /**
     * Static, so one value is shared by every instance of this activity, including ones opened
     * from the related and recommended lists.
     */
    private static boolean seeking = false;
    /**
     * Loads the video details and starts the periodic progress updates.
     */
    Runnable progressRunnable = new Runnable() {

        @Override
        public void run() {
            startProgressUpdates();

        }
    };
    /**
     * Created with the activity on the main thread and used only to delay progressRunnable.
     */
    Handler handler = new Handler();
    private String sourceName, sourceId;
    /**
     * Null until startProgressUpdates runs; onResume uses that to tell the first resume from later
     * ones.
     */
    public Handler progressHandler;
    private String updateTime;
    /**
     * Lets the reading task be submitted once per activity instance, and only once a user id is
     * known.
     */
    boolean firstLoad = true;
    /**
     * formatTime writes through formatter into builder, so both must exist before any time is
     * formatted; startProgressUpdates creates them.
     */
    Formatter formatter;
    StringBuilder builder;

    /**
     * setContentView comes first because the later findViewById for root_view needs the inflated
     * layout, as do the views used by initControls and initListeners.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_video_detail);
        loadMoreView = LayoutInflater.from(this).inflate(R.layout.load_more_comment, null);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        ShareSDK.initSDK(this);
        //获取视频 id、标题、封面
        newsId = getIntent().getStringExtra("id");

        shareTitle = getIntent().getStringExtra("newsTitle");
        shareImage = getIntent().getStringExtra("img");
        commentDialog = new CommentDialog(this);
        commentDialog.setListener(this);
        userId = SpUtils.get(this, "user", "userId");
        token = SpUtils.get(this, "user", "token");

        shareDialog = new ShareDialog(this);
        shareDialog.setListener(this);
        videoId = getIntent().getStringExtra("title");

        // openLinkNews and openRecommendNews pass the item's category here as text.
        String isVr = getIntent().getStringExtra("isVrPlayer");

        if ("1".equals(isVr)) {
            isVrPlayer = false;
        }
        if ("2".equals(isVr)) {
            isVrPlayer = true;
        }

        mainHandler = new Handler();

        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Acquired here, released in onPause and taken again in onResume. FULL_WAKE_LOCK keeps
        // the screen on at full brightness while it is held.
        wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "mytag");
        wakeLock.acquire();

        // initControls creates vrPlayer in VR mode and starts the controller countdown.
        // initListeners then wires touch, collection and refresh handling onto the bound views.
        initControls();//初始化播放控制器
        initListeners();

        StatusBarUtils.setTranslucent(this);
        StatusBarUtils.setStatusBarColor(this, R.color.translucent);
        // Hiding the soft keyboard also closes commentDialog.
        new SoftKeyboardHelper(findViewById(R.id.root_view)).setListener(new SoftKeyboardHelper.OnKeyboardListener() {
            @Override
            public void onKeyboardShown(int i) {

            }

            @Override
            public void onKeyboardHidden() {
                if (commentDialog != null)
                    commentDialog.dismiss();
            }
        });
        if ("https://new.api.videohub.example/".equals("https://new.api.videohub.example/")) {
            shareBaseUrl += "video/" + newsId + "/detail?mark=";
        } else {
            shareBaseUrl = vrPageUrl;
        }


    }

    private void initListeners() {
        // Opens the full comment list for newsIdText, which is still empty if the detail response
        // has not arrived.
        iv_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(VideoDetailActivity.this, CommentActivity.class).putExtra("newId", newsIdText));

            }
        });
        // Uses userId as last read in initData or onResume; collected picks between adding and
        // removing the collection.
        iv_collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(userId)) {
                    if (!collected) {
                        collectNews();
                    } else {
                        cancelCollect();
                    }
                } else {
                    showToast("请先登录!");
                    openActivity(LoginActivity.class);
                }
            }
        });
        gestureHelper = new GestureDetectorCompat(this, new VolumeBrightnessGestureListener(this));
        // Every event goes to the volume and brightness gesture detector first. Only ACTION_DOWN
        // restarts the hide countdown and flips the controller. The flip happens before the posted
        // countdown runs, so a touch that hides the controller makes that run stop at once.
        // Returning true consumes the down event, which keeps the later move and up events coming
        // here and to the detector.
        maskView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                gestureHelper.onTouchEvent(motionEvent);

                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    controllerHideCountdown = 0;
                    mControllerView.removeCallbacks(hideControllerRunnable);
                    mControllerView.post(hideControllerRunnable);
                    if (mControllerView.getVisibility() == View.VISIBLE) {
                        mControllerView.setVisibility(View.INVISIBLE);
                    } else {
                        mControllerView.setVisibility(View.VISIBLE);
                    }
                }
                return true;
            }
        });
        playerSeekBar.setOnSeekBarChangeListener(seekBarListener);

        //刷新，加载设置
        pullRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        //设置 刷新的时候是否可以滚动
        pullRefresh.setScrollingWhileRefreshingEnabled(false);
        pullRefresh.setPullToRefreshOverScrollEnabled(false);
        pullRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            // Dropping both adapters and calling requestRelevantNews rebuilds the two lists. That
            // request's reply and error paths both call onRefreshComplete to end the pull
            // indicator.
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                refreshView.getLoadingLayoutProxy().setRefreshingLabel("正在刷新");
                refreshView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
                refreshView.getLoadingLayoutProxy().setReleaseLabel("释放开始刷新");
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新时间:" + DateUtils.now());
                relevanceAdapter = null;
                recommendAdapter = null;
                requestRelevantNews();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                refreshView.getLoadingLayoutProxy().setRefreshingLabel("正在加载");
                refreshView.getLoadingLayoutProxy().setPullLabel("上拉加载更多");
                refreshView.getLoadingLayoutProxy().setReleaseLabel("释放开始加载");
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新时间:" + DateUtils.now());
                pageIndex++;

            }
        });

    }

    /**
     * Reads the user id and token fresh into locals that shadow the fields. An empty token is
     * passed as null, and user_id is added only when a user is logged in.
     */
    private void requestVideoDetail() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", newsId);
        String userId = SpUtils.get(App.getAppContext(), "user", "userId");
        String token = SpUtils.get(App.getAppContext(), "user", "token");
        if (TextUtils.isEmpty(token)) {
            token = null;
        }
        if (!TextUtils.isEmpty(userId)) {
            params.put("user_id", userId);
        }
        SignedJsonRequest request = new SignedJsonRequest(Request.Method.POST, "information/new-info", token, params, null, new Response.Listener() {

            @Override
            public void onResponse(Object response) {
                handleResponse((JSONObject) response);
            }

            public void handleResponse(JSONObject response) {
                Log.e("TAG", response.toString());
                // Parsed with fastjson into VideoDetailBean. A failure flag or a null returnData
                // shows the server message instead of filling the page.
                VideoDetailBean result = JSON.parseObject(response.toString(), VideoDetailBean.class);
                if (result.isSuccess() && result.getReturnData() != null) {
                    videoTitle.setText("" + result.getReturnData().getTitle());
                    videoPlayNum.setText(result.getReturnData().getPlay_count() + "次播放");
                    // A null source name becomes an empty string, so the checks here and in
                    // toSource skip it.
                    sourceName = result.getReturnData().getSource_name() == null ? "" : "" + result.getReturnData().getSource_name();
                    sourceId = "" + result.getReturnData().getSource_id();
                    updateTime = result.getReturnData().getUpdate_time();
                    if (!TextUtils.isEmpty(sourceName)) {
                        videoFenlei.setVisibility(View.VISIBLE);
                        videoFenlei.setText(result.getReturnData().getSource_name());
                    }
                    result.getReturnData().getSource_id();
                    videoTime.setText(result.getReturnData().getCreate_time());
                    videoUrl = result.getReturnData().getVideo_url();
                    subtitleUrl = result.getReturnData().getSubtitle();
                    //更新点赞和收藏信息
                    if (result.getReturnData().getUser_is_praise().equals("1")) {
                        praised = true;
                        iv_dianzan.setImageResource(R.drawable.zhiboxiangqing_yidianzan);
                    }else {
                        praised = false;
                        iv_dianzan.setImageResource(R.drawable.zhiboxiangqing_dianzan);

                    }
                    // Player setup, related news and the collection check all wait for a news id;
                    // without one nothing plays.
                    if (result.getReturnData().getNews_id()!=null) {
                        newsIdText = result.getReturnData().getNews_id();
                        String quote = result.getReturnData().getQuote_abstract();
                        String quote_title = result.getReturnData().getQuote_title();
                        String quote_img = result.getReturnData().getQuote_cover_image();
                        // Quote fields win when present. For example, a non-empty quote_title
                        // becomes shareTitle in place of the title, and likewise for the abstract
                        // and the cover image.
                        newsAbstract = TextUtils.isEmpty(quote) ? result.getReturnData().getNews_abstract() : quote;
                        shareTitle = TextUtils.isEmpty(quote_title) ? result.getReturnData().getTitle() : quote_title;
                        shareImage = TextUtils.isEmpty(quote_img) ? result.getReturnData().getCover_image() : quote_img;
                        // setupPlayer runs on every detail response, since onResume requests the
                        // details again on each later resume.
                        setupPlayer();
                        requestRelevantNews();
                        // Uses the local userId read at the top of requestVideoDetail, not the
                        // field.
                        if (!TextUtils.isEmpty(userId)) {
                            checkCollectionStatus();
                        }
                    }
                } else {
                    ToastUtils.show(VideoDetailActivity.this.getApplication(), result.getMessage());
                }

            }
        }, new Response.ErrorListener() {


            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("访问错误", "" + error);
                ToastUtils.show(VideoDetailActivity.this.getApplication(), error.toString());

            }

        }, "https://new.api.videohub.example/");
        requestQueue.add(request);
    }

    /**
     * The detail request is only queued here. Volley delivers its reply later on the main thread,
     * after this method has created formatter and progressHandler. So the response's setupPlayer
     * can format times, and the seek bar listener finds the handler.
     */
    private void startProgressUpdates() {
        requestVideoDetail();
        builder = new StringBuilder();
        formatter = new Formatter(builder, Locale.getDefault());

        // An anonymous Handler built here uses this thread's looper, the main one when reached
        // from progressRunnable.
        progressHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        long pos = refreshProgress();

                        //在下一个整秒时再次刷新
                        if (playerSeekBar != null) {
                            // The delay is 1000 minus the position modulo 1000, so a position of
                            // 2300 waits 700 ms. Once playerSeekBar is null, the message is not
                            // sent again and the loop ends.
                            msg = obtainMessage(1);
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
    }

    /**
     * Returns the flat player's current position, or 0 while seeking or without a player; the
     * loop's delay is then 1000 ms. The percentage is truncated: position 30 of 120 gives 25. A
     * duration of 0 or less zeroes and disables the bar, so it cannot be dragged before the video
     * length is known.
     */
    public int refreshProgress() {

        int position = 0;

        if (player != null && !seeking) {
            position = player.getCurrentTime();
            int duration = player.getDuration();

            if (playerSeekBar != null) {
                if (duration > 0) {
                    if (!playerSeekBar.isEnabled()) {
                        playerSeekBar.setEnabled(true);
                    }
                    // Set the progress of the seek bar based on the
                    // video's progress
                    double percentage = ((position * 100.0) / (duration));
                    int value = (int) percentage;
                    playerSeekBar.setProgress(value);
                } else {
                    playerSeekBar.setProgress(0);
                    playerSeekBar.setEnabled(false);
                }
            }
            // Set the time that the video has been playing in the
            // video controller
            if (mTotalTime != null) {
                mTotalTime.setText(formatTime(duration));
            }
            if (mCurrentTime != null) {
                mCurrentTime.setText(formatTime(position));
            }

        }
        return position;
    }

    /**
     * Flat-mode values are seconds; VR values are milliseconds and are divided first. 3725 gives
     * 1:02:05 and 125 gives 02:05; in VR mode 125000 also gives 02:05. setLength(0) is needed
     * because the formatter appends to builder on every call.
     */
    private String formatTime(int timeInMilSec) {
        if (isVrPlayer) {//VR 播放器的时间以毫秒计
            timeInMilSec /= 1000;
        }
        int seconds = timeInMilSec % 60;
        int minutes = (timeInMilSec / 60) % 60;
        int hours = timeInMilSec / 3600;
        builder.setLength(0);
        return hours > 0 ? formatter.format("%d:%02d:%02d", hours, minutes,
                seconds).toString() : formatter
                .format("%02d:%02d", minutes, seconds).toString();
    }

    /**
     * initPlayerView runs first so vrPlayer exists in VR mode; the listeners below still check for
     * null because flat mode does not create it. Posting hideControllerRunnable here hides the
     * flat controller about 9 seconds after start.
     */
    private void initControls() {

        initPlayerView();

        mControllerView.post(hideControllerRunnable);
        tv_send.setText("发送");

        gyroBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Flips the gyro, then sets the button from what the player reports, so the button
                // follows the player's actual state.
                if (vrPlayer != null) {
                    vrPlayer.setGyroEnabled(!vrPlayer.isGyroEnabled());
                    gyroBtn.setChecked(vrPlayer.isGyroEnabled());
                }
            }
        });

        screenBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (vrPlayer != null) {
                    // Turning dual screen on forces the gyro on and locks its button. Turning it
                    // off turns the gyro off and unlocks the button.
                    boolean flag = !vrPlayer.isDualScreenEnabled();
                    vrPlayer.setDualScreenEnabled(flag);
                    if (flag) {
                        vrPlayer.setGyroEnabled(true);
                        gyroBtn.setChecked(true);
                        gyroBtn.setEnabled(false);
                    } else {
                        vrPlayer.setGyroEnabled(false);
                        gyroBtn.setChecked(false);
                        gyroBtn.setEnabled(true);
                    }
                }
            }
        });

        playpauseBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A ToggleButton flips its checked state before this listener runs, so checked
                // means the user just asked to pause and unchecked means play.
                if (((ToggleButton) v).isChecked()) {
                    if (vrPlayer != null && vrPlayer.isInited()) {
                        vrPlayer.pause();
                    }
                } else {
                    if (vrPlayer != null && vrPlayer.isInited()) {
                        vrPlayer.play();
                    }
                }
            }
        });

        time_Seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeks only when the drag ends. updateDuration sets this bar's max to the VR
                // duration, so progress is in the player's own time unit.
                if (vrPlayer != null && vrPlayer.isInited()) {
                    vrPlayer.seekTo(seekBar.getProgress());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
            }
        });
        //全屏
        vrFullScreenBtn.setOnClickListener(new View.OnClickListener() {//横竖屏幕切换
            // Decides from the current orientation. In landscape it returns to a 204 dp portrait
            // player and shows the input bar and back button; otherwise it fills a landscape
            // screen and hides them.
            @Override
            public void onClick(View view) {
                int orientation = getResources().getConfiguration().orientation;
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    ((LinearLayout.LayoutParams) playerView.getLayoutParams()).height = DensityUtils.dp2px(VideoDetailActivity.this, 204);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    inputView.setVisibility(View.VISIBLE);
                    vrFullScreenBtn.setImageResource(R.drawable.quanping);
                    ib_vr_video_back.setVisibility(View.VISIBLE);
                } else {
                    ((LinearLayout.LayoutParams) playerView.getLayoutParams()).height = LinearLayout.LayoutParams.MATCH_PARENT;
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    inputView.setVisibility(View.GONE);
                    vrFullScreenBtn.setImageResource(R.drawable.banping);
                    ib_vr_video_back.setVisibility(View.INVISIBLE);
                }
            }
        });

    }

    /**
     * In VR mode the source is set here only when playerState is 0, meaning createEnv already ran
     * without a URL. At -1, createEnv will set the source itself; at 1, it is already set. In flat
     * mode, each call rebuilds the source, replaces the listener and full-screen handler, and
     * loads the video.
     */
    private void setupPlayer() {
        if (isVrPlayer) {
            if (playerState == 0) {
                if (!TextUtils.isEmpty(videoUrl)) {
                    // Only the last character before any query string is checked. "....m3u8" ends
                    // in '8' and gets M3U8, "....mp4" gets MP4, and any other URL ending in 8 also
                    // counts as M3U8.
                    if (StringUtils.isM3u8(videoUrl)) {
                        vrPlayer.setSource(UVMediaType.UVMEDIA_TYPE_M3U8, videoUrl);
                    } else {
                        vrPlayer.setSource(UVMediaType.UVMEDIA_TYPE_MP4, videoUrl);
                    }
                    pendingPlay = true;
                    playerState = 1;
                }

            }
        } else {
            // An empty videoUrl leaves videoSource as it was. That is null on the first response,
            // which leads to the no-resource toast below.
            if (!TextUtils.isEmpty(videoUrl)) {
                //m3u8 地址用类型 2，其余用类型 3
                if (StringUtils.isM3u8(videoUrl)) {
                    videoSource = new VideoSource("name", videoUrl, 2);
                } else {
                    videoSource = new VideoSource("name", videoUrl, 3);
                }
            }
            player.setListener(new PlayerListener() {
                @Override
                public void onError(Exception e) {
                    e.printStackTrace();
                }

                @Override
                public void onStateChanged(int playbackState) {
                    // Status 5 is the one in which onClick pauses rather than plays. The operation
                    // button shows one image for it and the other image for every other status;
                    // status 5 also refreshes the total time.
                    if (playbackState == 5) {
                        mTotalTime.setText(formatTime(player.getDuration()));
                        mOperationView.setImageResource(R.drawable.shipin_zanting);
                    } else {
                        mOperationView.setImageResource(R.drawable.shipin_bofang);
                    }
                }
            });
            if (videoSource == null || videoSource.url == null) {
                ToastUtils.show("无可用资源");
            } else {
                player.setVideo(videoSource);
                if (pausedByUser)
                    player.pause();
            }
            // Switches layout by the player's full-screen flag. When full screen, it returns to a
            // 204 dp portrait player; otherwise the player fills a landscape screen.
            player.setToggleFullScreenHandler(new ToggleFullScreenHandler() {
                @Override
                public void onToggleFullScreen() {
                    if (player.isFullScreen()) {
                        ((LinearLayout.LayoutParams) playerView.getLayoutParams()).height = DensityUtils.dp2px(VideoDetailActivity.this, 204);
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    } else {
                        ((LinearLayout.LayoutParams) playerView.getLayoutParams()).height = LinearLayout.LayoutParams.MATCH_PARENT;
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }
                }
            });
            updateFullScreenButton();
        }

    }

    /**
     * VR mode hides the flat player, shows the VR view and both toolbars, and creates vrPlayer on
     * vrVideoView with those toolbars. Flat mode hides the VR view and its bottom toolbar.
     */
    private void initPlayerView() {

        if (isVrPlayer) {
            player.setVisibility(View.GONE);
            vrVideoView.setVisibility(View.VISIBLE);
            rlToolbar.setVisibility(View.VISIBLE);
            video_Toolbar.setVisibility(View.VISIBLE);//顶部控制条
            vrPlayer = new UVMediaPlayer(VideoDetailActivity.this, vrVideoView);
            //不使用库里提供的toolbar，使用自己提供的
            vrPlayer.setToolbar(rlToolbar, video_Toolbar, null);
        } else {
            player.setVisibility(View.VISIBLE);
            rlToolbar.setVisibility(View.GONE);
            vrVideoView.setVisibility(View.GONE);
        }
    }

    /**
     * In full screen, both the enter-full-screen button and the input bar are hidden; they return
     * together on leaving.
     */
    private void updateFullScreenButton() {//播放器全屏按钮可见设置
        if (mFullScreenBtn != null && player != null) {
            if (player.isFullScreen()) {
                mFullScreenBtn.setVisibility(View.GONE);
                inputView.setVisibility(View.GONE);
            } else {
                mFullScreenBtn.setVisibility(View.VISIBLE);
                inputView.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * The flat player is released on every pause, in either mode; onResume reloads it from
     * videoSource. Releasing the wake lock lets the screen dim while the activity is away.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (vrPlayer != null)
            vrPlayer.onPause();
        player.release();
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A login may have happened on another screen, so the user id and token are read again
        // here.
        userId = SpUtils.get(this, "user", "userId");
        token = SpUtils.get(this, "user", "token");
        // After setVideo the player is paused again only when the user paused by hand
        // (pausedByUser); otherwise no pause follows.
        if (!isVrPlayer && player != null && videoSource != null) {
            player.setVideo(videoSource);
            if (pausedByUser)
                player.pause();
        } else {
            if (vrPlayer != null) {
                vrPlayer.onResume(this);
            }
        }
        if (wakeLock != null && !wakeLock.isHeld()) {
            wakeLock.acquire();
        }
        // The first resume schedules startProgressUpdates 300 ms later, which requests the video
        // details and builds the progressHandler. Later resumes request the details again only,
        // so a user who logged in from this screen sees that account's praise and collection.
        if (progressHandler == null) {
            handler.removeCallbacks(progressRunnable);
            handler.postDelayed(progressRunnable, 300);
        } else {
            requestVideoDetail();
        }
        // The reading task is submitted once per instance, on the first resume that finds a user
        // id.
        if (!TextUtils.isEmpty(userId) && firstLoad) {
            new LiveManager().submitTask(userId, 10, "2", "阅读新闻");
            firstLoad = false;

        }

    }

    /**
     * Only vrPlayer is released here; the flat player was already released in onPause.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (vrPlayer != null) {
            vrPlayer.release();
        }
    }

    /**
     * Tells the clicked view apart by comparing it with the bound fields. Both back buttons leave
     * flat full screen first and finish only when not in full screen. The full-screen button only
     * enters full screen.
     */
    @OnClick({R.id.ib_video_back, R.id.ib_video_operation, R.id.ib_video_fullscreen, R.id.iv_dianzan, R.id.tv_send,
            R.id.iv_share, R.id.ib_vr_video_back, R.id.ib_vr_video_share_share})
    @Override
    public void onClick(View view) {
        if (view == mVideoBack || view == ib_vr_video_back) {
            if (player != null && player.isFullScreen()) {
                player.toggleFullScreen();
                updateFullScreenButton();
            } else {
                finish();
            }
        } else if (view == mOperationView) {
            // Pausing by hand sets pausedByUser so onResume keeps the video paused; playing
            // clears it.
            if (player != null && player.getCurrentStatus() == 5) {
                player.pause();
                pausedByUser = true;
            } else {
                if (player != null && player.getCurrentStatus() != 5) {
                    pausedByUser = false;
                    player.play();
                }
            }
        } else if (view == mFullScreenBtn) {
            if (player != null && !player.isFullScreen()) {
                player.toggleFullScreen();
                updateFullScreenButton();
            }
        } else if (view == tv_send) {
            if (TextUtils.isEmpty(tv_comment.getText().toString().trim())) {
                ToastUtils.show(this, "评论内容不能为空!");

                return;
            }
            commentParams = new LinkedHashMap();
            if (!TextUtils.isEmpty(App.getInstance().getToken())) {
                commentParams.put("token", App.getInstance().getToken());
            }
            commentParams.put("videoId", videoId);
            commentParams.put("content", tv_comment.getText().toString().trim());
            LogUtils.print("videoId=" + videoId + "content=" + tv_comment.getText().toString().trim());
            SignedJsonRequest request = new SignedJsonRequest(Request.Method.POST, "v_comment/add", commentParams,
                    new Response.Listener() {

                        public void onResponse(Object response) {
                            handleResponse((JSONObject) response);
                        }

                        public void handleResponse(JSONObject response) {
                            addCommentResult = JSON.parseObject(response.toString(), AddComEntity.class);
                            pullRefresh.onRefreshComplete();

                            if (addCommentResult.isSuccess()) {
                                tv_comment.setText("");
                                // Hiding uses the decor view's window token.
                                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                            } else {
                                ToastUtils.show(getApplication(), addCommentResult.getMessage());
                            }
                        }
                    }, new Response.ErrorListener() {

                public void onErrorResponse(VolleyError error) {
                    pullRefresh.onRefreshComplete();
                    ToastUtils.show(VideoDetailActivity.this.getApplication(), error.toString());
                }
            },
                    "https://new.api.videohub.example/");
            requestQueue.add(request);
        } else if (view == iv_share || view == ib_vr_video_share_share) {
            // Opens the share dialog without its collect entry; the chosen target comes back
            // through the share callbacks below.
            shareDialog.showWithCollect(false, null);
        }
        else if(view==iv_dianzan){
            togglePraise();
        }
    }

    /**
     * Leaving flat full screen reaches return false and skips super, so that back press does not
     * close the activity. In VR landscape, back returns to portrait and is consumed. Any other
     * back press goes to the default handling.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (player != null && player.isFullScreen()) {
                    inputView.setVisibility(View.VISIBLE);
                    player.toggleFullScreen();

                    updateFullScreenButton();
                } else if (isVrPlayer) {
                    int orientation = getResources().getConfiguration().orientation;
                    if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        ((LinearLayout.LayoutParams) playerView.getLayoutParams()).height = DensityUtils.dp2px(VideoDetailActivity.this, 204);
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        inputView.setVisibility(View.VISIBLE);
                        return true;
                    } else {
                        return super.onKeyUp(keyCode, event);
                    }

                } else {
                    return super.onKeyUp(keyCode, event);
                }
                return false;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Reads the VR duration, or 0 without a player, and resets the bar only when that differs from
     * its max, so repeated calls do not jump the thumb. A first call with max 100 and duration
     * 95000 sets progress 0, max 95000 and total 01:35.
     */
    public void updateDuration() {
        int duration = 0;
        if (vrPlayer != null) {
            duration = (int) vrPlayer.getDuration();
        }

        if (duration != time_Seekbar.getMax()) {
            time_Seekbar.setProgress(0);
            time_Seekbar.setMax(duration);
            totalTimeText = formatTime(duration);
            time_TextView.setText(totalTimeText);
        }
    }

    private void setBuffering(boolean isBuffering) {
    }

    /**
     * Called through UVPlayerCallBack. The position travels as arg1 to playbackHandler, which
     * updates the views on the main thread; the cast to int keeps only the low 32 bits.
     */
    @Override
    public void updateProgress(long progress) {
        Message msg = playbackHandler.obtainMessage(0, (int) progress, 0);
        playbackHandler.sendMessage(msg);
    }

    /**
     * Posts onto mainHandler so player setup runs on its thread. If the detail response already
     * set videoUrl, the source is set here and playerState becomes 1; otherwise it becomes 0 so
     * setupPlayer sets the source later.
     */
    @Override
    public void createEnv() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    vrPlayer.initPlayer();
                    vrPlayer.setListener(vrEventListener);
                    vrPlayer.setInfoListener(vrInfoListener); //设置监听通知缓存
                    try {
                        if (!TextUtils.isEmpty(videoUrl)) {
                            // The type is picked from the last character, as in setupPlayer.
                            vrPlayer.setSource(StringUtils.isM3u8(videoUrl) ? UVMediaType.UVMEDIA_TYPE_M3U8 : UVMediaType.UVMEDIA_TYPE_MP4, videoUrl);
                            playerState = 1;
                            pendingPlay = true;
                        } else {
                            playerState = 0;
                        }
                        // performClick runs gyroBtn's listener once, flipping the gyro from the
                        // player's starting state and matching the button to it.
                        gyroBtn.performClick();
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

    /**
     * Empty until the detail response supplies news_id. Related news, collection, praise, comments
     * and share URLs all send it.
     */
    private String newsIdText = "";

    /**
     * Asks for related and recommended news with get_vote set to "1". Both the reply and the error
     * path end the pull-to-refresh indicator first.
     */
    private void requestRelevantNews() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("news_id", newsIdText);

        params.put("get_vote", "1");
        SignedJsonRequest request = new SignedJsonRequest(Request.Method.POST, ApiPaths.newsLinkPath, token, params, null, new Response.Listener() {


            @Override
            public void onResponse(Object response) {
                handleResponse((JSONObject) response);
            }

            public void handleResponse(JSONObject response) {
                pullRefresh.onRefreshComplete();
                Log.e("TAG", response.toString());
                LinkRecommendListBean result = JSON.parseObject(response.toString(), LinkRecommendListBean.class);
                if (result.isSuccess()) {
                    //相关新闻
                    if (result.getReturnData().getLink_news() != null && result.getReturnData().getLink_news().size() > 0) {
                        relevance_news_title.setVisibility(View.VISIBLE);
                        relevance_list.setVisibility(View.VISIBLE);
                        showRelevanceList(result);
                    } else {
                        relevance_news_title.setVisibility(View.GONE);
                        relevance_list.setVisibility(View.GONE);
                    }
                    //推荐阅读
                    if (result.getReturnData().getRecommend_news() != null && result.getReturnData().getRecommend_news().size() > 0) {
                        recommend_read_title.setVisibility(View.VISIBLE);
                        recommend_list.setVisibility(View.VISIBLE);
                        showRecommendList(result);
                    } else {
                        recommend_read_title.setVisibility(View.GONE);
                        recommend_list.setVisibility(View.GONE);
                    }
                    // Focus goes to the related-news title when that list has items, and to the
                    // recommended title otherwise.
                    if (result.getReturnData().getLink_news() != null && result.getReturnData().getLink_news().size() > 0) {
                        relevance_news_title.setFocusable(true);
                        relevance_news_title.setFocusableInTouchMode(true);
                        relevance_news_title.requestFocus();
                    } else {
                        recommend_read_title.setFocusable(true);
                        recommend_read_title.setFocusableInTouchMode(true);
                        recommend_read_title.requestFocus();
                    }


                } else {
                    ToastUtils.show(result.getMessage());
                }

            }
        }, new Response.ErrorListener() {


            @Override
            public void onErrorResponse(VolleyError error) {
                pullRefresh.onRefreshComplete();
                String err = error.getMessage();
                // Errors without a message are not shown to the user.
                if (err != null) {
                    Log.d("访问错误", "" + error.getMessage());
                    ToastUtils.show(getApplication(), error.getMessage());
                }
            }

        }, "https://new.api.videohub.example/");
        requestQueue.add(request);
    }

    /**
     * A new adapter is made per response. The click listener captures this bean, so positions
     * index the same list the adapter shows.
     */
    private void showRelevanceList(LinkRecommendListBean bean) {
        relevanceAdapter = new LinkNewsAdapter(this);
        relevanceAdapter.setNewsList(bean.getReturnData().getLink_news());
        relevance_list.setAdapter(relevanceAdapter);
        relevance_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openLinkNews(bean.getReturnData().getLink_news().get(position));
            }
        });
        ListViewUtils.setListViewHeight(relevance_list);
    }

    /**
     * Same pattern as showRelevanceList, for the recommended list.
     */
    private void showRecommendList(LinkRecommendListBean bean) {
        recommendAdapter = new RecommendNewsAdapter(this);
        recommendAdapter.setData(bean.getReturnData().getRecommend_news());
        recommend_list.setAdapter(recommendAdapter);
        recommend_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openRecommendNews(bean.getReturnData().getRecommend_news().get(position));
            }
        });
        ListViewUtils.setListViewHeight(recommend_list);
    }

    /**
     * Stores true under the item's news id in the news preferences, then routes by the first
     * match. A vote URL wins, then reference type "5", then type "4" to another video screen with
     * the category as isVrPlayer, then type "3" to the special page. Anything else goes to the web
     * detail page, which also gets image and source extras for type "5".
     */
    private void openLinkNews(LinkRecommendListBean.ReturnDataBean.LinkNewsBean newsBean) {
        SpUtils.put(this, "news", newsBean.getNews_id() + "", true);
        Intent intent = new Intent();
        if (!TextUtils.isEmpty(newsBean.getVote_url())) {
            intent.setClass(this, PopularityRankingActivity.class);
            intent.putExtra("type", "vote");
            intent.putExtra("voteUrl", newsBean.getVote_url());
            intent.putExtra("shareTitle", newsBean.getTitle());
            intent.putExtra("img", newsBean.getCover_image());
            intent.putExtra("newsId", newsBean.getNews_id() + "");
        } else if ("5".equals(newsBean.getReference_type())) {//竞猜
            intent.setClass(this, PopularityRankingActivity.class);
            intent.putExtra("type", "guessing");
            intent.putExtra("shareTitle", newsBean.getTitle());
            intent.putExtra("img", newsBean.getCover_image());
            intent.putExtra("newsId", newsBean.getNews_id() + "");
            intent.putExtra("description", newsBean.getNews_abstract());
        }
        else if ("4".equals(newsBean.getType())) {//视频
            intent.setClass(this, VideoDetailActivity.class);
            intent.putExtra("newsTitle", newsBean.getTitle());
            // The title extra carries the news id, which the new video screen keeps as videoId.
            intent.putExtra("img", newsBean.getCover_image());
            intent.putExtra("id", newsBean.getNews_id() + "");
           intent.putExtra("video_abstract",newsBean.getNews_abstract());
            intent.putExtra("title", newsBean.getNews_id() + "");
            intent.putExtra("isVrPlayer",newsBean.getCategory()+"");
        } else if (newsBean.getType().equals("3")) {//专题
            intent.setClass(this, SpecialWebActivity.class);
            intent.putExtra("id", newsBean.getNews_id() + "");
            intent.putExtra("newsTitle", newsBean.getTitle());
            intent.putExtra("img", newsBean.getCover_image());
            intent.putExtra("special_abstract", newsBean.getSpecial_abstract());

        } else {
            intent.setClass(this, NewsDetailsWebActivity.class);
            intent.putExtra("id", newsBean.getNews_id() + "");
            intent.putExtra("newsTitle", newsBean.getTitle());
            intent.putExtra("img", newsBean.getCover_image());
            intent.putExtra("news_abstract", newsBean.getNews_abstract());
            if (newsBean.getType().equals("5")) {
                intent.putExtra("images", "images");
                intent.putExtra("sourceName", newsBean.getSource_name());
                intent.putExtra("sourceId", newsBean.getSource_id()+"");
            }
        }
        startActivity(intent);
    }

    /**
     * Same routing as openLinkNews, except that an external link is checked before everything else
     * and opened in OuterUrlActivity.
     */
    private void openRecommendNews(LinkRecommendListBean.ReturnDataBean.RecommendNewsBean recommendNewsBean) {
        SpUtils.put(this, "news", recommendNewsBean.getNews_id() + "", true);
        String url = recommendNewsBean.getExternal_link();
        Intent intent = new Intent();

        if (!TextUtils.isEmpty(url)) {
            intent.setClass(this, OuterUrlActivity.class);
            intent.putExtra("outer_url", url);
            intent.putExtra("title", recommendNewsBean.getTitle());
            intent.putExtra("img", recommendNewsBean.getCover_image());

            intent.putExtra("newsId", recommendNewsBean.getNews_id() + "");

        } else if (!TextUtils.isEmpty(recommendNewsBean.getVote_url())) {

            intent.setClass(this, PopularityRankingActivity.class);
            intent.putExtra("type", "vote");
            intent.putExtra("voteUrl", recommendNewsBean.getVote_url());
            intent.putExtra("shareTitle", recommendNewsBean.getTitle());
            intent.putExtra("img", recommendNewsBean.getCover_image());
            intent.putExtra("newsId", recommendNewsBean.getNews_id() + "");
        } else if ("5".equals(recommendNewsBean.getReference_type())) {//竞猜
            intent.setClass(this, PopularityRankingActivity.class);
            intent.putExtra("type", "guessing");
            intent.putExtra("shareTitle", recommendNewsBean.getTitle());
            intent.putExtra("img", recommendNewsBean.getCover_image());
            intent.putExtra("newsId", recommendNewsBean.getNews_id() + "");
            intent.putExtra("description", recommendNewsBean.getNews_abstract());
        }
        else if ("4".equals(recommendNewsBean.getType())) {//视频
            intent.setClass(this, VideoDetailActivity.class);
            intent.putExtra("newsTitle", recommendNewsBean.getTitle());
            intent.putExtra("img", recommendNewsBean.getCover_image());
            intent.putExtra("id", recommendNewsBean.getNews_id() + "");
            intent.putExtra("video_abstract",recommendNewsBean.getNews_abstract());
            intent.putExtra("title", recommendNewsBean.getNews_id() + "");
            intent.putExtra("isVrPlayer",recommendNewsBean.getCategory()+"");
        } else if (recommendNewsBean.getType().equals("3")) {//专题
            intent.setClass(this, SpecialWebActivity.class);
            intent.putExtra("id", recommendNewsBean.getNews_id() + "");

            intent.putExtra("newsTitle", recommendNewsBean.getTitle());
            intent.putExtra("img", recommendNewsBean.getCover_image());
            intent.putExtra("special_abstract", recommendNewsBean.getSpecial_abstract());

        } else {
            intent.setClass(this, NewsDetailsWebActivity.class);
            intent.putExtra("id", recommendNewsBean.getNews_id() + "");
            intent.putExtra("newsTitle", recommendNewsBean.getTitle());
            intent.putExtra("img", recommendNewsBean.getCover_image());
            intent.putExtra("news_abstract", recommendNewsBean.getNews_abstract());
            if (recommendNewsBean.getType().equals("5")) {
                intent.putExtra("images", "images");
                intent.putExtra("sourceName", recommendNewsBean.getSource_name());
                intent.putExtra("sourceId", recommendNewsBean.getSource_id()+"");
            }
        }
        startActivity(intent);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * A returnData of "0" means not collected. Any other value is stored as collectId, which
     * cancelCollect later sends. Errors are ignored, leaving the icon as it was.
     */
    private void checkCollectionStatus() {
        // A missing user id or token ends the call. Both are read again in onResume.
        if (TextUtils.isEmpty(userId) | TextUtils.isEmpty(token)) {
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("news_id", newsIdText + "");
        params.put("user_id", userId + "");
        SignedJsonRequest request = new SignedJsonRequest(Request.Method.POST, ApiPaths.collectStatusPath, token, params, null, new Response.Listener() {


                    @Override
                    public void onResponse(Object response) {
                        handleResponse((JSONObject) response);
                    }

                    public void handleResponse(JSONObject response) {

                        BaseIntEntity baseEntity = JSON.parseObject(response.toString(), BaseIntEntity.class);
                        if (baseEntity.isSuccess()) {
                            if (!baseEntity.getReturnData().equals("0")) {
                                collectId = baseEntity.getReturnData() + "";
                                collected = true;
                                iv_collection.setImageResource(R.drawable.zhiboxiangqing_collected);
                            } else {
                                collected = false;
                                iv_collection.setImageResource(R.drawable.zhiboxiangqing_collect);
                            }
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }

                }
        , "https://new.api.videohub.example/");
        requestQueue.add(request);
    }

    private String collectId;

    /**
     * Rereads the login and sends the collectId from checkCollectionStatus or collectNews. Only a
     * successful reply flips collected and restores the uncollected icon.
     */
    private void cancelCollect() {
        userId = SpUtils.get(this, "user", "userId");
        token = SpUtils.get(this, "user", "token");
        if (TextUtils.isEmpty(userId) | TextUtils.isEmpty(token)) {
            openActivity(LoginActivity.class);
            ToastUtils.show("请先登录");
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("collect_id", collectId);
        params.put("user_id", userId + "");
        SignedJsonRequest request = new SignedJsonRequest(Request.Method.POST, ApiPaths.collectDelPath, token, params, null, new Response.Listener() {


                    @Override
                    public void onResponse(Object response) {
                        handleResponse((JSONObject) response);
                    }

                    public void handleResponse(JSONObject response) {
                        Log.e("TAG", response.toString());
                        BaseEntity baseEntity = JSON.parseObject(response.toString(), BaseEntity.class);
                        if (baseEntity.isSuccess()) {
                            collected = !collected;
                            iv_collection.setImageResource(R.drawable.zhiboxiangqing_collect);
                            ToastUtils.show("取消收藏");
                        } else {
                            ToastUtils.show(baseEntity.getMessage());
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ToastUtils.show(VideoDetailActivity.this.getApplication(), error.toString());
                    }

                }
        , "https://new.api.videohub.example/");
        requestQueue.add(request);
    }

    /**
     * Adds the collection with type "2". A successful reply flips collected and keeps the returned
     * id as collectId, so a cancel can follow without asking the server again.
     */
    private void collectNews() {
        userId = SpUtils.get(this, "user", "userId");
        token = SpUtils.get(this, "user", "token");
        if (TextUtils.isEmpty(userId) | TextUtils.isEmpty(token)) {
            openActivity(LoginActivity.class);
            ToastUtils.show("请先登录");
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("news_id", newsIdText);

        params.put("user_id", userId + "");
        params.put("type", "2");
        SignedJsonRequest request = new SignedJsonRequest(Request.Method.POST, ApiPaths.collectAddPath, token, params, null, new Response.Listener() {


                    @Override
                    public void onResponse(Object response) {
                        handleResponse((JSONObject) response);
                    }

                    public void handleResponse(JSONObject response) {
                        Log.e("TAG", response.toString());
                        BaseIntEntity baseEntity = JSON.parseObject(response.toString(), BaseIntEntity.class);
                        if (baseEntity.isSuccess()) {
                            collected = !collected;
                            collectId = baseEntity.getReturnData() + "";
                            iv_collection.setImageResource(R.drawable.zhiboxiangqing_collected);
                            ToastUtils.show("收藏成功");
                        } else {
                            ToastUtils.show(baseEntity.getMessage());
                        }


                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }

                }

        , "https://new.api.videohub.example/");
        requestQueue.add(request);
    }

    /**
     * Sends the opposite of the current state as praised_status: "1" when not praised, "0" when
     * praised.
     */
    private void togglePraise() {
        userId = SpUtils.get(this, "user", "userId");
        token = SpUtils.get(this, "user", "token");
        if (TextUtils.isEmpty(userId) | TextUtils.isEmpty(token)) {
            openActivity(LoginActivity.class);
            ToastUtils.show("请先登录");
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("news_id", newsIdText);
        params.put("token", token);
        params.put("news_type", "1");
        params.put("praised_status", praised ? "0" : "1");
        SignedJsonRequest request = new SignedJsonRequest(Request.Method.POST, ApiPaths.praisePath, token, params, null, new Response.Listener() {


                    @Override
                    public void onResponse(Object response) {
                        handleResponse((JSONObject) response);
                    }

                    public void handleResponse(JSONObject response) {
                        Log.e("TAG", response.toString());
                        BaseIntEntity baseEntity = JSON.parseObject(response.toString(), BaseIntEntity.class);
                        // praised changes only when a successful reply arrives, so a network error
                        // or a rejected reply leaves the flag and icon as they were.
                        if (baseEntity.isSuccess()) {
                            praised = !praised;
                            if (praised) {
                                iv_dianzan.setImageResource(R.drawable.zhiboxiangqing_yidianzan);

                            }else {
                                iv_dianzan.setImageResource(R.drawable.zhiboxiangqing_dianzan);

                            }
                        } else {
                            if (praised) {
                                iv_dianzan.setImageResource(R.drawable.zhiboxiangqing_yidianzan);

                            }else {
                                iv_dianzan.setImageResource(R.drawable.zhiboxiangqing_dianzan);

                            }
                            Log.e("error", baseEntity.getMessage());
                        }


                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }

                }

        , "https://new.api.videohub.example/");
        requestQueue.add(request);
    }


    /**
     * 回复一条评论：评论框以回复模式打开
     */
    public void reply(String commentId) {
        commentDialog.showReply(commentId);
    }

    /**
     * CommentDialog calls this on submit; replyId is set when the dialog was opened through reply.
     */
    @Override
    public void onSubmit(String content, String replyId) {
        submitComment(content, replyId);
    }

    /**
     * Uses the userId and token fields as last read, and sends to_comment_id only for a reply.
     * Success opens CommentActivity for this news id.
     */
    public void submitComment(String content, String replyId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("news_id", newsIdText + "");
        params.put("content", content);
        params.put("user_id", userId);
        if (!TextUtils.isEmpty(replyId)) {
            params.put("to_comment_id", replyId);
        }
        SignedJsonRequest request = new SignedJsonRequest(Request.Method.POST, "newscomment/comment-add", token, params, null, new Response.Listener() {


                    @Override
                    public void onResponse(Object response) {
                        handleResponse((JSONObject) response);
                    }

                    public void handleResponse(JSONObject response) {
                        Log.e("TAG", response.toString());
                        BaseEntity baseEntity = JSON.parseObject(response.toString(), BaseEntity.class);
                        if (baseEntity.isSuccess()) {
                            ToastUtils.show("评论成功");
                            Intent intent = new Intent(VideoDetailActivity.this, CommentActivity.class);
                            intent.putExtra("newId", newsIdText);
                            startActivity(intent);
                        } else {
                            showToast(baseEntity.getMessage());
                        }


                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ToastUtils.show("评论失败");

                    }

                }

        , "https://new.api.videohub.example/");
        requestQueue.add(request);
    }

    /**
     * The link is shareBaseUrl plus newsIdText, the update time from the detail response, and the
     * thirdParty query. An empty image falls back to the local share image, and an empty abstract
     * to a fixed text.
     */
    @Override
    public void onWechatShare() {

        Wechat.ShareParams sp = new Wechat.ShareParams();
        sp.setTitle(shareTitle);

        if (TextUtils.isEmpty(shareImage)) {
            sp.setImagePath(StoragePaths.vrShareImagePath);
        } else {
            sp.setImageUrl(shareImage);
        }
        sp.setUrl(shareBaseUrl + newsIdText + "&update_time=" + updateTime + thirdPartyQuery);
        sp.setText(TextUtils.isEmpty(newsAbstract) ? "live.mediasite.example" : newsAbstract);
        sp.setShareType(Platform.SHARE_WEBPAGE);
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        wechat.setPlatformActionListener(shareListener);
        wechat.share(sp);
    }

    /**
     * Only the later setText counts, so the shared text is the abstract or its fallback, while the
     * title carries shareTitle.
     */
    @Override
    public void onFriendsShare() {
        WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
        sp.setText(shareTitle);
        if (TextUtils.isEmpty(shareImage)) {
            sp.setImagePath(StoragePaths.vrShareImagePath);
        } else {
            sp.setImageUrl(shareImage);
        }
        sp.setTitle(shareTitle);//标题栏
        sp.setUrl(shareBaseUrl + newsIdText + "&update_time=" + updateTime + thirdPartyQuery);
        sp.setText(TextUtils.isEmpty(newsAbstract) ? "live.mediasite.example" : newsAbstract);
        sp.setShareType(Platform.SHARE_WEBPAGE);
        Platform wechatMoments = ShareSDK.getPlatform(WechatMoments.NAME);
        wechatMoments.setPlatformActionListener(shareListener);
        wechatMoments.share(sp);

    }

    /**
     * This target takes the link through setTitleUrl and ends it with the qq query. The logged URL
     * leaves out the update time that the shared one carries.
     */
    @Override
    public void onQqShare() {
        QQ.ShareParams sp = new QQ.ShareParams();
        sp.setText(shareTitle);
        if (TextUtils.isEmpty(shareImage)) {
            sp.setImagePath(StoragePaths.vrShareImagePath);
        } else {
            sp.setImageUrl(shareImage);
        }
        sp.setTitle(shareTitle);
        sp.setTitleUrl(shareBaseUrl + newsIdText + "&update_time=" + updateTime + qqQuery);
        Log.e("shareurl///", shareBaseUrl + newsIdText + qqQuery);
        sp.setText(TextUtils.isEmpty(newsAbstract) ? "live.mediasite.example" : newsAbstract);
        sp.setShareType(Platform.SHARE_WEBPAGE);
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        qq.setPlatformActionListener(shareListener);
        qq.share(sp);
    }

    /**
     * Besides the link, this target also gets a site name and a site URL.
     */
    @Override
    public void onQzoneShare() {
        QZone.ShareParams qzoneSp = new QZone.ShareParams();
        qzoneSp.setText(shareTitle);
        if (TextUtils.isEmpty(shareImage)) {
            qzoneSp.setImagePath(StoragePaths.vrShareImagePath);
        } else {
            qzoneSp.setImageUrl(shareImage);
        }
        qzoneSp.setTitle(shareTitle);
        qzoneSp.setTitleUrl(shareBaseUrl + newsIdText + "&update_time=" + updateTime + thirdPartyQuery);
        qzoneSp.setText(TextUtils.isEmpty(newsAbstract) ? "live.mediasite.example" : newsAbstract);
        qzoneSp.setSite("视界速递");
        qzoneSp.setSiteUrl("live.mediasite.example");
        Platform qzone = ShareSDK.getPlatform(QZone.NAME);
        qzone.setPlatformActionListener(shareListener);
        qzone.share(qzoneSp);
    }

    /**
     * This target has no separate link field here, so the URL follows the title inside the text.
     */
    @Override
    public void onWeiboShare() {
        SinaWeibo.ShareParams weiboParams = new SinaWeibo.ShareParams();//微博
        weiboParams.setTitle(shareTitle);
        String url = shareBaseUrl + newsIdText + "&update_time=" + updateTime + thirdPartyQuery;
        String text = shareTitle + " " + url;
        weiboParams.setText(text);
        if (TextUtils.isEmpty(shareImage)) {
            weiboParams.setImagePath(StoragePaths.vrShareImagePath);
        } else {
            weiboParams.setImageUrl(shareImage);
        }
        Platform sinaWeibo = ShareSDK.getPlatform(SinaWeibo.NAME);
        sinaWeibo.setPlatformActionListener(shareListener);
        sinaWeibo.share(weiboParams);
    }

    @Override
    public void onCollect() {

    }

    /**
     * Only errors reach the user, as a toast; completion and cancel are ignored.
     */
    PlatformActionListener shareListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        }

        @Override
        public void onError(final Platform platform, int i, Throwable throwable) {
            VideoDetailActivity.this.showToast(throwable.toString());
        }

        @Override
        public void onCancel(Platform platform, int i) {
        }
    };
    /**
     * Built in onCreate, connected in onStart and disconnected in onStop, relying on the lifecycle
     * calling them in that order.
     */
    private GoogleApiClient googleApiClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        googleApiClient = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }

    /**
     * Builds a new view action on each call; onStart and onStop each pass one of equal content to
     * start and end.
     */
    public Action getIndexApiAction() {
        Thing object = new Thing.Builder()
                .setName("VideoDetail Page")
                .setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]"))
                .build();
        return new Action.Builder(Action.TYPE_VIEW)
                .setObject(object)
                .setActionStatus(Action.STATUS_TYPE_COMPLETED)
                .build();
    }

    @Override
    public void onStart() {
        super.onStart();

        googleApiClient.connect();
        // start is called after connect so the action is reported on a client that has begun
        // connecting.
        AppIndex.AppIndexApi.start(googleApiClient, getIndexApiAction());
    }

    @Override
    public void onStop() {
        super.onStop();

        AppIndex.AppIndexApi.end(googleApiClient, getIndexApiAction());
        googleApiClient.disconnect();
    }

    /**
     * Made with the activity on the main thread. Progress is dropped until updateDuration has set
     * totalTimeText, so the bar is not moved before its max matches the video.
     */
    public Handler playbackHandler = new Handler() {

        public void handleMessage(Message msg) {
            int currentProgress = msg.arg1;

            if (currentProgress >= 0 && totalTimeText != null) {

                time_Seekbar.setProgress(currentProgress);
                String currentProgressText = formatTime(currentProgress);

                tv_vr_currentTime.setText(currentProgressText);

            }
        }
    };

    private UVEventListener vrEventListener = new UVEventListener() {

        // State 3 marks buffering only after a source was set and while playing. State 4 refreshes
        // the duration and ends buffering.
        @Override
        public void onStateChanged(int state) {
            Log.i("renbelor", "+++++++ playbackState:" + state);

            switch (state) {
                case 3:
                    if (pendingPlay) {
                        if (vrPlayer != null && vrPlayer.isPlaying()) {
                            //start buffering
                            buffering = true;
                            setBuffering(true);
                        }
                    }
                    break;
                case 4:
                    updateDuration();
                    if (buffering) {
                        buffering = false;
                        setBuffering(false);
                    }
                    break;
                case 5:
                    //播放完成重播
                    vrPlayer.replay();
                    break;
                default:
                    break;
            }
        }

        // Each listed type code gets its own toast; unlisted codes get a generic one.
        @Override
        public void onError(Exception e, int type) {
            switch (type) {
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
                case 1:
                    showToast("网络超时");
                    break;
                default:
                    showToast("onError");
                    break;
            }
        }


        @Override
        public void onVideoSizeChanged(int width, int height) {
        }
    };

    private UVInfoListener vrInfoListener = new UVInfoListener() {
        @Override
        public void onLoadStarted() {
        }

        // Ends buffering and shows the buffered position as the seek bar's secondary progress, in
        // the same unit as its max.
        @Override
        public void onLoadCompleted() {
            if (buffering) {
                //end buffering
                buffering = false;
                setBuffering(false);
            }
            long pos = vrPlayer.getBufferedPosition();
            time_Seekbar.setSecondaryProgress((int) pos);
        }

        @Override
        public void onBandwidthSample(int arg0, long arg1, long arg2) {
        }
    };


}
