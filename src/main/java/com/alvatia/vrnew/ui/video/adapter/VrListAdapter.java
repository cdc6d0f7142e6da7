/*
 * Binds VideoListBean items to grid cells. The click handler opens the VR detail screen directly,
 * passing the item's news id under the "newsId" extra. The list is held by reference and replaced
 * through setData, which redraws every cell. A null list shows no cells.
 */
package com.alvatia.vrnew.ui.video.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvatia.vrnew.R;
import com.alvatia.vrnew.model.bean.VideoListBean;
import com.alvatia.vrnew.ui.video.activity.VrDetailActivity;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * VR 视频列表（VrListFragment，两列网格）：每格封面、标题、时长、来源；点一格打开 VR 详情页。
 */
public class VrListAdapter extends RecyclerView.Adapter<VrListAdapter.VrHolder> {

    private final Context context;
    /**
     * Not final so setData can swap it; no copy is taken.
     */
    private List<VideoListBean.ReturnDataBean.ListBean> videos;

    public VrListAdapter(Context context, List<VideoListBean.ReturnDataBean.ListBean> videos) {
        this.context = context;
        this.videos = videos;
    }

    public void setData(List<VideoListBean.ReturnDataBean.ListBean> videos) {
        this.videos = videos;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return videos == null ? 0 : videos.size();
    }

    @Override
    public VrHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VrHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.normal_item_videos, parent, false));
    }

    @Override
    public void onBindViewHolder(VrHolder holder, int position) {
        final VideoListBean.ReturnDataBean.ListBean bean = videos.get(position);
        // The same drawable serves as placeholder and error image. A recycled cell therefore shows
        // it, not the previous cover, while loading or when the URL is missing or fails.
        Glide.with(context).load(bean.getCover_image()).placeholder(R.drawable.zaijia_tu)
                .error(R.drawable.zaijia_tu).into(holder.cover);
        holder.title.setText(bean.getTitle());
        // A null or empty duration shows as blank text.
        holder.time.setText(TextUtils.isEmpty(bean.getDuration()) ? "" : bean.getDuration());
        // Visibility is set on both branches because cells are recycled. A cell hidden for a
        // missing source must be shown again when it is rebound to an item that has one.
        if (TextUtils.isEmpty(bean.getSource_name())) {
            holder.source.setVisibility(View.GONE);
        } else {
            holder.source.setVisibility(View.VISIBLE);
            holder.source.setText(bean.getSource_name());
        }
        // The final bean is captured, so a tap acts on the item bound at this moment, not on
        // whatever the cell shows later.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An item without a news id opens nothing.
                if (TextUtils.isEmpty(bean.getNews_id())) {
                    return;
                }
                Intent intent = new Intent(context, VrDetailActivity.class);
                intent.putExtra("newsId", bean.getNews_id());
                context.startActivity(intent);
            }
        });
    }

    static class VrHolder extends RecyclerView.ViewHolder {
        ImageView cover;
        TextView title;
        TextView time;
        TextView source;

        VrHolder(View view) {
            super(view);
            cover = (ImageView) view.findViewById(R.id.iv_video_cover);
            title = (TextView) view.findViewById(R.id.tv_video_title);
            time = (TextView) view.findViewById(R.id.tv_video_time);
            source = (TextView) view.findViewById(R.id.tv_video_source);
        }
    }
}
