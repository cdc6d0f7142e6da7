/*
 * Queues danmaku items, assigns each one a horizontal lane once that lane has room, and moves the
 * on-screen items leftward in onDraw by elapsed time multiplied by speed. The frame loop runs only
 * while items are running or waiting: addItem and resume start it, and onDraw stops posting frames
 * when both lists are empty or the view is paused. Only waitingItems is locked; runningItems and
 * lineTails are changed in onDraw and release. lastFrameTime is 0 whenever the next frame should
 * not move anything.
 */
package com.alvatia.vrnew.danmuku;

import android.content.Context;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 弹幕视图：把弹幕分到若干条横向弹道上，在 onDraw 里逐帧从右向左移动并绘制，
 * 弹道有空位时才放入下一条等待的弹幕。暂停时不显示也不接收弹幕。
 */
public class DanmukuView extends View {

    /** 标准速度，dp/秒，乘以每条弹幕的速度系数 */
    private static final int BASE_SPEED_DP = 90;
    /** 同一弹道相邻两条弹幕的最小间距，dp */
    private static final int GAP_DP = 20;
    /** 弹道间的行距，dp */
    private static final int LINE_SPACING_DP = 4;

    /**
     * This is a FIFO queue, and every access to it holds its own monitor.
     */
    private final LinkedList<DanmukuItem> waitingItems = new LinkedList<DanmukuItem>();
    /**
     * These are the items currently on screen, in the order they entered; each is removed once it
     * has left past the left edge.
     */
    private final List<DanmukuItem> runningItems = new ArrayList<DanmukuItem>();
    /** 每条弹道上最后进入的弹幕 */
    private DanmukuItem[] lineTails = new DanmukuItem[0];

    private final float baseSpeedPx;
    private final float gapPx;
    private final float lineSpacingPx;

    private boolean paused = false;
    /**
     * A value of 0 means there was no previous frame, so the next onDraw moves items by 0 instead
     * of by the whole gap since the last frame.
     */
    private long lastFrameTime = 0;

    public DanmukuView(Context context) {
        this(context, null);
    }

