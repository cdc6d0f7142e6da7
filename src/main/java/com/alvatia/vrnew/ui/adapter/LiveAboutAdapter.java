/*
 * Backs a ListView of live-related items with two row layouts chosen per item by its full_status
 * value. getItemViewType and getView apply the same test, so a recycled row handed back to getView
 * always carries the holder type matching the item. getView then fills the holder's text fields
 * and starts a Picasso image load when a cover URL is present.
 */
package com.alvatia.vrnew.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alvatia.vrnew.R;
import com.alvatia.vrnew.model.TempEntity.LiveAboutEntity;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 直播相关 列表适配器
 */
public class LiveAboutAdapter extends BaseAdapter {
    /**
     * Read directly by every adapter method, so it must be non-null, and positions handed in by
     * the list index straight into it.
     */
    private List<LiveAboutEntity.ReturnDataBean> items;
    private Context mContext;

    public LiveAboutAdapter(Context mContext, List<LiveAboutEntity.ReturnDataBean> items) {
        this.mContext = mContext;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return i;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the number of distinct values getItemViewType returns, here 0 and 1.
        return 2;
    }

    @Override
    public int getItemViewType(int i) {
        // Example: "1" gives 1 (landscape layout), while null, "", "0" or any other value gives 0
        // (news layout).
        String fullStatus = items.get(i).getFull_status();
        // 1: landscape layout, 0: news layout
        return !TextUtils.isEmpty(fullStatus) && fullStatus.equalsIgnoreCase("1") ? 1 : 0;
    }

    @Override
    public View getView(int i, View vi, ViewGroup viewGroup) {
        LiveAboutEntity.ReturnDataBean returnDataBean = items.get(i);
        // This branch test must stay in step with getItemViewType; otherwise a recycled row of the
        // other layout would reach the cast of getTag and throw ClassCastException.
        if (!TextUtils.isEmpty(returnDataBean.getFull_status())) {
            if (returnDataBean.getFull_status().equalsIgnoreCase("1")) {
                ViewHolder viewHolder = null;
                if (null == vi) {
                    vi = LayoutInflater.from(mContext).inflate(R.layout.item_liveabout_lan, viewGroup, false);
                    viewHolder = new ViewHolder(vi);
                    // The holder is stored on the row so that later reuse of the row can skip
                    // binding views again.
                    vi.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) vi.getTag();
                }
                viewHolder.tvTitle.setText(returnDataBean.getTitle());
                viewHolder.tvZt.setText(returnDataBean.getSubtitle());

                // With an empty URL no load starts, so a recycled row keeps whatever image it last
                // showed.
                if (!TextUtils.isEmpty(returnDataBean.getFull_cover_image())) {
                    Picasso.with(mContext).load(returnDataBean.getFull_cover_image()).placeholder(R.drawable.icon_xiaotu).error(R.drawable.icon_xiaotu).into(viewHolder.ivBlank);
                }
            } else {
                // A full_status other than "1" falls back to the news layout, the same as an empty
                // full_status in the outer else.
                NewsViewHolder viewHolder = null;
                if (null == vi) {
                    vi = LayoutInflater.from(mContext).inflate(R.layout.item_news, viewGroup, false);
                    viewHolder = new NewsViewHolder(vi);
                    vi.setTag(viewHolder);
                } else {
                    viewHolder = (NewsViewHolder) vi.getTag();
                }

                if (!TextUtils.isEmpty(returnDataBean.getCover_image())) {
                    Picasso.with(mContext).load(returnDataBean.getCover_image()).placeholder(R.drawable.icon_xiaotu).error(R.drawable.icon_xiaotu).into(viewHolder.ivIcon);
                }
                viewHolder.tvTitle.setText(returnDataBean.getTitle());
                // Duration is shown in the time field and subtitle in the tag field.
                viewHolder.tvTime.setText(returnDataBean.getDuration());
                viewHolder.tvTag.setText(returnDataBean.getSubtitle());
            }
        } else {
            // Covers a null or empty full_status, which getItemViewType also maps to type 0.
            NewsViewHolder viewHolder = null;
            if (null == vi) {
                vi = LayoutInflater.from(mContext).inflate(R.layout.item_news, viewGroup, false);
                viewHolder = new NewsViewHolder(vi);
                vi.setTag(viewHolder);
            } else {
                viewHolder = (NewsViewHolder) vi.getTag();
            }

            if (!TextUtils.isEmpty(returnDataBean.getCover_image())) {
                Picasso.with(mContext).load(returnDataBean.getCover_image()).placeholder(R.drawable.icon_xiaotu).error(R.drawable.icon_xiaotu).into(viewHolder.ivIcon);
            }
            viewHolder.tvTitle.setText(returnDataBean.getTitle());
            viewHolder.tvTime.setText(returnDataBean.getDuration());
            viewHolder.tvTag.setText(returnDataBean.getSubtitle());
        }

        return vi;
    }

    /**
     * Holder for the landscape row; being static, it holds no reference to the adapter.
     */
    static class ViewHolder {
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.iv_blank)
        ImageView ivBlank;
        @Bind(R.id.tv_zt)
        TextView tvZt;

        ViewHolder(View view) {
            // Fills the @Bind fields from the row view through the matching view binder.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for the news row, used for every item whose full_status is not "1".
     */
    class NewsViewHolder {
        @Bind(R.id.iv_icon)
        ImageView ivIcon;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.rl_img)
        RelativeLayout rlImg;
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.tv_tag)
        TextView tvTag;
        @Bind(R.id.tv_zt)
        TextView tvZt;

        NewsViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
