/*
 * Lists entrance entries in a RecyclerView using one of two layouts chosen by list size. Fewer
 * than four items use a horizontal row with icon, title, subtitle and divider. Four or more use a
 * vertical tile at least a quarter of the screen wide. Because the view type depends only on the
 * count, every item in a list shares one layout. Clicks report the holder's current layout
 * position to the listener.
 */
package com.alvatia.vrnew.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.alvatia.vrnew.R;
import com.alvatia.vrnew.model.TempEntity.EntranceBean;
import com.alvatia.vrnew.ui.widget.CircleImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class EntranceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<EntranceBean.ReturnDataBean> items = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;
    private OnItemClickListener listener;
    private int selectedIndex = -1;

    public EntranceAdapter(Context context, List<EntranceBean.ReturnDataBean> items) {
        // The inflater comes from the constructor's context and is used for both layouts.
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The type is the same for every position. With 3 items every row is type 0 (horizontal); with
     * 4 or more every row is type 1 (vertical).
     */
    @Override
    public int getItemViewType(int position) {
        if (items.size() < 4) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.entrance_items_horizontal, parent, false);
            viewHolder = new HorizontalViewHolder(view);

        } else {
            View view = inflater.inflate(R.layout.entrance_items_vertical, parent, false);
            viewHolder = new VerticalViewHolder(view);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HorizontalViewHolder) {
            ((HorizontalViewHolder) holder).title.setText(items.get(position).getTitle());
            ((HorizontalViewHolder) holder).subtitle.setText(items.get(position).getSubtitle());
            String imageUrl = items.get(position).getCover_image();
            // For an empty URL, any pending load on the recycled icon is cancelled before the
            // default image is set, so an older request cannot replace it.
            if (!TextUtils.isEmpty(imageUrl)) {
                Picasso.with(context).load(imageUrl)
                        .placeholder(R.drawable.huodongtu)
                        .error(R.drawable.huodongtu)
                        .into(((HorizontalViewHolder) holder).icon);
            } else {
                Picasso.with(context).cancelRequest(((HorizontalViewHolder) holder).icon);
                ((HorizontalViewHolder) holder).icon.setImageResource(R.drawable.huodongtu);
            }

            // Only the last row hides its divider, so there is no line under the list.
            if (position == items.size() - 1) {
                ((HorizontalViewHolder) holder).divider.setVisibility(View.GONE);
            } else {
                ((HorizontalViewHolder) holder).divider.setVisibility(View.VISIBLE);
            }
        } else if (holder instanceof VerticalViewHolder) {
            ((VerticalViewHolder) holder).title.setText(items.get(position).getTitle());
            String imageUrl = items.get(position).getCover_image();
            if (!TextUtils.isEmpty(imageUrl)) {
                Picasso.with(context).load(imageUrl)
                        .placeholder(R.drawable.huodongtu)
                        .error(R.drawable.huodongtu)
                        .into(((VerticalViewHolder) holder).icon);
            } else {
                Picasso.with(context).cancelRequest(((VerticalViewHolder) holder).icon);
                ((VerticalViewHolder) holder).icon.setImageResource(R.drawable.huodongtu);
            }
            // context must be an Activity, because it is cast to one here to reach the window
            // manager.
            WindowManager wm = ((Activity) context).getWindowManager();
            // 获取屏幕的宽和高
            DisplayMetrics outMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(outMetrics);
            // Screen width in pixels; on a 1080-pixel-wide screen each tile gets a minimum width
            // of 270, so about four fit across.
            int width = outMetrics.widthPixels;
            int hight = outMetrics.heightPixels;
            (((VerticalViewHolder) holder)).itemView.setMinimumWidth(width / 4);
        }

        // The listener is read at bind time, so rows bound before setOnItemClickListener get no
        // click handler until they are bound again.
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time rather than captured at bind time, so a
                    // row that has moved reports its current index.
                    int position = holder.getLayoutPosition();
                    listener.onItemClick(holder.itemView, position);
                }
            });
        }
    }

    /**
     * Looks up its child views in the constructor, unlike the holders in the other RecyclerView
     * adapters here.
     */
    public class HorizontalViewHolder extends RecyclerView.ViewHolder {
        CircleImageView icon;
        TextView title;
        TextView subtitle;
        View divider;

        public HorizontalViewHolder(View view) {
            super(view);
            icon = (CircleImageView) view.findViewById(R.id.horizontal_iv_icon);
            title = (TextView) view.findViewById(R.id.horizontal_title);
            subtitle = (TextView) view.findViewById(R.id.horizontal_subtitle);
            divider = view.findViewById(R.id.horizontal_line);
        }
    }

    public class VerticalViewHolder extends RecyclerView.ViewHolder {
        CircleImageView icon;
        TextView title;
        public VerticalViewHolder(View view) {
            super(view);
            icon = (CircleImageView) view.findViewById(R.id.vertical_iv_icon);
            title = (TextView) view.findViewById(R.id.vertical_title);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
