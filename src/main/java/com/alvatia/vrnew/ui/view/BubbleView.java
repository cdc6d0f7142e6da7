/*
 * Floating "like" bubbles: each addBubble call adds an ImageView showing a random drawable from
 * the list and moves it from near the given point to the top edge along a random cubic Bézier
 * curve, while it fades out and scales. Drawables must be set first through setDrawables or
 * setDefaultDrawables, which both return this for chaining. The curve, fade and two scale
 * animators share one duration and play together in an AnimatorSet. When the curve animator ends,
 * the view is removed from this layout and its drawable is cleared.
 */
package com.alvatia.vrnew.ui.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alvatia.vrnew.R;

import java.util.ArrayList;
import java.util.List;

public class BubbleView extends RelativeLayout {

    /**
     * Kept for the resource lookups in setDefaultDrawables.
     */
    private Context context;

    /**
     * Pool that spawnBubble picks from at random; it must hold at least one drawable before
     * addBubble, because an empty list gives index 0 and get then throws.
     */
    private List<Drawable> drawables = new ArrayList<>();

    //持续时间
    private int duration = 3000;

    //底部偏移
    private int bottomOffset = 0;

    //移动距离
    private int moveDistance = 20;

    /**
     * Scale factors the bubble moves between on both axes; with both at 1 its size stays constant.
     */
    private float endScale = 1f;

    private float startScale = 1f;

    public BubbleView(Context context) {
        super(context);
        this.context = context;
    }

    public BubbleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public BubbleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Keeps the given list by reference, so later changes to that list affect the images that new
     * bubbles use.
     */
    public BubbleView setDrawables(List<Drawable> drawables) {
        this.drawables = drawables;
        return this;
    }

    /**
     * Loads three bundled drawables through the stored context and installs them with
     * setDrawables.
     */
    public BubbleView setDefaultDrawables() {

        List<Drawable> drawables = new ArrayList<>();
        drawables.add(ContextCompat.getDrawable(context, R.drawable.dianzan1));
        drawables.add(ContextCompat.getDrawable(context, R.drawable.dianzan2));
        drawables.add(ContextCompat.getDrawable(context, R.drawable.dianzan3));
        setDrawables(drawables);
        return this;
    }

    /**
     * x and y are pixel coordinates in this layout; they shape the curve in createBezierAnimator
     * rather than placing the view directly.
     */
    public void addBubble(int x, int y) {
        spawnBubble(x, y);

    }

    private void spawnBubble(int x, int y) {
        /*
         *由drawables随机取得点赞图片
         * */
        y = y - dpToPx(getContext(), bottomOffset);
        // Picks 0, 1 or 2 with equal chance to shift the point moveDistance pixels left, right or
        // up, so repeated taps at one spot spread apart.
        switch ((int) (Math.random() * 3)) {
            case 0:
                x -= moveDistance;
                break;
            case 1:
                x += moveDistance;
                break;
            case 2:
                y -= moveDistance;
                break;
        }

        // Scales a random fraction in [0,1) by the list size to get an index from 0 to size-1; for
        // example, size 3 and 0.7 give 2.
        int drawableIndex = (int) (drawables.size() * Math.random());
        final ImageView view = new ImageView(getContext());
        view.setImageDrawable(drawables.get(drawableIndex));
        // Added with default layout params, so the view sits at the top-left corner and all of its
        // movement comes from translation.
        addView(view);
        ObjectAnimator alphaAnimator, scaleXAnimator, scaleYAnimator;
        /*
         *透明
         * */
        alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
        alphaAnimator.setDuration(duration);
        /*
         *放大
         * */
        scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", startScale, endScale);
        scaleXAnimator.setDuration(duration);

        scaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY", startScale, endScale);
        scaleYAnimator.setDuration(duration);

        /*
         *贝塞尔曲线移动
         * */
        ValueAnimator bezierValueAnimator = createBezierAnimator(view, x, y);


        AnimatorSet set = new AnimatorSet();
        set.play(bezierValueAnimator).with(alphaAnimator).
                with(scaleXAnimator).with(scaleYAnimator);
        set.start();
    }


    /**
     * 贝塞尔曲线公式 B(t) = P0 * (1-t) * (1-t) * (1-t) + 3 * P1 * t * (1-t) * (1-t) + 3 * P2 * t * t *(1-t)
     * + P3 * t * t * t , t∈[0,1]
     * p0, p3分别为起点和终点坐标, p1, p2分别为途中两个点的坐标
     */
    private ValueAnimator createBezierAnimator(final ImageView view, int x, int y) {

        // The curve starts at half of x and at y, bends toward two random control points and ends
        // at a random x with y 0, the top edge; for example, x=400 and y=800 give p0 (200,800), p1
        // with x in [40,360) and y in (400,800], p2 with y below 800 minus p1's y, and p3 (0 to
        // 400, 0).
        float[] p0 = {x / 2, y};
        float[] p1 = {(float) (x * 0.1) + (float) (Math.random() * x * 0.8), (float) (y - (Math.random() * y * 0.5))};

        float[] p2 = {(float) (Math.random() * x), (float) (Math.random() * (y - p1[1]))};
        float[] p3 = {(float) (Math.random() * x), 0};
        ValueAnimator valueAnimator = ValueAnimator.ofObject(new BezierEvaluator(p1, p2), p0, p3);
        valueAnimator.setDuration(duration);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                // Applies each curve point as a translation from the view's laid-out position at
                // the top-left.
                float[] pointF = (float[]) animation.getAnimatedValue();
                view.setTranslationX(pointF[0]);
                view.setTranslationY(pointF[1]);
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            public void onAnimationStart(Animator animation) {
            }

            // Takes the bubble out of the layout once its curve finishes, so finished views do not
            // pile up, then drops its image reference.
            public void onAnimationEnd(Animator animation) {
                removeView(view);
                view.setImageDrawable(null);
            }

            public void onAnimationCancel(Animator animation) {
            }

            public void onAnimationRepeat(Animator animation) {
            }
        });
        return valueAnimator;
    }

    /**
     * Holds the two control points of one bubble; the animator supplies p0 and p3 as its start and
     * end values.
     */
    public class BezierEvaluator
            implements TypeEvaluator {
        private float[] p1 = new float[2];
        private float[] p2 = new float[2];

        public Object evaluate(float fraction, Object startValue, Object endValue) {
            return interpolate(fraction, (float[]) startValue, (float[]) endValue);
        }

        public BezierEvaluator(float[] p1, float[] p2) {
            this.p1 = p1;
            this.p2 = p2;
        }

        /**
         * Evaluates the cubic Bézier separately for x and y and returns a new array for each
         * frame; t=0 yields p0 and t=1 yields p3.
         */
        public float[] interpolate(float t, float[] p0, float[] p3) {
            return new float[]{p0[0] * (1.0F - t) * (1.0F - t) * (1.0F - t) + 3.0F * this.p1[0] * t * (1.0F - t) * (1.0F - t) +
                    3.0F * this.p2[0] * (1.0F - t) * t * t + p3[0] * t * t * t, p0[1] * (1.0F - t) * (1.0F - t) * (1.0F - t) +
                    3.0F * this.p1[1] * t * (1.0F - t) * (1.0F - t) + 3.0F * this.p2[1] * (1.0F - t) * t * t + p3[1] * t * t * t};
        }
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating; for example, 10 dp at density
     * 2.75 gives 27.5 + 0.5, which becomes 28.
     */
    public int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
