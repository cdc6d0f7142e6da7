/*
 * Draws its image through a matrix made of two parts: baseMatrix fits the drawable into the padded
 * view area, and userMatrix adds pinch, drag and double-tap changes on top. Every change goes
 * through applyMatrix, which multiplies the two into drawMatrix and corrects the translation so
 * the image stays centred or edge-to-edge. It also writes that correction back into userMatrix, so
 * later gestures start from the corrected state. The base is rebuilt when a new image is set or
 * the frame changes, and a new image also clears the user transform.
 */
package com.alvatia.vrnew.ui.customerView;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 支持双指缩放的图片控件：图片先按比例居中显示，双指缩放（1~4 倍），
 * 放大后可拖动查看，双击在原始大小和 2 倍之间切换，单击当作点击事件。
 */
public class PinchImageView extends ImageView {

    /**
     * Upper limit of the userMatrix scale, relative to the fitted size rather than the image's
     * pixel size.
     */
    private static final float MAX_SCALE = 4f;
    /**
     * Zoom applied by a double tap from the fitted size.
     */
    private static final float DOUBLE_TAP_SCALE = 2f;

    /** 适应控件大小的基础矩阵 */
    private final Matrix baseMatrix = new Matrix();
    /** 用户缩放、拖动叠加在基础矩阵上的矩阵 */
    private final Matrix userMatrix = new Matrix();
    /**
     * Base times user, the matrix handed to setImageMatrix.
     */
    private final Matrix drawMatrix = new Matrix();
    /**
     * Scratch rect reused on each apply: the drawable's bounds mapped through drawMatrix into view
     * coordinates.
     */
    private final RectF displayRect = new RectF();

    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public PinchImageView(Context context) {
        this(context, null);
    }

    public PinchImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PinchImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // MATRIX mode makes ImageView draw with the image matrix instead of its own scaling, which
        // all the matrix work below depends on.
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // Every postScale here uses equal x and y factors, so the X scale read by
                // getUserScale is the whole zoom.
                float current = getUserScale();
                // 把缩放限制在 1~MAX_SCALE 倍之间
                if (current * factor < 1f) {
                    // Example: current 1.5 and factor 0.5 would give 0.75, so factor becomes
                    // 1/1.5, about 0.667, and the zoom lands exactly on 1.
                    factor = 1f / current;
                } else if (current * factor > MAX_SCALE) {
                    // Example: current 3 and factor 2 would give 6, so factor becomes 4/3 and the
                    // zoom lands on 4.
                    factor = MAX_SCALE / current;
                }
                // Scaling about the fingers' focal point keeps the spot under them in place;
                // applyMatrix then fixes any edge gaps.
                userMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true from onDown lets GestureDetector go on to report scrolls and taps
                // for this gesture.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // At fitted size, drags are ignored.
                if (getUserScale() > 1f) {
                    // Scroll distances are previous minus current position, so they are negated to
                    // move the image with the finger.
                    userMatrix.postTranslate(-distanceX, -distanceY);
                    applyMatrix();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Any zoom above 1 returns to fitted size; otherwise the image zooms to 2x around
                // the tapped point.
                if (getUserScale() > 1f) {
                    userMatrix.reset();
                } else {
                    userMatrix.postScale(DOUBLE_TAP_SCALE, DOUBLE_TAP_SCALE, e.getX(), e.getY());
                }
                applyMatrix();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Single taps reach an OnClickListener set on this view only after the detector
                // has ruled out a double tap.
                return performClick();
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no drawable, both detectors are bypassed and plain ImageView handling applies.
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        boolean handled = scaleDetector.onTouchEvent(event);
        // Tap and drag detection is skipped while a pinch is in progress, so two-finger movement
        // is not also read as a drag.
        if (!scaleDetector.isInProgress()) {
            handled |= gestureDetector.onTouchEvent(event);
        }
        // 放大时不让父控件（如 ViewPager）抢走拖动
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(getUserScale() > 1f);
        }
        // Falls back to ImageView's own handling when neither detector consumed the event.
        return handled || super.onTouchEvent(event);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // ImageView 的构造方法可能先设置图片，那时本类的字段还没初始化
        if (userMatrix == null) {
            return;
        }
        // A new image starts unzoomed.
        userMatrix.reset();
        updateBaseMatrix();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        userMatrix.reset();
        updateBaseMatrix();
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        // The base is rebuilt only when the frame actually changes, such as at first layout, when
        // width and height first become known.
        if (changed) {
            updateBaseMatrix();
        }
        return changed;
    }

    /** 基础矩阵：把图片按比例缩放后居中（等同 FIT_CENTER） */
    private void updateBaseMatrix() {
        Drawable drawable = getDrawable();
        // The usable area excludes padding. Before the view is laid out the width is 0, which
        // skips setRectToRect and leaves the base as identity.
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        baseMatrix.reset();
        if (drawable != null && viewWidth > 0 && viewHeight > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            RectF src = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, viewWidth, viewHeight);
            // CENTER scales uniformly to fit inside and centres. A 200x100 image in a 400x400 area
            // is scaled by 2 to 400x200 and moved 100 down.
            baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    private float getUserScale() {
        float[] values = new float[9];
        userMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** 合成矩阵并修正位移：图片比控件小的方向居中，大的方向不露出空白 */
    private void applyMatrix() {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            drawMatrix.set(baseMatrix);
            drawMatrix.postConcat(userMatrix);
            displayRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawMatrix.mapRect(displayRect);
            int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
            int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
            float dx = 0;
            float dy = 0;
            // On an axis where the image fits, the shift moves it to the centre; width 300 in 400
            // with left at 20 gives dx = 50 - 20 = 30.
            if (displayRect.width() <= viewWidth) {
                dx = (viewWidth - displayRect.width()) / 2f - displayRect.left;
            } else if (displayRect.left > 0) {
                dx = -displayRect.left;
            } else if (displayRect.right < viewWidth) {
                dx = viewWidth - displayRect.right;
            }
            if (displayRect.height() <= viewHeight) {
                dy = (viewHeight - displayRect.height()) / 2f - displayRect.top;
            } else if (displayRect.top > 0) {
                dy = -displayRect.top;
            } else if (displayRect.bottom < viewHeight) {
                dy = viewHeight - displayRect.bottom;
            }
            // The correction also goes into userMatrix, so it persists and the next gesture starts
            // from the corrected position.
            userMatrix.postTranslate(dx, dy);
            drawMatrix.postTranslate(dx, dy);
        } else {
            // With no image, the identity matrix is set.
            drawMatrix.reset();
        }
        setImageMatrix(drawMatrix);
    }
}
