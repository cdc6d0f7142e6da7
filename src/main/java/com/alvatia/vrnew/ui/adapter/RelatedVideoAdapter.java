/*
 * Shows linked news with the same row layout and binding as the recommended list. It borrows
 * NewsRecommendAdapter.RecommendHolder, so changes to that holder or to item_news_recommend affect
 * both lists. A null list shows no rows.
 */
package com.alvatia.vrnew.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alvatia.vrnew.R;
import com.alvatia.vrnew.model.TempEntity.LinkRecommendListBean;

import java.util.List;

/**
 * 详情页的“相关视频 / 新闻”列表（关联内容 link_news）：每行标题、来源、封面和时长。
 */
public class RelatedVideoAdapter extends BaseAdapter {

    private final Context context;
    private final List<LinkRecommendListBean.ReturnDataBean.LinkNewsBean> newsList;

    public RelatedVideoAdapter(Context context, List<LinkRecommendListBean.ReturnDataBean.LinkNewsBean> newsList) {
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
        NewsRecommendAdapter.RecommendHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_news_recommend, parent, false);
            holder = new NewsRecommendAdapter.RecommendHolder(convertView);
            // The cast back from the tag below assumes every row recycled into this list was built
            // from item_news_recommend by this method.
            convertView.setTag(holder);
        } else {
            holder = (NewsRecommendAdapter.RecommendHolder) convertView.getTag();
        }
        LinkRecommendListBean.ReturnDataBean.LinkNewsBean bean = newsList.get(position);
        // bind hides the duration label when the item has none and falls back to the default cover
        // when the URL is empty.
        holder.bind(context, bean.getTitle(), bean.getSource_name(), bean.getCover_image(), bean.getDuration());
        return convertView;
    }
}
