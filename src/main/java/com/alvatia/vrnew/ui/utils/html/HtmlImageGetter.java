/*
 * Supplies images to Html.fromHtml without blocking. getDrawable returns a zero-size UrlDrawable
 * at once. When Glide delivers the bitmap, the callback gives the placeholder the bitmap and its
 * size, then re-sets the TextView's text so the spans are measured again.
 */
package com.alvatia.vrnew.ui.utils.html;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Html.fromHtml 的图片加载：先返回一个空的占位图，用 Glide 下载 &lt;img&gt; 的图片，
 * 到了以后按 TextView 的可用宽度等比缩放（不放大）放进占位图，再重绘 TextView。
 */
public class HtmlImageGetter implements Html.ImageGetter {

    private final TextView textView;
    private final Activity activity;

    public HtmlImageGetter(TextView textView, Activity activity) {
        this.textView = textView;
        this.activity = activity;
    }

    @Override
    public Drawable getDrawable(String source) {
        final UrlDrawable drawable = new UrlDrawable();
        // No request is made for a null source or a finishing activity, so the placeholder stays
        // empty and takes no space.
        if (source == null || activity == null || activity.isFinishing()) {
            return drawable;
        }
        Glide.with(activity).load(source).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                BitmapDrawable image = new BitmapDrawable(activity.getResources(), bitmap);
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                int maxWidth = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
                // A 1200x800 bitmap in a TextView with 600 px of content width becomes 600x400
                // (800*600/1200). A 400 px wide bitmap keeps its size, and so does every bitmap
                // before layout, while the width is 0.
                if (maxWidth > 0 && width > maxWidth) {
                    height = height * maxWidth / width;
                    width = maxWidth;
                }
                // The inner drawable's bounds set where it paints; the placeholder's bounds set
                // the space the text layout reserves.
                image.setBounds(0, 0, width, height);
                drawable.setBounds(0, 0, width, height);
                drawable.image = image;
                // 重新设置文字，让 TextView 按图片的新尺寸重新排版
                textView.setText(textView.getText());
            }
        });
        return drawable;
    }

    /** 占位图：图片到达前大小为 0，到达后画出图片 */
    private static class UrlDrawable extends BitmapDrawable {
        Drawable image;

        @Override
        public void draw(Canvas canvas) {
            if (image != null) {
                image.draw(canvas);
            }
        }
    }
}
