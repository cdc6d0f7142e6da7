/*
 * Measures a grid RecyclerView so it wraps its content. onMeasure measures every item with
 * measureChild, which takes a view from the recycler, measures it including margins, writes the
 * size into the shared childSize array and recycles the view. In vertical orientation the height
 * sums the first item of each row and the width comes from item 0; horizontal orientation swaps
 * the two axes. An EXACTLY spec replaces the computed dimension, and any other mode keeps the
 * computed sum.
 */
package com.alvatia.vrnew.ui.utils;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * 动态设置GridLayoutManager大小
 */
public class FullyGridLayoutManager extends GridLayoutManager {
    /**
     * Scratch buffer that measureChild fills: index 0 holds the width and index 1 the height,
     * margins included. It is reused for every child, so if measureChild returns early or throws,
     * it still holds the previous child's size.
     */
    private int[] childSize = new int[2];

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }


    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    /**
     * 根据子view的尺寸计算并设置布局的宽高
     */
    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);
        int width = 0;
        int height = 0;
        int count = getItemCount();
        int cloumCount = getSpanCount();

        for (int i = 0; i < count; i++) {
            // Each call overwrites childSize, so the values must be read in this same iteration,
            // before the next item is measured.
            measureChild(recycler, i, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), childSize);

            if (getOrientation() == HORIZONTAL) {
                // Only the first item of each span line adds to the main-axis length, so the other
                // items in that line never change the total.
                if (i % cloumCount == 0) {
                    width = width + childSize[0];
                }
                // The cross-axis size is taken from item 0 alone; the later items do not widen or
                // heighten it.
                if (i == 0) {
                    height = childSize[1];
                }
            } else {
                // Example: spanCount 3, vertical, 7 items each 100px tall. Items 0, 3 and 6
                // satisfy i % 3 == 0, so height becomes 300px for the three rows.
                if (i % cloumCount == 0) {
                    height = height + childSize[1];
                }
                if (i == 0) {
                    width = childSize[0];
                }
            }
        }

        // Under AT_MOST and UNSPECIFIED the summed width is kept as it is, even when it is larger
        // than widthSize.
        switch (widthMode) {
            case View.MeasureSpec.EXACTLY:
                width = widthSize;
                break;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
                ;
        }

        // Height follows the same rule: an EXACTLY spec wins, and any other mode keeps the summed
        // height.
        switch (heightMode) {
            case View.MeasureSpec.EXACTLY:
                height = heightSize;
                break;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
        }

        setMeasuredDimension(width, height);
    }

    /**
     * 测量RecyclerView子view的宽度和高度
     */
    private void measureChild(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec, int[] measuredDimension) {
        // A position past the item count leaves measuredDimension unchanged, so the caller reuses
        // the last values it had.
        if (position >= getItemCount()) {
            return;
        }
        try {
            View view = recycler.getViewForPosition(position);
            if (view != null) {
                RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();

                // getChildMeasureSpec combines the parent spec, the horizontal padding and the
                // child's layout width (a fixed size, MATCH_PARENT or WRAP_CONTENT) into the spec
                // the child is measured with.
                int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, getPaddingLeft() + getPaddingRight(), p.width);
                int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec, getPaddingTop() + getPaddingBottom(), p.height);
                view.measure(childWidthSpec, childHeightSpec);
                measuredDimension[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
                measuredDimension[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
                // The view goes back to the recycler pool so the real layout pass can reuse it
                // rather than inflating it again.
                recycler.recycleView(view);
            }
        } catch (Exception e) {
            // Any failure is printed and swallowed, so measuring continues with the array left as
            // it was.
            e.printStackTrace();
        }
    }
}
