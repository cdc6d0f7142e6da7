/*
 * Shows a two-column grid of VR videos that loads page by page, with a header that plays the first
 * banner video in a UVMediaPlayer. initView resets paging and asks the presenter for the banner;
 * showBanner builds the header once and then requests list page 1, and the presenter answers
 * through showVideoList, showError or showEmptyState. Playback follows the fragment's user-visible
 * hint: setUserVisibleHint, onResume and onPause start or tear down the player. Player callbacks
 * reach the header through createEnv, updateProgress (posted to PlaybackHandler) and the two
 * listener fields, which drive the seek bar and time labels.
 */
package com.alvatia.vrnew.ui.video.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.alvatia.vrnew.R;
import com.alvatia.vrnew.model.bean.VideoListBean;
import com.alvatia.vrnew.ui.video.VideoBasePresenter;
import com.alvatia.vrnew.ui.video.VideoBaseFragment;
import com.alvatia.vrnew.ui.video.adapter.VrListAdapter;
import com.alvatia.vrnew.ui.video.activity.VrDetailActivity;
import com.alvatia.vrnew.ui.video.contract.VideoListView;
import com.alvatia.vrnew.ui.video.presenter.TimeFormatter;
import com.alvatia.vrnew.ui.video.presenter.VrListPresenter;
import com.alvatia.vrnew.ui.video.entity.VrBanner;
import com.alvatia.vrnew.ui.utils.DensityUtils;
import com.alvatia.vrnew.ui.video.utils.RecyclerViewUtils;
import com.alvatia.vrnew.ui.video.utils.StringUtils;
import com.alvatia.vrnew.ui.utils.ToastUtils;
import com.alvatia.vrnew.ui.video.view.videorecyclerview.VideoRecyclerView;
import com.renbelor.player.UVEventListener;
import com.renbelor.player.UVInfoListener;
import com.renbelor.player.UVMediaPlayer;
import com.renbelor.player.UVMediaType;
import com.renbelor.player.UVPlayerCallBack;

import java.util.Formatter;
import java.util.List;
import java.util.Locale;

/**
 * VR List
 */
public class VrListFragment extends VideoBaseFragment implements View.OnClickListener, VideoListView, VideoRecyclerView.LoadingListener, UVPlayerCallBack {

    /**
     * Null until showBanner inflates the header; the null check there keeps a second banner
     * response from adding the header twice.
     */
    private View headerView;
    private VideoRecyclerView recyclerView;
    private TextView errorText;
    private ImageView noSizeImage;
    /**
     * Set by refreshList so repeated calls start only one refresh, and cleared by every list
     * result or error.
     */
    private boolean loading = false;
    private LinearLayout failureLayout;
    private LinearLayout linearLayout;
    private VrListAdapter adapter;
    /**
     * Stays null until a page-1 response with return data assigns it; showEmptyState and showError
     * use null to mean nothing has been shown yet.
     */
    private List<VideoListBean.ReturnDataBean.ListBean> videoList;
    /**
     * Page number last requested; onLoadMore raises it and failed responses lower it again, so a
     * retry asks for the same page.
     */
    private int page = 1;

    private String videoUrl;
    private Handler progressHandler;
    private StringBuilder timeBuilder;
    private Formatter formatter;
    private TimeFormatter timeFormatterHelper;
    /**
     * Set when the player reports buffering while playing, and cleared when loading completes or
     * the player is ready.
     */
    private boolean buffering = true;
    /**
     * Becomes true once createEnv has handed a source to the player, and only then can a buffering
     * state set the buffering flag.
     */
    private boolean sourceSet = false;
    private RelativeLayout videoContainer;
    private RelativeLayout topBar;
    private ToggleButton playPauseButton;

    private TextView currentTimeText, totalTimeText;
    private SeekBar seekBar;
    /**
     * Formatted total duration; PlaybackHandler ignores progress until refreshTimeDisplay has set
     * it.
     */
    private String timeText;
    private UVMediaPlayer mediaPlayer;
    private VrBanner banner;
    private ImageView playImage;

