/*
 * Jumps a LinearLayoutManager list so the given position sits at the top edge, first stopping any
 * scroll in progress; scrollToPosition is an alias.
 */
package com.alvatia.vrnew.ui.video.utils;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * 列表定位：让第 position 项出现在列表顶端。
 */
public class RecyclerViewUtils {

    public static void scrollTo(LinearLayoutManager layoutManager, RecyclerView recyclerView, int position) {
        if (layoutManager == null || recyclerView == null) {
            return;
        }
        // Stopping the list first keeps a running fling from carrying it away from the jump
        // target.
        recyclerView.stopScroll();
        // An offset of 0 places the item's top at the list's top edge, rather than merely bringing
        // it into view.
        layoutManager.scrollToPositionWithOffset(position, 0);
    }

    public static void scrollToPosition(LinearLayoutManager layoutManager, RecyclerView recyclerView, int position) {
        scrollTo(layoutManager, recyclerView, position);
    }
}
