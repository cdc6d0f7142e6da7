/*
 * Shows a scrolling list of videos with a comment panel that slides in. initView reads the news id
 * and the is_comments flag from the intent, starts the GIF loading indicators and asks the
 * presenter for the details. The presenter answers through showDetail and showComments, which fill
 * detailList and commentList and create the adapters the first time. A step value on
 * VideoListAdapter links the panel to scrolling: hiding the panel sets it to 1, the next idle
 * scroll moves it to 2, and later idle scrolls mark the last visible item as playing.
 */
package com.alvatia.vrnew.ui.video.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.alvatia.vrnew.R;
import com.alvatia.vrnew.model.CommentListEntity;
import com.alvatia.vrnew.ui.video.VideoBaseActivity;
import com.alvatia.vrnew.ui.video.VideoBasePresenter;
import com.alvatia.vrnew.ui.video.adapter.CommentAdapter;
import com.alvatia.vrnew.ui.video.adapter.VideoListAdapter;
import com.alvatia.vrnew.ui.video.listener.CommentCallback;
import com.alvatia.vrnew.ui.video.listener.CommentInputListener;
import com.alvatia.vrnew.ui.video.presenter.VideoDetailPresenter;
import com.alvatia.vrnew.ui.video.entity.ListBean;
import com.alvatia.vrnew.ui.video.entity.VideoDetail;
import com.alvatia.vrnew.ui.video.entity.VideoEntity;
import com.alvatia.vrnew.ui.utils.DensityUtils;
import com.alvatia.vrnew.ui.video.view.AnimationUtil;
import com.alvatia.vrnew.ui.video.view.CommentDialog;
import com.alvatia.vrnew.ui.video.view.CommentsView;
import com.alvatia.vrnew.ui.video.view.SlidingLayout;
import com.alvatia.vrnew.ui.video.view.VideoDetailRecycle;
import com.alvatia.vrnew.ui.video.view.videorecyclerview.VideoRecyclerView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import io.rong.eventbus.EventBus;

import java.util.List;

public class VideoDetailsActivity extends VideoBaseActivity implements View.OnClickListener, CommentCallback, CommentInputListener, CommentDialog.CommentsContract {
    /**
     * Taken from the "news_id" intent extra; tv_failure reuses it to retry the detail load.
     */
    private String newsId;
    @Bind(R.id.xrecycleView)
    RecyclerView xrecycleView;
    private VideoListAdapter adapter;
    /**
     * Created on the first detail result and shared with the adapter. The scroll listener rewrites
     * every item's is_playing flag so that only its target item is true.
     */
    private List<ListBean> detailList;
    @Bind(R.id.commentView)
    VideoDetailRecycle commentView;

    @Bind(R.id.rl_comment)
    CommentsView rl_comment;
    @Bind(R.id.rl_startcomment)
    RelativeLayout rl_startcomment;
    @Bind(R.id.text1)
    TextView text1;
    @Bind(R.id.no_size)
    TextView no_size;
    @Bind(R.id.image)
    ImageView image;
    @Bind(R.id.iv_loading)
    ImageView iv_loading;
    @Bind(R.id.iv_load)
    ImageView iv_load;
    @Bind(R.id.tv_failure)
    TextView tv_failure;
    /**
     * Next comment page to request. Load-more increments it, and reloadComments or a loadType 1
     * result resets it to 1.
     */
    private int commentPage = 1;
    /**
     * Passed to loadVideoDetail. In showDetail, page 1 means a fresh load that replaces
     * detailList.
     */
    private int page = 1;

    private List<CommentListEntity.ReturnDataBean> commentList;
    private CommentAdapter commentAdapter;
    private CommentDialog commentInputDialog;
    /**
     * Set from the "is_comments" extra. When true, the first detail result opens the comment
     * panel, and then the flag is cleared so this happens only once.
     */
    private boolean isComments;

    @Override
    protected VideoBasePresenter createPresenter() {
        return createDetailPresenter();
    }

    @Override
    public int getLayoutId() {
        // initData calls this before setContentView, so ADJUST_PAN is in place before the layout
        // is shown. The window pans instead of resizing when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return R.layout.newvideoplay;
    }

