package com.alvatia.vrnew.ui.view;

import android.content.Context;

/**
 * 列表分割线：与 DividerItemDecoration 相同，按列表方向（LinearLayoutManager.VERTICAL / HORIZONTAL）
 * 在条目之间画主题的 listDivider。
 */
public class ListDividerDecoration extends DividerItemDecoration {

    public ListDividerDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
