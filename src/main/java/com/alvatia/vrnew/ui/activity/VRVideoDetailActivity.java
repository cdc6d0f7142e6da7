/*
 * Shows one video item: plays it in a 360 player or a regular embedded player, shows its details,
 * abstract, reward users, comments and recommendations, and lets a signed-in user comment, like,
 * collect, reward and share it. The isVrPlayer extra picks the player before views are built.
 * loadVideoDetail fetches the item and, when the reply has a news id, loads comments, configures
 * the player, loads recommendations and checks collection state. progressHandler ticks the regular
 * player's seek bar, seekHandler applies 360 positions and releaseHandler tears players down.
 * Lifecycle methods hold a wake lock only while visible.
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
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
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
import com.alvatia.vrnew.net.SignedJsonRequest;
import com.alvatia.vrnew.net.ApiPaths;
import com.alvatia.vrnew.model.AddComEntity;
import com.alvatia.vrnew.model.BaseEntity;
import com.alvatia.vrnew.model.BaseIntEntity;
import com.alvatia.vrnew.model.CommentListEntity;
import com.alvatia.vrnew.model.TempEntity.LinkRecommendListBean;
import com.alvatia.vrnew.model.TempEntity.VideoDetailBean;
import com.alvatia.vrnew.model.bean.LinkVRVideoRecommendListBean;
import com.alvatia.vrnew.ui.adapter.CommentAdapter;
import com.alvatia.vrnew.ui.adapter.NewsRecommendAdapter;
import com.alvatia.vrnew.ui.adapter.RelatedVideoAdapter;
import com.alvatia.vrnew.ui.adapter.RewardUsersAdapter;
import com.alvatia.vrnew.ui.app.App;
import com.alvatia.vrnew.ui.base.BActivity;
import com.alvatia.vrnew.ui.config.StoragePaths;
import com.alvatia.vrnew.ui.utils.DensityUtils;
import com.alvatia.vrnew.ui.utils.GestureCallback;
import com.alvatia.vrnew.ui.utils.SoftKeyboardHelper;
import com.alvatia.vrnew.ui.utils.ListViewUtils;
import com.alvatia.vrnew.ui.utils.LiveEntryHelper;
import com.alvatia.vrnew.ui.utils.LogUtils;
import com.alvatia.vrnew.ui.utils.SpUtils;
import com.alvatia.vrnew.ui.utils.StatusBarUtils;
import com.alvatia.vrnew.ui.utils.DateUtils;
import com.alvatia.vrnew.ui.utils.ToastUtils;
import com.alvatia.vrnew.ui.view.CommentDialog;
import com.alvatia.vrnew.ui.view.MyGridView;
import com.alvatia.vrnew.ui.view.ShareDialog2;
import com.alvatia.vrnew.ui.view.reward.RewardDialog;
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
 * Acts as its own click, list item, reply, comment-submit, share-menu and 360-player callback, so
 * the comment dialog, share menu, comment adapter and 360 player all report back into methods of
 * this activity.
 */
public class VRVideoDetailActivity extends BActivity implements View.OnClickListener, AdapterView.OnItemClickListener, CommentAdapter.OnReplyListener,CommentDialog.CommentSubmitListener, ShareDialog2.ShareCallback, UVPlayerCallBack {
    private GoogleApiClient apiClient;
    private ShareDialog2 shareMenu;
    @Bind(R.id.iv_share)
    ImageView iv_share;
    private CommentDialog commentDialog;
    private String userId;
    private String token;
    /**
     * Set from the "id" extra; it keys the detail request, the comment list, comments sent through
     * tv_send, the share path and rewards.
     */
    private String videoId = "";
    private String intentTitle;
    //判断回放视频播放器是否进入360模式
    private boolean isVrPlayer = false;
    @Bind(R.id.ll_video_maskview)
    View maskView;
    @Bind(R.id.pb_video_controlbar)
    SeekBar playerSeekBar;

    @Bind(R.id.tv_video_currenttime)
    TextView mCurrentTime;

    @Bind(R.id.tv_video_totaltime)
    TextView mTotalTime;

    @Bind(R.id.root_view)
    LinearLayout root_view;

    @Bind(R.id.ib_video_back)
    ImageButton mVideoBack;

    @Bind(R.id.ib_vr_video_back)
    ImageButton ib_vr_video_back;

    @Bind(R.id.ib_vr_video_share_share)
    ImageButton ib_vr_video_share_share;

    @Bind(R.id.ib_video_operation)
    ImageButton mOperationView;

    @Bind(R.id.ib_video_fullscreen)
    ImageButton mFullScreenBtn;

    @Bind(R.id.rl_video_controller)
    View mControllerView;

    @Bind(R.id.ll_video_player)
    AlzVideoRootFrame player;

    @Bind(R.id.view_player)
    RelativeLayout playerView;
    private GestureDetectorCompat gestureDetector;

    @Bind(R.id.tv_news_abstract)
    TextView tv_news_abstract;
    @Bind(R.id.ll_news_abstract)
    LinearLayout ll_news_abstract;
    @Bind(R.id.iv_news_abstract)
    ImageView iv_news_abstract;
    @Bind(R.id.comment_layout)
    LinearLayout comment_layout;
    RelatedVideoAdapter relatedAdapter;
    NewsRecommendAdapter recommendAdapter;
    @Bind(R.id.relevance_news_title)
    LinearLayout relevance_news_title;

    /**
     * Opens the source's subscription page only after a detail reply has set a non-empty
     * sourceName; sourceId comes from the same reply, and the fixed "0" is passed as
     * isSubscription.
     */
    @OnClick(R.id.source_layout)
    public void toSource() {
        if(!TextUtils.isEmpty(sourceName))
        {
            Intent intent = new Intent();
            intent.setClass(this,SubscriptionDetailActivity.class);
            intent.putExtra("newsId",sourceId);
            intent.putExtra("isSubscription","0");
            intent.putExtra("titleName",sourceName);
            startActivity(intent);
        }
    }

    /**
     * Re-reads the stored credentials on each tap, so a login finished in another screen counts
     * here; the single | evaluates both isEmpty checks, and either one empty sends the user to
     * login instead of the reward dialog.
     */
    @OnClick(R.id.news_dashang_btn)
    public void dashangClick() {
        userId = SpUtils.getString(App.getAppContext(), "user", "userId");
        token = SpUtils.getString(App.getAppContext(), "user", "token");
        if (TextUtils.isEmpty(token) | TextUtils.isEmpty(userId)) {
            ToastUtils.show("请先登录");
            openActivity(LoginActivity.class);
        } else {
            showRewardDialog();
        }
    }

    @Bind(R.id.recommend_read_title)
    LinearLayout recommend_read_title;

    private String videoUrl;
    @Bind(R.id.videoTitle)
    TextView videoTitle;
    @Bind(R.id.videoPlayNum)
    TextView videoPlayNum;
    @Bind(R.id.videoFenlei)
    TextView videoFenlei;
    @Bind(R.id.videoTime)
    TextView videoTime;
    @Bind(R.id.tv_comment)
    TextView tv_comment;
    @Bind(R.id.tv_send)
    TextView tv_send;
    @Bind(R.id.layout_video_input)
    View inputView;
    @Bind(R.id.iv_comment)
    ImageView iv_comment;
    @Bind(R.id.iv_collection)
    ImageView iv_collection;
    @Bind(R.id.iv_dianzan)
    ImageView iv_dianzan;

    @Bind(R.id.recommend_list)
    ListView recommend_list;

    @Bind(R.id.relevance_list)
    ListView relevance_list;

    @Bind(R.id.vr_video_view)
    RelativeLayout vrVideoView;

    @Bind(R.id.video_rlToolbar)
    RelativeLayout rlToolbar;

    @Bind(R.id.video_Toolbar)
    RelativeLayout video_Toolbar;

    @Bind(R.id.video_toolbar_btn_gyro)
    ToggleButton gyroBtn;
    @Bind(R.id.video_toolbar_btn_screen)
    ToggleButton screenBtn;
    @Bind(R.id.video_toolbar_btn_playpause)
    ToggleButton playpauseBtn;
    @Bind(R.id.video_toolbar_time_tv)
    TextView time_TextView;
    @Bind(R.id.video_toolbar_time_seekbar)
    SeekBar time_Seekbar;

    @Bind(R.id.tv_vr_currentTime)
    TextView tv_vr_currentTime;

    @Bind(R.id.video_toolbar_btn_fullscreen)
    ImageButton vrFullScreenBtn;

    @Bind(R.id.video_pullrefresh)
    PullToRefreshScrollView pullRefresh;

    @Bind(R.id.r_title_vr)
    FrameLayout r_title_vr;

    @Bind(R.id.news_dashang_btn)
    ImageView news_dashang_btn;

    @Bind(R.id.news_dashang_number)
    TextView news_dashang_number;
  //打赏用户头像
    @Bind(R.id.dashang_list_gridview)
    MyGridView mGridView;
    private RewardUsersAdapter rewardAdapter;

    RewardDialog rewardDialog;


    @Bind(R.id.load_more_layout)
    LinearLayout load_more_layout;
    @Bind(R.id.comment_list)
    ListView comment_list;

