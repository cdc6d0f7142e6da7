/*
 * Shows a ranked list of contributors in a RecyclerView. setData replaces the list and redraws
 * every row. Each bind takes the rank number from the row position, so the order of the list as
 * given is the ranking. A null list shows no rows.
 */
package com.alvatia.vrnew.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvatia.vrnew.R;
import com.alvatia.vrnew.model.TempEntity.LiveRankEntity;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 直播排行（LiveRankActivity）：每行名次、头像、昵称和贡献的金币数，按服务端给的顺序排名。
 */
public class LiveRankAdapter extends RecyclerView.Adapter<LiveRankAdapter.RankHolder> {

    /**
     * Used for colour lookups and Glide loads during bind.
     */
    private final Context context;
    /**
     * Null until setData is first called; getItemCount reports zero until then, so
     * onBindViewHolder is never reached with a null list.
     */
    private List<LiveRankEntity.ReturnDataBean> ranks;

    public LiveRankAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<LiveRankEntity.ReturnDataBean> ranks) {
        this.ranks = ranks;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return ranks == null ? 0 : ranks.size();
    }

    @Override
    public RankHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RankHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_rank, parent, false));
    }

    @Override
    public void onBindViewHolder(RankHolder holder, int position) {
        LiveRankEntity.ReturnDataBean bean = ranks.get(position);
        // Position is zero-based, so the first row shows 1.
        holder.rank.setText(String.valueOf(position + 1));
        // Positions 0, 1 and 2, the top three, are drawn red; all later rows are dark grey.
        holder.rank.setTextColor(context.getResources().getColor(position < 3 ? R.color.red : R.color.color_333333));
        Glide.with(context).load(bean.getAvatar()).placeholder(R.drawable.wode_touxiang)
                .error(R.drawable.wode_touxiang).into(holder.avatar);
        holder.name.setText(bean.getNickname());
        // A null or empty amount is shown as "0金币"; a value such as "120" becomes "120金币".
        holder.amount.setText((TextUtils.isEmpty(bean.getHw_money()) ? "0" : bean.getHw_money()) + "金币");
    }

    static class RankHolder extends RecyclerView.ViewHolder {
        TextView rank;
        ImageView avatar;
        TextView name;
        TextView amount;

        RankHolder(View view) {
            super(view);
            rank = (TextView) view.findViewById(R.id.tv_rank_no);
            avatar = (ImageView) view.findViewById(R.id.iv_rank_avatar);
            name = (TextView) view.findViewById(R.id.tv_rank_name);
            amount = (TextView) view.findViewById(R.id.tv_rank_amount);
        }
    }
}
