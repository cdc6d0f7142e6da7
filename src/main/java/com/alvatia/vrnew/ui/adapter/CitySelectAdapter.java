/*
 * Feeds a list of SortModel rows into a list view. Each row shows its name, and the first row of
 * each sort-letter group also shows that letter as a catalog header. getView asks
 * getSectionForPosition for the row's section, then asks getPositionForSection for the first row
 * in that section, and shows the header only when the two positions match. Each letter gets a
 * single header only when the list is ordered by sort letter, because the scan always stops at the
 * earliest matching row.
 */
package com.alvatia.vrnew.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.alvatia.vrnew.R;
import com.alvatia.vrnew.model.SortModel;

import java.util.List;

public class CitySelectAdapter extends BaseAdapter implements SectionIndexer {

    private Context context;
    /**
     * Assigned by the constructor and read directly by getCount, getItem and the section lookups,
     * so a null list throws on first use.
     */
    private List<SortModel> sortModels = null;

    public CitySelectAdapter(Context mContext, List<SortModel> data) {
        this.context = mContext;
        this.sortModels = data;
    }

    @Override
    public int getCount() {
        return this.sortModels.size();
    }

    @Override
    public Object getItem(int position) {
        return sortModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // Each row must have a non-empty sort string, since the section lookups read its first
        // character.
        SortModel mContent = sortModels.get(position);
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_city_selecter, null);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.title);
            viewHolder.catalogView = (TextView) convertView.findViewById(R.id.catalog);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // 分组的第一项显示首字母
        int section = getSectionForPosition(position);
        // Example: sort letters "b", "B", "c" give sections 66, 66, 67. Position 0 is the first
        // 66, so it shows the header; position 1 maps back to 0, so its header is hidden.
        if (position == getPositionForSection(section)) {
            viewHolder.catalogView.setVisibility(View.VISIBLE);
            viewHolder.catalogView.setText(mContent.getSortLetters());
        } else {
            viewHolder.catalogView.setVisibility(View.GONE);
        }
        viewHolder.titleView.setText(sortModels.get(position).getName());

        return convertView;

    }

    final static class ViewHolder {
        TextView catalogView;
        TextView titleView;
    }


    /**
     * The section is the character code of the upper-cased first sort letter, so 'A' gives 65. An
     * empty sort string throws here.
     */
    @Override
    public int getSectionForPosition(int position) {
        return sortModels.get(position).getSortLetters().toUpperCase().charAt(0);
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Scans from the top and returns the first index whose upper-cased first sort letter
        // equals the section, or -1 when none matches. Each call is linear in the list size, and
        // getView makes one call per row.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = sortModels.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == sectionIndex) {
                return i;
            }
        }

        return -1;
    }

    @Override
    public Object[] getSections() {
        return null;
    }
}
