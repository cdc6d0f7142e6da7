/*
 * Binds series live entries into a RecyclerView grid. setData replaces the list and redraws
 * everything. Each bind loads the cover with Glide, maps the status code to a label and attaches a
 * click handler. The handler reads the holder's adapter position at click time rather than the
 * bound position, so the reported index is current even if items moved after binding.
 */
package com.alvatia.vrnew.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvatia.vrnew.R;
import com.alvatia.vrnew.model.TempEntity.NewLiveListEntivity;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 系列直播网格（NewLiveSeriesFragment）：每格封面、状态（正在直播、直播结束、未开始、直播回顾）、
 * 标题和开始时间；点一格回调 OnItemClickListener(直播 section_id, 位置)，位置含列表外层的刷新头。
 */
public class SeriesAdapter extends RecyclerView.Adapter<SeriesAdapter.SeriesHolder> {

    public interface OnItemClickListener {
        void onItemClick(String sectionId, int position);
    }

    private final Context context;
    /**
     * Fixed at construction and may be null, in which case taps do nothing.
     */
    private final OnItemClickListener listener;
    /**
     * Null until setData; getItemCount reports zero meanwhile.
     */
    private List<NewLiveListEntivity.ReturnDataBean> seriesList;

    public SeriesAdapter(Context context, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setData(List<NewLiveListEntivity.ReturnDataBean> seriesList) {
        this.seriesList = seriesList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return seriesList == null ? 0 : seriesList.size();
    }

    @Override
    public SeriesHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SeriesHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_series, parent, false));
    }

    @Override
    public void onBindViewHolder(final SeriesHolder holder, int position) {
        // Final so the click handler below can capture it and report this bean's section_id.
        final NewLiveListEntivity.ReturnDataBean bean = seriesList.get(position);
        Glide.with(context).load(bean.getImage_url()).placeholder(R.drawable.zaijia_tu)
                .error(R.drawable.zaijia_tu).into(holder.cover);
        holder.title.setText(bean.getTitle());
        holder.time.setText(bean.getStart_time());
        holder.status.setText(statusText(bean.getStatus()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // getAdapterPosition can be RecyclerView.NO_POSITION (-1) if the item was
                    // removed before the tap was handled; it is passed on as is.
                    listener.onItemClick(bean.getSection_id(), holder.getAdapterPosition());
                }
            }
        });
    }

    /** 状态码：4 正在直播，2 直播结束，1 / 3 未开始，其余为回顾 */
    private static String statusText(String status) {
        // Calling equals on the literal means a null status falls through to the last label; null
        // or "5" both give "直播回顾".
        if ("4".equals(status)) {
            return "正在直播";
        } else if ("2".equals(status)) {
            return "直播结束";
        } else if ("1".equals(status) || "3".equals(status)) {
            return "未开始";
        }
        return "直播回顾";
    }

    static class SeriesHolder extends RecyclerView.ViewHolder {
        ImageView cover;
        TextView status;
        TextView title;
        TextView time;

        SeriesHolder(View view) {
            super(view);
            cover = (ImageView) view.findViewById(R.id.iv_series_cover);
            status = (TextView) view.findViewById(R.id.tv_series_status);
            title = (TextView) view.findViewById(R.id.tv_series_title);
            time = (TextView) view.findViewById(R.id.tv_series_time);
        }
    }
}
