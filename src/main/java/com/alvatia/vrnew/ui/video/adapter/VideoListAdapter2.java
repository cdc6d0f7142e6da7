/*
 * Each list item's special flag picks one of two row layouts, and taps are forwarded through the
 * private click helper to one optional listener. The list is held by reference and replaced whole
 * through setData, which redraws every row. getItemCount accepts a null list, so nothing is bound
 * until a list is set. Every bind installs new click listeners that capture the position at bind
 * time.
 */
package com.alvatia.vrnew.ui.video.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvatia.vrnew.R;
import com.alvatia.vrnew.ui.video.entity.ListBean;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 视频栏目列表（VideoListFragment）：每行封面、标题、VR 标记（category 2）和评论按钮；
 * is_special_item 的一项是新旧内容之间的“点击刷新”分隔行。
 * 点行或评论按钮回调 action 0（打开详情，点评论时 isComments 为 true），点分隔行回调 action 1（刷新）。
 */
public class VideoListAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        /**
         * @param position   点击的位置
         * @param listBeans  适配器当前的列表
         * @param isComments 是否点的评论按钮
         * @param action     0 打开详情，1 刷新
         */
        void onItemClick(int position, View view, List<ListBean> listBeans, boolean isComments, int action);
    }

    private static final int TYPE_VIDEO = 0;
    private static final int TYPE_REFRESH = 1;

    private final Context context;
    /**
     * Not final because setData swaps it. The same reference is handed to the listener on each
     * click, so the receiver sees the adapter's current list.
     */
    private List<ListBean> listBeans;
    private OnItemClickListener listener;

    public VideoListAdapter2(Context context, List<ListBean> listBeans) {
        this.context = context;
        this.listBeans = listBeans;
    }

    public void setData(List<ListBean> listBeans) {
        this.listBeans = listBeans;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the special flag decides the layout. For example, an item at position 5 with the
        // flag set inflates the refresh separator instead of a video row.
        return listBeans.get(position).getIs_special_item() ? TYPE_REFRESH : TYPE_VIDEO;
    }

    @Override
    public int getItemCount() {
        return listBeans == null ? 0 : listBeans.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_REFRESH) {
            return new RefreshHolder(inflater.inflate(R.layout.item_video_list_refresh, parent, false));
        }
        return new VideoHolder(inflater.inflate(R.layout.item_video_list, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Separator rows show no item data. They only get a click listener and return before the
        // list item is read.
        if (holder instanceof RefreshHolder) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    click(position, v, false, 1);
                }
            });
            return;
        }
        ListBean bean = listBeans.get(position);
        VideoHolder h = (VideoHolder) holder;
        h.title.setText(bean.getTitle());
        // Category is compared as the string "2", so null or any other value hides the tag instead
        // of throwing.
        h.tag.setVisibility("2".equals(bean.getCategory()) ? View.VISIBLE : View.GONE);
        // The same drawable is both placeholder and error image. A recycled row therefore shows
        // it, not the previous row's cover, while loading or when the URL fails.
        Glide.with(context).load(bean.getCover_image()).placeholder(R.drawable.zaijia_tu)
                .error(R.drawable.zaijia_tu).into(h.cover);
        h.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click(position, v, false, 0);
            }
        });
        // The comment icon sits inside the row and has its own listener, so a tap on it is
        // reported with isComments true instead of as a row tap.
        h.comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click(position, v, true, 0);
            }
        });
    }

    /** position 为绑定时在 listBeans 里的下标（列表外面包着刷新头，所以不用 getAdapterPosition） */
    private void click(int position, View view, boolean isComments, int action) {
        // Drops clicks when no listener is set. It also drops a position captured at bind time
        // that now lies past the end after setData shrank the list.
        if (listener != null && position < getItemCount()) {
            listener.onItemClick(position, view, listBeans, isComments, action);
        }
    }

    static class VideoHolder extends RecyclerView.ViewHolder {
        ImageView cover;
        TextView title;
        TextView tag;
        ImageView comment;

        VideoHolder(View view) {
            super(view);
            cover = (ImageView) view.findViewById(R.id.iv_video_list_cover);
            title = (TextView) view.findViewById(R.id.tv_video_list_title);
            tag = (TextView) view.findViewById(R.id.tv_video_list_tag);
            comment = (ImageView) view.findViewById(R.id.iv_video_list_comment);
        }
    }

    static class RefreshHolder extends RecyclerView.ViewHolder {
        RefreshHolder(View view) {
            super(view);
        }
    }
}
