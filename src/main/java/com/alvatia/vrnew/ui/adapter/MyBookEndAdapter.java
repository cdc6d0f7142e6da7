/*
 * Supplies the rows of a list of booked items. getCount and getItem read straight from the list
 * passed in. getView inflates mybook_list_item only when no recycled row is offered, keeps its
 * ViewHolder in the view's tag, and fills it from the bean at that position. Each row is drawn in
 * one of two modes chosen by getBaseType, and each mode sets the visibility of all six views it
 * toggles. Because of that, a recycled row never keeps the other mode's layout.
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
import com.alvatia.vrnew.model.MyBookEntity;
import com.alvatia.vrnew.ui.utils.DateUtils;
import com.alvatia.vrnew.ui.widget.CircleImageView;
import com.alvatia.vrnew.ui.widget.RoundAngleImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 直播预约适配器
 **/
public class MyBookEndAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference, not copied, so the caller's edits show after notifyDataSetChanged. A null
     * list makes getCount throw.
     */
    List<MyBookEntity.ReturnDataBean> beans;


    public MyBookEndAdapter(Context context, List<MyBookEntity.ReturnDataBean> beans) {
        this.context = context;
        this.beans = beans;
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public Object getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final MyBookEntity.ReturnDataBean bean = beans.get(position);


        ViewHolder holder = null;
        // Inflate only when the list offers no recycled row. Passing parent with attachToRoot
        // false applies the item's layout params without adding the view, which the list does
        // itself.
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.mybook_list_item, parent, false);
            holder = new ViewHolder(convertView);
            // The holder rides in the tag so recycled rows skip the id lookups. The else branch
            // relies on every row having been made here.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvCategoryName.setText(bean.getName());//标题
        holder.tvTime.setText(DateUtils.format(bean.getStartTime(), "HH:mm"));
        holder.tvLiveStatus.setText(bean.getTypeName());
        // Team names are set for every row and then hidden in the 0 branch; the other branch sets
        // the same text again.
        holder.tvRivalName.setText(bean.getTeamAName());//参赛者A
        holder.tvRivalTitle.setText(bean.getTeamBName());//参赛者B


        // Only 0 picks the single-image activity layout; any other value falls to the two-team
        // layout.
        if (bean.getBaseType() == 0) {
            //活动
            holder.ivIcon.setVisibility(View.VISIBLE);
            holder.ivRivalPic.setVisibility(View.GONE);
            holder.tvRivalName.setVisibility(View.GONE);
            holder.tvRivalTitle.setVisibility(View.GONE);
            // INVISIBLE keeps the space of tvCount and ivRivalHead so the layout does not shift,
            // while the three views above collapse with GONE.
            holder.tvCount.setVisibility(View.INVISIBLE);
            holder.ivRivalHead.setVisibility(View.INVISIBLE);
            holder.tvCategory.setText("活动");
            holder.tvCategory.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.zhibo_biaoqian_lv));
            if (!TextUtils.isEmpty(bean.getImageUrl())) {
                Picasso.with(context)
                        .load(bean.getImageUrl())
                        .error(R.drawable.jiwei_zhanweitu)
                        .into(holder.ivIcon);
            } else {
                // Cancel any load still pending for this recycled view from an earlier row.
                // Otherwise it could finish later and replace the default image set next.
                Picasso.with(context).cancelRequest(holder.ivIcon);
                holder.ivIcon.setImageResource(R.drawable.jiwei_zhanweitu);
            }


        } else {
            //赛事
            holder.tvCategory.setText("赛事");
            // A recycled row may come from the 0 branch, so every view that branch hid is turned
            // back on here.
            holder.ivIcon.setVisibility(View.GONE);
            holder.ivRivalPic.setVisibility(View.VISIBLE);
            holder.ivRivalHead.setVisibility(View.VISIBLE);
            holder.tvCount.setVisibility(View.VISIBLE);
            holder.tvRivalName.setVisibility(View.VISIBLE);
            holder.tvRivalTitle.setVisibility(View.VISIBLE);
            holder.tvRivalName.setText(bean.getTeamAName());
            holder.tvRivalTitle.setText(bean.getTeamBName());
            holder.tvCategory.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.zhibo_biaoqian_lan));
            // Both team icons follow one pattern. With a URL, the image is loaded scaled to 200 by
            // 200, with zhibo_morentouxiang shown on failure. With an empty or null URL, the
            // pending request is cancelled and that default is set.
            if (!TextUtils.isEmpty(bean.getTeamAIcon())) {
                Picasso.with(context)
                        .load(bean.getTeamAIcon())
                        .resize(200, 200)
                        .error(R.drawable.zhibo_morentouxiang)
                        .into(holder.ivRivalPic);

            } else {
                Picasso.with(context).cancelRequest(holder.ivRivalPic);
                holder.ivRivalPic.setImageResource(R.drawable.zhibo_morentouxiang);
            }
            if (!TextUtils.isEmpty(bean.getTeamBIcon())) {
                Picasso.with(context)
                        .load(bean.getTeamBIcon())
                        .resize(200, 200)
                        .error(R.drawable.zhibo_morentouxiang)
                        .into(holder.ivRivalHead);

            } else {
                Picasso.with(context).cancelRequest(holder.ivRivalHead);
                holder.ivRivalHead.setImageResource(R.drawable.zhibo_morentouxiang);
            }

        }

        return convertView;

    }

    class ViewHolder {
        @Bind(R.id.tv_category)
        TextView tvCategory;
        @Bind(R.id.tv_category_name)
        TextView tvCategoryName;
        @Bind(R.id.tv_quiz)
        TextView tvQuiz;
        @Bind(R.id.iv_rival_pic)
        CircleImageView ivRivalPic;
        @Bind(R.id.iv_icon)
        RoundAngleImageView ivIcon;
        @Bind(R.id.tv_rival_name)
        TextView tvRivalName;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.tv_count)
        TextView tvCount;
        @Bind(R.id.tv_live_status)
        TextView tvLiveStatus;
        @Bind(R.id.tv_live_statusone)
        TextView tvLiveStatusone;
        @Bind(R.id.l_center)
        LinearLayout lCenter;
        @Bind(R.id.iv_rival_head)
        CircleImageView ivRivalHead;
        @Bind(R.id.tv_rival_title)
        TextView tvRivalTitle;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
