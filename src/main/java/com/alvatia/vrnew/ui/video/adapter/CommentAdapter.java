/*
 * A RecyclerView adapter that renders one list of comment beans as two kinds of rows. It picks
 * each row's kind from whether the bean carries a list_size. onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder fills it from the same list. setData swaps the list and
 * forces a full refresh.
 */
package com.alvatia.vrnew.ui.video.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvatia.vrnew.R;
import com.alvatia.vrnew.model.CommentListEntity;
import com.alvatia.vrnew.ui.video.utils.EmotionUtils;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 视频评论列表（VideoDetailsActivity、VrDetailActivity 的评论面板）。带 list_size 的一项是
 * 页面插在最前面的头，显示评论总数；其余每项显示头像、昵称、时间、点赞数、内容（含表情）
 * 和被回复的评论。
 */
public class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These view-type codes link getItemViewType to the layout chosen in onCreateViewHolder.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_COMMENT = 1;

    private final Context context;
    /**
     * This holds the caller's list itself. Later edits to that list appear only after a notify
     * call.
     */
    private List<CommentListEntity.ReturnDataBean> comments;

    public CommentAdapter(Context context, List<CommentListEntity.ReturnDataBean> comments) {
        this.context = context;
        this.comments = comments;
    }

    /** 换成新的评论列表并刷新 */
    public void setData(List<CommentListEntity.ReturnDataBean> comments) {
        this.comments = comments;
        // The whole list may have changed, so a full refresh is used rather than item-level
        // notifications.
        notifyDataSetChanged();
    }

    /** 同 setData */
    public void setList(List<CommentListEntity.ReturnDataBean> comments) {
        setData(comments);
    }

    @Override
    public int getItemViewType(int position) {
        // An empty or null list_size gives TYPE_COMMENT. Any text, such as "12", makes the row a
        // header.
        return TextUtils.isEmpty(comments.get(position).getList_size()) ? TYPE_COMMENT : TYPE_HEADER;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so getItemViewType and onBindViewHolder are never asked to
        // index it.
        return comments == null ? 0 : comments.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_HEADER) {
            return new HeaderHolder(inflater.inflate(R.layout.item_video_comment_count, parent, false));
        }
        return new CommentHolder(inflater.inflate(R.layout.item_video_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CommentListEntity.ReturnDataBean bean = comments.get(position);
        // The holder class, not the view type, decides the binding path. The early return keeps
        // header rows out of the comment-field code.
        if (holder instanceof HeaderHolder) {
            ((HeaderHolder) holder).count.setText("全部评论（" + bean.getList_size() + "）");
            return;
        }
        CommentHolder h = (CommentHolder) holder;
        Glide.with(context).load(bean.getAvatar()).placeholder(R.drawable.pingjia_morentouxiang)
                .error(R.drawable.pingjia_morentouxiang).into(h.avatar);
        h.name.setText(bean.getNickname());
        h.time.setText(bean.getReal_time());
        // A null or empty like count is shown as "0" instead of blank text.
        h.like.setText(TextUtils.isEmpty(bean.getLike_count()) ? "0" : bean.getLike_count());
        // Only the exact string "1" selects the liked icon; null or any other value gets the
        // unliked one. Calling equals on the literal keeps a null is_zan from throwing.
        h.like.setCompoundDrawablesWithIntrinsicBounds("1".equals(bean.getIs_zan())
                ? R.drawable.pingjia_dianzan : R.drawable.pingjia_weidianzan, 0, 0, 0);
        h.content.setText(EmotionUtils.getEmotionContent(context, h.content, bean.getContent()));
        CommentListEntity.ReturnDataBean.ToCommentBean reply = bean.getTo_comment();
        // The reply line is shown only when the reply object exists and its content is non-empty.
        if (reply != null && !TextUtils.isEmpty(reply.getTo_comment_content())) {
            h.reply.setVisibility(View.VISIBLE);
            h.reply.setText(EmotionUtils.getEmotionContent(context, h.reply,
                    "@" + reply.getTo_comment_nickname() + "：" + reply.getTo_comment_content()));
        } else {
            // Holders are recycled, so the line must be hidden explicitly. Otherwise a previous
            // row's reply would stay visible.
            h.reply.setVisibility(View.GONE);
        }
    }

    static class HeaderHolder extends RecyclerView.ViewHolder {
        TextView count;

        HeaderHolder(View view) {
            super(view);
            // The lookup runs once per holder, so binding avoids repeated findViewById calls.
            count = (TextView) view.findViewById(R.id.tv_comment_count);
        }
    }

    static class CommentHolder extends RecyclerView.ViewHolder {
        ImageView avatar;
        TextView name;
        TextView time;
        TextView like;
        TextView content;
        TextView reply;

        CommentHolder(View view) {
            super(view);
            avatar = (ImageView) view.findViewById(R.id.iv_comment_avatar);
            name = (TextView) view.findViewById(R.id.tv_comment_name);
            time = (TextView) view.findViewById(R.id.tv_comment_time);
            like = (TextView) view.findViewById(R.id.tv_comment_like);
            content = (TextView) view.findViewById(R.id.tv_comment_content);
            reply = (TextView) view.findViewById(R.id.tv_comment_reply);
        }
    }
}
