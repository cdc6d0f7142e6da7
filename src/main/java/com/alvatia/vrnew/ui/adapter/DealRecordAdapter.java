/*
 * Shows deal records in a RecyclerView, one row per DealRecordEntity in the list last given to
 * setData. A row shows a date header only when its flag is 1, so grouping by date depends on the
 * data arriving already ordered and flagged; the adapter works nothing out itself. The image,
 * names, prices and reward are shown as given, with fixed labels in front.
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
import com.alvatia.vrnew.model.TempEntity.DealRecordEntity;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 成交记录（DealRecordActivity）：每行道具图、道具名、订单号、时间、单价和酬劳；
 * flag 为 1 的记录（每个购买日期的第一条）上面显示日期。
 */
public class DealRecordAdapter extends RecyclerView.Adapter<DealRecordAdapter.RecordHolder> {

    private final Context context;
    /**
     * Kept without copying, and null until setData; getItemCount treats null as empty.
     */
    private List<DealRecordEntity> records;

    public DealRecordAdapter(Context context) {
        this.context = context;
    }

    /** 换成新的记录列表，刷新由调用方做 */
    public void setData(List<DealRecordEntity> records) {
        this.records = records;
    }

    @Override
    public int getItemCount() {
        return records == null ? 0 : records.size();
    }

    @Override
    public RecordHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecordHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_deal_record, parent, false));
    }

    @Override
    public void onBindViewHolder(RecordHolder holder, int position) {
        DealRecordEntity record = records.get(position);
        // Any flag other than 1 hides the header. Both branches run so a recycled holder never
        // keeps a stale date.
        if (record.getFlag() == 1) {
            holder.date.setVisibility(View.VISIBLE);
            holder.date.setText(record.getBuy_date());
        } else {
            holder.date.setVisibility(View.GONE);
        }
        // The same placeholder image is used while loading and when loading fails.
        Glide.with(context).load(record.getProp_img_url()).placeholder(R.drawable.zaijia_tu)
                .error(R.drawable.zaijia_tu).into(holder.image);
        holder.name.setText(record.getProp_name());
        // Each text field gets its label added in front by concatenation, so order_no 88 shows
        // "订单号：88".
        holder.order.setText("订单号：" + record.getOrder_no());
        holder.time.setText(record.getCreate_time());
        holder.price.setText("单价：" + record.getProp_price());
        holder.reward.setText("酬劳：" + record.getTotal_reward());
    }

    static class RecordHolder extends RecyclerView.ViewHolder {
        TextView date;
        ImageView image;
        TextView name;
        TextView order;
        TextView time;
        TextView price;
        TextView reward;

        RecordHolder(View view) {
            super(view);
            date = (TextView) view.findViewById(R.id.tv_deal_date);
            image = (ImageView) view.findViewById(R.id.iv_deal_prop);
            name = (TextView) view.findViewById(R.id.tv_deal_prop_name);
            order = (TextView) view.findViewById(R.id.tv_deal_order);
            time = (TextView) view.findViewById(R.id.tv_deal_time);
            price = (TextView) view.findViewById(R.id.tv_deal_price);
            reward = (TextView) view.findViewById(R.id.tv_deal_reward);
        }
    }
}
