/*
 * Turns vertical swipes along the screen edges into music-volume and window-brightness changes,
 * and shows each new level as a toast. onScroll measures the swipe from the gesture's first touch
 * as a fraction of display height. It sends that fraction to adjustVolume for the right fifth of
 * the width, or to adjustBrightness for the left fifth. Each adjust method adds the fraction to a
 * base level, and onFling moves the bases to the last applied levels. The context must be an
 * Activity, because the display and window calls cast it.
 */
package com.alvatia.vrnew.ui.utils;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.WindowManager;

/**
 * 利用简单的手势检测,实现音量,屏幕亮度调节
 */
public class VolumeBrightnessGestureListener extends GestureDetector.SimpleOnGestureListener {
    private Context context;
    //音频管理器 -播放音量
    private AudioManager audioManager;
    //最大播放音量
    private int maxVolume;
    /**
     * -1 means not yet captured, so adjustVolume reads the current stream volume.
     */
    private int baseVolume = -1;
    private float baseBrightness = -1;
    /**
     * Last applied levels, which onFling copies into the bases so the next swipe continues from
     * there.
     */
    private float lastBrightness = -1;
    private int lastVolume = -1;

    public VolumeBrightnessGestureListener(Context context) {
        this.context = context;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        //取得音乐流的最大音量
        maxVolume = audioManager.getStreamMaxVolume(audioManager.STREAM_MUSIC);
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        //双击效果
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // startX is relative to the view, while both Y values are raw screen coordinates. The
        // fraction is positive for an upward swipe: height 1000, start 800 and current 550 give
        // 0.25. Touches in the middle three fifths change nothing.
        float startX = e1.getX();
        float startY = e1.getRawY();
        int currentY = (int) e2.getRawY();
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        //右边侧上下滚动调整音量  eg:x > 4/5 width ,调整右边
        if (startX > width / 5.0 * 4) {
            //此处调整声音大小
            adjustVolume((startY - currentY) / height);
        } else if (startX < width / 5.0) {//左边侧的调整屏幕亮度  eg：x < 1/5 width ,调整左边
            adjustBrightness((startY - currentY) / height);
        }

        // The default listener returns false here.
        return super.onScroll(e1, e2, distanceX, distanceY);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // If nothing was applied yet, the last value is -1 and the base is read again on the next
        // swipe.
        baseVolume = lastVolume;
        baseBrightness = lastBrightness;
        return false;
    }

    /**
     * 按滑动比例调整音量
     */
    private void adjustVolume(float percent) {
        if (baseVolume == -1) {
            baseVolume = audioManager.getStreamVolume(audioManager.STREAM_MUSIC);
            if (baseVolume < 0) {
                baseVolume = 0;
            }
        }
        //音量调整公式
        int value = (int) (maxVolume * percent) + baseVolume;
        // With maxVolume 15, base 5 and percent 0.25, the value is (int) 3.75 + 5 = 8, kept within
        // 0..15.
        if (value > maxVolume) {
            value = maxVolume;
        } else if (value < 0) {
            value = 0;
        }
        // The toast figure is computed apart from the clamped value: 5/15*100 + 25 = 58, kept
        // within 0..100.
        int newpercent = (int) (baseVolume / (float) maxVolume * 100.0f + percent * 100.0f);
        if (newpercent >= 100) newpercent = 100;
        if (newpercent <= 0) newpercent = 0;
        lastVolume = value;
        ToastUtils2.show(context, "声音: " + newpercent + "%");

        audioManager.setStreamVolume(audioManager.STREAM_MUSIC, value, 0);

    }

    /**
     * 按滑动比例调整屏幕亮度
     */
    private void adjustBrightness(float percent) {
        //获取当前亮度
        if (baseBrightness < 0) {
            // screenBrightness is negative until the window sets an override, so that case starts
            // from 0.5.
            baseBrightness = ((Activity) context).getWindow().getAttributes().screenBrightness;
            if (baseBrightness <= 0.00f) {
                baseBrightness = 0.50f;
            }
            if (baseBrightness < 0.01f) {
                baseBrightness = 0.01f;
            }

        }
        WindowManager.LayoutParams mParams = ((Activity) context).getWindow().getAttributes();
        // With base 0.5 and percent 0.3 the result is 0.8, and the toast shows 80%. Results stay
        // within 0.01..1.0.
        mParams.screenBrightness = baseBrightness + percent;
        if (mParams.screenBrightness > 1.0f) {
            mParams.screenBrightness = 1.0f;
        } else if (mParams.screenBrightness < 0.01f) {
            mParams.screenBrightness = 0.01f;
        }
        lastBrightness = mParams.screenBrightness;
        int v = (int) (mParams.screenBrightness * 100.0f);
        ToastUtils2.show(context, "亮度: " + v + "%");

        ((Activity) context).getWindow().setAttributes(mParams);
    }

}
