/*
 * Binds ListBean rows into item_video_detail holders and drives the comment panel from each row's
 * button. onBindViewHolder fills the row and may start its player. A comment click goes through
 * openComments, which records newsId, asks the presenter for page 1, shows commentsView, scrolls
 * the row to the top and dims the other rows through commentPosition. step and newsId are exposed
 * through plain getters and setters.
 */
package com.alvatia.vrnew.ui.video.adapter;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvatia.vrnew.R;
import com.alvatia.vrnew.ui.utils.DensityUtils;
import com.alvatia.vrnew.ui.video.entity.ListBean;
import com.alvatia.vrnew.ui.video.presenter.VideoDetailPresenter;
import com.alvatia.vrnew.ui.video.view.AnimationUtil;
import com.alvatia.vrnew.ui.video.view.CommentsView;
import com.bumptech.glide.Glide;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.List;

/**
 * 视频详情页（VideoDetailsActivity）的视频列表：每行一个播放器、标题、简介和评论按钮。
 * 标记 is_playing 的一行自动播放。点评论按钮打开这条视频的评论面板：记下 newsId 和所在行，
 * 让 presenter 加载第一页评论；面板打开期间其余行变暗。
 * <p>
 * step 记录评论面板与自动播放的配合：0 面板打开，1 面板刚关闭，2 面板关闭后列表已停下一次
 * （之后停下时由页面把可见的一行设为播放）。
 */
public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.VideoHolder> {

    /** 页面销毁时把它交回列表页 */
    public List<ListBean> detailsList;

    private final Activity activity;
    private final RecyclerView recyclerView;
    private final VideoDetailPresenter presenter;
    private final CommentsView commentsView;
    private final ImageView closeImage;

    private String newsId;
    /**
     * Starts at 2, the same value as after the panel has closed and the list has stopped once.
     */
    private int step = 2;
    /**
     * A value of -1 means no row has the panel open, so every row is drawn at full opacity.
     */
    private int commentPosition = -1;

    public VideoListAdapter(Activity activity, List<ListBean> detailsList, RecyclerView recyclerView,
                            VideoDetailPresenter presenter, CommentsView commentsView, ImageView closeImage) {
        this.activity = activity;
        this.detailsList = detailsList;
        this.recyclerView = recyclerView;
        this.presenter = presenter;
        this.commentsView = commentsView;
        this.closeImage = closeImage;
    }

    public void setList(List<ListBean> list) {
        // Stores the given list itself, not a copy, and redraws all rows.
        this.detailsList = list;
        notifyDataSetChanged();
    }

    /** 当前打开评论的视频 id */
    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    /** 记下打开评论的那一行，其余行变暗 */
    public void setCommentPosition(int position) {
        this.commentPosition = position;
        // Refreshes every row, because each visible row's alpha depends on this value.
        notifyDataSetChanged();
    }

    /** 评论面板已关闭：各行恢复 */
    public void onCommentsHidden() {
        commentPosition = -1;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return detailsList == null ? 0 : detailsList.size();
    }

    @Override
    public VideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(final VideoHolder holder, final int position) {
        final ListBean bean = detailsList.get(position);
        holder.title.setText(bean.getTitle());
        holder.abstracts.setText(bean.getAbstracts());
        holder.abstracts.setVisibility(TextUtils.isEmpty(bean.getAbstracts()) ? View.GONE : View.VISIBLE);
        // With commentPosition 3, row 3 keeps alpha 1 and rows 2 and 4 drop to 0.4; with -1, every
        // row is 1.
        holder.itemView.setAlpha(commentPosition < 0 || commentPosition == position ? 1f : 0.4f);

        if (!TextUtils.isEmpty(bean.getVideo_url())) {
            holder.player.setUp(bean.getVideo_url(), JCVideoPlayer.SCREEN_LAYOUT_LIST, bean.getTitle());
        } else {
            // A row without a URL still calls setUp, with an empty URL, so a recycled player drops
            // the previous row's video.
            holder.player.setUp("", JCVideoPlayer.SCREEN_LAYOUT_LIST, bean.getTitle());
        }
        Glide.with(activity).load(bean.getCover_image()).placeholder(R.drawable.zaijia_tu)
                .error(R.drawable.zaijia_tu).into(holder.player.thumbImageView);
        // Starts only from the normal or completed state, so rebinding a row whose video is
        // already playing does not restart it.
        if (bean.getIs_playing() && !TextUtils.isEmpty(bean.getVideo_url())
                && (holder.player.currentState == JCVideoPlayer.CURRENT_STATE_NORMAL
                || holder.player.currentState == JCVideoPlayer.CURRENT_STATE_AUTO_COMPLETE)) {
            holder.player.startVideo();
        }

        holder.comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time; openComments ignores it if it falls
                // outside the current list.
                openComments(position);
            }
        });
    }

    private void openComments(int position) {
        if (position < 0 || position >= getItemCount()) {
            return;
        }
        ListBean bean = detailsList.get(position);
        // The id is stored before loadComments(1, ...) runs, so getNewsId already returns it
        // during the load.
        setNewsId(bean.getNews_id());
        presenter.loadComments(1, this, recyclerView);
        closeImage.setSelected(true);
        step = 0;
        // The show animation runs only when the panel is not yet visible, so switching videos with
        // the panel open does not replay it.
        if (commentsView.getVisibility() != View.VISIBLE) {
            AnimationUtil.showView(commentsView);
        }
        // 打开评论的一行放到最上面，关闭面板时页面再往回滚 45dp
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
            recyclerView.smoothScrollBy(0, DensityUtils.dp2px(45));
        }
        setCommentPosition(position);
    }

    /**
     * Holds the four views of item_video_detail, found by id once when the holder is created.
     */
    static class VideoHolder extends RecyclerView.ViewHolder {
        JCVideoPlayerStandard player;
        TextView title;
        TextView abstracts;
        ImageView comment;

        VideoHolder(View view) {
            super(view);
            player = (JCVideoPlayerStandard) view.findViewById(R.id.jc_video_detail_player);
            title = (TextView) view.findViewById(R.id.tv_video_detail_title);
            abstracts = (TextView) view.findViewById(R.id.tv_video_detail_abstract);
            comment = (ImageView) view.findViewById(R.id.iv_video_detail_comment);
        }
    }
}