    public DanmukuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DanmukuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        // At density 2 this gives 180 px per second for a speed factor of 1.0.
        baseSpeedPx = BASE_SPEED_DP * density;
        gapPx = GAP_DP * density;
        lineSpacingPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, LINE_SPACING_DP,
                context.getResources().getDisplayMetrics());
    }

    /**
     * 加入一条弹幕，排队等弹道有空位时从右侧进入。暂停时丢弃。
     */
    public void addItem(DanmukuItem item) {
        // A null item is ignored, and items added while paused are dropped rather than queued.
        if (item == null || paused) {
            return;
        }
        synchronized (waitingItems) {
            waitingItems.add(item);
        }
        // The loop has to be restarted here because onDraw stops requesting frames when there is
        // nothing left to show.
        startFrames();
    }

    /**
     * 加入一条纯文字弹幕
     */
    public void addDanmaku(DanmakuTextItem item) {
        addItem(item);
    }

    /**
     * 暂停：弹幕停止移动并隐藏，新弹幕不再接收
     */
    public void pause() {
        paused = true;
        invalidate();
    }

    /**
     * 恢复显示和移动
     */
    public void resume() {
        if (paused) {
            // This makes the first frame after resume start fresh, so the paused time is not
            // turned into a jump.
            lastFrameTime = 0;
        }
        paused = false;
        startFrames();
    }

    public boolean isPaused() {
        return paused;
    }

    /**
     * 清掉所有弹幕并停止帧循环
     */
    public void release() {
        // Setting paused also makes later addItem calls drop their items until resume().
        paused = true;
        synchronized (waitingItems) {
            waitingItems.clear();
        }
        runningItems.clear();
        // An empty array is enough because placeWaitingItems grows it to the lane count it needs.
        lineTails = new DanmukuItem[0];
        lastFrameTime = 0;
        invalidate();
    }

    private void startFrames() {
        ViewCompat.postInvalidateOnAnimation(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // While paused, nothing is drawn and no next frame is posted, which stops the loop.
        if (paused) {
            // 暂停时不画任何弹幕，也不再请求下一帧
            lastFrameTime = 0;
            return;
        }
        long now = SystemClock.uptimeMillis();
        // For example, a 16 ms gap gives 0.016 s; at 180 px/s with a speed factor of 1.5 the item
        // moves 4.32 px.
        float elapsedSec = lastFrameTime == 0 ? 0f : (now - lastFrameTime) / 1000f;
        lastFrameTime = now;

        Iterator<DanmukuItem> it = runningItems.iterator();
        while (it.hasNext()) {
            DanmukuItem item = it.next();
            item.currX -= baseSpeedPx * item.speedFactor * elapsedSec;
            // An item is removed as soon as its right edge, currX + width, is left of 0.
            if (item.isOut()) {
                it.remove();
                continue;
            }
            item.draw(canvas);
        }
        // This runs after the iterator loop because it adds to runningItems, and newly placed
        // items are first moved and drawn on the next frame.
        placeWaitingItems();

        boolean hasWaiting;
        synchronized (waitingItems) {
            hasWaiting = !waitingItems.isEmpty();
        }
        if (!runningItems.isEmpty() || hasWaiting) {
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            // The loop ends here; the reset keeps the idle time from counting as motion when the
            // next item arrives.
            lastFrameTime = 0;
        }
    }

    /**
     * 为等待的弹幕找弹道：弹道上最后一条已完全进入且留出间距，才放入下一条
     */
    private void placeWaitingItems() {
        int width = getWidth();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Before layout there is no size, so items stay queued until a later frame.
        if (width <= 0 || height <= 0) {
            return;
        }
        synchronized (waitingItems) {
            while (!waitingItems.isEmpty()) {
                DanmukuItem item = waitingItems.peek();
                float lineHeight = item.getHeight() + lineSpacingPx;
                // The lane height comes from the head item, so items of different sizes can change
                // the lane count. For example, 300px of height with 40px items and 8px spacing
                // gives 6 lanes.
                int lineCount = Math.max(1, (int) (height / lineHeight));
                // Lanes that still exist keep their tails, and new lanes start empty.
                if (lineTails.length != lineCount) {
                    DanmukuItem[] tails = new DanmukuItem[lineCount];
                    System.arraycopy(lineTails, 0, tails, 0, Math.min(lineTails.length, lineCount));
                    lineTails = tails;
                }
                int line = findFreeLine(width);
                if (line < 0) {
                    // When no lane is free, the head item waits along with everything queued
                    // behind it; later items never skip ahead of it.
                    return;
                }
                waitingItems.poll();
                // 创建时记下的起点不在视图右侧（例如视图当时还没有宽度）时从右边缘进入
                if (item.currX < width) {
                    // Items whose start is left of the right edge are moved to it.
                    item.currX = width;
                }
                // For example, lane 2 with a 48px lane height is placed at paddingTop + 96.
                item.currY = getPaddingTop() + line * lineHeight;
                lineTails[line] = item;
                runningItems.add(item);
            }
        }
    }

    /**
     * This returns the topmost lane that is empty, whose tail has already been removed, or whose
     * tail's right edge plus the gap is left of the view's right edge. For example, with width
     * 1000 and a 40px gap, a tail at x 900 that is 60px wide gives 1000, which is not less than
     * 1000, so that lane is busy. It returns -1 if no lane qualifies.
     */
    private int findFreeLine(int width) {
        for (int i = 0; i < lineTails.length; i++) {
            DanmukuItem tail = lineTails[i];
            if (tail == null || !runningItems.contains(tail)
                    || tail.currX + tail.getWidth() + gapPx < width) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void onDetachedFromWindow() {
        // This keeps the detached time from being counted as movement if the view is attached
        // again.
        lastFrameTime = 0;
        super.onDetachedFromWindow();
    }
}
