/*
 * Wraps an Activity's content so that a horizontal swipe starting at the left edge drags the whole
 * screen right; released past half the width, it slides off and finishes the Activity.
 * attachToActivity moves the decor view's first child into this layout. onInterceptTouchEvent
 * takes qualifying gestures away from children, onTouchEvent scrolls the content through negative
 * scrollX, and release starts a Scroller animation that computeScroll drives frame by frame. A
 * shadow drawn just left of the content shows once it moves.
 */
package com.alvatia.vrnew.ui.video.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.alvatia.vrnew.R;

/**
 * 左右滑动效果，侧滑返回
 */
public class SlidingLayout extends FrameLayout {
    private Scroller scroller;
    private Activity activity;
    private Drawable shadowDrawable;
    private int shadowWidth;

    public SlidingLayout(Context context) {
        this(context,null);
    }

    public SlidingLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public SlidingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        scroller=new Scroller(context);
        shadowDrawable=getResources().getDrawable(R.drawable.left_shadow);
        // Density is cast to int before multiplying, e.g. density 2.75 gives 2 and a 32 px shadow.
        shadowWidth=16*(int) getResources().getDisplayMetrics().density;
    }

    /**
     * 依附于Activity
     */
    public void attachToActivity(Activity activity){
        // Must run before any swipe can finish, since computeScroll calls finish on this activity.
        // The child is removed from the decor before being added here because a view can have only
        // one parent.
        this.activity=activity;
        //获取Activity根布局
        ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView();
        //获取根布局中的第一个组件
        View childView = rootView.getChildAt(0);
        //从根布局中移除第一个布局
        rootView.removeView(childView);
        //拿到了根布局，也拿到了内容—>，将内容添加到拖拽布局中
        addView(childView);
        //将拖拽布局添加到根布局中
        rootView.addView(this);
    }
    //按下的时候的坐标
    private int downStartX;
    //上一次的坐标
    private int lastX,lastY;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean isTriggle=false;
        int currentX= (int) ev.getX();
        int currentY= (int) ev.getY();
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:{
                downStartX=currentX;
                lastX=currentX;
                lastY=currentY;
                break;
            }
            case MotionEvent.ACTION_MOVE:{
                int deltaX=currentX-lastX;
                int deltaY=currentY-lastY;
                // A gesture qualifies only if it started in the left tenth of the width (under 108
                // px on a 1080 px layout) and this step moves more horizontally than vertically.
                // Returning true cancels it for children and sends the rest to onTouchEvent.
                if (downStartX<(getWidth()/10)){
                    if (Math.abs(deltaX)>Math.abs(deltaY)){
                        isTriggle=true;
                    }
                }
                lastX=currentX;
                lastY=currentY;
                break;
            }
            case MotionEvent.ACTION_UP:{
                lastX=0;
                lastY=0;
                downStartX=0;
                break;
            }
        }
        return  isTriggle;
    }
    private int touchDownX;
    private int lastTouchX,lastTouchY;
    private boolean isDragging=false;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int currentX= (int) event.getX();
        int currentY= (int) event.getY();
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:{
                touchDownX=currentX;
                lastTouchX=currentX;
                lastTouchY=currentY;
                break;
            }
            case MotionEvent.ACTION_MOVE:{

                int deltaX=currentX-lastTouchX;
                int deltaY=currentY-lastTouchY;
                //如果手指刚触碰，并且满足边缘触发条件，就开始拖拽
                if (!isDragging){
                    // touchDownX is reset to 0 on UP, so for a gesture whose DOWN went to a child
                    // before being intercepted, this edge test passes.
                    if (touchDownX<(getWidth()/10)){
                        if (Math.abs(deltaX)>Math.abs(deltaY)){
                            isDragging=true;
                        }
                    }
                }
                if (isDragging){
                    // xDiff is negative when the finger moves right, so scrollBy shifts the
                    // content right; the check keeps scrollX from rising above 0, so the content
                    // cannot be dragged left of its rest position.
                    int xDiff=lastTouchX-((int) event.getX());
                    if (getScrollX()+xDiff>=0){
                        scrollTo(0,0);
                    }else {
                        scrollBy(xDiff,0);
                    }
                }
                lastTouchX=currentX;
                lastTouchY=currentY;
                break;
            }
            case MotionEvent.ACTION_UP:{
                isDragging=false;
                lastTouchX=0;
                lastTouchY=0;
                touchDownX=0;
                // The distance dragged is -scrollX; on a 1080 px layout, a release at scrollX -300
                // springs back and one at -600 slides out.
                if (-getScrollX()<(getWidth()/2)){
                    scrollBack();
                }else {
                    scrollToFinish();
                }
                break;
            }
        }
        // Always consumes the event, so the rest of the gesture keeps arriving here.
        return true;
    }

    /**
     * 执行弹回动画
     */
    private void scrollBack() {
        int startX=getScrollX();
        // Animates back to scrollX 0 over 300 ms; e.g. from -300, dx is 300.
        int dx=-getScrollX();
        int dy=0;
        scroller.startScroll(startX,0,dx,dy,300);
        invalidate();
    }

    /**
     * 完全打开的动画
     */
    private void scrollToFinish() {
        int startX=getScrollX();
        // Ends at scrollX = -width, with the content fully off to the right; from -600 on a 1080
        // px layout, dx = 600 - 1080 = -480.
        int dx=-getScrollX()-getWidth();
        int dy=0;
        scroller.startScroll(startX,0,dx,dy,300);
        invalidate();
    }

    /**
     * 在View重绘的时候执行，动画进行中继续滚动，完全滑出后关闭Activity
     */
    @Override
    public void computeScroll() {
        // Ordinary redraws also call this, but finish is reached only when the animation has
        // stopped and the content sits fully off screen.
        if (scroller.computeScrollOffset()){
            scrollTo(scroller.getCurrX(),0);
            postInvalidate();
        }else if (-getScrollX()>=getWidth()){ //全部打开了需要关闭
            activity.finish();
        }
    }
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        drawShadow(canvas);
    }

    private void drawShadow(Canvas canvas) {
        // The canvas is shifted left by shadowWidth, so the shadow fills the strip just left of
        // the content's edge; it is drawn after the children, so it is drawn over them.
        shadowDrawable.setBounds(0,0,shadowWidth,getHeight());
        canvas.save();
        canvas.translate(-shadowWidth,0);
        shadowDrawable.draw(canvas);
        canvas.restore();
    }
}
