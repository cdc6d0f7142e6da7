/*
 * Paints the theme's list divider between RecyclerView children laid out either vertically or
 * horizontally. The constructor reads listDivider from the context theme and checks the
 * orientation. getItemOffsets reserves one divider's intrinsic height below each item, or its
 * intrinsic width to the right of it. onDraw paints the drawable into those bands for the visible
 * children. The orientation is taken as given and is not read from the layout manager.
 */
package com.alvatia.vrnew.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * A single-entry attribute array, so index 0 in the constructor refers to listDivider.
     */
    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };

    private Drawable mDivider;

    /**
     * 当前RecyclerView的显示方式
     */
    private int mOrientation;


    /**
     * @param context
     * @param orientation 列表方向(横向or纵向)
     */
    public DividerItemDecoration(Context context, int orientation) {
        // The TypedArray is recycled as soon as the drawable has been read.
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        mDivider = a.getDrawable(0);
        a.recycle();
        setOrientation(orientation);

    }


    public void setOrientation(int orientation) {
        // Only HORIZONTAL or VERTICAL is accepted and anything else throws, so after construction
        // mOrientation is always one of the two.
        if (orientation != LinearLayoutManager.HORIZONTAL && orientation != LinearLayoutManager.VERTICAL) {
            throw new IllegalArgumentException("invalid orientation");
        }
        mOrientation = orientation;
    }

    /**
     * 按列表方向绘制分割线
     *
     * @param c
     * @param parent
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent) {
        // Because of the check in setOrientation, any value that is not VERTICAL here means
        // HORIZONTAL.
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }

    }

    /**
     * 绘制纵向列表的分割线
     * @param c
     * @param parent
     */
    public void drawVertical(Canvas c, RecyclerView parent) {
        // Each band spans the parent's width inside its left and right padding.
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        // The loop stops one short, so the last visible child gets no painted divider and the
        // space reserved for it stays blank. For example, 5 visible children get 4 dividers.
        for (int i = 0; i < childCount-1; i++) {
            final View child = parent.getChildAt(i);
            new RecyclerView(parent.getContext());
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The band starts below the child's bottom margin. With bottom 200, margin 8 and an
            // intrinsic height of 2, it covers 208 to 210.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + mDivider.getIntrinsicHeight();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

    /**
     * 绘制横向列表的分割线
     * @param c
     * @param parent
     */
    public void drawHorizontal(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        // Unlike the vertical case, this loop paints a divider after every visible child,
        // including the last.
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)child.getLayoutParams();
            // The band starts right of the child's right margin and is one intrinsic width wide,
            // spanning the parent's height inside its padding.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + mDivider.getIntrinsicWidth();
            mDivider.setBounds(left,top,right,bottom);
            mDivider.draw(c);
        }
    }

    /**
     * 垂直方向的分割线 横向分割线
     * @param outRect
     * @param position
     * @param parent
     */
    @Override
    public void getItemOffsets(Rect outRect, int position, RecyclerView parent) {
        // The reserved space matches the painted band: the divider's intrinsic height at the
        // bottom for vertical lists, or its intrinsic width at the right for horizontal ones.
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
        }
    }

}
