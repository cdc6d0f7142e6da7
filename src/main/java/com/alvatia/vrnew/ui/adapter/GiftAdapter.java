/*
 * Shows gift icons in a RecyclerView grid; an item whose icon is "more" shows a text label instead
 * of an image. setSelectedPosition marks one position, and that cell's layout gets the selected
 * state when it is next bound. setSelectedPosition does not notify, so callers refresh the
 * affected cells with refreshItem. Taps on a cell's layout go to the listener with the bind-time
 * position.
 */
package com.alvatia.vrnew.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvatia.vrnew.R;
import com.alvatia.vrnew.model.TempEntity.GiftListBean;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class GiftAdapter extends RecyclerView.Adapter {

    List<GiftListBean.ReturnDataBean> items = new ArrayList<>();
    private Context context;
    /**
     * -1 means no cell is selected.
     */
    private int selectedPosition = -1;
    private OnItemClickListener listener;

    public GiftAdapter(Context context, List<GiftListBean.ReturnDataBean> items) {

        this.items = items;
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Only stores the index. To move the highlight from 2 to 5, call setSelectedPosition(5), then
     * refreshItem(2) and refreshItem(5).
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    /** 刷新单个格子（notifyItemChanged） */
    public void refreshItem(int position) {
        notifyItemChanged(position);
    }

    public GiftViewHolder createHolder(ViewGroup parent, int viewTyp) {
        View view = LayoutInflater.from(context).inflate(R.layout.enjoy_playing_recycler_gridview_items, parent, false);
        GiftViewHolder holder = new GiftViewHolder(view);
        holder.layout = (LinearLayout) view.findViewById(R.id.layout_click);
        holder.image = (ImageView) view.findViewById(R.id.enjoy_palying_gift_item_image);
        holder.moreText = (TextView) view.findViewById(R.id.tv_more);
        return holder;
    }

    public void bindHolder(final GiftViewHolder holder, final int position) {
        // Three cases: the icon "more" shows the text label; any other non-empty icon is loaded as
        // an image; an empty icon loads a null path, which Picasso shows as the placeholder.
        if (!TextUtils.isEmpty(items.get(position).getIcon())) {
            if ("more".equals(items.get(position).getIcon())) {
                holder.moreText.setVisibility(View.VISIBLE);
                holder.image.setVisibility(View.GONE);
            } else {
                holder.moreText.setVisibility(View.GONE);
                holder.image.setVisibility(View.VISIBLE);
                Picasso.with(context).load(items.get(position).getIcon()).placeholder(R.drawable.huodongtu).error(R.drawable.huodongtu).into(holder.image);
            }
        } else {
            holder.moreText.setVisibility(View.GONE);
            holder.image.setVisibility(View.VISIBLE);
            Picasso.with(context).load((String) null).placeholder(R.drawable.huodongtu).error(R.drawable.huodongtu).into(holder.image);
        }


        // A cell is selected only when its position equals selectedPosition. A value of -1 clears
        // every bound cell.
        if (selectedPosition == -1) {
            holder.layout.setSelected(false);
        } else {
            holder.layout.setSelected(selectedPosition == position);
        }


        // The listener is checked at tap time, so it can be set after cells are bound.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(holder.layout, position);
                }
            }

        });

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((GiftViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Its fields are filled by createHolder, not by this constructor.
     */
    public class GiftViewHolder extends RecyclerView.ViewHolder {
        LinearLayout layout;
        ImageView image;
        TextView moreText;


        public GiftViewHolder(View view) {
            super(view);

        }

    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