    View loadMoreView;
    StringBuilder formatBuilder;
    Formatter formatter;
    private String videoUrlBase = "https://h5.newsapp.example/Home/Video/video?"+ SignedJsonRequest.buildSignQuery()+"&news_id=";
    /**
     * initData appends the video path and an open mark parameter to this once; every share method
     * then appends the news id, the update time and a type parameter to the result.
     */
    private String webBaseUrl = "https://m.newsportal.example/";

    /******start获取视频信息********/
    private int commentPage = 1;
    private int pageSize = 10;
    private String[] digits = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};


    /**
     * Sets the page up from the launching intent's id, newsTitle, img, title and isVrPlayer extras
     * plus the stored user id and token. The comment dialog and share menu are created with this
     * activity as listener before any control is wired, and the wake lock is taken before the
     * views are initialised.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_vr_video_detail);
        loadMoreView = LayoutInflater.from(this).inflate(R.layout.load_more_comment, null);
        // add a flag to get the full-screen without losing the statusbar & titlebar
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        ShareSDK.initSDK(this);
        videoId = getIntent().getStringExtra("id");
        shareNewsTitle = getIntent().getStringExtra("newsTitle");
        shareImage = getIntent().getStringExtra("img");
        commentDialog = new CommentDialog(this);
        commentDialog.setCommentSubmitListener(this);
        userId = SpUtils.getString(this,"user", "userId");
        token = SpUtils.getString(this,"user", "token");
        shareMenu = new ShareDialog2(this);
        shareMenu.setShareCallback(this);

        intentTitle = getIntent().getStringExtra("title");

        // Only "2" selects the 360 player; "1", a missing extra or any other value leaves
        // isVrPlayer false. The flag must be settled before initControls, because
        // configurePlayerView reads it to decide which player view to build.
        String isVr = getIntent().getStringExtra("isVrPlayer");
        if("1".equals(isVr))
        {
            isVrPlayer = false;
        }
        if("2".equals(isVr))
        {
            isVrPlayer = true;
        }
        PowerManager powerManager =(PowerManager) getSystemService(Context.POWER_SERVICE);
        // The wake lock is acquired without a timeout. onPause releases it and onResume takes it
        // again, so it is held only while the page shows.
        wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "mytag");
        wakeLock.acquire();

        // initControls runs configurePlayerView first, which creates uvPlayer in 360 mode; the
        // toolbar listeners wired there check uvPlayer for null, so in regular mode they do
        // nothing.
        initControls();
        initListeners();

        StatusBarUtils.setImmersive(this);
        StatusBarUtils.setColor(this,R.color.translucent);


        //绑定到原始layout，监听键盘状态改变
        SoftKeyboardHelper watcher = new SoftKeyboardHelper(findViewById(R.id.root_view));
        // Hiding the soft keyboard also dismisses the comment dialog, so the dialog does not stay
        // open without its keyboard; height changes are ignored.
        watcher.setKeyboardListener(new SoftKeyboardHelper.OnKeyboardListener() {

            @Override
            public void onKeyboardHeightChanged(int keyboardHeight) {
            }

            @Override
            public void onKeyboardHidden() {
                if(commentDialog != null)
                {
                    commentDialog.dismissDialog();
                }
            }
        });


        // Runs once per activity, so webBaseUrl ends with the detail path for this video id and an
        // open mark value. Example: video id 42 gives the base followed by video/42/detail?mark=,
        // and a share for news 7 continues with 7&update_time=.
        webBaseUrl = webBaseUrl+"video/"+videoId+"/detail?mark=";

    }

    /**
     * Wires the comment and collect icons, the tap-to-toggle controller over the regular player,
     * that player's seek bar and the pull-to-refresh scroll view.
     */
    private void initListeners() {
        // Opens the full comment page keyed by newsId, which stays empty until a detail reply
        // carrying a news id has arrived.
        iv_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(VRVideoDetailActivity.this, CommentActivity.class).putExtra("newId", newsId));
            }
        });
        // Only userId is checked here; addCollect and cancelCollect re-read both userId and token
        // and send the user to login themselves if either is missing. isCollected, set by
        // checkCollectStatus or by an earlier tap, decides which request goes out.
        iv_collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(userId)) {
                    if (!isCollected) {
                        addCollect();
                    } else {
                        cancelCollect();
                    }
                } else {
                    showToast("请先登录!");
                    openActivity(LoginActivity.class);
                }
            }
        });

        // GestureCallback receives every touch on the mask view through this detector, which the
        // touch listener below feeds.
        gestureDetector = new GestureDetectorCompat(this, new GestureCallback(this));
        maskView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                gestureDetector.onTouchEvent(event);

                // A press restarts the auto-hide countdown: the counter returns to zero, any
                // pending hide task is dropped and a fresh one queued, then visibility flips. The
                // queued task runs after this handler returns, so if the flip made the controller
                // invisible the task finds nothing to hide.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    hideCounter = 0;
                    mControllerView.removeCallbacks(hideControllerTask);
                    mControllerView.post(hideControllerTask);
                    if (mControllerView.getVisibility() == View.VISIBLE) {
                        mControllerView.setVisibility(View.INVISIBLE);
                    } else {
                        mControllerView.setVisibility(View.VISIBLE);
                    }
                }


                // Returning true claims the whole gesture, so the detector keeps receiving the
                // move and up events that follow the press.
                return true;
            }
        });

        playerSeekBar.setOnSeekBarChangeListener(seekBarListener);

        // Pulling is allowed only from the top and overscroll effects are off; scrolling stays
        // locked during a refresh until a reply calls onRefreshComplete.
        pullRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pullRefresh.setScrollingWhileRefreshingEnabled(false);
        pullRefresh.setPullToRefreshOverScrollEnabled(false);
        pullRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                String label = DateUtils.getCurrentTime();
                // Update the LastUpdatedLabel
                refreshView.getLoadingLayoutProxy().setRefreshingLabel("正在刷新");
                refreshView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
                refreshView.getLoadingLayoutProxy().setReleaseLabel("释放开始刷新");
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新时间:" + label);
                // Dropping the adapters lets the next recommendation and reward replies build new
                // ones. loadRecommendations here still uses the newsId from the previous detail
                // reply, while loadVideoDetail fetches fresh data and, when a news id comes back,
                // calls loadRecommendations a second time.
                relatedAdapter = null;
                recommendAdapter = null;
                rewardAdapter = null;
                loadRecommendations();
                loadVideoDetail();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                String label = DateUtils.getCurrentTime();
                // Update the LastUpdatedLabel
                refreshView.getLoadingLayoutProxy().setRefreshingLabel("正在加载");
                refreshView.getLoadingLayoutProxy().setPullLabel("上拉加载更多");
                refreshView.getLoadingLayoutProxy().setReleaseLabel("释放开始加载");
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新时间:" + label);
                // Only the page counter advances in this callback; no request is sent from it.
                commentPage++;
            }
        });

    }

    /**
     * Fetches the item by videoId, adding user_id when someone is signed in. It runs from the 300
     * ms resume task, after a pull-down refresh and after a reward; each successful reply rewrites
     * the displayed fields, and one carrying a news id also starts the dependent loads.
     */
    private void loadVideoDetail() {
        Map<String, String> params = new HashMap<String,String>();
        params.put("id",videoId);
        String userId = SpUtils.getString(App.getAppContext(),"user","userId");
        String token = SpUtils.getString(App.getAppContext(),"user","token");
        // An empty stored token is passed on as null rather than as an empty string.
        if (TextUtils.isEmpty(token)) {
            token = null;
        }
        if(!TextUtils.isEmpty(userId))
        {
            params.put("user_id",userId);
        }
        SignedJsonRequest apiRequest = new SignedJsonRequest(Request.Method.POST, "information/new-info", token, params, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                handleResponse(jsonObject);
            }

            public void handleResponse(JSONObject taskResponse) {
                Log.e("TAG", taskResponse.toString());
                VideoDetailBean result = JSON.parseObject(taskResponse.toString(), VideoDetailBean.class);
                // Both success and a non-null returnData are required; otherwise the server
                // message is toasted and no field changes.
                if (result.isSuccess() && result.getReturnData() != null) {
                    videoTitle.setText("" + result.getReturnData().getTitle());
                    videoPlayNum.setText(result.getReturnData().getPlay_count()+"次播放");
                    // A missing source name becomes "", which keeps toSource from opening anything
                    // and leaves the source label hidden or as it was; sourceId is built by string
                    // concatenation.
                    sourceName = result.getReturnData().getSource_name() == null ? "" : ""+result.getReturnData().getSource_name();
                    sourceId = ""+result.getReturnData().getSource_id();
                    updateTime = result.getReturnData().getUpdate_time();
                    if(!TextUtils.isEmpty(sourceName))
                    {
                        videoFenlei.setVisibility(View.VISIBLE);
                        videoFenlei.setText(result.getReturnData().getSource_name());
                    }

                    result.getReturnData().getSource_id();
                    videoTime.setText(result.getReturnData().getCreate_time());
                    videoUrl = result.getReturnData().getVideo_url();
                    //获取字幕
                    subtitle = result.getReturnData().getSubtitle();
                    // user_is_praise "1" marks the item as already liked; this seeds isPraised,
                    // which togglePraise then flips on each reply.
                    if(result.getReturnData().getUser_is_praise().equals("1")){
                        isPraised = true;
                        iv_dianzan.setImageResource(R.drawable.zhiboxiangqing_yidianzan);
                    }else {
                        isPraised = false;
                        iv_dianzan.setImageResource(R.drawable.zhiboxiangqing_dianzan);
                    }
                    newsAbstract = result.getReturnData().getNews_abstract();
                    setNewsAbstract(newsAbstract);
                    showRewardUsers(result);

                    // Everything that needs the news id waits for it here. Each share field
                    // prefers its quote value and falls back to the item's own: an empty quote
                    // abstract keeps the news abstract, an empty quote title uses the video title,
                    // an empty quote cover uses the cover image.
                    if(result.getReturnData().getNews_id() != null)
                    {
                        newsId = result.getReturnData().getNews_id();
                        String quoteAbstract = result.getReturnData().getQuote_abstract();
                        String quoteTitle = result.getReturnData().getQuote_title();
                        String quoteImage = result.getReturnData().getQuote_cover_image();
                        if(TextUtils.isEmpty(quoteAbstract))
                        {
                            newsAbstract = result.getReturnData().getNews_abstract();
                        }
                        else
                        {
                            newsAbstract = quoteAbstract;
                        }
                        if(TextUtils.isEmpty(quoteTitle))
                        {
                            shareNewsTitle = result.getReturnData().getTitle();
                        }
                        else
                        {
                            shareNewsTitle = quoteTitle;
                        }
                        if(TextUtils.isEmpty(quoteImage))
                        {
                            shareImage = result.getReturnData().getCover_image();
                        }
                        else
                        {
                            shareImage = quoteImage;
                        }
                        shareTitle = result.getReturnData().getShare_title();

                        // These run only when news_id is present, in this order: comments keyed by
                        // videoId, player setup with the url just stored, recommendations by
                        // newsId, and for a signed-in user the collection state. All but
                        // setupPlayer send asynchronous requests.
                        loadComments();
                        setupPlayer();
                        loadRecommendations();
                        // This userId is the local value read at the start of loadVideoDetail, not
                        // the field.
                        if(!TextUtils.isEmpty(userId))
                        {
                            checkCollectStatus();
                        }

                    }
                } else {
                    ToastUtils.show(getApplication(), result.getMessage());
                    return;
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or HTTP failures only log and toast; the page keeps whatever it showed
                // before.
                Log.d("访问错误", error + "");
                ToastUtils.show(getApplication(), error.toString());
                return;
            }
        }, "https://api.newsapp.example/");
        requestQueue.add(apiRequest);
    }

    /**
     * Appended as the last query parameter of shared links: qqParam for QQ, thirdPartyParam for
     * the other platforms.
     */
    private String thirdPartyParam = "&type=thirdParty";
    private String qqParam = "&type=qq";




    /**
     * This runs 300 ms after every onResume. Each call reloads the video detail, builds a new
     * formatter and a new handler, and starts a tick loop on message 1 after stopping the old
     * handler's loop; onDestroy stops both.
     */
    private void startProgressUpdates() {
        loadVideoDetail();

        // The formatter writes into formatBuilder, which formatTime clears before each use; both
        // must exist before formatTime is first called.
        formatBuilder = new StringBuilder();
        formatter = new Formatter(formatBuilder, Locale.getDefault());
        // Each resume builds a new handler, so the old one's pending tick is removed first;
        // otherwise two loops would keep updating the seek bar.
        if (progressHandler != null) {
            progressHandler.removeMessages(1);
        }
        progressHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        // update progress bar and time text if not seeking
                        int position = syncProgress();
                        // keep refreshing while the seek bar exists
                        if (playerSeekBar != null) {
                            // update progress bar on next second
                            msg = obtainMessage(1);
                            // The delay aligns the next tick with a whole second of playback.
                            // Example: at position 2350 the delay is 1000 − 350 = 650 ms, so the
                            // next read lands near 3000.
                            sendMessageDelayed(msg, 1000 - (position % 1000));
                        }
                        break;

                    default:
                        break;
                }
                super.handleMessage(msg);
            }
        };
        // startup quickly
        progressHandler.sendEmptyMessage(1);
    }

    /**
     * Copies the regular player's position and duration into its seek bar and time labels and
     * returns the position, or 0 when there is no player or the user is dragging the bar. Called
     * by each progress tick and once when a drag ends.
     */
    public int syncProgress() {
        int position = 0;

        if (player != null && !isSeeking) {
            position = player.getCurrentTime();

            // update the progress bar
            int duration = player.getDuration();
            if (playerSeekBar != null) {
                if (duration > 0) {
                    if (!playerSeekBar.isEnabled()) {
                        playerSeekBar.setEnabled(true);
                    }

                    // use double to avoid overflow
                    double percent = 100.0;
                    // The scale runs 0 to 100 and is computed in double before truncation.
                    // Example: position 30000 with duration 120000 gives 100 × 30000 / 120000 =
                    // 25.
                    percent *= position;
                    percent = percent / duration;
                    playerSeekBar.setProgress((int) percent);
                } else {
                    // Without a positive duration the bar is reset to 0 and disabled so it cannot
                    // be dragged; the next tick with a positive duration enables it again.
                    playerSeekBar.setProgress(0);
                    playerSeekBar.setEnabled(false);
                }
            }

            // update labels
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
     * Renders a time as mm:ss, or h:mm:ss from one hour up. In 360 mode the value is taken as
     * milliseconds and divided by 1000, otherwise it is used as seconds. Example: 3725000 in 360
     * mode becomes 3725 s, shown as 1:02:05; 125 in regular mode shows as 02:05.
     */
    private String formatTime(final int millis) {
        int secs = millis;
        if (isVrPlayer) {
            secs /= 1000;
        }
        int seconds = secs % 60;
        int minutes = (secs / 60) % 60;
        int hours = secs / 3600;

        // formatBuilder is shared by every call and the formatter appends to it, so it is emptied
        // first; without this each result would contain all earlier ones.
        formatBuilder.setLength(0);
        return hours > 0 ? formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
                : formatter.format("%02d:%02d", minutes, seconds).toString();
    }

    /**
     * Seeks the regular player from its seek bar; progressHandler must already exist, which
     * startProgressUpdates ensures.
     */
    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onStartTrackingTouch(SeekBar bar) {
            // remove message avoid unexpected update
            isSeeking = true;
            // Stopping the tick loop keeps syncProgress from moving the thumb while the user drags
            // it.
            progressHandler.removeMessages(1);
        }

        @Override
        public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
            if (player != null && fromuser) {
                // calculate target position
                double newposition = player.getDuration()
                        * (progress / 100.0);
                // The target is the duration scaled by progress / 100, cast to int and then
                // multiplied by 1000 as a long. Example: duration 200 and progress 25 give 50, so
                // seekTo receives 50000.
                player.seekTo((int) newposition * 1000L);
                mCurrentTime.setText(formatTime(player.getCurrentTime()));
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar bar) {
            isSeeking = false;
            // seekTo is async so sync progress until it done.
            syncProgress();
            // The tick loop stopped at drag start resumes at once.
            progressHandler.sendEmptyMessage(1);
        }
    };
    /**
     * Being static, this flag is shared by every instance of the activity rather than kept per
     * page.
     */
    private static boolean isSeeking = false;
    /**
     * Replaced on every resume by startProgressUpdates and null until the first resume task runs.
     */
    public Handler progressHandler;

    /**
     * Builds the player view for the chosen mode, queues the first controller hide and wires the
     * 360 toolbar: gyro, dual screen, play/pause, time seek bar and full screen.
     */
    private void initControls() {
        configurePlayerView();

        // hide the controller
        mControllerView.post(hideControllerTask);
        tv_send.setText("发送");

        // Flips the player's gyro, then mirrors the player's reported state onto the button
        // instead of trusting the button's own checked state.
        gyroBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (uvPlayer != null) {
                    uvPlayer.setGyroEnabled(!uvPlayer.isGyroEnabled());
                    gyroBtn.setChecked(uvPlayer.isGyroEnabled());
                }
            }
        });

        // Entering dual-screen mode forces the gyro on and locks the gyro button; leaving it turns
        // the gyro off and unlocks the button.
        screenBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (uvPlayer != null) {
                    boolean checked = false;
                    if (!uvPlayer.isDualScreenEnabled()) {
                        checked = true;
                    }
                    uvPlayer.setDualScreenEnabled(checked);
                    if (checked) {
                        uvPlayer.setGyroEnabled(true);
                        gyroBtn.setChecked(true);
                        gyroBtn.setEnabled(false);
                    } else {
                        uvPlayer.setGyroEnabled(false);
                        gyroBtn.setChecked(false);
                        gyroBtn.setEnabled(true);
                    }
                }
            }
        });
        // The button's checked state means paused: checked pauses, unchecked plays. Before the
        // player is initialised a tap changes only the button.
        playpauseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToggleButton b = (ToggleButton) v;
                if (b.isChecked()) {
                    if (uvPlayer != null && uvPlayer.isInited()) {
                        uvPlayer.pause();
                    }
                } else {
                    if (uvPlayer != null && uvPlayer.isInited()) {
                        uvPlayer.play();
                    }
                }
            }
        });


        // Seeks once, on release, using the bar's progress directly; refreshDuration sets the
        // bar's max to the player's duration, so progress is in the player's own units.
        time_Seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (uvPlayer != null && uvPlayer.isInited()) {
                    uvPlayer.seekTo(seekBar.getProgress());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }
        });


        // Chooses by current orientation: landscape returns to portrait with a 204 dp player and
        // shows the comment input and back button; portrait switches to landscape with a
        // full-height player and hides both.
        vrFullScreenBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int current = getResources().getConfiguration().orientation;
                if (current == Configuration.ORIENTATION_LANDSCAPE) {
                    //如果现在是横屏 则切换为竖屏模式
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) playerView.getLayoutParams();
                    int vrHigh = DensityUtils.dip2px(VRVideoDetailActivity.this, 204);
                    layoutParams.height = vrHigh;
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    inputView.setVisibility(View.VISIBLE);
                    vrFullScreenBtn.setImageResource(R.drawable.quanping);
                    ib_vr_video_back.setVisibility(View.VISIBLE);

                } else {
                    //如果是竖屏 则切换为横屏
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) playerView.getLayoutParams();
                    layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    inputView.setVisibility(View.GONE);
                    vrFullScreenBtn.setImageResource(R.drawable.banping);
                    ib_vr_video_back.setVisibility(View.INVISIBLE);
                }

            }
        });

    }
    /**
     * Reads the 360 duration and updates the bar only when it differs from the current max,
     * resetting progress to 0. The first such update sets timeText, which lets seekHandler start
     * applying positions.
     */
    public void refreshDuration() {
        int duration = 0;
        if (uvPlayer != null) {
            duration = (int) uvPlayer.getDuration();
        }
        if (duration != time_Seekbar.getMax()) {
            time_Seekbar.setProgress(0);
            time_Seekbar.setMax(duration);
            timeText = formatTime(duration);
            time_TextView.setText(timeText);
        }
    }
    /**
     * Reacts to the 360 player's state numbers; only 3, 4 and 5 are handled.
     */
    private UVEventListener uvEventListener = new UVEventListener() {

        @Override
        public void onStateChanged(int state) {
            Log.i("renbelor", "+++++++ playbackState:" + state);
            switch (state) {
                // With a source set and the player playing, playbackReady is set and buffering
                // reported on; state 4 or a completed load reverses both.
                case 3:
                    if (hasSource) {
                        if (uvPlayer != null && uvPlayer.isPlaying()) {
                            playbackReady = true;
                            onBufferingChanged(true);
                        }
                    }
                    break;
                // The duration is refreshed on each state 4, before the buffering flag is cleared.
                case 4:
                    refreshDuration();
                    if (playbackReady) {
                        playbackReady = false;
                        onBufferingChanged(false);
                    }
                    break;
                // State 5 restarts the video through replay, so playback repeats.
                case 5:
                    uvPlayer.replay();
                    break;
                default:
                    break;
            }

        }

        /**
         * 播放异常时， 远程播放此接口抛出异常
         */
        @Override
        public void onError(Exception e, int playSourceCategory) {
            // Maps the error category to a toast; categories 2 to 4 share one message and unknown
            // values show a generic one.
            switch (playSourceCategory) {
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
        public void onVideoSizeChanged(int width, int height) {

        }
    };
    private UVInfoListener uvInfoListener = new UVInfoListener() {

        @Override
        public void onBandwidthSample(int arg0, long arg1, long arg2) {

        }

        @Override
        public void onLoadCompleted() {
            if (playbackReady) {
                playbackReady = false;
                onBufferingChanged(false);
            }
            // The buffered position feeds the secondary progress, in the same units as the max set
            // by refreshDuration.
            time_Seekbar.setSecondaryProgress(
                    (int) uvPlayer.getBufferedPosition());
        }

        @Override
        public void onLoadStarted() {

        }
    };
    /**
     * Called back by the 360 player; the setup is posted to releaseHandler, which was created on
     * the main thread, so it runs there after this callback returns.
     */
    @Override
    public void createEnv() {
        releaseHandler.post(new Runnable() {

            @Override
            public void run() {
                try {

                    uvPlayer.initPlayer();
                    uvPlayer.setListener(uvEventListener);
                    uvPlayer.setInfoListener(uvInfoListener);
                    try {
                        // With a url already loaded the source is set now and sourceState becomes
                        // 1; without one sourceState becomes 0, which lets setupPlayer set the
                        // source once the detail reply brings the url. Either way the gyro button
                        // is then clicked once, toggling the gyro from its initial state.
                        if(!TextUtils.isEmpty(videoUrl))
                        {
                            uvPlayer.setSource(StringUtils.isM3u8(videoUrl) ? UVMediaType.UVMEDIA_TYPE_M3U8 : UVMediaType.UVMEDIA_TYPE_MP4, videoUrl);

                            sourceState = 1;
                            hasSource = true;
                        }
                        else
                        {
                            sourceState = 0;
                        }
                        //开启陀螺仪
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
     * Hands the 360 position to seekHandler as arg1 so the views are updated on that handler's
     * thread; the long is truncated to int.
     */
    @Override
    public void updateProgress(long progress) {
        Message msg = seekHandler.obtainMessage(0, (int) progress, 0);
        seekHandler.sendMessage(msg);

    }

    private int retryCount = 0;
    /**
     * Created only in 360 mode by configurePlayerView and null in regular mode, which the toolbar
     * listeners check for.
     */
    private UVMediaPlayer uvPlayer = null;
    // 用于关闭uv播放器
    private Handler releaseHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Message 9999 is the deferred teardown sent by the waiting thread from onDestroy;
                // it performs the same steps as the immediate path there.
                case 9999:

                    if (uvPlayer != null) {
                        uvPlayer.release();
                        if (uvPlayer.isInited()) {
                            uvPlayer.pause();
                        }
                    }

                    if (player != null) {
                        if (player.getCurrentStatus() == 5) {
                            player.pause();
                            pausedByUser = true;
                            player.release();
                        }
                    }
                    // After teardown the handler clears its queue and drops its own reference.
                    releaseHandler.removeCallbacksAndMessages(null);
                    releaseHandler = null;
                    break;

                default:
                    break;
            }
        }

        ;
    };


    // 播放时间点变更
    public Handler seekHandler = new Handler() {
        // Applies a 360 position to the time bar and label. Negative positions are dropped, and so
        // is every update until refreshDuration has set timeText.
        @Override
        public void handleMessage(Message msg) {

            int currentTime = msg.arg1;
            if (currentTime < 0) {
                return;
            }

            if (timeText == null) {
                return;
            }

            time_Seekbar.setProgress(currentTime);
            String currentText = formatTime(currentTime);
            tv_vr_currentTime.setText(currentText);
        }
    };
    /**
     * Set by refreshDuration; while null, seekHandler ignores positions.
     */
    String timeText = null;

    /**
     * Only failures are reported, as a toast of the exception text.
     */
    PlatformActionListener shareListener = new PlatformActionListener(){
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
     * 播放源(网络视频)
     */
    com.pelsabex.vrexoplayer.model.VideoSource videoSource = null;

    /**
     * True when the regular player was paused by the user, by onPause or by teardown; onResume
     * pauses again after re-applying the source when it is set.
     */
    private boolean pausedByUser = false;

    private boolean isLoading = false;

    private List<CommentListEntity.ReturnDataBean> comments = new ArrayList<>();

    /**
     * Counts seconds while the controller is visible and hides it on the tenth run; a hidden
     * controller ends the chain. Example: queued right after a press that showed it, runs 1 to 9
     * repost at 1 s intervals and run 10, about 9 s later, hides it.
     */
    private Runnable hideControllerTask = new Runnable() {
        @Override
        public void run() {
            if (mControllerView.getVisibility() == View.VISIBLE) {
                hideCounter++;
                if (hideCounter == 10) {
                    hideCounter = 0;
                    mControllerView.setVisibility(View.INVISIBLE);
                } else {
                    mControllerView.postDelayed(hideControllerTask, 1000);
                }
            }
        }
    };

    /**
     * Reset by each press on the mask view and by the hide itself.
     */
    private int hideCounter = 0;

    /**
     * Applies the url from the detail reply to whichever player is active. It runs on every detail
     * reply that has a news id, so the guards below keep a repeated call from resetting playback.
     */
    private void setupPlayer() {

        if (isVrPlayer) {
            // In 360 mode the source is set here only when createEnv already ran without a url
            // (sourceState 0); at -1 createEnv has not run yet and sets it itself when a url
            // exists, and at 1 it is already set.
            if (sourceState == 0 && !TextUtils.isEmpty(videoUrl)) {
                // A url whose last character before any query string is "8", such as
                // ".../index.m3u8", is treated as M3U8.
                // Anything else, such as ".../clip.mp4", is treated as MP4.
                if (StringUtils.isM3u8(videoUrl)) {
                    uvPlayer.setSource(UVMediaType.UVMEDIA_TYPE_M3U8, videoUrl);
                } else {
                    uvPlayer.setSource(UVMediaType.UVMEDIA_TYPE_MP4, videoUrl);
                }
                hasSource = true;
                sourceState = 1;

            }
        } else {
            // An empty url leaves videoSource as it was, null on the first load, and the toast
            // below follows. The third constructor argument is 2 for an M3U8 url and 3 otherwise.
            if (!TextUtils.isEmpty(videoUrl)) {
                if (StringUtils.isM3u8(videoUrl)) {
                    videoSource = new com.pelsabex.vrexoplayer.model.VideoSource("name", videoUrl, 2);
                } else {
                    videoSource = new com.pelsabex.vrexoplayer.model.VideoSource("name", videoUrl, 3);
                }
            }
            player.setListener(new com.pelsabex.vrexoplayer.PlayerListener() {
                @Override
                public void onError(Exception playerError) {
                    playerError.printStackTrace();
                }

                @Override
                public void onStateChanged(int playbackState) {
                    // Status 5 writes the total time, switches the operation icon and sets
                    // isPlayerReady, which onDestroy waits for; any other status shows the other
                    // icon.
                    if (playbackState == 5) {
                        mTotalTime.setText(formatTime(player.getDuration()));
                        mOperationView.setImageResource(R.drawable.shipin_zanting);
                        isPlayerReady = true;
                    } else {
                        mOperationView.setImageResource(R.drawable.shipin_bofang);
                    }

                }
            });
            // setVideo is called only for a source that exists and whose url field is set, and only
            // while the player holds no video: onResume re-applies it whenever videoSource is
            // non-null, and a detail reload leaves the player as the user left it.
            if (videoSource != null && videoSource.url != null) {
                if (player.getCurrentStatus() == 0) {
                    player.setVideo(videoSource);
                }
            } else {
                // Shown on each call while no url has arrived.
                ToastUtils.show("无可用资源");
            }
            player.setToggleFullScreenHandler(new com.pelsabex.vrexoplayer.ToggleFullScreenHandler() {

                @Override
                public void onToggleFullScreen() {
                    // The height and orientation are chosen from the state reported by isFullScreen(); the
                    // portrait height matches the 204 dp used elsewhere.
                    if (player.isFullScreen()) {
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) playerView.getLayoutParams();
                        int vrHigh = DensityUtils.dip2px(VRVideoDetailActivity.this, 204);
                        layoutParams.height = vrHigh;
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    } else {
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) playerView.getLayoutParams();
                        layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }

                }
            });
            // Syncs the full-screen button and the comment input with the player's current
            // full-screen state.
            updateFullScreenButtons();
        }

    }

    /**
     * In 360 mode it hides the regular player and creates uvPlayer bound to vrVideoView with the
     * two toolbars; in regular mode it hides the 360 views and creates nothing.
     */
    private void configurePlayerView() {
        if (isVrPlayer) {
            player.setVisibility(View.GONE);
            vrVideoView.setVisibility(View.VISIBLE);
            rlToolbar.setVisibility(View.VISIBLE);
            video_Toolbar.setVisibility(View.VISIBLE);

            uvPlayer = new UVMediaPlayer(this, vrVideoView);
            uvPlayer.setToolbar(rlToolbar, video_Toolbar, null);
        } else {
            player.setVisibility(View.VISIBLE);
            rlToolbar.setVisibility(View.GONE);
            vrVideoView.setVisibility(View.GONE);
        }


    }

    /**
     * Does nothing before views are bound. In full screen the enter button and comment input are
     * hidden; otherwise both are shown.
     */
    private void updateFullScreenButtons() {
        if (mFullScreenBtn == null || player == null)
            return;

        if (player.isFullScreen()) {
            mFullScreenBtn.setVisibility(View.GONE);
            inputView.setVisibility(View.GONE);
        } else {
            mFullScreenBtn.setVisibility(View.VISIBLE);
            inputView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Releases the wake lock and pauses whichever player exists; the regular player is paused and
     * released only when its status is 5.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
        if (uvPlayer != null) {
            uvPlayer.onPause();
        }
        if (player != null) {
            // pausedByUser is set here so that onResume calls pause() again after re-applying the
            // source.
            if (player.getCurrentStatus() == 5) {
                player.pause();
                pausedByUser = true;
                player.release();
            }
        }

    }

    /**
     * Reverses onPause: the wake lock is retaken and the stored user id re-read, since the user
     * may have signed in from another screen. The regular player gets its source back; otherwise
     * the 360 player is resumed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!wakeLock.isHeld()) {
            wakeLock.acquire();
        }
        userId = SpUtils.getString(this,"user", "userId");
        if (!isVrPlayer && player != null && videoSource != null) {
            player.setVideo(videoSource);
            // pausedByUser, set in onPause and by the operation button, decides whether pause()
            // follows setVideo.
            if (pausedByUser) {
                player.pause();
            }
        } else if (uvPlayer != null) {
            uvPlayer.onResume(this);
        }
        // The delayed task runs startProgressUpdates, which also reloads the detail; since this
        // follows every resume, returning from login or the comment page refreshes the data.
        delayHandler.postDelayed(progressTask, 300);

        // Reports the reading task once per activity, on the first resume that has a signed-in
        // user.
        if(!TextUtils.isEmpty(userId) && firstLoad)
        {

            LiveEntryHelper helper = new LiveEntryHelper();
            helper.reportTask(userId,5,"2","阅读新闻");
            firstLoad = false;
        }

    }

    /**
     * Created and first acquired in initData; afterwards only onPause, onResume and onDestroy
     * touch it.
     */
    private PowerManager.WakeLock wakeLock = null;

    /**
     * Starts true; state 3 sets it and state 4 or a completed load clears it, each change calling
     * onBufferingChanged.
     */
    private boolean playbackReady = true;
    /**
     * Becomes true once a source has been given to the 360 player; state 3 is ignored until then.
     */
    private boolean hasSource = false;
    private void onBufferingChanged(boolean onOff) {
    }

    /**
     * Stops delayed work and releases the wake lock in all cases; player teardown may be deferred
     * as the note below explains.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // isPlayerReady is set only by the non-VR player listener, when its state becomes 5. Until
        // then, the teardown below is handed to the waiting thread instead of running immediately;
        // the VR player never sets it, so in VR mode the teardown runs at once.
        if (isPlayerReady || isVrPlayer) {
            if (uvPlayer != null) {
                uvPlayer.release();
                if (uvPlayer.isInited()) {
                    uvPlayer.pause();
                }
            }

            if (player != null) {
                if (player.getCurrentStatus() == 5) {
                    player.pause();
                    pausedByUser = true;
                    player.release();
                }
            }
            releaseHandler.removeCallbacksAndMessages(null);
            releaseHandler = null;
        } else {
            // Polls once a second until isPlayerReady turns true, then hands teardown to
            // releaseHandler on the main thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    while (true) {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        if (!isPlayerReady) {
                            continue;
                        } else {
                            break;
                        }
                    }

                    releaseHandler.sendEmptyMessage(9999);
                }

                ;
            }).start();
        }


        // Cancels the pending resume task and the tick loop, then drops seekHandler so no further
        // 360 positions are applied.
        delayHandler.removeCallbacks(progressTask);
        if (progressHandler != null) {
            progressHandler.removeMessages(1);
        }
        seekHandler.removeCallbacksAndMessages(null);
        seekHandler = null;

        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }

    }

    /**
     * Written by the regular player's listener and read by onDestroy and its waiting thread.
     */
    private boolean isPlayerReady = false;


    /**
     * One handler for every view in the annotation; the clicked view is compared with the bound
     * fields to pick the action.
     */
    @Override
    @OnClick({R.id.ib_video_back, R.id.ib_vr_video_back, R.id.ib_video_operation, R.id.ib_video_fullscreen,R.id.tv_send, R.id.iv_share, R.id.ib_vr_video_share_share, R.id.iv_dianzan, R.id.load_more_layout})
    public void onClick(View view) {
        // Back while in full screen only leaves full screen; otherwise the activity closes.
        if (view == mVideoBack || view == ib_vr_video_back) {
            if (player != null && player.isFullScreen()) {
                player.toggleFullScreen();
                updateFullScreenButtons();
            } else {

                finish();
            }
        } else if (view == mOperationView) {
            // Toggles on status 5: pause and mark as paused by the user; any other status plays
            // and clears the mark.
            if (player != null && player.getCurrentStatus() == 5) {
                player.pause();
                pausedByUser = true;
            } else if (player != null && player.getCurrentStatus() != 5) {
                pausedByUser = false;
                player.play();
            }
        } else if (view == mFullScreenBtn) {
            // This button only enters full screen; leaving goes through back or the player's own
            // full-screen handler.
            if (player != null && !player.isFullScreen()) {
                player.toggleFullScreen();
                updateFullScreenButtons();
            }
        } else if (view == tv_send) {
            // Trimmed text must be non-empty. The request carries the app-wide token when one
            // exists, the video id and the trimmed text.
            if (TextUtils.isEmpty(tv_comment.getText().toString().trim())) {
                ToastUtils.show(this, "评论内容不能为空!");
            } else {
                commentParams = new LinkedHashMap<>();
                if (!TextUtils.isEmpty(App.getInstance().getToken())) {
                    commentParams.put("token", App.getInstance().getToken());
                }
                commentParams.put("videoId", videoId);
                commentParams.put("content", tv_comment.getText().toString().trim());

                LogUtils.log("videoId=" + videoId + "content=" + tv_comment.getText().toString().trim());
                SignedJsonRequest apiRequest = new SignedJsonRequest(Request.Method.POST, "v_comment/add", commentParams, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        handleResponse(jsonObject);
                    }

                    public void handleResponse(JSONObject taskResponse) {

                        addCommentResult = JSON.parseObject(taskResponse.toString(), AddComEntity.class);
                        pullRefresh.onRefreshComplete();
                        // On success the input is cleared and the keyboard hidden; the comment
                        // list is not reloaded here.
                        if (addCommentResult.isSuccess()) {
                            tv_comment.setText("");
                            //隐藏键盘
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                        } else {
                            ToastUtils.show(getApplication(), addCommentResult.getMessage());
                            return;
                        }
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pullRefresh.onRefreshComplete();
                        ToastUtils.show(getApplication(), error.toString());
                        return;
                    }
                }, "https://api.newsapp.example/");
                requestQueue.add(apiRequest);
            }
        } else if (view == iv_share||view == ib_vr_video_share_share) {
            // The page's share icon and the 360 toolbar's share button open the same menu, whose
            // choices come back through the shareTo methods below.
            shareMenu.showShare(false,null);
        }else if (view == iv_dianzan) {
            togglePraise();
        } else if (view == load_more_layout) {
            startActivity(new Intent(this, CommentActivity.class).putExtra("newId", newsId));
        }
    }


    /**
     * shareNewsTitle and shareImage start from the intent's newsTitle and img extras and are
     * replaced by the detail reply.
     */
    private String shareNewsTitle = "";
    private String shareImage ="";
    /**
     * Set only by the detail reply; it is the title every share method sends.
     */
    private String shareTitle;
    /**
     * Empty until a detail reply carries news_id; it keys recommendations, collection, likes,
     * posted comments, the comment page and share links.
     */
    private String newsId = "";
    private String newsAbstract = "";
    /**
     * -1 until createEnv runs; 0 when createEnv found no url; 1 once a source has been set on the
     * 360 player.
     */
    private int sourceState = -1;
    private String subtitle = "";
    private String sourceId;

    /**
     * Cleared after the first resume with a signed-in user, so the reading task is reported once
     * per activity.
     */
    boolean firstLoad = true;


    /**
     * Runs progressTask 300 ms after each resume; onDestroy removes it.
     */
    Handler delayHandler = new Handler();

    Runnable progressTask = new Runnable() {

        @Override
        public void run() {
            startProgressUpdates();
        }
    };


    /**
     * Back key release: regular full screen is left first and the event returned as unhandled; a
     * landscape 360 view returns to portrait and consumes the key. Anything else falls through to
     * the default handling.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        if (event.getAction() == KeyEvent.ACTION_UP
                && keyCode == KeyEvent.KEYCODE_BACK) {

            if (player != null && player.isFullScreen()) {
                inputView.setVisibility(View.VISIBLE);
                player.toggleFullScreen();
                updateFullScreenButtons();
                return false;
            } else if (isVrPlayer) {
                int current = getResources().getConfiguration().orientation;
                if (current == Configuration.ORIENTATION_LANDSCAPE) {
                    //如果现在是横屏 则切换为竖屏模式
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) playerView.getLayoutParams();
                    int vrHigh = DensityUtils.dip2px(VRVideoDetailActivity.this, 204);
                    layoutParams.height = vrHigh;
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    inputView.setVisibility(View.VISIBLE);
                    return true;
                }
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Fetches recommendations for newsId with votes requested, showing the list and its title only
     * when the reply has entries. Any reply, success or not, ends a running pull-to-refresh.
     */
    private void loadRecommendations() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("news_id", newsId);
        params.put("get_vote", "1");
        SignedJsonRequest apiRequest = new SignedJsonRequest(Request.Method.POST, ApiPaths.newsRecommendPath, token, params, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                handleResponse(jsonObject);
            }

            public void handleResponse(JSONObject taskResponse) {
                pullRefresh.onRefreshComplete();
                Log.e("TAG", taskResponse.toString());
                LinkVRVideoRecommendListBean result = JSON.parseObject(taskResponse.toString(), LinkVRVideoRecommendListBean.class);
                if (result.isSuccess()) {
                    if (result.getReturnData() != null && result.getReturnData().size() > 0) {
                        recommend_read_title.setVisibility(View.VISIBLE);
                        recommend_list.setVisibility(View.VISIBLE);
                        // The reply's items are copied into a new list of the adapter's element
                        // type, and the list height is recomputed after the adapter is set.
                        recommendAdapter = new NewsRecommendAdapter(VRVideoDetailActivity.this, new ArrayList<LinkRecommendListBean.ReturnDataBean.RecommendNewsBean>(result.getReturnData()));
                        recommend_list.setAdapter(recommendAdapter);
                        ListViewUtils.setListViewHeight(recommend_list);
                    } else {
                        recommend_read_title.setVisibility(View.GONE);
                        recommend_list.setVisibility(View.GONE);
                    }
                } else {
                    ToastUtils.show(result.getMessage());
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                pullRefresh.onRefreshComplete();
                // Errors without a message end the refresh silently.
                if (error.getMessage() != null) {
                    Log.d("访问错误", error.getMessage());
                    ToastUtils.show(getApplication(), error.getMessage());
                }
            }
        }, "https://api.newsapp.example/");
        requestQueue.add(apiRequest);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
    private String collectId;
    private boolean isCollected = false;
    /**
     * Asks whether this user has collected the news; nothing is sent when either credential is
     * empty.
     */
    private void checkCollectStatus() {
        if(TextUtils.isEmpty(userId)|TextUtils.isEmpty(token))
        {

        }
        else
        {
            Map params = new HashMap();
            params.put("news_id",""+newsId);
            params.put("user_id",""+userId);
            SignedJsonRequest stringRequest = new SignedJsonRequest(Request.Method.POST, ApiPaths.collectStatusPath, token, params, null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject jsonObject) {
                    handleResponse(jsonObject);
                }

                public void handleResponse(JSONObject taskResponse) {
                    BaseIntEntity resultResponse = JSON.parseObject(taskResponse.toString(), BaseIntEntity.class);
                    if (resultResponse.isSuccess()) {
                        // A returnData equal to "0" means not collected; any other value is kept
                        // as collectId, which cancelCollect sends.
                        if(!resultResponse.getReturnData().equals("0"))
                        {
                            collectId = ""+resultResponse.getReturnData();
                            isCollected = true;
                            iv_collection.setImageResource(R.drawable.zhiboxiangqing_collected);
                        }
                        else
                        {
                            isCollected = false;
                            iv_collection.setImageResource(R.drawable.zhiboxiangqing_collect);
                        }
                    } else {
                        return;
                    }
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    return;
                }
            }, "https://api.newsapp.example/");
            requestQueue.add(stringRequest);
        }

    }

    /**
     * Removes the collection recorded in collectId, re-reading credentials first; on success the
     * flag flips back and the icon shows not collected.
     */
    private void cancelCollect() {
        userId = SpUtils.getString(this,"user", "userId");
        token = SpUtils.getString(this,"user","token");
        if(TextUtils.isEmpty(userId)|TextUtils.isEmpty(token))
        {
            openActivity(LoginActivity.class);
            ToastUtils.show("请先登录");
        }
        else
        {
            Map params = new HashMap();
            params.put("collect_id",collectId);
            params.put("user_id",""+userId);
            SignedJsonRequest stringRequest = new SignedJsonRequest(Request.Method.POST, ApiPaths.collectDelPath, token, params, null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject jsonObject) {
                    handleResponse(jsonObject);
                }

                public void handleResponse(JSONObject taskResponse) {
                    Log.e("TAG",taskResponse.toString());
                    BaseEntity resultResponse = JSON.parseObject(taskResponse.toString(), BaseEntity.class);
                    if (resultResponse.isSuccess()) {

                        isCollected = !isCollected;
                        iv_collection.setImageResource(R.drawable.zhiboxiangqing_collect);
                        ToastUtils.show("取消收藏");

                    } else {
                        ToastUtils.show(resultResponse.getMessage());
                    }
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                }
            }, "https://api.newsapp.example/");
            requestQueue.add(stringRequest);
        }
    }

    /**
     * Collects the news with type 2, re-reading credentials first; on success the returned value
     * becomes collectId so a later tap can cancel it.
     */
    private void addCollect() {
        userId = SpUtils.getString(this,"user", "userId");
        token = SpUtils.getString(this,"user","token");
        if(TextUtils.isEmpty(userId)|TextUtils.isEmpty(token))
        {
            openActivity(LoginActivity.class);
            ToastUtils.show("请先登录");
        }
        else
        {
            Map params = new HashMap();
            params.put("news_id",newsId);
            params.put("user_id",""+userId);
            params.put("type","2");
            SignedJsonRequest stringRequest = new SignedJsonRequest(Request.Method.POST, ApiPaths.collectAddPath, token, params, null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject jsonObject) {
                        handleResponse(jsonObject);
                    }

                public void handleResponse(JSONObject taskResponse) {
                    Log.e("TAG",taskResponse.toString());
                    BaseIntEntity resultResponse = JSON.parseObject(taskResponse.toString(), BaseIntEntity.class);
                    if (resultResponse.isSuccess()) {

                        isCollected = !isCollected;
                        collectId = ""+resultResponse.getReturnData();
                        iv_collection.setImageResource(R.drawable.zhiboxiangqing_collected);
                        ToastUtils.show("收藏成功");

                    } else {
                        ToastUtils.show(resultResponse.getMessage());
                    }
                }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }, "https://api.newsapp.example/");
                requestQueue.add(stringRequest);
        }
    }

    private boolean isPraised = false;
    /**
     * Sends the opposite of the current like state, praised_status 0 when isPraised and 1
     * otherwise, with the token also in the body.
     */
    private void togglePraise() {
        userId = SpUtils.getString(this, "user","userId");
        token = SpUtils.getString(this,"user","token");
        if(TextUtils.isEmpty(userId)|TextUtils.isEmpty(token))
        {
            openActivity(LoginActivity.class);
            ToastUtils.show("请先登录");
        }
        else
        {
            Map<String, String> params = new HashMap();
            params.put("news_id",newsId);
            params.put("token",token);
            params.put("news_type","1");
            if(isPraised){
                //已经点赞,取消
                params.put("praised_status", "0");
            }else {
                //没有点赞,点赞
                params.put("praised_status", "1");
            }
            SignedJsonRequest stringRequest = new SignedJsonRequest(Request.Method.POST, ApiPaths.praisePath, token, params, null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject jsonObject) {
                    handleResponse(jsonObject);
                }

                public void handleResponse(JSONObject taskResponse) {
                    Log.e("TAG",taskResponse.toString());
                    BaseIntEntity result = JSON.parseObject(taskResponse.toString(), BaseIntEntity.class);
                    // Success flips isPraised and swaps the icon to match.
                    if (result.isSuccess()) {
                        isPraised = !isPraised;
                        //点赞成功
                        if(isPraised){
                            iv_dianzan.setImageResource(R.drawable.zhiboxiangqing_yidianzan);
                        }
                        else {
                            iv_dianzan.setImageResource(R.drawable.zhiboxiangqing_dianzan);
                        }
                    } else {
                        // A non-success reply flips isPraised and the icon as well, and logs the
                        // server message.
                        isPraised = !isPraised;
                        if(isPraised){
                            iv_dianzan.setImageResource(R.drawable.zhiboxiangqing_yidianzan);
                        }
                        else {
                            iv_dianzan.setImageResource(R.drawable.zhiboxiangqing_dianzan);
                        }
                        Log.e("error",result.getMessage());
                    }
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                }
            }, "https://api.newsapp.example/");
            requestQueue.add(stringRequest);
        }
    }
    @Override
    public void onReply(String commentId) {
        commentDialog.showReply(commentId);
    }

    @Override
    public void onCommentSubmit(String comment, String replyCommentId) {
        postComment(comment, replyCommentId);
    }

    /**
     * Posts a comment, or a reply when a target id is given; on success the full comment page
     * opens for newsId. It uses the userId and token fields as last read, without re-reading
     * storage.
     */
    public void postComment(String content, String replyToCommentId) {
        Map params = new HashMap();
        params.put("news_id", "" + newsId);
        params.put("content", content);
        params.put("user_id",userId);
        // to_comment_id is added only for replies; a null or empty id posts a top-level comment.
        if (!TextUtils.isEmpty(replyToCommentId)) {
            params.put("to_comment_id", replyToCommentId);
        }

        SignedJsonRequest stringRequest = new SignedJsonRequest(Request.Method.POST, "newscomment/comment-add", token,
                params, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                handleResponse(jsonObject);
            }

            public void handleResponse(JSONObject taskResponse) {
                Log.e("TAG",taskResponse.toString());
                BaseEntity resultResponse = JSON.parseObject(taskResponse.toString(), BaseEntity.class);
                if (resultResponse.isSuccess()) {
                    ToastUtils.show("评论成功");
                    Intent intent = new Intent(VRVideoDetailActivity.this, CommentActivity.class);
                    intent.putExtra("newId", newsId);
                    startActivity(intent);
                } else {
                    showToast(resultResponse.getMessage());
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtils.show("评论失败");
            }
        }, "https://api.newsapp.example/");
        requestQueue.add(stringRequest);
    }

    @Override
    public void onShareCancel() {
    }

    /**
     * Builds a webpage share for WeChat chat from the fields the detail reply set; the text falls
     * back to a fixed site string when there is no abstract.
     */
    @Override
    public void shareToWechat() {
        final Wechat.ShareParams sp = new Wechat.ShareParams();
        sp.setTitle(shareTitle);
        // Without a cover image, the default image from StoragePaths is attached instead of a url.
        if (TextUtils.isEmpty(shareImage)) {
            sp.setImagePath(StoragePaths.vrShareImagePath);
        } else {
            sp.setImageUrl(shareImage);
        }
        // Example: with newsId 7 and update time T the link is webBaseUrl followed by
        // 7&update_time=T&type=thirdParty.
        sp.setUrl(webBaseUrl + newsId+"&update_time="+updateTime+thirdPartyParam);
        sp.setText(TextUtils.isEmpty(newsAbstract) ? "live.videonews.example" : newsAbstract);
        sp.setShareType(Platform.SHARE_WEBPAGE);
        Platform weixin = ShareSDK.getPlatform(Wechat.NAME);
        weixin.setPlatformActionListener(shareListener);
        weixin.share(sp);
    }

    /**
     * Same content as shareToWechat, sent through the Moments platform.
     */
    @Override
    public void shareToWechatMoments() {
        WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
        sp.setTitle(shareTitle);
        if (TextUtils.isEmpty(shareImage)) {
            sp.setImagePath(StoragePaths.vrShareImagePath);
        } else {
            sp.setImageUrl(shareImage);
        }
        sp.setUrl(webBaseUrl + newsId+"&update_time="+updateTime+thirdPartyParam);
        sp.setText(TextUtils.isEmpty(newsAbstract) ? "live.videonews.example" : newsAbstract);
        sp.setShareType(Platform.SHARE_WEBPAGE);
        Platform weixin = ShareSDK.getPlatform(WechatMoments.NAME);
        weixin.setPlatformActionListener(shareListener);
        weixin.share(sp);
    }

    /**
     * QQ takes the link as a title url and ends it with qqParam instead of thirdPartyParam.
     */
    @Override
    public void shareToQq() {
        QQ.ShareParams sp = new QQ.ShareParams();
        sp.setTitle(shareTitle);
        if (TextUtils.isEmpty(shareImage)) {
            sp.setImagePath(StoragePaths.vrShareImagePath);
        } else {
            sp.setImageUrl(shareImage);
        }
        sp.setTitleUrl(webBaseUrl + newsId+"&update_time="+updateTime+qqParam);
        sp.setText(TextUtils.isEmpty(newsAbstract) ? "live.videonews.example" : newsAbstract);
        sp.setShareType(Platform.SHARE_WEBPAGE);
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        qq.setPlatformActionListener(shareListener);
        qq.share(sp);
    }

    /**
     * QZone also takes a title url and adds a fixed site name and site address; no share type is
     * set.
     */
    @Override
    public void shareToQZone() {
        QZone.ShareParams sp = new QZone.ShareParams();
        sp.setTitle(shareTitle);

        if (TextUtils.isEmpty(shareImage)) {
            sp.setImagePath(StoragePaths.vrShareImagePath);
        } else {
            sp.setImageUrl(shareImage);
        }
        sp.setTitleUrl(webBaseUrl + newsId+"&update_time="+updateTime+thirdPartyParam);
        sp.setText(TextUtils.isEmpty(newsAbstract) ? "live.videonews.example" : newsAbstract);
        sp.setSite("资讯平台");
        sp.setSiteUrl("live.videonews.example");
        Platform qZone = ShareSDK.getPlatform(QZone.NAME);
        qZone.setPlatformActionListener(shareListener);
        qZone.share(sp);
    }

    /**
     * Weibo gets the link inside the text, after the title and a space.
     */
    @Override
    public void shareToWeibo() {
        SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
        sp.setTitle(shareTitle);
        String url =webBaseUrl + newsId+"&update_time="+updateTime+thirdPartyParam;
        sp.setText(shareTitle + " " + url);
        if (TextUtils.isEmpty(shareImage)) {
            sp.setImagePath(StoragePaths.vrShareImagePath);
        } else {
            sp.setImageUrl(shareImage);
        }
        Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
        weibo.setPlatformActionListener(shareListener);
        weibo.share(sp);
    }


    /**
     * The App Indexing client must exist before onStart connects it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        apiClient = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }


    /**
     * App Indexing API
     * */
    public Action buildAppIndexAction() {
        // Describes this page as a completed VIEW action; onStart and onStop each build a fresh
        // one.
        Thing object = new Thing.Builder()
                .setName("VideoDetail Page")
                .setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]"))
                .build();
        return new Action.Builder(Action.TYPE_VIEW)
                .setObject(object)
                .setActionStatus(Action.STATUS_TYPE_COMPLETED)
                .build();
    }

    /**
     * Connects the client and starts the view action; onStop ends the action and disconnects,
     * pairing the two calls.
     */
    @Override
    public void onStart() {
        super.onStart();

        apiClient.connect();
        AppIndex.AppIndexApi.start(apiClient, buildAppIndexAction());

    }

    @Override
    public void onStop() {
        super.onStop();

        AppIndex.AppIndexApi.end(apiClient, buildAppIndexAction());
        apiClient.disconnect();
    }

    /**
     * A new dialog is built on each tap. Tab 1 passes the chosen coin amount straight through; tab
     * 2 checks the typed amount first.
     */
    private void showRewardDialog() {
        rewardDialog = new RewardDialog(this);
        rewardDialog.setOnRewardListener(new RewardDialog.OnRewardListener() {
            @Override
            public void onReward(View v, String rewardCoin, String rewardMoney, int selectedTab) {
                if(selectedTab==1){
                    rewardCoins(rewardCoin);
                }else if(selectedTab==2){
                    // The typed amount must be non-empty and between 1 and 1000 inclusive; for
                    // example 0 and 1001 are rejected while 1000 passes.
                    if(TextUtils.isEmpty(rewardMoney)){
                        ToastUtils.show("金币不能为空！");
                    }else if(Integer.valueOf(rewardMoney) <= 0){
                        ToastUtils.show("金币不能为0！");
                    }else if(Integer.valueOf(rewardMoney) > 1000){
                        ToastUtils.show("金币不能大于1000！");
                    }else {
                        rewardCoins(rewardMoney);
                    }
                }
            }
        });
        rewardDialog.create().show();
    }

    /**
     * Compares the amount with the balance stored under "amount". Example: balance 50 and amount
     * 80 open the recharge dialog; amount 30 sends the reward for videoId.
     */
    private void rewardCoins(String rewardCoin){
        String amount = SpUtils.getString(this, "user", "amount");
        LiveEntryHelper helper = new LiveEntryHelper();
        if(Integer.parseInt(rewardCoin) > Integer.parseInt(amount)){
            helper.createRechargeDialog(this).show();
        }else {
            helper.reward(this, videoId, null, rewardCoin, rewardDialog);
            // 300 ms later the detail is reloaded, which redraws the reward count and reward
            // users.
            mainHandler.postDelayed(reloadDetailTask, 300);
        }
    }

    /**
     * Runs reloadDetailTask after a reward.
     */
    Handler mainHandler = new Handler();
    Runnable reloadDetailTask = new Runnable() {
        @Override
        public void run() {
            loadVideoDetail();
        }
    };

    /******end打赏结束   *********/

    /**
     * start评论
     */
    @OnClick(R.id.comment_btn)
    public void commentClick() {
        // Only a stored user id is needed to open the comment dialog; its submit comes back
        // through onCommentSubmit.
        userId =  SpUtils.getString(this, "user", "userId");
        if (!TextUtils.isEmpty(userId)) {
            commentDialog.showDialog();
        } else {
            showToast( "请先登录!");
            openActivity(LoginActivity.class);
        }
    }
    LinkedHashMap commentParams;
    AddComEntity addCommentResult;
    private int commentPageNo = 1;
    private int commentPageSize = 10;
    private List<CommentListEntity.ReturnDataBean> commentList = new ArrayList<>();
    /**
     * Loads the first page of comments, ten per page, sending videoId as news_id. Errors leave the
     * section unchanged.
     */
    private void loadComments() {

        Map params = new HashMap();
        params.put("news_id",videoId);
        params.put("page",""+commentPageNo);
        params.put("pageSize", ""+commentPageSize);
        if(!TextUtils.isEmpty(userId))
        {
            params.put("user_id",userId);
        }

        SignedJsonRequest stringRequest = new SignedJsonRequest(Request.Method.POST, ApiPaths.commentListPath, token, params,
                null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                handleResponse(jsonObject);
            }

            public void handleResponse(JSONObject taskResponse) {
                Log.d("getCommentList",taskResponse.toString());
                CommentListEntity resultResponse = JSON.parseObject(taskResponse.toString(), CommentListEntity.class);
                if (resultResponse.isSuccess()) {
                    int commentsCount = resultResponse.getReturnData() != null ? resultResponse.getReturnData().size() : 0;
                    if(resultResponse.getReturnData()!= null && commentsCount>0)
                    {
                        comment_layout.setVisibility(View.VISIBLE);
                        comment_list.setVisibility(View.VISIBLE);
                        // The first reply hands its list to a new adapter; later replies clear and
                        // refill commentList in place and notify the adapter that was built with
                        // it.
                        if(commentAdapter == null)
                        {
                            commentList = resultResponse.getReturnData();
                            commentAdapter = new CommentAdapter(VRVideoDetailActivity.this, commentList,videoId);
                            commentAdapter.setOnReplyListener(VRVideoDetailActivity.this);
                            comment_list.setAdapter(commentAdapter);
                        }
                        else
                        {
                            commentList.clear();
                            commentList.addAll(resultResponse.getReturnData());
                            commentAdapter.notifyDataSetChanged();
                        }
                        ListViewUtils.setListViewHeight(comment_list);
                        comment_layout.setFocusable(true);
                        comment_layout.setFocusableInTouchMode(true);
                        comment_layout.requestFocus();
                        // The link to the full comment page appears only with more than three
                        // comments; five shows it, three hides it.
                        if(commentsCount>3)
                        {
                            load_more_layout.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            load_more_layout.setVisibility(View.GONE);
                        }
                    }
                    else
                    {
                        comment_layout.setVisibility(View.GONE);
                        comment_list.setVisibility(View.GONE);
                    }
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }, "https://api.newsapp.example/");
        requestQueue.add(stringRequest);
    }

    /**
     * 设置资讯简介
     * @param newsAbstract
     */
    private void setNewsAbstract(String newsAbstract) {
        // An empty abstract hides the block. Otherwise the line count is read after layout,
        // because a text view's line count is known only once it has been laid out.
        if(!TextUtils.isEmpty(newsAbstract))
        {
            ll_news_abstract.setVisibility(View.VISIBLE);
            tv_news_abstract.setText(newsAbstract);
            ViewTreeObserver vto = tv_news_abstract.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    // The listener removes itself first, so the check runs a single time.
                    tv_news_abstract.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                    int totalLineCount = tv_news_abstract.getLineCount();
                    // Three or more lines make the block clickable to switch between 20 and 3 max
                    // lines, starting collapsed so the first tap expands; fewer lines hide the
                    // arrow.
                    if (totalLineCount >= 3) {
                        ll_news_abstract.setOnClickListener(new View.OnClickListener() {
                            boolean isReduct = true;

                            @Override
                            public void onClick(View v) {
                                if (isReduct) {
                                    isReduct = false;
                                    tv_news_abstract.setMaxLines(20);
                                    iv_news_abstract.setImageResource(R.drawable.show_live_up);
                                } else {
                                    isReduct = true;
                                    tv_news_abstract.setMaxLines(3);
                                    iv_news_abstract.setImageResource(R.drawable.show_live_down);
                                }
                            }
                        });
                    } else {
                        iv_news_abstract.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            ll_news_abstract.setVisibility(View.GONE);
        }
    }

    /**
     * 显示打赏用户
     * @param result
     */
    private void showRewardUsers(VideoDetailBean result){
        // Shows the reward count and up to 20 reward users with repeats removed; with no users the
        // count shows 0 and the grid is hidden.
        if( result.getReturnData().getReward_users().size() > 0){
            mGridView.setVisibility(View.VISIBLE);
            news_dashang_number.setText(Html.fromHtml("已打赏<font color='#ff0000'>"+result.getReturnData().getReward_count()+"</font>次"));
            List<VideoDetailBean.ReturnDataBean.RewardUsersBean> rewardUsers = result.getReturnData().getReward_users();
            // At 20 or more entries only the first 20 are kept.
            if(rewardUsers.size() >= 20){
                rewardUsers = result.getReturnData().getReward_users().subList(0,20);
            }
            // Removes later entries whose user_id matches an earlier one, scanning from the end so
            // removals do not shift unchecked indices. Example: ids a,b,a,c,b: i=0 removes the
            // second a, leaving a,b,c,b; i=1 removes the last b, leaving a,b,c.
            for (int i = 0; i < rewardUsers.size()-1; i++) {
                for (int j = rewardUsers.size() - 1; j > i; j--) {
                    if (rewardUsers.get(j).getUser_id().equals(rewardUsers.get(i).getUser_id())) {
                        rewardUsers.remove(j);
                    }
                }
            }
            rewardAdapter = new RewardUsersAdapter(this,rewardUsers);
            mGridView.setAdapter(rewardAdapter);
        }else {
            news_dashang_number.setText(Html.fromHtml("已打赏<font color='#ff0000'>0</font>次"));
            mGridView.setVisibility(View.GONE);
        }
    }

    /**
     * Created on the first comment reply with entries and reused afterwards.
     */
    private CommentAdapter commentAdapter;
    private String sourceName;
    private String updateTime;
}