    /**
     * createPresenter delegates here, and the rest of the class casts presenter to
     * VideoDetailPresenter, so any replacement must be of that type.
     */
    protected VideoDetailPresenter createDetailPresenter() {
        return new VideoDetailPresenter();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        SlidingLayout slidingLayout = new SlidingLayout(this);
        slidingLayout.attachToActivity(this);
        newsId = getIntent().getStringExtra("news_id");
        isComments = getIntent().getBooleanExtra("is_comments", false);
        // Keeping adapter null makes showDetail build a new adapter for the first page result.
        adapter = null;
        Glide.with(getContext()).load(R.drawable.comment_loading).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iv_loading);
        Glide.with(getContext()).load(R.drawable.comment_loading1).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iv_load);
        ((VideoDetailPresenter) presenter).loadVideoDetail(newsId, page, iv_load, tv_failure);
        // These are static fields on JCVideoPlayer, so they affect every player: fullscreen is
        // landscape and normal playback is portrait.
        JCVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        JCVideoPlayer.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        setupViews();
    }

    public void setupViews() {
        rl_comment.setCommentCallback(this);
        // Height of a 16:9 video at full screen width, using integer division. Example: width 1080
        // gives 1080/16 = 67, times 9 = 603.
        int H = DensityUtils.getScreenWidth() / 16 * 9;

        ViewGroup.LayoutParams params = rl_comment.getLayoutParams();
        // The panel fills the screen below the video, minus 30dp. Example: a 1920px screen with H
        // = 603 gives 1317px less 30dp.
        params.height = DensityUtils.getScreenHeight() - H-DensityUtils.dp2px(30);
        rl_comment.setLayoutParams(params);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        xrecycleView.setLayoutManager(linearLayoutManager);
        commentView.setLayoutManager(new LinearLayoutManager(this));

        // Pull to refresh is turned off, so only the load-more callback below is ever triggered.
        commentView.setPullRefreshEnabled(false);
        commentView.setFootViewText(R.color.vr_white);
        commentView.setCommentCallback(this);

        commentView.setLoadingListener(new VideoRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request; showComments then appends that page
                // because loadType is not 1.
                commentPage++;
                ((VideoDetailPresenter) presenter).loadComments(commentPage, adapter, xrecycleView);
            }
        });

        // A finger lifted above the top of the comment panel hides the panel without scrolling.
        // Returning false lets the RecyclerView still handle the touch normally.
        xrecycleView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int bottom = findViewById(R.id.rl_comment).getTop();
                int click_y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (click_y < bottom) {
                        if (rl_comment.getVisibility() == View.VISIBLE) {
                            hideComments(false);
                        }
                    }
                }
                return false;
            }
        });

        xrecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Step 1 is set by hideComments. The first idle state after it only moves to step
                // 2, and later idle states pick which item plays.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && adapter != null) {
                    if (adapter.getStep() == 1) {
                        adapter.setStep(2);
                    } else if (adapter != null && adapter.getStep() == 2) {
                        // A new playing item is chosen only when the last item in the list is not
                        // the one playing.
                        if (!detailList.get(detailList.size() - 1).getIs_playing()) {
                            LinearLayoutManager lm = (LinearLayoutManager) xrecycleView.getLayoutManager();
                            int firstItemPosition = lm.findFirstVisibleItemPosition();
                            int lastItemPosition = lm.findLastVisibleItemPosition();
                            Log.e("firstItemPosition", firstItemPosition + "     " + lastItemPosition + "   ");
                            // findLastVisibleItemPosition returns -1 when no item is visible, so
                            // the first visible position is used instead.
                            int targetPosition = lastItemPosition >= 0 ? lastItemPosition : firstItemPosition;
                            if (!detailList.get(targetPosition).getIs_playing()) {
                                for (int index = 0; index < detailList.size(); index++) {
                                    // Every flag is rewritten, so the target item becomes the only
                                    // one marked as playing. setList then pushes the change to the
                                    // adapter.
                                    detailList.get(index).setIs_playing(index == targetPosition);
                                }
                                adapter.setList(detailList);
                            }
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

    }


    /**
     * 影藏评论区域
     */
    private void hideComments(boolean scroll) {
        // The spinner is shown again so the next time the panel opens it stays visible until
        // showComments hides it.
        iv_loading.setVisibility(View.VISIBLE);
        if (no_size.getVisibility() == View.VISIBLE) {
            no_size.setVisibility(View.GONE);
        }
        if (rl_comment.getVisibility() == View.VISIBLE) {
            rl_comment.setVisibility(View.GONE);
            if (commentView.getVisibility() == View.VISIBLE) {
                commentView.setVisibility(View.GONE);
            }
            image.setSelected(false);
            // Scrolling back up by 45dp undoes the 45dp scroll that showDetail makes when it opens
            // the panel.
            if (scroll)
                xrecycleView.smoothScrollBy(0, -DensityUtils.dp2px(45));
        }
        // adapter must already exist, which means a detail result has arrived. The step is set to
        // 1 so the scroll listener skips one idle state.
        adapter.onCommentsHidden();
        adapter.setStep(1);
    }

    @Override
    public void showDetail(VideoDetail videoDetail) {
        // An empty first page returns without creating an adapter or touching detailList.
        if (page == 1) {
            if (videoDetail.getReturnData().size() == 0) {
                return;
            }
            detailList = videoDetail.getReturnData();
            // The first item is marked as playing so the adapter starts out with item 0 as the
            // active video.
            detailList.get(0).setIs_playing(true);
            if (adapter == null) {
                adapter = new VideoListAdapter(this, detailList, xrecycleView, (VideoDetailPresenter) presenter, rl_comment, image);
                xrecycleView.setAdapter(adapter);
                // Opens the comment panel for item 0 once: it loads comment page 1, selects image,
                // sets step 0 and scrolls down 45dp.
                if (isComments) {
                    adapter.setNewsId(detailList.get(0).getNews_id());
                    ((VideoDetailPresenter) presenter).loadComments(1, adapter, xrecycleView);
                    image.setSelected(true);
                    isComments = false;
                    adapter.setStep(0);
                    AnimationUtil.showView(rl_comment);
                    adapter.setCommentPosition(0);
                    xrecycleView.smoothScrollBy(0, DensityUtils.dp2px(45));
                }
            }
        } else if (detailList.size() == 0) {
            return;
        } else {
            detailList.addAll(videoDetail.getReturnData());
        }
        // Both the first-page branch and the append branch finish by handing the whole list to the
        // adapter.
        adapter.setList(detailList);
    }

    @Override
    public void showComments(CommentListEntity entity, int loadType) {
        // loadType 1 is a fresh load. It hides the spinner, resets paging and load-more, and
        // replaces commentList.
        if (loadType == 1) {
            if (iv_loading.getVisibility() == View.VISIBLE) {
                iv_loading.setVisibility(View.GONE);
            }
            commentPage = 1;
            commentView.setNoMore(false);
            commentList = entity.getReturnData();
            if (commentList.size() == 0) {
                no_size.setVisibility(View.VISIBLE);
                commentView.setVisibility(View.GONE);
            } else {
                if (commentView.getVisibility() == View.GONE || no_size.getVisibility() == View.VISIBLE) {
                    no_size.setVisibility(View.GONE);
                    commentView.setVisibility(View.VISIBLE);
                }
                // A header entry that carries the comment count from the first comment is inserted
                // at index 0. Example: 5 comments become 6 entries, with the header first.
                CommentListEntity.ReturnDataBean returnDataBean = new CommentListEntity.ReturnDataBean();
                returnDataBean.setList_size(commentList.get(0).getComment_count());
                commentList.add(0, returnDataBean);
                // The adapter is created once. Later fresh loads reuse it and scroll back to the
                // top.
                if (commentAdapter == null) {
                    commentAdapter = new CommentAdapter(this, commentList);
                    commentView.setAdapter(commentAdapter);
                } else {
                    commentAdapter.setList(commentList);
                    ((LinearLayoutManager) commentView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
                }
            }
        } else {
            // Any other loadType appends a page. A null or empty page marks the end, and
            // loadMoreComplete is called only after rows were added.
            if (entity.getReturnData() == null || entity.getReturnData().size() == 0) {
                commentView.setNoMore(true);
            } else {
                commentList.addAll(entity.getReturnData());
                commentAdapter.setList(commentList);
                commentView.loadMoreComplete();
            }
        }
    }

    @Override
    public Context getContext() {
        // The activity itself serves as the Context that the presenter side asks for.
        return this;
    }

    @Override
    public void reloadComments() {
        // Restarts from page 1. The result comes back as a fresh load that replaces the list.
        commentPage = 1;
        ((VideoDetailPresenter) presenter).loadComments(commentPage, adapter, xrecycleView);
    }

    @Override
    public void onBackPressed() {
        // When JCVideoPlayer reports that it handled the back press, the activity does not close.
        if (!JCVideoPlayer.backPress()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops all video playback whenever the activity leaves the foreground.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        // The dialog is cancelled and the reference cleared before super.onDestroy runs.
        if (commentInputDialog != null) {
            commentInputDialog.cancel();
            commentInputDialog = null;
        }
        // The adapter's current list is posted on the default EventBus together with the intent's
        // "type_id", for any subscriber.
        if (adapter != null && adapter.detailsList != null) {
            VideoEntity videoEntity = new VideoEntity();
            videoEntity.setDetails_list(adapter.detailsList);
            videoEntity.setType_id(getIntent().getStringExtra("type_id"));
            EventBus.getDefault().post(videoEntity);
        }
        super.onDestroy();
    }

    @OnClick({R.id.text1, R.id.image, R.id.rl_startcomment, R.id.tv_failure})
    @Override
    public void onClick(View v) {
        // tv_failure retries the detail load. text1 and image close the panel with a scroll, or
        // finish the activity if the panel is hidden. rl_startcomment shows the comment dialog,
        // which is created only once.
        switch (v.getId()) {
            case R.id.tv_failure:
                ((VideoDetailPresenter) presenter).loadVideoDetail(newsId, page, iv_load, tv_failure);
                break;
            case R.id.text1:
            case R.id.image:
                if (rl_comment.getVisibility() == View.VISIBLE) {
                    hideComments(true);
                } else {
                    finish();
                }
                break;
            case R.id.rl_startcomment:
                if (commentInputDialog == null) {
                    commentInputDialog = new CommentDialog(this);
                }
                commentInputDialog.show();
                break;


        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the panel is visible, Back closes it and the event is consumed; otherwise the
        // default handling runs.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK && rl_comment.getVisibility() == View.VISIBLE) {
                hideComments(true);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void sendComment(String commentContent) {
        // The comment is sent with the news id the adapter currently holds, not the newsId from
        // the intent.
        Log.e("输入的评论", commentContent);
        ((VideoDetailPresenter) presenter).sendComment(commentContent, "", adapter.getNewsId());
    }

    @Override
    public void closeComments() {
        // Called when the panel asks to close; it hides the panel with the same 45dp scroll back
        // as the Back key.
        hideComments(true);
    }
}
