/*
 * A RoundedImageView whose constructors all chain to the three-argument one, which switches on
 * oval shape mode so the image is drawn as an oval.
 */
package com.alvatia.vrnew.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.alvatia.vrnew.ui.widget.roundedimageview.RoundedImageView;

/**
 * 圆形 ImageView：绘制时把图片裁成内切圆（头像、队徽）。
 */
public class CircleImageView extends RoundedImageView {

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setShapeOval(true);
    }
}
