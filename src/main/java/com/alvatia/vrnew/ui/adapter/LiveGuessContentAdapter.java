/*
 * Binds a list of guess rule beans to reused list rows. Each row shows the rule's support and
 * amount text, with a checkbox ticked when is_betting equals 1. Row views are inflated once, and
 * their child views are cached in a holder kept in the view's tag.
 */
package com.alvatia.vrnew.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvatia.vrnew.R;
import com.alvatia.vrnew.model.GuessEntity;

import java.util.List;

public class LiveGuessContentAdapter extends BaseAdapter {
    Context context;
    List<GuessEntity.ReturnDataBean.RuleBean> rule;

    public LiveGuessContentAdapter(Context context, List<GuessEntity.ReturnDataBean.RuleBean> rule) {
        this.context = context;
        this.rule = rule;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the adapter can be built before any data arrives.
        return rule == null ? 0 : rule.size();
    }

    @Override
    public Object getItem(int position) {
        return rule == null ? null : rule.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LiveGuessContentViewHolder contentViewHolder;
        // convertView is null only when the list has no row to recycle. The holder stored by
        // setTag here is what the cast below reads back, so both paths must agree on what the tag
        // holds.
        if (convertView == null) {
            contentViewHolder = new LiveGuessContentViewHolder();
            convertView = View.inflate(context, R.layout.item_live_guess_content, null);
            contentViewHolder.selected_ilgc = (CheckBox) convertView.findViewById(R.id.selected_ilgc);
            contentViewHolder.approval_rate_ilgc = (TextView) convertView.findViewById(R.id.approval_rate_ilgc);
            contentViewHolder.approval_num_ilgc = (TextView) convertView.findViewById(R.id.approval_num_ilgc);
            contentViewHolder.item_answer=(RelativeLayout)convertView.findViewById(R.id.item_answer);
            convertView.setTag(contentViewHolder);
        } else {
            contentViewHolder = (LiveGuessContentViewHolder) convertView.getTag();
        }
        GuessEntity.ReturnDataBean.RuleBean ruleBean = rule.get(position);
        if (ruleBean != null) {
            contentViewHolder.approval_rate_ilgc.setText(ruleBean.getSupport());
            contentViewHolder.approval_num_ilgc.setText(ruleBean.getAmount());
            // Both branches set the checkbox because a recycled row keeps the checked state of
            // whatever rule it showed before.
            if (ruleBean.getIs_betting() == 1) {
                contentViewHolder.selected_ilgc.setChecked(true);
            } else {
                contentViewHolder.selected_ilgc.setChecked(false);
            }
        }
        return convertView;
    }

    class LiveGuessContentViewHolder {
        TextView approval_num_ilgc;
        TextView approval_rate_ilgc;
        CheckBox selected_ilgc;
        RelativeLayout item_answer;
    }
}
