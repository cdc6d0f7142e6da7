/*
 * log writes at debug level and print at info level, both under one tag; a null message is logged
 * as "null".
 */
package com.alvatia.vrnew.ui.utils;

import android.util.Log;

/**
 * 调试日志，写到 android.util.Log，标签 "vrnew"。
 */
public class LogUtils {

    private static final String TAG = "vrnew";

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void print(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
