/*
 * Shows a list of video entries in a RecyclerView with two row layouts, picked per item from its
 * type string. getItemViewType chooses the layout, onCreateViewHolder inflates the row and builds
 * the matching holder, and onBindViewHolder reads the same type again to cast the holder and fill
 * in cover, title, duration and source. Both holders are inner classes that share the adapter's
 * list and click listener, so a click reports its position together with the whole list.
 */
package com.alvatia.vrnew.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.alvatia.vrnew.R;
import com.alvatia.vrnew.model.bean.VideoListBean;

import java.util.List;

public class VideoRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes; onCreateViewHolder and onBindViewHolder both branch on these values, so
     * they must stay distinct.
     */
    final int TYPE_NORMAL = 0;
    final int TYPE_SPECIAL = 1;
    /**
     * Held by reference and passed as is to the click listener; a null list counts as empty.
     */
    private List<VideoListBean.ReturnDataBean.ListBean> videos;
    private OnItemClickListener listener;
    private Context context;

    public VideoRecyclerViewAdapter(Context context, List<VideoListBean.ReturnDataBean.ListBean> videos) {
        this.videos = videos;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_NORMAL) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.normal_item_videos, parent, false);
            holder = new NormalViewHolder(view);
        } else if (viewType == TYPE_SPECIAL) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.special_item_videos, parent, false);
            holder = new SpecialVideoViewholder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder != null) {

            VideoListBean.ReturnDataBean.ListBean bean = videos.get(position);
            // The type is recomputed from the position, so the cast matches the holder that
            // onCreateViewHolder built for that same type; a holder of the other class would throw
            // ClassCastException.
            switch (getItemViewType(position)) {
                case TYPE_NORMAL:
                    bindNormalViewHolder(bean, (NormalViewHolder) holder);
                    break;
                case TYPE_SPECIAL:
                    bindSpecialViewHolder(bean, (SpecialVideoViewholder) holder);
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return null == videos ? 0 : videos.size();
    }

    // items of type "3" use the special layout
    @Override
    public int getItemViewType(int position) {
        // getType must be non-null for every item. Only the exact string "3" gives TYPE_SPECIAL
        // (1); "1", "03" or " 3" all give TYPE_NORMAL (0).
        return videos.get(position).getType().equals("3") ? TYPE_SPECIAL : TYPE_NORMAL;
    }

    private void bindNormalViewHolder(VideoListBean.ReturnDataBean.ListBean bean, NormalViewHolder holder) {

        Glide.with(context).load(bean.getCover_image()).into(holder.iv_video_cover);
        // Concatenating with "" turns each value into text, so a null value would show as the word
        // "null".
        holder.tv_video_time.setText("" + bean.getDuration());
        holder.tv_video_title.setText("" + bean.getTitle());

        String source_name = bean.getSource_name();
        // When the name is null or empty, the label is hidden with GONE rather than INVISIBLE, so
        // it gives up its space. For example, "" hides it, while " " still shows a blank label.
        if (source_name != null && !"".equals(source_name)) {
            holder.tv_video_source.setVisibility(View.VISIBLE);
            holder.tv_video_source.setText("" + source_name);
        } else {
            holder.tv_video_source.setVisibility(View.GONE);
        }


    }

    private void bindSpecialViewHolder(VideoListBean.ReturnDataBean.ListBean bean, SpecialVideoViewholder viewholder) {
        Glide.with(context).load(bean.getCover_image()).into(viewholder.iv_video_cover);

        viewholder.tv_video_title.setText("" + bean.getTitle());


        String source_name = bean.getSource_name();
        if (source_name != null && !"".equals(source_name)) {
            viewholder.tv_video_source.setVisibility(View.VISIBLE);
            viewholder.tv_video_source.setText("" + source_name);
        } else {
            viewholder.tv_video_source.setVisibility(View.GONE);
        }
    }

    /**
     * Holders read this field at click time, so replacing or clearing it affects rows that already
     * exist.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        /**
         * Gets the adapter position at click time, which RecyclerView reports as NO_POSITION (-1)
         * while the row is being removed, plus the adapter's whole list.
         */
        void onItemClick(int adapter_position, View view, List<VideoListBean.ReturnDataBean.ListBean> mData);
    }

    class NormalViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @Bind(R.id.tv_video_source)
        TextView tv_video_source;
        @Bind(R.id.tv_video_title)
        TextView tv_video_title;
        @Bind(R.id.tv_video_time)
        TextView tv_video_time;
        @Bind(R.id.iv_video_cover)
        ImageView iv_video_cover;
        @Bind(R.id.rl_video_all)
        RelativeLayout rl_video_all;

        NormalViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The handler goes on the row's root view, so a tap anywhere in the row reports it.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (null != listener) {
                listener.onItemClick(getAdapterPosition(), view, videos);
            }
        }
    }

    class SpecialVideoViewholder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @Bind(R.id.tv_video_source)
        TextView tv_video_source;
        @Bind(R.id.tv_video_title)
        TextView tv_video_title;
        @Bind(R.id.tv_video_special)
        TextView tv_video_special;
        @Bind(R.id.iv_video_cover)
        ImageView iv_video_cover;
        @Bind(R.id.rl_video_all)
        RelativeLayout rl_video_all;

        SpecialVideoViewholder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (null != listener) {
                listener.onItemClick(getAdapterPosition(), view, videos);
            }
        }
    }
}
