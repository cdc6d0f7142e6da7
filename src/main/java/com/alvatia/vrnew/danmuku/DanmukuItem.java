package com.alvatia.vrnew.danmuku;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;

/**
 * 一条弹幕：记录位置、颜色、字号和速度系数，由 DanmukuView 每帧移动并绘制。
 * 子类负责测量和绘制具体内容。
 */
public abstract class DanmukuItem {

    /** 未指定字号（传 0）时的默认字号，dp */
    static final int DEFAULT_TEXT_SIZE_DP = 16;

    protected final Context context;
    protected final CharSequence content;
    /** 左边缘的当前横坐标，px */
    float currX;
    /** 上边缘纵坐标，px；由 DanmukuView 按弹道分配 */
    float currY;
    protected final int textColor;
    /** 字号，px */
    protected float textSizePx;
    final float speedFactor;

    /**
     * @param context        上下文
     * @param content        弹幕内容
     * @param startX         起始横坐标（一般是弹幕视图宽度，从右边进入）
     * @param startY         起始纵坐标（0 时由弹幕视图分配弹道）
     * @param textColorResId 文字颜色资源，0 为白色
     * @param textSizeDp     字号 dp，0 为默认
     * @param speedFactor    速度系数，1.0 为标准速度
     */
    protected DanmukuItem(Context context, CharSequence content, int startX, int startY,
                          int textColorResId, int textSizeDp, float speedFactor) {
        this.context = context;
        this.content = content;
        this.currX = startX;
        this.currY = startY;
        this.textColor = textColorResId == 0 ? 0xFFFFFFFF : ContextCompat.getColor(context, textColorResId);
        this.speedFactor = speedFactor <= 0 ? 1.0f : speedFactor;
        setTextSizePx(dpToPx(textSizeDp > 0 ? textSizeDp : DEFAULT_TEXT_SIZE_DP));
    }

    /**
     * 设置字号，单位 dp
     */
    public void setTextSize(int sizeDp) {
        setTextSizePx(dpToPx(sizeDp));
    }

    private float dpToPx(int dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /** 字号改变后子类重新测量内容 */
    protected void setTextSizePx(float sizePx) {
        this.textSizePx = sizePx;
        measure();
    }

    protected abstract void measure();

    abstract int getWidth();

    abstract int getHeight();

    /** 在 (currX, currY) 处绘制 */
    abstract void draw(Canvas canvas);

    /** 已完全移出左边缘 */
    boolean isOut() {
        return currX + getWidth() < 0;
    }
}
