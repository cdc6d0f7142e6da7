/*
 * RecyclerView that tells its parent it may intercept touches again on each down, up or cancel
 * event, then runs normal interception.
 */
package com.alvatia.vrnew.ui.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomerRecycleview extends RecyclerView {
    public CustomerRecycleview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomerRecycleview(Context context){
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Other actions, such as moves, leave the parent's setting unchanged.
        switch (e.getAction()) {
            //按下时，允许父布局拦截事件
            case MotionEvent.ACTION_DOWN:
                setParentScrollAble(true);
                break;
            //抬起或者取消时都不再占用ScrollView滑动事件
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setParentScrollAble(true);
                break;
        }
        return super.onInterceptTouchEvent(e);
    }

    /**
     * 设置父布局是否可以拦截滑动事件
     */
    private void setParentScrollAble(boolean flag) {
        // The flag is inverted, so passing true lets the parent intercept.
        this.getParent().requestDisallowInterceptTouchEvent(!flag);
    }
}
