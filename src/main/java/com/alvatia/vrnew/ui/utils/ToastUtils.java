/*
 * Shows short messages, dropping null or empty text and passing the rest to ToastUtils2; every
 * other method forwards to one of the three show overloads.
 */
package com.alvatia.vrnew.ui.utils;

import android.content.Context;

import com.alvatia.vrnew.ui.app.App;

/**
 * 吐司提示：单参数的写法用 App.getAppContext()，两参数的写法用传入的 Context。
 * 显示交给 ToastUtils2，它把非主线程的调用转到主线程，并复用同一个吐司。
 * 空文字不显示。
 */
public class ToastUtils {

    public static void show(Context context, String text) {
        if (text == null || text.length() == 0) {
            return;
        }
        ToastUtils2.show(context, text);
    }

    public static void show(String text) {
        show(App.getAppContext(), text);
    }

    public static void show(Object text) {
        // A null object becomes null, not the text "null", so it is dropped. Any other object is
        // shown through its toString, and one whose toString is empty is dropped too.
        show(App.getAppContext(), text == null ? null : String.valueOf(text));
    }

    public static void showToast(Context context, String text) {
        show(context, text);
    }

    public static void showToast(String text) {
        show(text);
    }

    public static void showToast(Object text) {
        show(text);
    }

    public static void showMessage(String text) {
        show(text);
    }

    public static void showObject(Object text) {
        show(text);
    }

    public static void showShort(String text) {
        show(text);
    }

    public static void showText(String text) {
        show(text);
    }

    public static void t(String text) {
        show(text);
    }

    public static void toast(Context context, String text) {
        show(context, text);
    }
}
