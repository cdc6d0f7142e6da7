/*
 * Binds recommended news items into ListView rows with the view-holder pattern. The holder is
 * built when a row is first inflated, stored as the row's tag, and fetched again when the row is
 * recycled. RecommendHolder.bind takes plain strings rather than a bean, which lets
 * RelatedVideoAdapter reuse it for a different bean type over the same layout.
 */
package com.alvatia.vrnew.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvatia.vrnew.R;
import com.alvatia.vrnew.model.TempEntity.LinkRecommendListBean;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 详情页的“推荐阅读”列表：每行标题、来源、封面，视频另显示时长。
 */
public class NewsRecommendAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Held as given; a null list shows no rows.
     */
    private final List<LinkRecommendListBean.ReturnDataBean.RecommendNewsBean> newsList;

    public NewsRecommendAdapter(Context context, List<LinkRecommendListBean.ReturnDataBean.RecommendNewsBean> newsList) {
        this.context = context;
        this.newsList = newsList;
    }

    @Override
    public int getCount() {
        return newsList == null ? 0 : newsList.size();
    }

    @Override
    public Object getItem(int position) {
        return newsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecommendHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_news_recommend, parent, false);
            holder = new RecommendHolder(convertView);
            // With the holder in the tag, recycled rows skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (RecommendHolder) convertView.getTag();
        }
        LinkRecommendListBean.ReturnDataBean.RecommendNewsBean bean = newsList.get(position);
        holder.bind(context, bean.getTitle(), bean.getSource_name(), bean.getCover_image(), bean.getDuration());
        return convertView;
    }

    /** 推荐 / 相关新闻共用的一行（item_news_recommend） */
    static class RecommendHolder {
        TextView title;
        TextView source;
        ImageView cover;
        TextView duration;

        RecommendHolder(View view) {
            title = (TextView) view.findViewById(R.id.tv_recommend_title);
            source = (TextView) view.findViewById(R.id.tv_recommend_source);
            cover = (ImageView) view.findViewById(R.id.iv_recommend_cover);
            duration = (TextView) view.findViewById(R.id.tv_recommend_duration);
        }

        void bind(Context context, String titleText, String sourceName, String coverUrl, String durationText) {
            title.setText(titleText);
            source.setText(sourceName);
            // A null or empty cover URL shows the default picture without starting a Picasso
            // request; otherwise the same picture is shown while loading and on failure.
            if (TextUtils.isEmpty(coverUrl)) {
                cover.setImageResource(R.drawable.zaijia_tu);
            } else {
                Picasso.with(context).load(coverUrl).placeholder(R.drawable.zaijia_tu)
                        .error(R.drawable.zaijia_tu).into(cover);
            }
            // Items without a duration, such as plain articles, hide the label. Both branches set
            // visibility explicitly because a recycled row may arrive with the label hidden or
            // shown.
            if (TextUtils.isEmpty(durationText)) {
                duration.setVisibility(View.GONE);
            } else {
                duration.setVisibility(View.VISIBLE);
                duration.setText(durationText);
            }
        }
    }
}
