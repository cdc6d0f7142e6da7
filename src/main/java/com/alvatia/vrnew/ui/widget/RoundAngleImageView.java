/*
 * Fixes the rounded image view to a rounded rectangle with a 5dp radius, set once in the
 * three-argument constructor that the other two constructors call.
 */
package com.alvatia.vrnew.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.alvatia.vrnew.ui.widget.roundedimageview.RoundedImageView;

/**
 * 圆角 ImageView：绘制时把图片裁成 5dp 圆角的矩形（列表封面图）。
 */
public class RoundAngleImageView extends RoundedImageView {

    public RoundAngleImageView(Context context) {
        this(context, null);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setShapeOval(false);
        // The radius is converted to pixels here; at density 3 it is 15px.
        setShapeCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5,
                context.getResources().getDisplayMetrics()));
    }
}
