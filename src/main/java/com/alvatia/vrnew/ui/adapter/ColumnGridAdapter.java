/*
 * Fills a grid with one text cell per column in a VideoTabListBean and highlights the cell at the
 * position given to the constructor. Each cell view is the inflated layout itself, cast to
 * TextView, and it is reused when the grid passes it back.
 */
package com.alvatia.vrnew.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvatia.vrnew.R;
import com.alvatia.vrnew.model.bean.VideoTabListBean;

/**
 * 视频栏目弹窗的网格（VideoMainFragment2）：每格一个栏目名，当前栏目高亮。
 */
public class ColumnGridAdapter extends BaseAdapter {

    private final Context context;
    private final VideoTabListBean tabBean;
    /**
     * Fixed at construction, so moving the highlight needs a new adapter.
     */
    private final int currentPosition;

    public ColumnGridAdapter(Context context, VideoTabListBean tabBean, int currentPosition) {
        this.context = context;
        this.tabBean = tabBean;
        this.currentPosition = currentPosition;
    }

    @Override
    public int getCount() {
        return tabBean == null || tabBean.getReturnData() == null ? 0 : tabBean.getReturnData().size();
    }

    @Override
    public Object getItem(int position) {
        return tabBean.getReturnData().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled cells arrive as convertView, and only a missing one is inflated. The layout's
        // root must be a TextView for this cast to work.
        TextView name = (TextView) convertView;
        if (name == null) {
            name = (TextView) LayoutInflater.from(context).inflate(R.layout.item_column_grid, parent, false);
        }
        name.setText(tabBean.getReturnData().get(position).getName());
        boolean current = position == currentPosition;
        name.setSelected(current);
        // Selected state and text color are both set on every call, so a reused cell loses its old
        // highlight.
        name.setTextColor(context.getResources().getColor(current ? R.color.main_color : R.color.color_333333));
        return name;
    }
}
