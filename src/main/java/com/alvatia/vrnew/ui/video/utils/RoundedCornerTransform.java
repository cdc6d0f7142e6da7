/*
 * Glide bitmap transformation that converts the dp radius to pixels once, at construction. It then
 * paints the source through a BitmapShader into a same-size ARGB_8888 bitmap: first a fully
 * rounded rectangle, then square patches over each corner whose bit is not set in corners. getId
 * includes radius and corners, so each combination is told apart by Glide.
 */
package com.alvatia.vrnew.ui.video.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide 圆角变换：radius 为圆角半径（dp），corners 为要圆角的角的组合：
 * 1 左上、2 右上、4 左下、8 右下（如 3 为上面两个角，15 为四个角）。
 */
public class RoundedCornerTransform extends BitmapTransformation {

    public static final int TOP_LEFT = 1;
    public static final int TOP_RIGHT = 2;
    public static final int BOTTOM_LEFT = 4;
    public static final int BOTTOM_RIGHT = 8;

    private final float radiusPx;
    private final int corners;

    public RoundedCornerTransform(Context context, float radiusDp, int corners) {
        super(context);
        // For example, 4 dp at density 3 gives 12 px.
        this.radiusPx = radiusDp * context.getResources().getDisplayMetrics().density;
        this.corners = corners;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        // outWidth and outHeight are not used; the output always has the source's size.
        int width = source.getWidth();
        int height = source.getHeight();
        // A pooled bitmap is reused when Glide has one of this size, and a new one is allocated
        // otherwise.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Because the target is the source's size, the CLAMP shader maps source pixels one to one
        // onto the canvas.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, width, height), radiusPx, radiusPx, paint);
        // 不要圆角的角用直角方块补上
        float r = radiusPx;
        // Each patch is an r×r square painted with the same shader, so it restores the source
        // pixels cut off by rounding. For example, corners 3 sets TOP_LEFT and TOP_RIGHT, so only
        // the two bottom patches are drawn and the top stays round.
        if ((corners & TOP_LEFT) == 0) {
            canvas.drawRect(0, 0, r, r, paint);
        }
        if ((corners & TOP_RIGHT) == 0) {
            canvas.drawRect(width - r, 0, width, r, paint);
        }
        if ((corners & BOTTOM_LEFT) == 0) {
            canvas.drawRect(0, height - r, r, height, paint);
        }
        if ((corners & BOTTOM_RIGHT) == 0) {
            canvas.drawRect(width - r, height - r, width, height, paint);
        }
        return result;
    }

    @Override
    public String getId() {
        // The id changes whenever the radius or the corner set changes, so results with different
        // settings are kept apart.
        return "RoundedCornerTransform(radius=" + radiusPx + ", corners=" + corners + ")";
    }
}
