/*
 * Shows one VR video with its detail data and comments, driving a UVMediaPlayer through a
 * presenter that every call casts to TimeFormatter. createEnv asks the presenter for the detail
 * while no URL is known, and sets up playback once showVideoDetail has stored it. Player callbacks
 * feed duration and progress to the seek bar, with progress going through ProgressHandler.
 * Comments load page by page into one shared list. Rotation swaps between a portrait layout and a
 * landscape one with an optional dual-screen view, and that choice is carried across through the
 * visibility of rl_vr.
 */
package com.alvatia.vrnew.ui.video.activity;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.alvatia.vrnew.R;
import com.alvatia.vrnew.model.CommentListEntity;
import com.alvatia.vrnew.ui.utils.StatusBarUtils;
import com.alvatia.vrnew.ui.video.VideoBaseActivity;
import com.alvatia.vrnew.ui.video.VideoBasePresenter;
import com.alvatia.vrnew.ui.video.adapter.CommentAdapter;
import com.alvatia.vrnew.ui.video.listener.CommentCallback;
import com.alvatia.vrnew.ui.video.contract.VideoDetailView;
import com.alvatia.vrnew.ui.video.presenter.TimeFormatter;
import com.alvatia.vrnew.ui.video.entity.VideoDetailEntity;
import com.alvatia.vrnew.ui.utils.DensityUtils;
import com.alvatia.vrnew.ui.video.utils.FullScreenUtil;
import com.alvatia.vrnew.ui.video.utils.LoginUtil;
import com.alvatia.vrnew.ui.video.utils.OrientationHelper;
import com.alvatia.vrnew.ui.video.utils.StringUtils;
import com.alvatia.vrnew.ui.video.view.AnimationUtil;
import com.alvatia.vrnew.ui.video.view.CommentDialog;
import com.alvatia.vrnew.ui.video.view.CommentsView;
import com.alvatia.vrnew.ui.video.view.VideoDetailRecycle;
import com.alvatia.vrnew.ui.video.view.videorecyclerview.VideoRecyclerView;
import com.renbelor.player.UVEventListener;
import com.renbelor.player.UVInfoListener;
import com.renbelor.player.UVMediaPlayer;
import com.renbelor.player.UVMediaType;
import com.renbelor.player.UVPlayerCallBack;

import java.util.Formatter;
import java.util.List;
import java.util.Locale;

public class VrDetailActivity extends VideoBaseActivity implements View.OnClickListener, CommentCallback, VideoDetailView, CommentDialog.CommentsContract, VideoRecyclerView.LoadingListener, UVPlayerCallBack {
    private static boolean flag = false;

