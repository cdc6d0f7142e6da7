/*
 * Lists search results with the search keyword highlighted in each title, plus a small marker for
 * topic, video and picture-set entries. setKeyword prepares an HTML font tag around the keyword,
 * and setData swaps the result list and refreshes. getView reuses rows through a
 * SearchResultHolder tag, resets both marker views, then rebuilds them from the result's
 * special_news_id and type code.
 */
package com.alvatia.vrnew.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvatia.vrnew.R;
import com.alvatia.vrnew.model.NewsListEntity;

import java.util.List;

public class SearchResultAdapter extends BaseAdapter {
    private Context context;
    private List<NewsListEntity.ReturnDataBean> results;
    private String keyword;
    private String highlightedKeyword;

    public SearchResultAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<NewsListEntity.ReturnDataBean> results){
        this.results = results;

        notifyDataSetChanged();
    }
    /**
     * Has to be called before any row is drawn, because getView passes keyword to String.replace.
     * It does not refresh the list by itself. Example: keyword "VR" becomes <font
     * color='#FF0000'>VR</font>.
     */
    public void setKeyword(String keyword){
        this.keyword = keyword;
        highlightedKeyword = "<font color='#FF0000'>"+keyword+"</font>";
    }
    @Override
    public int getCount() {
        // A null list counts as empty, so no row is requested before setData.
        return results ==null?0:results.size();
    }

    @Override
    public Object getItem(int position) {
        return results.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NewsListEntity.ReturnDataBean dataBean = results.get(position);
        String type = dataBean.getType();
        SearchResultHolder holder;
        if (convertView ==null){
        holder = new SearchResultHolder();
            convertView = View.inflate(context, R.layout.search_items,null);
            holder.titleView= (TextView) convertView.findViewById(R.id.search_item_title);//标题
            holder.timeView = (TextView) convertView.findViewById(R.id.search_item_time);//时间
            holder.typeView = (TextView) convertView.findViewById(R.id.search_item_type);// 专题标签
            holder.iconView = (ImageView) convertView.findViewById(R.id.search_item_icon);//图片和视频图标
            convertView.setTag(holder);
            }else {
            holder = (SearchResultHolder) convertView.getTag();
        }
        // Both marker views are hidden first, so a recycled row never keeps the previous result's
        // label or icon.
        holder.iconView.setVisibility(View.GONE);
        holder.typeView.setVisibility(View.GONE);

        String title = dataBean.getTitle();
            // Each exact, case-sensitive occurrence of the keyword is wrapped in the red font tag,
            // and Html.fromHtml renders the markup. So "VR news" with keyword "VR" shows VR in
            // red.
            holder.titleView.setText(Html.fromHtml(
                    title.replace(keyword,highlightedKeyword)));

        holder.timeView.setText(""+dataBean.getCreate_time());
        // A special_news_id that is non-empty and not "0" marks the result as belonging to a topic
        // and shows the 专题 label.
        if (!TextUtils.isEmpty(dataBean.getSpecial_news_id())&&!dataBean.getSpecial_news_id().equals("0")) {
            holder.typeView.setVisibility(View.VISIBLE);
            holder.typeView.setText("专题");
        }

        // Type "3" results show the 专题 label as well.
        if (type.equals("3")){//专题
            holder.typeView.setVisibility(View.VISIBLE);
            holder.typeView.setText("专题");

        }else if (type.equals("4")){//视频
            // Video and picture-set results show an icon instead and hide the label again,
            // overriding the special_news_id check above because this step runs later.
            holder.iconView.setVisibility(View.VISIBLE);
            holder.typeView.setVisibility(View.GONE);
            holder.iconView.setImageResource(R.drawable.search_video_icon);

        }else if (type.equals("5")){//图集
            holder.iconView.setVisibility(View.VISIBLE);
            holder.typeView.setVisibility(View.GONE);
            holder.iconView.setImageResource(R.drawable.search_tuji_icon);
        }
        return convertView;
    }
    class SearchResultHolder{
        TextView titleView,timeView,typeView;
        ImageView iconView;
    }
}
