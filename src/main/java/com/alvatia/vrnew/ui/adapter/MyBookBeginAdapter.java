/*
 * Fills list rows from a list of MyBookEntity.ReturnDataBean entries, reusing rows through a
 * holder kept in each row's tag. getView first sets the common fields: name, time and date from
 * the start value, type name, and the team icons and names. It then branches on baseType: 0 lays
 * the row out as an activity with a single cover image, and any other value lays it out as a match
 * with two team icons and names. Because rows are recycled, each branch sets the visibility of
 * every view the other branch changes.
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

public class MyBookBeginAdapter extends BaseAdapter {
    private Context context;
    /**
     * The list is kept by reference and read on every call, so getCount needs it non-null. Caller
     * changes to it appear once the list view asks for rows again.
     */
    List<MyBookEntity.ReturnDataBean> beans;

    public MyBookBeginAdapter(Context context, List<MyBookEntity.ReturnDataBean> beans) {
        this.context = context;
        this.beans = beans;
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public Object getItem(int i) {
        return beans.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        final MyBookEntity.ReturnDataBean bean = beans.get(i);
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.mybook_list_item, viewGroup, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //赛事/活动——名称
        holder.tvCategoryName.setText(bean.getName());
        //时间
        holder.tvTime.setText(DateUtils.format(Long.valueOf(bean.getStartTime()),"HH:mm"));
        //日期
        holder.tvQuiz.setText(DateUtils.format(Long.valueOf(bean.getStartTime()),"MM-dd"));
        //直播状态
        holder.tvLiveStatus.setText(bean.getTypeName());
        //隊A的a图标
        if (!TextUtils.isEmpty(bean.getTeamAIcon())){
            // With an empty URL no load is started, and the default image is shown instead.
            Picasso.with(context).load(bean.getTeamAIcon()).error(R.drawable.zhibo_morentouxiang).into(holder.ivRivalPic);
        } else {
            // The cast picks Picasso's String overload, since a bare null would be ambiguous among
            // the load overloads. A null path starts no request and puts the placeholder into the
            // view.
            Picasso.with(context).load((String) null).placeholder(R.drawable.zhibo_morentouxiang).into(holder.ivRivalPic);
        }
        //隊B的b图标
        if (!TextUtils.isEmpty(bean.getTeamBIcon())){
            Picasso.with(context).load(bean.getTeamBIcon()).error(R.drawable.zhibo_morentouxiang).into(holder.ivRivalHead);
        } else {
            Picasso.with(context).load((String) null).placeholder(R.drawable.zhibo_morentouxiang).into(holder.ivRivalHead);
        }
        //隊A的a名称
        holder.tvRivalName.setText(bean.getTeamAName());
        //隊B的b名称
        holder.tvRivalTitle.setText(bean.getTeamBName());

        //赛事/活动——基础赛事活动
        if (bean.getBaseType() == 0) {
            //活动
            holder.ivIcon.setVisibility(View.VISIBLE);
            // ivRivalPic and the two name views collapse with GONE, while tvCount and ivRivalHead
            // use INVISIBLE and keep their space in the row.
            holder.ivRivalPic.setVisibility(View.GONE);
            holder.tvRivalName.setVisibility(View.GONE);
            holder.tvRivalTitle.setVisibility(View.GONE);
            holder.tvCount.setVisibility(View.INVISIBLE);
            holder.ivRivalHead.setVisibility(View.INVISIBLE);
            holder.tvCategory.setText("活动");
            holder.tvCategory.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.zhibo_biaoqian_lv));
            if (!TextUtils.isEmpty(bean.getImageUrl()))
                Picasso.with(context).load(bean.getImageUrl()).error(R.drawable.jiwei_zhanweitu).into(holder.ivIcon);
            else
                Picasso.with(context).load((String) null).placeholder(R.drawable.jiwei_zhanweitu).into(holder.ivIcon);
        } else {
            //赛事
            holder.tvCategory.setText("赛事");
            // Restores the visibility of all six views that the activity branch changes, so a
            // recycled activity row displays correctly as a match.
            holder.ivIcon.setVisibility(View.GONE);
            holder.ivRivalPic.setVisibility(View.VISIBLE);
            holder.tvCount.setVisibility(View.VISIBLE);
            holder.ivRivalHead.setVisibility(View.VISIBLE);

            holder.tvRivalName.setVisibility(View.VISIBLE);
            holder.tvRivalTitle.setVisibility(View.VISIBLE);
            holder.tvRivalName.setText(bean.getTeamAName());
            holder.tvRivalTitle.setText(bean.getTeamBName());
            holder.tvCategory.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.zhibo_biaoqian_lan));
            // For a non-empty icon, this second load with resize(200, 200) replaces the unresized
            // request made above for the same view. An empty icon keeps the placeholder set
            // earlier.
            if (!TextUtils.isEmpty(bean.getTeamAIcon())){
                Picasso.with(context).load(bean.getTeamAIcon()).resize(200, 200).error(R.drawable.zhibo_morentouxiang).into(holder.ivRivalPic);

            }
            if (!TextUtils.isEmpty(bean.getTeamBIcon())){
                Picasso.with(context).load(bean.getTeamBIcon()).resize(200, 200).error(R.drawable.zhibo_morentouxiang).into(holder.ivRivalHead);
            }
        }


        return convertView;
    }

    /**
     * Holds the row's views so getView can reach them without a lookup on each call. It is created
     * once per inflated row and read back from the row's tag.
     */
    class ViewHolder {
        @Bind(R.id.tv_category)
        TextView tvCategory;//赛事活动
        @Bind(R.id.tv_category_name)
        TextView tvCategoryName;//赛事/活动——名称
        @Bind(R.id.tv_quiz)
        TextView tvQuiz;
        @Bind(R.id.iv_rival_pic)
        CircleImageView ivRivalPic;//隊A的a图标
        @Bind(R.id.iv_icon)
        RoundAngleImageView ivIcon;
        @Bind(R.id.tv_rival_name)
        TextView tvRivalName;//隊A的a名称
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
        CircleImageView ivRivalHead;//隊B的b图标
        @Bind(R.id.tv_rival_title)
        TextView tvRivalTitle;//隊B的b名称

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
