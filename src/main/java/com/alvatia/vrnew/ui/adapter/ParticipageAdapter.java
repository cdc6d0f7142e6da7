/*
 * Lists the quiz entries the user joined. Each row shows both teams' icons and names and the start
 * time, then up to three amount groups, for team A, the draw and team B. getView reuses the
 * ViewHolder stored in a recycled row's tag, or inflates item_participate and builds a new one. It
 * then sets both icons and all three group visibilities afresh, so a recycled row carries none of
 * these over. A group is hidden when its earn amount equals 0; otherwise it shows a name, the
 * stake and the earn amount as text.
 */
package com.alvatia.vrnew.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alvatia.vrnew.R;
import com.alvatia.vrnew.model.ParticipageEntity;
import com.alvatia.vrnew.ui.utils.DateUtils;
import com.alvatia.vrnew.ui.widget.CircleImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

//我参与的竞猜

public class ParticipageAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference to the caller's list, so later changes to it show after
     * notifyDataSetChanged.
     */
    List<ParticipageEntity.ReturnDataBean> items;


    public ParticipageAdapter(Context context, List<ParticipageEntity.ReturnDataBean> items) {
        this.context = context;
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
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        final ParticipageEntity.ReturnDataBean bean = items.get(i);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_participate, viewGroup, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // TextUtils.isEmpty covers both null and empty URLs. In that case the else branch cancels
        // any load still pending for this recycled view, so it cannot finish later and cover the
        // default avatar.
        if (!TextUtils.isEmpty(bean.getTeamAIcon())) {
            Picasso.with(context)
                    .load(bean.getTeamAIcon())
                    .placeholder(R.drawable.wode_touxiang)
                    .error(R.drawable.wode_touxiang)
                    .into(holder.ivIcon1);


        } else {
            Picasso.with(context).cancelRequest(holder.ivIcon1);
            holder.ivIcon1.setImageResource(R.drawable.wode_touxiang);
        }
        if (!TextUtils.isEmpty(bean.getTeamBIcon())) {
            Picasso.with(context)
                    .load(bean.getTeamBIcon())
                    .placeholder(R.drawable.wode_touxiang)
                    .error(R.drawable.wode_touxiang)
                    .into(holder.ivIcon2);

        } else {
            Picasso.with(context).cancelRequest(holder.ivIcon2);
            holder.ivIcon2.setImageResource(R.drawable.wode_touxiang);
        }

        holder.tvName1.setText(bean.getTeamAName());
        holder.tvName2.setText(bean.getTeamBName());
        String time = DateUtils.format(bean.getStartTime(), "MM-dd : HH:mm");
        holder.tvTime.setText(time);


        // The test is on the earn amount, not the stake. With a stake of 100 and an earn of 0, lA
        // is hidden and the stake is not shown at all.
        if (bean.getTeamAEarnAmount() == 0) {
            holder.lA.setVisibility(View.GONE);
        } else {
            holder.lA.setVisibility(View.VISIBLE);
            holder.tvAname.setText(bean.getTeamAName());
            // Appending "" turns the number into a String. If the value is an int, passing it bare
            // would call setText(int), which treats it as a resource id.
            holder.atouzhu.setText(bean.getTeamAAmount() + "");
            holder.anum.setText(bean.getTeamAEarnAmount() + "");
        }
        // Team B's amounts go to the lC group, not lB.
        if (bean.getTeamBEarnAmount() == 0) {
            holder.lC.setVisibility(View.GONE);
        } else {
            holder.lC.setVisibility(View.VISIBLE);
            holder.tvBname.setText(bean.getTeamBName());
            holder.ctouzhu.setText(bean.getTeamBAmount() + "");
            holder.bnum.setText(bean.getTeamBEarnAmount() + "");
        }
        // The draw uses the middle group lB with a fixed label instead of a team name.
        if (bean.getDrawEarnAmount() == 0) {
            holder.lB.setVisibility(View.GONE);
        } else {
            holder.lB.setVisibility(View.VISIBLE);
            holder.tvPname.setText("平局");
            holder.ptouzhu.setText(bean.getDrawAmount() + "");
            holder.pnum.setText(bean.getDrawEarnAmount() + "");
        }


        return convertView;
    }

    class ViewHolder {
        @Bind(R.id.iv_icon1)
        CircleImageView ivIcon1;
        @Bind(R.id.tv_name1)
        TextView tvName1;
        @Bind(R.id.tv_vs)
        TextView tvVs;
        @Bind(R.id.iv_icon2)
        CircleImageView ivIcon2;
        @Bind(R.id.tv_name2)
        TextView tvName2;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.tv_aname)
        TextView tvAname;
        @Bind(R.id.atouzhu)
        TextView atouzhu;
        @Bind(R.id.anum)
        TextView anum;
        @Bind(R.id.l_a)
        LinearLayout lA;
        @Bind(R.id.tv_pname)
        TextView tvPname;
        @Bind(R.id.ptouzhu)
        TextView ptouzhu;
        @Bind(R.id.pnum)
        TextView pnum;
        @Bind(R.id.l_b)
        LinearLayout lB;
        @Bind(R.id.tv_bname)
        TextView tvBname;
        @Bind(R.id.ctouzhu)
        TextView ctouzhu;
        @Bind(R.id.bnum)
        TextView bnum;
        @Bind(R.id.l_c)
        LinearLayout lC;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
