/*
 * Collects radius, shape and border settings and turns them into a Picasso Transformation. build
 * copies the current values into final locals, so later builder calls do not alter a
 * transformation already built. The transformation draws the source bitmap through a shader into a
 * new ARGB_8888 bitmap of the same size, clipped to a rounded rectangle or oval. It adds an
 * optional border stroke, recycles the source and returns the new bitmap. Its key encodes every
 * setting, so Picasso caches the results of different settings separately.
 */
package com.alvatia.vrnew.ui.widget.roundedimageview;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.squareup.picasso.Transformation;

/**
 * 生成 Picasso 图片变换：把加载的位图裁成圆角矩形（或椭圆），可加描边。
 */
public class RoundedTransformationBuilder {

    /**
     * Uses the system display metrics, so dp values convert without a Context.
     */
    private final DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();

    private float cornerRadius = 0f;
    private boolean oval = false;
    /**
     * Zero means no border; only borderColor sets it, to 1dp.
     */
    private float borderWidth = 0f;
    private int borderColor = 0xFF000000;

    public RoundedTransformationBuilder() {
    }

    /** 圆角半径，单位 dp */
    public RoundedTransformationBuilder cornerRadiusDp(float radiusDp) {
        this.cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, radiusDp, displayMetrics);
        return this;
    }

    /** 描边颜色；描边宽度未设时按 1dp 画 */
    public RoundedTransformationBuilder borderColor(int color) {
        this.borderColor = color;
        // Fills in the width only when none is set, so a second call keeps the width from the
        // first.
        if (borderWidth == 0f) {
            borderWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, displayMetrics);
        }
        return this;
    }

    /** true 裁成椭圆，false 裁成圆角矩形 */
    public RoundedTransformationBuilder oval(boolean oval) {
        this.oval = oval;
        return this;
    }

    public Transformation build() {
        final float radius = cornerRadius;
        final boolean isOval = oval;
        final float stroke = borderWidth;
        final int strokeColor = borderColor;
        return new Transformation() {
            @Override
            public Bitmap transform(Bitmap source) {
                int width = source.getWidth();
                int height = source.getHeight();
                Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(output);

                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                // The shader maps source pixels one to one onto the output, so whatever shape is
                // drawn fills with the image, and CLAMP repeats the edge pixels beyond the bitmap.
                paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
                RectF rect = new RectF(0, 0, width, height);
                // 描边画在图片内侧，先把图片区域缩进半个描边宽度
                rect.inset(stroke / 2f, stroke / 2f);
                if (isOval) {
                    canvas.drawOval(rect, paint);
                } else {
                    canvas.drawRoundRect(rect, radius, radius, paint);
                }
                if (stroke > 0f) {
                    Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    borderPaint.setStyle(Paint.Style.STROKE);
                    borderPaint.setStrokeWidth(stroke);
                    borderPaint.setColor(strokeColor);
                    if (isOval) {
                        canvas.drawOval(rect, borderPaint);
                    } else {
                        canvas.drawRoundRect(rect, radius, radius, borderPaint);
                    }
                }
                // output comes from createBitmap, so it is a different bitmap from source, and the
                // source is recycled; Picasso requires that when a transformation returns a new
                // bitmap.
                if (output != source) {
                    source.recycle();
                }
                return output;
            }

            @Override
            public String key() {
                return "rounded(r=" + radius + ", oval=" + isOval + ", b=" + stroke + ", c=" + strokeColor + ")";
            }
        };
    }
}
