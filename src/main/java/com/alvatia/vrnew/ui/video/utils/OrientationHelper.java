/*
 * register replaces any earlier listener with an OrientationEventListener on the target activity.
 * That listener maps sensor angles to three screen orientations and requests a new one only when
 * it differs from the last one it set. unregister disables and drops the listener. The
 * constructor's activity is used only by isLandscape, while rotation is applied to the activity
 * passed to register.
 */
package com.alvatia.vrnew.ui.video.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.provider.Settings;
import android.view.OrientationEventListener;

/**
 * 跟随手机转动切换横竖屏（VR 视频页用）：register 后按传感器角度设置界面方向，
 * 系统关闭了自动旋转时不转；unregister 停止监听。
 */
public class OrientationHelper {

    private final Activity activity;
    private OrientationEventListener listener;
    /**
     * Starting at UNSPECIFIED means the first angle that lands in a band always triggers a
     * request.
     */
    private int currentOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

    public OrientationHelper(Activity activity) {
        this.activity = activity;
    }

    /** 当前是否横屏 */
    public boolean isLandscape() {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public void register(final Activity target) {
        unregister();
        listener = new OrientationEventListener(target) {
            @Override
            public void onOrientationChanged(int degrees) {
                // The system auto-rotate setting is read on every sensor event, so turning it on
                // or off takes effect without registering again.
                if (degrees == ORIENTATION_UNKNOWN || !autoRotateOn(target)) {
                    return;
                }
                int wanted;
                // 在 45° 附近留出余量，避免来回抖动
                if (degrees >= 330 || degrees <= 30) {
                    wanted = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                } else if (degrees >= 240 && degrees <= 300) {
                    wanted = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                } else if (degrees >= 60 && degrees <= 120) {
                    wanted = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                } else {
                    return;
                }
                // Skipping repeats avoids calling setRequestedOrientation on every sensor tick
                // while the phone is held still.
                if (wanted != currentOrientation) {
                    currentOrientation = wanted;
                    target.setRequestedOrientation(wanted);
                }
            }
        };
        // When the sensor cannot detect orientation, the listener is stored but never enabled, so
        // the screen does not follow rotation. unregister still works on it.
        if (listener.canDetectOrientation()) {
            listener.enable();
        }
    }

    public void unregister() {
        if (listener != null) {
            listener.disable();
            // Clearing the field makes a repeated unregister do nothing.
            listener = null;
        }
    }

    private static boolean autoRotateOn(Activity activity) {
        try {
            // A value of 1 means auto-rotate is on. A missing setting is treated as off.
            return Settings.System.getInt(activity.getContentResolver(),
                    Settings.System.ACCELEROMETER_ROTATION) == 1;
        } catch (Settings.SettingNotFoundException e) {
            return false;
        }
    }
}
