/*
 * Sets a ListView's layout height from its adapter's rows: every row view is built and measured,
 * then divider space is added.
 */
package com.alvatia.vrnew.ui.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ListViewUtils {

    public static void setListViewHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0, len = adapter.getCount(); i < len; i++) {
            View listItem = adapter.getView(i, null, listView);
            if (listItem == null) {
                return;
            }
            // Zero specs are UNSPECIFIED, so each row reports its natural height.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Example: three 100px rows with a 2px divider give 300 + 2*2*1.2 = 304.8, truncated to
        // 304.
        params.height = (int) (totalHeight + listView.getDividerHeight() * (adapter.getCount() - 1) * 1.2);
        listView.setLayoutParams(params);
    }

}
