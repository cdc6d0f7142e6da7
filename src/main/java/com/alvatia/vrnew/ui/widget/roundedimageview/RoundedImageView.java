/*
 * Clips whatever ImageView draws to a circle or a rounded rectangle. On each draw it rebuilds a
 * path from the current size and padding and paints the normal image into an offscreen layer. It
 * then draws the path with a DST_IN paint so only the pixels inside the shape remain. Subclasses
 * choose the shape through the protected setters.
 */
package com.alvatia.vrnew.ui.widget.roundedimageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角/圆形 ImageView：绘制时把图片（包括纯色资源）裁成圆形或圆角矩形。
 * 默认是圆形（头像、队徽用）；子类可改成圆角矩形。
 */
public class RoundedImageView extends ImageView {

    /**
     * DST_IN keeps the layer's pixels only where this paint covers them, which turns the path into
     * a mask.
     */
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF drawRect = new RectF();
    private final Path shapePath = new Path();

    private float cornerRadius = 0f;
    private boolean oval = true;

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    /** 圆角半径，单位 px；裁成圆形时不起作用 */
    protected void setShapeCornerRadius(float radiusPx) {
        this.cornerRadius = radiusPx;
        invalidate();
    }

    /** true 裁成圆形，false 裁成圆角矩形 */
    protected void setShapeOval(boolean oval) {
        this.oval = oval;
        invalidate();
    }

    private void buildShape() {
        // The shape uses the content area inside the padding and is rebuilt on each draw, so size
        // and padding changes apply.
        drawRect.set(getPaddingLeft(), getPaddingTop(),
                getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        shapePath.reset();
        if (oval) {
            // 取内容区的内切圆
            float radius = Math.min(drawRect.width(), drawRect.height()) / 2f;
            shapePath.addCircle(drawRect.centerX(), drawRect.centerY(), radius, Path.Direction.CW);
        } else {
            shapePath.addRoundRect(drawRect, cornerRadius, cornerRadius, Path.Direction.CW);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no drawable or no size there is nothing to clip, so it draws normally.
        if (getDrawable() == null || getWidth() == 0 || getHeight() == 0) {
            super.onDraw(canvas);
            return;
        }
        buildShape();
        // 先在离屏层画出图片，再用形状做 DST_IN 蒙版，边缘抗锯齿
        int saveCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        super.onDraw(canvas);
        canvas.drawPath(shapePath, maskPaint);
        // Restoring the layer composites the masked image back onto the view's canvas.
        canvas.restoreToCount(saveCount);
    }
}