    /**
     * vr视频播放器容器
     */
    @Bind(R.id.vr_video_view)
    RelativeLayout vrVideoView;
    /**
     * 根布局
     */
    @Bind(R.id.root_view)
    RelativeLayout root_view;
    /**
     * Toolbar容器
     */
    @Bind(R.id.video_rlToolbar)
    RelativeLayout rlToolbar;
    /**
     * 视频完整Toolbar容器
     */
    @Bind(R.id.video_Toolbar)
    RelativeLayout video_Toolbar;
    /**
     * 当前进度SeekBar
     */
    @Bind(R.id.video_toolbar_time_seekbar)
    SeekBar time_Seekbar;
    /**
     * 当前进度文本显示
     */
    @Bind(R.id.tv_vr_currentTime)
    TextView tv_vr_currentTime;
    /**
     * 总进度文本显示
     */
    @Bind(R.id.video_toolbar_time_tv)
    TextView time_TextView;
    /**
     * 播放/暂停(toolbar)
     */
    @Bind(R.id.video_toolbar_btn_playpause)
    ToggleButton playpauseBtn;
    /**
     * 暂停时显示的播放按钮
     */
    @Bind(R.id.iv_noplay)
    ImageView iv_noplay;
    /**
     * 收藏
     */
    @Bind(R.id.iv_collect)
    ImageView iv_collect;
    /**
     * 显示标题
     */
    @Bind(R.id.tv_title)
    TextView tv_title;
    /**
     * 点赞
     */
    @Bind(R.id.iv_dianzan)
    ImageView iv_dianzan;
    /**
     * 评论列表加载动画
     */
    @Bind(R.id.iv_loading)
    ImageView iv_loading;
    /**
     * Tapping this panel hides it. On rotation to landscape, a visible panel is hidden and dual
     * screen is switched on; on rotation to portrait with dual screen on, the panel is shown again
     * and dual screen is switched off.
     */
    @Bind(R.id.rl_vr)
    RelativeLayout rl_vr;
    /**
     * 没内容时的文字
     */
    @Bind(R.id.no_size)
    TextView no_size;
    /**
     * 视频简介
     */
    @Bind(R.id.tv_abstract)
    TextView tv_abstract;
    /**
     * 模式切换按钮
     */
    @Bind(R.id.tv_vr)
    ImageView tv_vr;
    /**
     * 打开评论列表按钮
     */
    @Bind(R.id.tv_comments)
    ImageView tv_comments;
    @Bind(R.id.ll_progress)
    LinearLayout ll_progress;
    /**
     * 评论列表
     */
    @Bind(R.id.commentView)
    VideoDetailRecycle commentView;
    /**
     * Tapping it opens the comment input dialog, which is created on the first tap and reused
     * after that.
     */
    @Bind(R.id.rl_startcomment)
    RelativeLayout rl_startcomment;


    //视频Id
    private String newsId;
    //视频url
    private String videoUrl;
    //视频信息
    private VideoDetailEntity videoDetail;

    //评论列表
    private List<CommentListEntity.ReturnDataBean> comments;

    //横屏时的评论弹框
    private CommentDialog commentDialog;
    //评论输入弹框
    private CommentDialog startCommentDialog;
    //屏幕旋转监听器
    private OrientationHelper orientationHelper;

    //评论列表控件
    @Bind(R.id.rl_comment)
    CommentsView rl_comment;

    /**
     * Created in initView and set to null in onDestroy. updateProgress posts through it so the
     * seek bar and text are changed only inside handleMessage, on the handler's looper thread.
     */
    private ProgressHandler progressHandler;

    /**
     * vr视频控件
     */
    private com.pelsabex.vrexoplayer.model.VideoSource vrPlayer = null;
    /**
     * Created once in setupViews and released and set to null in onDestroy; the click and
     * lifecycle paths that check it for null do nothing after release.
     */
    private UVMediaPlayer mediaPlayer = null;
    /**
     * Becomes true only after createEnv has set a source; state 3 of the event listener requires
     * it before flagging buffering.
     */
    private boolean sourceLoaded = false;
    /**
     * 进度文本显示
     */
    private StringBuilder formatBuilder;
    /**
     * Writes into formatBuilder. Both updateDuration and ProgressHandler pass this pair to
     * formatTime, so they share one buffer.
     */
    private Formatter formatter;

    /**
     * Stays null until updateDuration first sees a duration different from the seek bar's max;
     * until then, ProgressHandler ignores every progress message.
     */
    private String durationText = null;
    private boolean seekPending = false;
    /**
     * 视频缓冲标记
     */
    private boolean buffering = true;
    /**
     * 评论列表页数
     */
    private int pageIndex = 1;
    /**
     * Built when the first non-empty first page arrives; later pages and refreshes only hand it
     * the list through setData.
     */
    private CommentAdapter commentAdapter;

    @Override
    protected VideoBasePresenter createPresenter() {
        // Every presenter call in this class casts to TimeFormatter, so an override of
        // createFormatter must still return one.
        return createFormatter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_vrdetail;
    }

    protected TimeFormatter createFormatter() {
        return new TimeFormatter();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        //初始化状态栏
        StatusBarUtils.setColor(VrDetailActivity.this, R.color.vr_black);
        // The extra keyed "newsId" is the id used for every detail, comment, collect and share
        // request made here.
        newsId = getIntent().getStringExtra("newsId");
        progressHandler = new VrDetailActivity.ProgressHandler();
        orientationHelper = new OrientationHelper(this);
        setupViews();
        formatBuilder = new StringBuilder();
        formatter = new Formatter(formatBuilder, Locale.getDefault());
    }

