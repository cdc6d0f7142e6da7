/*
 * Draws a danmaku whose content keeps its spans, laid out as one unwrapped line with a black drop
 * shadow. The DanmukuItem constructor calls measure(), which builds a StaticLayout exactly as wide
 * as the content's desired width. getWidth and getHeight then report the layout's size, and draw()
 * paints the layout at the item's position.
 */
package com.alvatia.vrnew.danmuku;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;

/**
 * 富文本弹幕：保留内容里的样式（如表情图片、颜色段），单行绘制并带阴影以便在画面上看清。
 */
public class SpannableDanmuku extends DanmukuItem {

    private TextPaint paint;
    private StaticLayout layout;

    public SpannableDanmuku(Context context, SpannableString content, int startX, int startY,
                            int textColorResId, int textSizeDp, float speedFactor) {
        super(context, content, startX, startY, textColorResId, textSizeDp, speedFactor);
    }

    @Override
    protected void measure() {
        // The paint is created lazily because measure() first runs inside the superclass
        // constructor.
        if (paint == null) {
            paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        }
        paint.setColor(textColor);
        paint.setTextSize(textSizePx);
        // The shadow has a 3px blur and is offset 1px right and 1px down.
        paint.setShadowLayer(3f, 1f, 1f, 0xFF000000);
        int width = (int) Math.ceil(Layout.getDesiredWidth(content, paint));
        // Giving the layout the full desired width keeps the content on one line. The minimum of 1
        // guards empty content, whose desired width is 0.
        layout = new StaticLayout(content, paint, Math.max(width, 1), Layout.Alignment.ALIGN_NORMAL, 1.0f, 0f, false);
    }

    @Override
    int getWidth() {
        return layout.getWidth();
    }

    @Override
    int getHeight() {
        return layout.getHeight();
    }

    @Override
    void draw(Canvas canvas) {
        // The translate is undone by restore so it does not shift whatever is drawn after this
        // item.
        canvas.save();
        canvas.translate(currX, currY);
        layout.draw(canvas);
        canvas.restore();
    }
}
