package com.alvatia.vrnew.video;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

/** Test helper: a finger drag over a pull-to-refresh view, down from the top or up from the bottom. */
public class Pull {

    public static void down(View view) {
        drag(view, 100, 900);
    }

    public static void up(View view) {
        drag(view, 900, 100);
    }

    private static void drag(View view, float from, float to) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, from, 0));
        for (int i = 1; i <= 10; i++) {
            float y = from + (to - from) * i / 10;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, to, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