    public void setupViews() {

        rl_comment.setCommentCallback(this);
        commentView.setCommentCallback(this);
        commentView.setPullRefreshEnabled(false);
        commentView.setLoadingListener(this);
        commentView.setLayoutManager(new LinearLayoutManager(this));


        //控制评论列表的大小
        ViewGroup.LayoutParams params = rl_comment.getLayoutParams();
        // The division happens before the multiplication: a 1080-pixel width gives 1080 / 5 = 216,
        // then 216 * 3 = 648 pixels, and 1082 also gives 648.
        params.height = DensityUtils.getScreenWidth() / 5 * 3;
        rl_comment.setLayoutParams(params);
        // The null check keeps a second setupViews call from creating another player inside
        // vrVideoView.
        if (mediaPlayer == null) {
            mediaPlayer = new UVMediaPlayer(getApplicationContext(), vrVideoView, this);
            mediaPlayer.setToolbar(video_Toolbar, rlToolbar, null);
        }
        //拖动进度条时跳转播放位置
        time_Seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek, and only once the player reports itself inited.
                if (fromUser && mediaPlayer != null && mediaPlayer.isInited()) {
                    mediaPlayer.seekTo(seekBar.getProgress());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }


    @Override
    public Activity getActivity() {
        return this;
    }


    /**
     * 根据结果创建播放环境，否则关闭页面
     *
     * @param loaded 是否可以创建播放环境
     */
    @Override
    public void handleEnvResult(boolean loaded) {
        // Receives the base presenter's verdict on whether playback can be prepared; false closes
        // the screen, through the overridden finish and its exit animation.
        if (loaded) {
            createEnv();
        } else {
            finish();
        }
    }

    /**
     * 加载视频详情
     *
     * @param videoDetail 视频详情Bean
     */
    @Override
    public void showVideoDetail(VideoDetailEntity videoDetail) {
        // Stores the detail and its URL; the URL is what lets the next createEnv call go on to set
        // up the player instead of loading the detail again.
        this.videoDetail = videoDetail;
        videoUrl = videoDetail.getReturnData().getVideo_url();
        ((TimeFormatter) presenter).onDetailLoaded();

        /*
         * 显示标题
		 */
        tv_title.setText(videoDetail.getReturnData().getTitle());
		/*
         * 显示点赞按钮的状态
		 */
        if (videoDetail.getReturnData().getUser_is_praise().equals("1")) {
            iv_dianzan.setImageResource(R.mipmap.vr_zan2);
        } else {
            iv_dianzan.setImageResource(R.mipmap.vr_zan);
        }
		/*
         * 显示收藏按钮的状态
		 */
        if (videoDetail.getReturnData().getUser_is_collect().equals("1")) {
            iv_collect.setImageResource(R.mipmap.vr_shoucang2);
        } else {
            iv_collect.setImageResource(R.mipmap.vr_shoucang);
        }
		/*
         * 加载视频简介
		 */
        tv_abstract.setText(videoDetail.getReturnData().getNews_abstract());

    }

    /**
     * 加载评论列表
     *
     * @param commentListEntity 评论列表实体
     */
    @Override
    public void showComments(CommentListEntity commentListEntity) {
        // Page 1 replaces the whole list, and later pages append to it, so pageIndex must already
        // hold the requested page when the result arrives.
        if (pageIndex == 1) {
            comments = commentListEntity.getReturnData();

            // An empty first page shows the no-content text and stops the loading animation;
            // commentView keeps the visibility tv_comments gave it.
            if (comments == null || comments.size() == 0) {
                no_size.setVisibility(View.VISIBLE);
                iv_loading.setVisibility(View.GONE);
            } else {
                if (commentView.getVisibility() == View.GONE) {
                    commentView.setVisibility(View.VISIBLE);
                    iv_loading.setVisibility(View.GONE);

                }
                if (no_size.getVisibility() == View.VISIBLE) {
                    no_size.setVisibility(View.GONE);
                }
                if (commentAdapter == null) {
                    // Only when the adapter is first built, and the first entry has no list_size,
                    // a new bean carrying that entry's comment_count as list_size is put at index
                    // 0. For example, three comments become four entries with the new bean first.
                    if (StringUtils.isEmpty(comments.get(0).getList_size())) {
                        CommentListEntity.ReturnDataBean bean = new CommentListEntity.ReturnDataBean();
                        bean.setList_size(comments.get(0).getComment_count());
                        comments.add(0, bean);
                    }
                    commentAdapter = new CommentAdapter(this, comments);
                    commentView.setAdapter(commentAdapter);
                } else {
                    commentAdapter.setData(comments);
                }
            }
        } else {
            // An empty later page marks the list as having no more. pageIndex keeps the value
            // onLoadMore gave it, so a further load-more asks for the next number.
            if (commentListEntity.getReturnData() == null || commentListEntity.getReturnData().size() == 0) {
                commentView.setNoMore(true);
            } else {
                comments.addAll(commentListEntity.getReturnData());
                commentAdapter.setData(comments);
                commentView.loadMoreComplete();
            }
        }

    }

    @Override
    public void onRefresh() {
        //如果是竖屏：下拉刷新
        if (!orientationHelper.isLandscape()) {
            pageIndex = 1;
            ((TimeFormatter) presenter).loadComments(pageIndex, newsId);
        }
    }

    @Override
    public void onPullStart() {

    }

    /**
     * 加载更多(recyclerView)
     */
    @Override
    public void onLoadMore() {
        // Incremented before the request, so after page 1 the request is for page 2, and the
        // response is appended by showComments.
        pageIndex++;
        ((TimeFormatter) presenter).loadComments(pageIndex, newsId);
    }

    /**
     * 隐藏评论列表
     */
    @Override
    public void hideComments() {
        rl_comment.setVisibility(View.GONE);
    }

    /**
     * 评论页控件 : 发表评论
     *
     * @param content 评论内容
     */
    @Override
    public void submitComment(String content) {
        ((TimeFormatter) presenter).submitComment(content, newsId);
    }

    /**
     * Needs two calls to start playback. The first call, made while videoUrl is empty, only
     * requests the detail; a later call after showVideoDetail initializes the player, attaches the
     * listeners and sets the source.
     */
    @Override
    public void createEnv() {
        try {
            if (StringUtils.isEmpty(videoUrl)) {
                ((TimeFormatter) presenter).loadDetail(newsId);
            } else {
                mediaPlayer.initPlayer();
                //监听事件
                mediaPlayer.setListener(eventListener);
                //设置视频信息的回调
                mediaPlayer.setInfoListener(infoListener);
                //设置播放地址
                if(StringUtils.isM3u8(videoUrl)){
                    mediaPlayer.setSource(UVMediaType.UVMEDIA_TYPE_M3U8, videoUrl);
                }else{
                    mediaPlayer.setSource(UVMediaType.UVMEDIA_TYPE_MP4, videoUrl);
                }
                sourceLoaded = true;
                //切换陀螺仪
                mediaPlayer.setGyroEnabled(!mediaPlayer.isGyroEnabled());

            }
        } catch (Exception e) {
            Log.e("renbelor", e.getMessage(), e);
        }
    }

    /**
     * 播放进度回调，交给Handler更新界面
     */
    @Override
    public void updateProgress(long progress) {
        // Message what 0 matches the case in ProgressHandler; the long position is narrowed to int
        // so it fits in arg1.
        Message msg = progressHandler.obtainMessage(0, (int) progress, 0);
        progressHandler.sendMessage(msg);
    }

    /**
     * 获取视频总时长并更新进度条和总时长文本
     */
    public void updateDuration() {
        // Resets the bar only when the duration changed. For example, a duration of 125000 against
        // a max of 100 sets progress 0, max 125000 and a new durationText, and a repeat of the
        // same value changes nothing. Without a player, the duration is 0.
        int duration = 0;
        if (mediaPlayer != null) {
            duration = (int) mediaPlayer.getDuration();
        }
        if (duration != time_Seekbar.getMax()) {
            //SeekBar
            time_Seekbar.setProgress(0);
            time_Seekbar.setMax(duration);
            //文字的转化
            durationText = ((TimeFormatter) presenter).formatTime(duration, formatter, formatBuilder);
            time_TextView.setText(durationText);
        }
    }

    @Override
    @OnClick({R.id.tv_set, R.id.iv_collect, R.id.iv_noplay, R.id.video_toolbar_btn_playpause, R.id.tv_abstract, R.id.rl_vr,
    R.id.text1,R.id.ib_vr_video_share_share,R.id.tv_comments,R.id.rl_startcomment,R.id.tv_vr,R.id.iv_dianzan,R.id.ib_vr_video_back})
    public void onClick(View v) {
        // Every bound click lands here and is told apart by view id; an id with no case is
        // ignored.
        switch (v.getId()) {

            /*
             * 播放（按钮）：暂停时显示的播放按钮
             */
            case R.id.iv_noplay:
                // An unchecked toggle stands for playing, so the button is put back to that state
                // before play, and the overlay is hidden.
                playpauseBtn.setChecked(false);
                mediaPlayer.play();
                iv_noplay.setVisibility(View.GONE);
                break;


            /*
             * 收藏
			 */
            case R.id.iv_collect:
                // Acts only when the login check passes and the detail has arrived; the stored
                // collect flag chooses between cancelling with collect_id and adding.
                if (LoginUtil.isLogin(this, 2) && videoDetail != null) {
                    if (videoDetail.getReturnData().getUser_is_collect().equals("1")) {
                        ((TimeFormatter) presenter).cancelCollect(iv_collect, videoDetail.getReturnData().getCollect_id(), videoDetail.getReturnData());
                    } else {
                        ((TimeFormatter) presenter).addCollect(newsId, iv_collect, videoDetail.getReturnData());
                    }
                }
                break;

            /*
             * 点赞
			 */
            case R.id.iv_dianzan:
                if (videoDetail != null) {
                    ((TimeFormatter) presenter).praise(
                            newsId,
                            videoDetail,
                            iv_dianzan
                    );
                }
                break;


            /*
             * 简介
			 */
            case R.id.tv_abstract:
                if (videoDetail != null) {
                    ((TimeFormatter) presenter).expandAbstract(
                            videoDetail.getReturnData().getNews_abstract()
                    );
                }
                break;

            /*
             * 打开评论：横屏时显示评论弹框，竖屏时显示评论列表
			 */
            case R.id.tv_comments:
                // In landscape, a dialog built once with mode 1 is shown. In portrait, the panel
                // opens, the GIF loader starts and the list is hidden, and page 1 is requested;
                // showComments reverses these visibilities.
                if (orientationHelper.isLandscape()) {
                    if (commentDialog == null) {
                        commentDialog = new CommentDialog(this, 1);
                    }
                    commentDialog.show();
                } else {
                    AnimationUtil.show(rl_comment);
                    Glide.with(
                            getActivity()
                    ).load(
                            Integer.valueOf(
                                    R.drawable.comment_loading
                            )
                    ).asGif().diskCacheStrategy(
                            DiskCacheStrategy.SOURCE
                    ).into(
                            iv_loading
                    );
                    pageIndex = 1;
                    commentView.setVisibility(View.GONE);
                    no_size.setVisibility(View.GONE);
                    iv_loading.setVisibility(View.VISIBLE);
                    ((TimeFormatter) presenter).loadComments(pageIndex, newsId);

                }
                break;

            case R.id.rl_vr:
                rl_vr.setVisibility(View.GONE);
                break;

            case R.id.video_toolbar_btn_playpause:

                // Checked means paused. Both branches act only on an inited player and keep
                // iv_noplay visible exactly while paused.
                if (((ToggleButton) v).isChecked()) {
                    if (mediaPlayer != null && mediaPlayer.isInited()) {
                        mediaPlayer.pause();
                        iv_noplay.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (mediaPlayer != null && mediaPlayer.isInited()) {
                        mediaPlayer.play();
                        iv_noplay.setVisibility(View.GONE);
                    }
                }
                break;

            /*
             * 模式切换(standerPlay or VrMode)
			 */
            case R.id.tv_vr:
                // The selection and the player's dual-screen flag are each inverted, so they stay
                // matched only if they were matched before the tap.
                tv_vr.setSelected(!tv_vr.isSelected());
                mediaPlayer.setDualScreenEnabled(!mediaPlayer.isDualScreenEnabled());
                break;
            /*
             * 设置按钮
			 */
            case R.id.tv_set:
                // The presenter gets the player and the rl_vr panel, and opens the landscape or
                // the portrait settings depending on the current orientation.
                if (mediaPlayer != null) {
                    if (orientationHelper.isLandscape()) {
                        ((TimeFormatter) presenter).openVrSettings(mediaPlayer, rl_vr);
                    } else {
                        ((TimeFormatter) presenter).openSettings(mediaPlayer, rl_vr);
                    }
                }
                break;
            /*
             * 分享
			 */
            case R.id.ib_vr_video_share_share:
                if (videoDetail != null) {
                    ((TimeFormatter) presenter).share(videoDetail);
                }
                break;
            /*
             * 返回
			 */
            case R.id.ib_vr_video_back:
                finish();
                break;

            /*
             * 弹出评论输入框
			 */
            case R.id.rl_startcomment:
                if (startCommentDialog == null) {
                    startCommentDialog = new CommentDialog(this);
                }
                startCommentDialog.show();
                break;
            /*
             * 隐藏评论列表
			 */
            case R.id.text1:
                rl_comment.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 监听屏幕方向的改变：
     * <p/>
     * 手机正常播放模式与VR模式的切换
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The branch follows orientationHelper.isLandscape() rather than newConfig, and nothing
        // happens before initView has created the helper.
        super.onConfigurationChanged(newConfig);
        if (orientationHelper != null) {
            if (orientationHelper.isLandscape()) {
                //隐藏视频简介文字
                tv_abstract.setVisibility(View.GONE);
                // For example, landscape with dual screen on, rotated to portrait, shows rl_vr and
                // turns dual screen off; rotating back finds rl_vr visible, hides it and turns
                // dual screen on again.
                if (rl_vr.getVisibility() == View.VISIBLE) {
                    rl_vr.setVisibility(View.GONE);
                    tv_vr.setSelected(true);
                    //开启分屏
                    mediaPlayer.setDualScreenEnabled(true);
                } else {
                    tv_vr.setSelected(false);
                }
                //显示VR模式按钮
                tv_vr.setVisibility(View.VISIBLE);

                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tv_comments.getLayoutParams();
                // The bottom margin is 70 dp in landscape and 160 dp in portrait, so the comment
                // button sits higher in portrait.
                lp.setMargins(0, DensityUtils.dp2px(30), DensityUtils.dp2px(10), DensityUtils.dp2px(70));
                tv_comments.setLayoutParams(lp);

                //设置评论按钮为打开评论列表
                tv_comments.setImageResource(R.mipmap.vr_pinglun);

                //横屏隐藏状态栏
                FullScreenUtil.setFullScreen(true, VrDetailActivity.this);
            } else {
                //显示视频描述文字
                tv_abstract.setVisibility(View.VISIBLE);
                if (mediaPlayer.isDualScreenEnabled()) {
                    rl_vr.setVisibility(View.VISIBLE);
                    //关闭分屏
                    mediaPlayer.setDualScreenEnabled(!mediaPlayer.isDualScreenEnabled());

                }

                //隐藏VR模式按钮
                tv_vr.setVisibility(View.INVISIBLE);

                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tv_comments.getLayoutParams();
                lp.setMargins(0, DensityUtils.dp2px(30), DensityUtils.dp2px(10), DensityUtils.dp2px(160));
                tv_comments.setLayoutParams(lp);

                //设置评论按钮为打开评论输入页
                tv_comments.setImageResource(R.mipmap.vr_xiepinglun);

                //竖屏不隐藏状态栏
                FullScreenUtil.setFullScreen(false, VrDetailActivity.this);
            }

            //关闭评论弹框
            if (commentDialog != null) {
                commentDialog.dismiss();
            }

            if (startCommentDialog != null) {
                startCommentDialog.dismiss();
            }
            rl_comment.setVisibility(View.GONE);
            ((TimeFormatter) presenter).onOrientationChanged();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Player pause and the orientation listener's unregistering both depend on the player
        // existing, matching the register call in onResume.
        if (mediaPlayer != null) {
            mediaPlayer.onPause();
            orientationHelper.unregister();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();

        if (mediaPlayer != null) {
            mediaPlayer.onResume(this);
            orientationHelper.register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending progress messages are removed before the handler reference is dropped, so none
        // runs against views after destruction.
        progressHandler.removeCallbacksAndMessages(null);
        progressHandler = null;
        if (mediaPlayer != null) {
            // The player is paused and released, and its views removed from the container.
            mediaPlayer.onPause();
            mediaPlayer.release();
            mediaPlayer = null;
            if (vrVideoView != null) {
                vrVideoView.removeAllViews();
            }
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean result = true;
        // While the comment panel is open, the back key's release closes it and is consumed by
        // returning true; otherwise the default handling runs.
        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK
                && rl_comment.getVisibility() == View.VISIBLE) {
            rl_comment.setVisibility(View.GONE);
        } else {
            result = super.onKeyUp(keyCode, event);
        }
        return result;
    }

    @Override
    public void finish() {
        super.finish();
        // Applies the exit animation to every way the screen closes, including the back button and
        // a failed environment result.
        overridePendingTransition(0, R.anim.vr_finish);
    }


    class ProgressHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    int progress = msg.arg1;
                    // Negative positions and positions that arrive before durationText exists are
                    // skipped, which keeps the bar from moving before its max is set.
                    if (progress >= 0 && durationText != null) {
                        time_Seekbar.setProgress(progress);
                        String progressText = ((TimeFormatter) presenter).formatTime(progress, formatter, formatBuilder);
                        tv_vr_currentTime.setText(progressText);
                    }
                    break;
            }
        }
    }

    public UVInfoListener infoListener = new UVInfoListener() {
        @Override
        public void onBandwidthSample(int elapsedMs, long bytes, long bitrateEstimate) {

        }

        @Override
        public void onLoadStarted() {

        }

        @Override
        public void onLoadCompleted() {
            //缓冲完成
            if (buffering) {
                buffering = false;
            }
            // Marks the player's buffered position on the seek bar as secondary progress, narrowed
            // to int like the main progress.
            time_Seekbar.setSecondaryProgress((int) mediaPlayer.getBufferedPosition());
        }
    };

    public UVEventListener eventListener = new UVEventListener() {
        @Override
        public void onStateChanged(int playbackState) {
            Log.i("renbelor", "+++++++ playbackState:" + playbackState);
            switch (playbackState) {
                // Buffering is flagged only when a source was set and the player reports it is
                // playing.
                case 3:
                    // buffering is flagged here only after a source was set and the player reports
                    // it is playing.
                    if (sourceLoaded && mediaPlayer != null && mediaPlayer.isPlaying()) {
                        buffering = true;
                    }
                    break;
                // Besides updating the duration, this state clears the buffering flag set under
                // state 3.
                case 4:
                    //更新总时长
                    updateDuration();
                    if (buffering) {
                        buffering = false;
                    }
                    break;
                // Restarts the same source, so playback loops until the screen closes.
                case 5:
                    //自动重播
                    mediaPlayer.replay();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onError(Exception excptn, int i) {
            // Every error code falls to the empty default, so player errors leave the screen and
            // its controls unchanged.
            switch (i) {
                default:
                    break;
            }
        }

        @Override
        public void onVideoSizeChanged(int i, int i1) {

        }
    };

}
