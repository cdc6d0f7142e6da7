/*
 * Converts between dp and px and reports screen size, reading DisplayMetrics from the given
 * context or, when it is null, from the system resources.
 */
package com.alvatia.vrnew.ui.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * dp 与 px 换算、屏幕宽高。带 Context 的写法用该 Context 的显示参数，
 * 不带的用 Resources.getSystem()。
 */
public class DensityUtils {

    private static DisplayMetrics metrics(Context context) {
        return context == null ? Resources.getSystem().getDisplayMetrics()
                : context.getResources().getDisplayMetrics();
    }

    /** dp 转 px，四舍五入 */
    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds: at density 3.0, 10.5 dp gives 31.5 + 0.5 = 32 px.
        return (int) (dp * metrics(context).density + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dp2px(float dp) {
        return dp2px(null, dp);
    }

    /** px 转 dp，四舍五入 */
    public static int pxToDp(float px) {
        // Always uses the system density, even where a context is at hand.
        return (int) (px / Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenWidth() {
        return getScreenWidth(null);
    }

    public static int getScreenHeight() {
        // Like the no-argument width, this reads the system metrics, not a context's.
        return metrics(null).heightPixels;
    }
}
