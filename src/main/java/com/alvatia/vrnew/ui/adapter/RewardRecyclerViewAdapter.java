/*
 * Shows reward records in a RecyclerView, one row per list entry, and reports row taps together
 * with the entry. RecyclerView calls onCreateViewHolder and onBindViewHolder, which forward to
 * createItemHolder and bindItemHolder. The first inflates a row and binds its views; the second
 * fills in the time, amount and title and attaches the click handler.
 */
package com.alvatia.vrnew.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alvatia.vrnew.R;
import com.alvatia.vrnew.model.TempEntity.RewardBean;

import java.util.List;

/**
 * The adapter is declared without a holder type, so onBindViewHolder must cast. The cast holds
 * because createItemHolder builds only ViewHolder instances.
 */
public class RewardRecyclerViewAdapter  extends RecyclerView.Adapter {

    private LayoutInflater inflater;
    List<RewardBean.ReturnDataBean.ListBean> items;
    Context context;
    private OnRewardItemClickListener onItemClickListener;

    public interface OnRewardItemClickListener {
        void onItemClick(View view, int position,RewardBean.ReturnDataBean.ListBean listBean);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemHolder((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public void setOnItemClickListener(OnRewardItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    public RewardRecyclerViewAdapter(Context context, List<RewardBean.ReturnDataBean.ListBean> items) {
        this.inflater= LayoutInflater.from(context);
        this.context=context;
        this.items = items;
    }

    public ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.reward_recycler_adapter_view, parent,false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }
    public void bindItemHolder(final  ViewHolder holder, final int position) {
        final  RewardBean.ReturnDataBean.ListBean bean = items.get(position);
        // Appending an empty string turns any value into text; a null field would show as the word
        // null.
        holder.reward_time.setText(bean.getCreate_time()+"" );
        holder.rdward_huiwenbi.setText(bean.getHw_money()+"" );

        // A missing info object or an empty title shows the fixed text title instead.
        if(bean.getInfo()!=null&&!TextUtils.isEmpty(bean.getInfo().getTitle()))
        {
            holder.reward_content.setText(bean.getInfo().getTitle()+"" );

        }else {

            holder.reward_content.setText("title");
        }
        // The handler is attached only if a listener exists at bind time. Call
        // setOnItemClickListener before rows are bound, or those rows stay untappable until they
        // are bound again.
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position and bean are captured at bind time, and a later bind replaces this
                    // handler with one holding the new values.
                    onItemClickListener.onItemClick(holder.itemView, position,bean);
                }
            });
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.reward_time)
        TextView reward_time;
        @Bind(R.id.reward_content)
        TextView reward_content;
        @Bind(R.id.rdward_huiwenbi)
        TextView rdward_huiwenbi;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);

        }
    }
    @Override
    public int getItemCount() {
        // items must be non-null here and in bindItemHolder; the constructor stores it without a
        // check.
        return items.size();
    }
}
