/*
 * Draws a plain-text danmaku as one line in its text color over a black outline of the same
 * glyphs. The DanmukuItem constructor calls measure(), which builds the paints once and then sizes
 * them from the current text size and caches width, height and baseline. After that, the getters
 * only return the cached values, and draw() paints the stroke and fill at the item's current
 * position.
 */
package com.alvatia.vrnew.danmuku;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.SpannableString;

/**
 * 纯文字弹幕：按文字颜色绘制单行文字，外加深色描边以便在画面上看清。
 */
public class DanmakuTextItem extends DanmukuItem {

    private Paint textPaint;
    private Paint strokePaint;
    private String text;
    private int width;
    private int height;
    private float baseline;

    public DanmakuTextItem(Context context, SpannableString content, int startX, int startY,
                           int textColorResId, int textSizeDp, float speedFactor) {
        super(context, content, startX, startY, textColorResId, textSizeDp, speedFactor);
    }

    @Override
    protected void measure() {
        // measure() first runs from the DanmukuItem constructor, before this class's own
        // initialization, so the paints and text are created lazily here rather than in field
        // initializers. The text is captured once and kept when setTextSize later calls measure()
        // again.
        if (textPaint == null) {
            textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setColor(0xFF000000);
            text = content == null ? "" : content.toString();
        }
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSizePx);
        strokePaint.setTextSize(textSizePx);
        // The outline scales with the font: 32px text gives 32/12 ≈ 2.67px, and anything under
        // 12px is held at 1px.
        strokePaint.setStrokeWidth(Math.max(1f, textSizePx / 12f));
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        width = (int) Math.ceil(textPaint.measureText(text));
        // The ascent is negative, so descent - ascent is the full line height, rounded up to whole
        // pixels.
        height = (int) Math.ceil(fm.descent - fm.ascent);
        // drawText takes the baseline, so adding -ascent to currY puts the top of the glyphs at
        // currY.
        baseline = -fm.ascent;
    }

    @Override
    int getWidth() {
        return width;
    }

    @Override
    int getHeight() {
        return height;
    }

    @Override
    void draw(Canvas canvas) {
        // The stroke is painted first so the fill covers its inner half and only a dark rim shows.
        canvas.drawText(text, currX, currY + baseline, strokePaint);
        canvas.drawText(text, currX, currY + baseline, textPaint);
    }
}
