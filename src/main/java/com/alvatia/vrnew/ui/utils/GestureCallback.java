/*
 * Adds no behaviour of its own; all gesture handling comes from VolumeBrightnessGestureListener,
 * built with the given activity.
 */
package com.alvatia.vrnew.ui.utils;

import android.app.Activity;

/**
 * 播放界面的手势：在屏幕右侧上下滑调音量，左侧上下滑调亮度（沿用 VolumeBrightnessGestureListener）。
 */
public class GestureCallback extends VolumeBrightnessGestureListener {

    public GestureCallback(Activity activity) {
        super(activity);
    }
}