    @Override
    protected VideoBasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.pager_video;
    }

    protected VrListPresenter newPresenter() {
        // The arguments must carry "type_id", because getArguments() is dereferenced directly;
        // createPresenter obtains its presenter from here.
        String typeId = getArguments().getString("type_id");
        return new VrListPresenter(typeId);
    }

    @Override
    public void initView(View view) {
        recyclerView = (VideoRecyclerView) view.findViewById(R.id.recycle_view);
        errorText = (TextView) view.findViewById(R.id.tv_error);
        noSizeImage = (ImageView) view.findViewById(R.id.iv_nosize);
        failureLayout = (LinearLayout) view.findViewById(R.id.ll_failure);
        linearLayout = (LinearLayout) view.findViewById(R.id.ll_linear);
        TextView failureText = (TextView) view.findViewById(R.id.tv_failure);
        failureText.setOnClickListener(this);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.setLoadingListener(this);
        recyclerView.setLoadingMoreProgressStyle(8);
        recyclerView.setRefreshProgressStyle(25);
        Glide.with(getContext()).load(R.drawable.no_size).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(noSizeImage);
        // The page, scroll offset and header are reset and the adapter dropped so that a rebuilt
        // view gets a new adapter on its first page-1 result and a new header.
        page = 1;
        scrollOffset = 0;
        headerView = null;
        adapter=null;
        ((VrListPresenter) presenter).loadBanner();
        // Accumulates vertical scroll since initView so the header video can be paused once it has
        // scrolled out of view.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollOffset = scrollOffset + dy;
                Log.e("onScrolled", String.valueOf(scrollOffset));
                if(playPauseButton!=null&&mediaPlayer!=null){
                    // performClick flips the toggle to checked before onClick runs, so onClick
                    // takes the pause branch, the same path as a user tap.
                    if (mediaPlayer.isPlaying() && DensityUtils.pxToDp(scrollOffset) > 150) {//暂停播放
                        playPauseButton.performClick();
                    }
                }

            }
        });
    }

    @Override
    public Context getHostContext() {
        return getActivity();
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh always restarts at page 1.
        page = 1;
        ((VrListPresenter) presenter).loadVideoList(page);
    }

    @Override
    public void onLoadMore() {
        // The page is raised before the request; showVideoList and showError lower it again if
        // that page fails.
        page++;
        ((VrListPresenter) presenter).loadVideoList(page);
    }

    public void refreshList() {
        // The flag stops a second refresh while one is still pending.
        if (!loading) {
            loading = true;
            recyclerView.setNoMore(false);
            recyclerView.refresh();
            // The cast works because the GridLayoutManager set in initView is a
            // LinearLayoutManager subclass.
            RecyclerViewUtils.scrollToPosition((LinearLayoutManager) recyclerView.getLayoutManager(), recyclerView, 0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_failure:
                // The retry control starts again from page 1.
                page = 1;
                ((VrListPresenter) presenter).loadVideoList(page);
                break;
            case R.id.hand_text:
                // The title only has this listener once showBanner has built the header from a
                // banner with at least one item, and the detail screen receives that first item's
                // news id.
                if (banner != null && banner.getReturnData() != null) {
                    Intent intent =new Intent(getActivity(),VrDetailActivity.class);
                    intent.putExtra("newsId",String.valueOf(banner.getReturnData().get(0).getNews_id()));
                    startActivity(intent);
                }
                break;
            case R.id.video_toolbar_btn_playpause:
                // The toggle has already changed state when this runs: checked means paused, so
                // the overlay play image shows only while paused.
                if(((ToggleButton)v).isChecked()){
                    if (mediaPlayer != null && mediaPlayer.isInited()) {
                        mediaPlayer.pause();
                        playImage.setVisibility(View.VISIBLE);
                    }
                }else{
                    if (mediaPlayer != null && mediaPlayer.isInited()) {
                        mediaPlayer.play();
                        playImage.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.iv_noplay:
                // Tapping the overlay resumes playback and unchecks the toggle, so the toggle and
                // the player agree again.
                playPauseButton.setChecked(false);
                mediaPlayer.play();
                playImage.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void showEmptyState() {
        // The empty image replaces the list only when nothing has loaded yet and it is not already
        // showing.
        if (videoList == null && noSizeImage.getVisibility() == View.GONE) {
            failureLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            noSizeImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showVideoList(VideoListBean bean) {
        loading = false;
        if (bean.isSuccess()) {
            // Page 1 replaces the list, while later pages append to it; the adapter is created on
            // the first page-1 result after initView and reused afterwards.
            if (page == 1) {
                if (recyclerView.getVisibility() == View.GONE) {
                    failureLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    noSizeImage.setVisibility(View.GONE);
                }
                if (bean.getReturnData() == null) {
                    failureLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    noSizeImage.setVisibility(View.GONE);
                } else {
                    videoList = bean.getReturnData().getList();
                    if (adapter == null) {
                        adapter = new VrListAdapter(getActivity(), videoList);
                        recyclerView.setAdapter(adapter);
                    } else {
                        adapter.setData(videoList);
                    }
                    recyclerView.refreshComplete();
                }
            } else {
                // A later page with no data ends paging; page stays at the new number, so another
                // load-more would ask for the page after it.
                if ((bean.getReturnData() == null) || (bean.getReturnData().getList() == null || bean.getReturnData().getList().size() == 0)) {
                    recyclerView.setNoMore(true);
                } else {
                    videoList.addAll(bean.getReturnData().getList());
                    adapter.setData(videoList);
                    recyclerView.loadMoreComplete();
                }
            }
        } else {
            // A failed response undoes the increment: if loading page 3 fails, page returns to 2,
            // so the next load-more asks for page 3 again.
            if (page > 1) {
                page--;
            }
            recyclerView.refreshComplete();
        }
    }

    @Override
    public void showError(VolleyError error) {
        loading = false;
        if (page > 1) {
            page--;
        }
        // The failure layout replaces the list only when nothing has loaded; otherwise the
        // existing items stay visible and the failed page can be retried.
        if (videoList == null) {
            failureLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            noSizeImage.setVisibility(View.GONE);
        }
        Log.d("访问错误", error + "");
        recyclerView.refreshComplete();
        recyclerView.setPullRefreshEnabled(true);
    }

    @Override
    public void showBanner(VrBanner vrBanner) {
        // The banner is kept even when null or empty, and the list request at the end of this
        // method runs either way, so the grid always loads after the banner response.
        banner = vrBanner;
        if (vrBanner != null && vrBanner.getReturnData() != null && vrBanner.getReturnData().size() != 0) {
            videoUrl = vrBanner.getReturnData().get(0).getVideo_url();
            // The header and its controls are built only once per view; initView clears headerView
            // so a rebuilt view gets a new header.
            if (headerView == null) {
                headerView = View.inflate(getActivity(), R.layout.vrhandle, null);
                recyclerView.addHeaderView(headerView);
                TextView headerTitle = (TextView) headerView.findViewById(R.id.hand_text);
                videoContainer = (RelativeLayout) (headerView.findViewById(R.id.vr_video_view));
                topBar = (RelativeLayout) (headerView.findViewById(R.id.r_top));
                playPauseButton = (ToggleButton) headerView.findViewById(R.id.video_toolbar_btn_playpause);
                currentTimeText = (TextView) headerView.findViewById(R.id.tv_vr_currentTime);
                totalTimeText = (TextView) headerView.findViewById(R.id.video_toolbar_time_tv);
                seekBar = (SeekBar) headerView.findViewById(R.id.video_toolbar_time_seekbar);
                playImage =(ImageView) headerView.findViewById(R.id.iv_noplay);
                seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        if (fromUser && mediaPlayer != null && mediaPlayer.isInited()){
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

                // 进度条部分
                timeBuilder = new StringBuilder();
                formatter = new Formatter(timeBuilder, Locale.getDefault());
                // The handler is created here, so progress updates posted from updateProgress are
                // handled on this thread's looper.
                progressHandler = new PlaybackHandler();
                if (timeFormatterHelper == null) {
                    timeFormatterHelper = new TimeFormatter();
                }
                headerTitle.setOnClickListener(this);
                playPauseButton.setOnClickListener(this);
                playImage.setOnClickListener(this);
                headerTitle.setText(vrBanner.getReturnData().get(0).getTitle());
                // The player is created here only while the fragment is visible; otherwise
                // startPlayback creates it once the fragment becomes visible.
                if (mediaPlayer == null&&getUserVisibleHint()) {
                    mediaPlayer = new UVMediaPlayer(getActivity(), videoContainer, this);
                    mediaPlayer.setToolbar(topBar, null, null);
                }
            }
        }
        ((VrListPresenter) presenter).loadVideoList(1);
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can run before the view exists; startPlayback and stopPlayback do nothing when
        // there is no player and no usable banner.
        if(isVisibleToUser){
            startPlayback();
        }else{
            stopPlayback();
        }
    }

    public void startPlayback() {//用户可见的时候调起，
        if(getUserVisibleHint()){
            // An existing paused player is resumed; a missing player is created, with its source
            // prepared, only when a banner with items has arrived.
            if(mediaPlayer==null||!mediaPlayer.isPlaying()){
                if (mediaPlayer != null &&!mediaPlayer.isPlaying()) {
                    mediaPlayer.play();
                    playImage.setVisibility(View.GONE);
                }
                if (banner != null && banner.getReturnData()!= null && banner.getReturnData().size() != 0&&mediaPlayer== null) {
                    mediaPlayer = new UVMediaPlayer(getActivity(), videoContainer, this);
                    mediaPlayer.setToolbar(topBar, null, null);
                    createEnv();
                }
            }
        }
    }
    public void stopPlayback(){
        if(mediaPlayer!=null){
            // The player is paused and dropped, and its views are cleared, so the next
            // startPlayback builds a new player rather than reusing this one.
            mediaPlayer.onPause();
            mediaPlayer=null;
            if(videoContainer!=null){
                videoContainer.removeAllViews();
            }
        }
    }
    @Override
    public void onPause() {
        // Only the visible fragment is stopped here, because hidden ones were already stopped when
        // their visible hint went false.
        if (getUserVisibleHint()) {//如果可见的先暂停
            stopPlayback();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Mirrors onPause: playback restarts only for the fragment the user can see.
        if (getUserVisibleHint()) {//如果可见的才恢复
            startPlayback();
        }
    }
    @Override
    public void createEnv() {
        try {
            // Setup runs only with a non-empty URL, a player that is not yet playing and a visible
            // fragment; otherwise this does nothing.
            if (!StringUtils.isEmpty(videoUrl)) {
                if (!mediaPlayer.isPlaying()&&getUserVisibleHint()) {
                    mediaPlayer.initPlayer();
                    playImage.setVisibility(View.GONE);
                    // Unchecked means playing, matching the toggle's meaning in onClick.
                    playPauseButton.setChecked(false);
                    mediaPlayer.setListener(eventListener);
                    mediaPlayer.setInfoListener(infoListener);
                    // A URL whose part before any query string or fragment ends in "8" is handed to
                    // the player as an M3U8 stream, and anything else as MP4. For example,
                    // "…/index.m3u8" becomes M3U8 and "…/clip.mp4" becomes MP4.
                    if (StringUtils.isM3u8(videoUrl)) {
                        mediaPlayer.setSource(UVMediaType.UVMEDIA_TYPE_M3U8, videoUrl);
                    } else {
                        mediaPlayer.setSource(UVMediaType.UVMEDIA_TYPE_MP4, videoUrl);
                    }
                    sourceSet = true;
                    // This inverts whatever gyro setting the player currently has, rather than
                    // setting a fixed value.
                    mediaPlayer.setGyroEnabled(!mediaPlayer.isGyroEnabled());
                }
            }
        } catch (Exception ex) {
            // Any failure during setup is only logged, so the header stays without a playing video
            // and no error reaches the caller.
            Log.e("renbelor", ex.getMessage(), ex);
        }
    }
    @Override
    public void updateProgress(long progress) {
        // The long progress is narrowed to int for arg1 and sent with what 0, the only case
        // PlaybackHandler handles.
        Message msg = progressHandler.obtainMessage(0, (int) progress, 0);
        progressHandler.sendMessage(msg);
    }

    /**
     * Runs on the handler's looper and moves the seek bar and current-time label to the posted
     * progress.
     */
    class PlaybackHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    int progress = msg.arg1;
                    // Negative progress is ignored, and so is any update before the total time has
                    // been formatted.
                    if(progress>=0&&timeText!=null){
                        if(timeFormatterHelper==null){
                            timeFormatterHelper =new TimeFormatter();
                        }
                        seekBar.setProgress(progress);
                        String textString = timeFormatterHelper.formatTime(progress, formatter, timeBuilder);
                        currentTimeText.setText(textString);
                    }
                    break;
            }
        }
    }
    public void refreshTimeDisplay() {
        // With no player the duration counts as 0.
        int duration = 0;
        if (mediaPlayer != null)
            duration = (int) mediaPlayer.getDuration();
        // The seek bar resets only when the duration differs from its max: the first ready report
        // with a duration of 90000 sets max to 90000 and progress to 0, and a later report with
        // the same duration changes nothing.
        if (duration != seekBar.getMax()) {
            seekBar.setProgress(0);
            seekBar.setMax(duration);
            timeText = timeFormatterHelper.formatTime(duration, formatter, timeBuilder);
            totalTimeText.setText(timeText);
        }
    }
    /**
     * Reset to 0 in initView and increased by each dy in the scroll listener.
     */
    private int scrollOffset = 0;
    public UVInfoListener infoListener = new UVInfoListener() {
        @Override
        public void onLoadStarted() {
        }

        @Override
        public void onLoadCompleted() {
            if (buffering) {
                buffering = false;
            }
            // The buffered position is shown as secondary progress on the same scale as the seek
            // bar's max, which refreshTimeDisplay set to the duration.
            seekBar.setSecondaryProgress((int) mediaPlayer.getBufferedPosition());
        }

        @Override
        public void onBandwidthSample(int i, long l, long l1) {
        }
    };
    public UVEventListener eventListener = new UVEventListener() {
        @Override
        public void onVideoSizeChanged(int videoWidth, int videoHeight) {
        }

        @Override
        public void onStateChanged(int state) {
            switch (state) {
                // Replaying on the end state makes the header video loop.
                case 5:// 播放结束
                    mediaPlayer.replay();
                    break;
                case 3:// 缓冲
                    // Buffering only counts after a source has been set and while the player is
                    // playing.
                    if (sourceSet) {
                        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                            buffering = true;
                        }
                    }
                    break;
                case 4:// 准备就绪
                    // The ready state is where the seek bar's max and the total time label are
                    // set.
                    refreshTimeDisplay();
                    if (buffering) {
                        buffering = false;
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onError(Exception e, int type) {
            // Each error type shows one toast; types 2 to 4 share a message, and unlisted types
            // get a generic one.
            switch (type) {
                case 1:
                    ToastUtils.show("网络超时");
                    break;
                case 2:
                case 3:
                case 4:
                    ToastUtils.show("检查代码setSource参数UVMediaType是否正确或不支持该视频格式");
                    break;
                case 5:
                    ToastUtils.show("WriteError");
                    break;
                case 6:
                    ToastUtils.show("获得数据失败");
                    break;
                default:
                    ToastUtils.show("onError");
                    break;
            }
        }
    };
}
