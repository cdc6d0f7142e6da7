/*
 * Shows a list of quiz answer rules in a RecyclerView, one row per rule, and reports taps on a row
 * to an optional listener. RecyclerView calls onCreateViewHolder, which inflates the row layout
 * and caches its child views in a GuessViewHolder. It then calls onBindViewHolder, which fills
 * those views from the rule at that position. The rule list is shared by reference with the
 * caller. The listener can be set before or after rows are bound, because it is read only when a
 * tap happens.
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

public class GuessRuleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    /**
     * Held by reference from the constructor, so later changes to the caller's list show up on the
     * next bind; a null list counts as zero rows.
     */
    List<GuessEntity.ReturnDataBean.RuleBean> rules;
    OnBetClickListener betListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createGuessHolder builds the only holder class this adapter
        // makes, whatever the view type.
        bindGuessItem((GuessViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createGuessHolder(parent, viewType);
    }

    public GuessRuleAdapter(Context context, List<GuessEntity.ReturnDataBean.RuleBean> rules) {
        this.context = context;
        this.rules = rules;

    }

    public GuessViewHolder createGuessHolder(ViewGroup parent, int viewType) {
        return new GuessViewHolder(View.inflate(context, R.layout.item_live_guess_content, null));
    }

    public void bindGuessItem(GuessViewHolder holder, final int position) {
        final GuessEntity.ReturnDataBean.RuleBean rule = rules.get(position);
        // A null entry binds nothing, so a recycled row keeps whatever it showed before.
        if (rule != null) {
            holder.approvalRate.setText(rule.getSupport());
            holder.approvalNum.setText(rule.getAmount());
            // Only the value 1 checks the box; any other value unchecks it, which also resets a
            // recycled row.
            if (rule.getIs_betting() == 1) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);

            }
            holder.checkBox.setText(rule.getRule_name());
            if (rule.getIs_correct() == 1) {
                holder.rightTag.setVisibility(View.VISIBLE);
            } else {
                holder.rightTag.setVisibility(View.GONE);
            }
            // The tap target is the whole answer layout, not just the checkbox. The rule and
            // position are captured when the row is bound, so a tap reports the position the row
            // had at its last bind.
            holder.answerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (betListener != null) {
                        betListener.onBetClick(rule.getRule_id(), rule.getQuiz_id(), position);
                    }
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        return rules == null ? 0 : rules.size();
    }

    public void setBetListener(OnBetClickListener betListener) {
        this.betListener = betListener;
    }

    public interface OnBetClickListener {
        void onBetClick(String ruleId, String quizId, int position);
    }

    /**
     * Finds the row's child views once per inflated row, so later binds reuse them without
     * searching the view tree again.
     */
    class GuessViewHolder extends RecyclerView.ViewHolder {

        CheckBox checkBox;
        TextView approvalRate, approvalNum;
        RelativeLayout answerLayout;
        ImageView rightTag;

        public GuessViewHolder(View view) {
            super(view);
            checkBox = (CheckBox) view.findViewById(R.id.selected_ilgc);
            approvalRate = (TextView) view.findViewById(R.id.approval_rate_ilgc);
            approvalNum = (TextView) view.findViewById(R.id.approval_num_ilgc);
            answerLayout = (RelativeLayout) view.findViewById(R.id.item_answer);
            rightTag = (ImageView) view.findViewById(R.id.right_tag);
        }
    }


}
