/*
 * CoordinatorLayout behavior for a FloatingActionButton that follows vertical nested scrolling,
 * hiding the button as content scrolls forward and showing it again as content scrolls back.
 */
package com.alvatia.vrnew.ui.view;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;
import android.view.View;

/**
 * 悬浮按钮随滚动隐藏或显示
 */

public class ScrollAwareFabBtnehavior extends FloatingActionButton.Behavior {

    /**
     * The (Context, AttributeSet) signature is the one CoordinatorLayout uses when it creates a
     * behavior named in a layout attribute.
     */
    public ScrollAwareFabBtnehavior(Context context, AttributeSet attrs) {
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View directTargetChild, View target, int nestedScrollAxes) {
        // Returning true for the vertical axis subscribes the button to this nested scroll so that
        // onNestedScroll gets called; other axes are left to the superclass.
        return nestedScrollAxes == View.SCROLL_AXIS_VERTICAL || super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        // dyConsumed above 0 means the target scrolled toward later content, and below 0 back
        // toward the start; the visibility checks keep hide and show from repeating on every
        // scroll step.
        if (dyConsumed > 0 && child.getVisibility() == View.VISIBLE) {
            child.hide();
        } else if (dyConsumed < 0 && child.getVisibility() != View.VISIBLE) {
            child.show();
        }
    }
}
