/*
 * Binds search results to list rows, showing each title with every occurrence of the search term
 * wrapped in a red font tag and rendered through Html.fromHtml, plus its creation time and a
 * marker for its type. setSearchContent must be called before any row is drawn, because getView
 * passes the stored term to String.replace, which throws on null. setList swaps the data and asks
 * the list to redraw. Rows are recycled through a ViewHolder kept as the view's tag.
 */
package com.alvatia.vrnew.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvatia.vrnew.R;
import com.alvatia.vrnew.model.NewsListEntity;

import java.util.List;

public class SearchNewsAdapter extends BaseAdapter {
    private List<NewsListEntity.ReturnDataBean> list;
    private Context context;

    /**
     * searchContent is the raw term and formatedContent is the same term inside a red font tag,
     * built once per term so each row only needs a replace.
     */
    private String searchContent;
    private String formatedContent;


    public SearchNewsAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<NewsListEntity.ReturnDataBean> list) {
        this.list = list;
        notifyDataSetChanged();

    }

    public void setSearchContent(String searchContent) {
        this.searchContent = searchContent;
        // Example: the term "VR" gives <font color='#FF0000'>VR</font>, so the title "New VR
        // headset" renders with VR in red.
        formatedContent = "<font color='#FF0000'>"
                + searchContent + "</font>";
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be attached before setList is called.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NewsListEntity.ReturnDataBean entity = list.get(position);

        String type = entity.getType();

        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.search_items, null);
            viewHolder.search_item_title = (TextView) convertView.findViewById(R.id.search_item_title);
            viewHolder.search_item_time = (TextView) convertView.findViewById(R.id.search_item_time);
            viewHolder.search_item_type = (TextView) convertView.findViewById(R.id.search_item_type);
            viewHolder.search_item_icon = (ImageView) convertView.findViewById(R.id.search_item_icon);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Both markers are hidden first because a recycled row may still show the ones from its
        // previous item; only the type branches below turn one back on.
        viewHolder.search_item_icon.setVisibility(View.GONE);
        viewHolder.search_item_type.setVisibility(View.GONE);

        String title = entity.getTitle();

        // Highlight the search term literally (it is user input, not a regex)
        viewHolder.search_item_title.setText(Html.fromHtml(title.replace(searchContent,formatedContent)));
        // Appending "" turns the creation time into a string whatever its type, so the
        // CharSequence overload of setText is used.
        viewHolder.search_item_time.setText(entity.getCreate_time() + "");

        // Type "3" shows a text label, while "4" and "5" each show an icon; any other value leaves
        // both markers hidden. A null type throws here.
        if (type.equals("3")) {
            //专题
            viewHolder.search_item_type.setVisibility(View.VISIBLE);
            viewHolder.search_item_type.setText("专题");
        } else if (type.equals("4")) {
            //视频
            viewHolder.search_item_icon.setVisibility(View.VISIBLE);
            viewHolder.search_item_type.setVisibility(View.GONE);
            viewHolder.search_item_icon.setImageResource(R.drawable.search_video_icon);
        } else if (type.equals("5")) {
            //图集
            viewHolder.search_item_icon.setVisibility(View.VISIBLE);
            viewHolder.search_item_type.setVisibility(View.GONE);
            viewHolder.search_item_icon.setImageResource(R.drawable.search_tuji_icon);
        }


        return convertView;
    }

    /**
     * Caches the four child views found once at inflation, so recycled rows skip findViewById.
     */
    class ViewHolder {
        TextView search_item_title;
        TextView search_item_time;
        TextView search_item_type;
        ImageView search_item_icon;
    }
}
