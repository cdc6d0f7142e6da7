/*
 * Replaces LinearLayoutManager's measuring so that the RecyclerView is sized to hold every item.
 * onMeasure walks all adapter positions and has measureChild measure each one through the
 * recycler. measureChild leaves each size in the shared childSize array. onMeasure then sums those
 * sizes along the scroll axis and keeps the maximum across it.
 */
package com.alvatia.vrnew.ui.utils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * 测量全部子项的 LinearLayoutManager：RecyclerView 的高（横向时为宽）等于所有子项之和，
 * 可以放在 ScrollView、ListView 条目里完整显示。
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    /**
     * Scratch output of measureChild: [0] is width and [1] is height, each including margins, read
     * right after each call.
     */
    private final int[] childSize = new int[2];

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    /**
     * 关掉自动测量，RecyclerView 才会用下面的 onMeasure 的结果。
     */
    @Override
    public boolean isAutoMeasureEnabled() {
        return false;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);
        int width = 0;
        int height = 0;
        int count = state.getItemCount();
        for (int i = 0; i < count; i++) {
            if (getOrientation() == HORIZONTAL) {
                // Along the scroll axis the child gets UNSPECIFIED, so it reports its full size;
                // across it, the parent's spec is passed through.
                if (!measureChild(recycler, i, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        heightSpec)) {
                    continue;
                }
                width += childSize[0];
                height = Math.max(height, childSize[1]);
            } else {
                if (!measureChild(recycler, i, widthSpec,
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))) {
                    continue;
                }
                // Example: three vertical rows of 100 px with 8 px top and bottom margins add up
                // to 348 px before padding.
                height += childSize[1];
                width = Math.max(width, childSize[0]);
            }
        }
        width += getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();
        if (widthMode == View.MeasureSpec.EXACTLY) {
            width = widthSize;
        } else if (widthMode == View.MeasureSpec.AT_MOST && getOrientation() == VERTICAL) {
            // 竖排时子项宽度按父容器给的宽度排，整体占满可用宽度
            width = widthSize;
        }
        // Height is replaced only for EXACTLY; under AT_MOST or UNSPECIFIED the summed height is
        // what gets set.
        if (heightMode == View.MeasureSpec.EXACTLY) {
            height = heightSize;
        }
        setMeasuredDimension(width, height);
    }

    /**
     * 取出第 position 个子项测量，宽高（含外边距）写入 childSize；取不到时返回 false。
     */
    private boolean measureChild(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec) {
        View view;
        try {
            // An invalid position throws IndexOutOfBoundsException, and that item is skipped
            // rather than aborting the measure.
            view = recycler.getViewForPosition(position);
        } catch (IndexOutOfBoundsException e) {
            return false;
        }
        RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
        // Padding and margins are taken out of the available space before the child's own layout
        // width or height is applied.
        int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                getPaddingLeft() + getPaddingRight() + p.leftMargin + p.rightMargin, p.width);
        int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                getPaddingTop() + getPaddingBottom() + p.topMargin + p.bottomMargin, p.height);
        view.measure(childWidthSpec, childHeightSpec);
        childSize[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
        childSize[1] = view.getMeasuredHeight() + p.topMargin + p.bottomMargin;
        // The view goes back to the recycler's pool so the real layout pass can reuse it.
        recycler.recycleView(view);
        return true;
    }
}
