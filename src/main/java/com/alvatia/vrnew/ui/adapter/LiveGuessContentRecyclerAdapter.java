/*
 * Shows the answers of one quiz in a RecyclerView. Each row labels its checkbox with the rule
 * name, shows support and amount, ticks the box when is_betting is 1 and shows a correct marker
 * when is_correct is 1. Taps on a row's item_answer area go to an optional OnItemClickListener
 * with the rule id, quiz id and row index. LiveGuessRecyclerAdapter installs that listener only
 * for quizzes that are still open.
 */
package com.alvatia.vrnew.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvatia.vrnew.R;
import com.alvatia.vrnew.model.GuessEntity;

import java.util.List;

public class LiveGuessContentRecyclerAdapter extends RecyclerView.Adapter<LiveGuessContentRecyclerAdapter.LiveGuessContentRecyclerViewHolder> {
    Context context;
    List<GuessEntity.ReturnDataBean.RuleBean> rule;
    /**
     * Read when a tap happens, not when a row binds, so a listener set after binding still
     * receives clicks. Null means taps are ignored.
     */
    LiveGuessContentRecyclerAdapter.OnItemClickListener onItemClickListener;
    public LiveGuessContentRecyclerAdapter(Context context, List<GuessEntity.ReturnDataBean.RuleBean> rule) {
        this.context = context;
        this.rule = rule;
    }

    @Override
    public LiveGuessContentRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LiveGuessContentRecyclerViewHolder(View.inflate(context, R.layout.item_live_guess_content, null)) ;
    }

    @Override
    public void onBindViewHolder(LiveGuessContentRecyclerViewHolder holder, final int position) {
        final GuessEntity.ReturnDataBean.RuleBean ruleBean = rule.get(position);
        if (ruleBean != null) {
            holder.approval_rate_ilgc.setText(ruleBean.getSupport());
            holder.approval_num_ilgc.setText(ruleBean.getAmount());
            if (ruleBean.getIs_betting() == 1) {
                holder.selected_ilgc.setChecked(true);
            } else {
                holder.selected_ilgc.setChecked(false);
            }
            holder.selected_ilgc.setText(ruleBean.getRule_name());
            // Visibility is set in both branches so a recycled row does not keep the marker of the
            // answer it showed before.
            if (ruleBean.getIs_correct() == 1) {
                holder.right_tag.setVisibility(View.VISIBLE);
            } else {
                holder.right_tag.setVisibility(View.GONE);
            }
            // Each bind replaces the row's click listener, so the bean and position it reports are
            // those of the latest bind.
            holder.item_answer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onItemClickListener!=null){
                        onItemClickListener.onItemClick(ruleBean.getRule_id(),ruleBean.getQuiz_id(),position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return rule == null ? 0 : rule.size();
    }
    /**
     * Looks up the row's views once per created holder, so binds only set their contents.
     */
    class LiveGuessContentRecyclerViewHolder extends RecyclerView.ViewHolder{
         TextView approval_num_ilgc;
         TextView approval_rate_ilgc;
         CheckBox selected_ilgc;
         RelativeLayout item_answer;
         ImageView right_tag;

        public LiveGuessContentRecyclerViewHolder(View itemView) {
            super(itemView);
            selected_ilgc = (CheckBox) itemView.findViewById(R.id.selected_ilgc);
            approval_rate_ilgc = (TextView) itemView.findViewById(R.id.approval_rate_ilgc);
            approval_num_ilgc = (TextView) itemView.findViewById(R.id.approval_num_ilgc);
            item_answer = (RelativeLayout) itemView.findViewById(R.id.item_answer);
            right_tag = (ImageView) itemView.findViewById(R.id.right_tag);
        }
    }

    public LiveGuessContentRecyclerAdapter.OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(LiveGuessContentRecyclerAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener{
        /**
         * childPosition is the index into the rule list this adapter was built with.
         */
        void onItemClick(String rule_id, String quiz_id,int childPosition);
    }
}
