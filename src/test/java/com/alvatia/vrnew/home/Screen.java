package com.alvatia.vrnew.home;

import com.alvatia.vrnew.StandIn;


import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;


/** Test helpers for the home screens: clicks that let the main looper run, and the toast shown. */
final class Screen {
    private Screen() {
    }

    /** A finger drag on a view, from one height to another. */
    static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 4; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * i / 4, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, toY, 0));
    }

}
