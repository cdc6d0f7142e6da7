/*
 * Binds SortableCountryCode entries to rows showing name and number, and groups the rows into
 * sections keyed by the first character of sortKey. getView asks getSectionForPosition for a row's
 * section, then asks getPositionForSection for that section's first row. It shows the catalog
 * header with the sortKey only on that first row. The list passed in, or given later to setItems,
 * is held as is, so it must already be ordered by sortKey for the headers to group correctly. A
 * null list becomes an empty one.
 */
package com.alvatia.vrnew.ui.utils.countrycode;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.alvatia.vrnew.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Adapter class for displaying sorted country code list.
 */
public class CountryCodeAdapter extends BaseAdapter implements
        SectionIndexer {

    private Context context;
    private List<SortableCountryCode> items;

    public CountryCodeAdapter(Context context,
            List<SortableCountryCode> items) {
        super();
        this.context = context;
        if (items == null) {
            this.items = new ArrayList<SortableCountryCode>();
        } else {
            this.items = items;
        }
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        SortableCountryCode entry = items.get(position);
        ViewHolder holder;
        // A row is inflated once and its views are cached in a ViewHolder tag, which recycled rows
        // reuse.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.select_country_code_items, null);
            holder.catalogView = (TextView) convertView
                    .findViewById(R.id.country_catalog);
            holder.nameView = (TextView) convertView
                    .findViewById(R.id.country_name);
            holder.numberView = (TextView) convertView
                    .findViewById(R.id.country_number);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView
                    .getTag();
        }
        int section = getSectionForPosition(position);
        // With keys A, A, B, row 1 has section 'A', whose first row is 0, so row 1 hides its
        // header.
        if (position == getPositionForSection(section)) {
            holder.catalogView.setVisibility(View.VISIBLE);
            holder.catalogView.setText(entry.sortKey);
        } else {
            holder.catalogView.setVisibility(View.GONE);
        }
        holder.nameView.setText(items.get(position).name);
        holder.numberView.setText(items.get(position).number);
        return convertView;
    }

    public int getPositionForSection(int section) {
        // '*' stands for the top of the list
        if (section == '*') {
            return 0;
        }

        for (int i = 0; i < getCount(); i++) {
            String sortStr = items.get(i).sortKey;
            // Returns the first row whose upper-cased first character equals the section, or -1 if
            // none does.
            char firstChar = sortStr.toUpperCase(Locale.CHINESE).charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }

    public Object[] getSections() {
        return null;
    }

    /**
     * The section is the raw first char of sortKey, so sortKey must be non-empty.
     */
    public int getSectionForPosition(int position) {
        // All the items starting with same letter will return the same section
        // number
        return items.get(position).sortKey.charAt(0);
    }

    /**
     * Replaces the list and notifies the view to rebind.
     */
    public void setItems(List<SortableCountryCode> items) {
        if (items == null) {
            this.items = new ArrayList<SortableCountryCode>();
        } else {
            this.items = items;
        }
        notifyDataSetChanged();
    }

    public static class ViewHolder {
        public TextView catalogView;
        public TextView nameView;
        public TextView numberView;
    }

}
