/*
 * An ImageView that attaches a PhotoViewAttacher to itself when it is constructed. The two shorter
 * constructors chain to the three-argument one, so the attacher is attached whichever constructor
 * is used.
 */
package com.alvatia.vrnew.ui.customerView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import io.rong.photoview.PhotoViewAttacher;

/**
 * 可缩放查看的图片控件：创建时挂上 PhotoViewAttacher，双击放大/还原，单击当作点击事件。
 */
public class PhotoView extends ImageView {

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        new PhotoViewAttacher(this);
    }
}
