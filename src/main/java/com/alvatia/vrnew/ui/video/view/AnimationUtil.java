/*
 * Static helpers that make a view visible and slide it up from one own height below its place;
 * showView is an alias.
 */
package com.alvatia.vrnew.ui.video.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * 评论面板的显示动画：把面板设为可见并从底部滑入。
 */
public class AnimationUtil {

    /**
     * Animation length in milliseconds.
     */
    private static final long DURATION = 300;

    private AnimationUtil() {
    }

    /**
     * 显示面板，从自身高度以下滑入
     */
    public static void show(View view) {
        // The view is made visible before the animation starts so the slide can be seen.
        view.setVisibility(View.VISIBLE);
        // Y runs from 1f (a full own height lower) to 0f (its laid-out place), and X stays at 0.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(DURATION);
        view.startAnimation(animation);
    }

    /** 同 show */
    public static void showView(View view) {
        show(view);
    }
}
