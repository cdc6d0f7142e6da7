/*
 * Shows a list of collected videos, reading size and items straight from the list passed in.
 * getView either reuses a recycled row through the ViewHolder kept in its tag, or inflates
 * mycollectvideo_item and builds a new holder. Each row then gets the bean's name, its create time
 * formatted with a date-and-minute pattern, and a thumbnail loaded by Picasso.
 */
package com.alvatia.vrnew.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alvatia.vrnew.R;
import com.alvatia.vrnew.model.MyVideoCommentEntity;
import com.alvatia.vrnew.ui.utils.DateUtils;
import com.alvatia.vrnew.ui.widget.RoundAngleImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MyVideoCollectionAdapter extends BaseAdapter {

    private Context context;
    private List<MyVideoCommentEntity.ReturnDataBean> videos;

    public MyVideoCollectionAdapter(List<MyVideoCommentEntity.ReturnDataBean> videos, Context context) {
        this.videos = videos;
        this.context = context;
    }

    @Override
    public int getCount() {
        return videos.size();
    }

    @Override
    public Object getItem(int i) {
        return videos.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are tied to list order.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {

        MyVideoCommentEntity.ReturnDataBean bean = videos.get(i);

        ViewHolder holder = null;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.mycollectvideo_item, viewGroup, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.videoTitle.setText(bean.getName());
        String date = DateUtils.format(bean.getCreateTime(), "yyyy-MM-dd HH:mm");
        holder.tvTime.setText(date);


        // Calling into() on the same ImageView replaces any earlier request for it, so a recycled
        // row does not end up with an old thumbnail. centerCrop needs the resize before it; it
        // fills the 500 by 300 box and crops the overflow. news_d appears only if the load fails.
        Picasso.with(context)
                .load(bean.getThumbnailUrl())
                .error(R.drawable.news_d)
                .resize(500, 300)
                .centerCrop()
                .into(holder.ivHead);

        return convertView;
    }

    /**
     * Being static, the holder keeps no reference to the adapter.
     */
    static class ViewHolder {
        @Bind(R.id.iv_head)
        RoundAngleImageView ivHead;
        @Bind(R.id.f_head)
        FrameLayout fHead;
        @Bind(R.id.video_title)
        TextView videoTitle;
        @Bind(R.id.tv_time)
        TextView tvTime;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
