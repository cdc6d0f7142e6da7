/*
 * Changes the status bar through window flags and the decor view's system-UI flags, branching on
 * API level. On 5.0 and up it can color the bar, make it transparent and lay content behind it. On
 * 4.4 it can only set the translucent flag, and older versions are left unchanged.
 * layoutBehindStatusBar is the shared step of setTranslucent and setImmersive, and setLightIcons
 * is the shared step of the light-mode and auto-contrast methods. setColor, setLightMode, refresh
 * and applyStatusBarStyle only forward to other methods.
 */
package com.alvatia.vrnew.ui.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏工具：设置状态栏颜色（传颜色资源 id，如 R.color.main_color）、透明/沉浸状态栏、
 * 浅色状态栏（深色图标）。5.0 以下只能做到半透明，6.0 以下没有深色图标。
 */
public class StatusBarUtils {

    /**
     * 设置状态栏颜色，colorRes 是颜色资源 id。
     */
    public static void setStatusBarColor(Activity activity, int colorRes) {
        if (activity == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // The translucent flag would overlay the bar and hide the color, and the window paints
            // the bar background only while FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set, so both
            // flags change before the color is applied.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // colorRes is a resource id, not a color value; an unknown id makes
            // ContextCompat.getColor throw Resources.NotFoundException.
            window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 4.4 cannot color the bar, so colorRes is ignored here; below 4.4 nothing changes.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public static void setColor(Activity activity, int colorRes) {
        setStatusBarColor(activity, colorRes);
    }

    /**
     * 让窗口自己绘制状态栏背景，之后可设置颜色。
     */
    public static void init(Activity activity) {
        if (activity == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
    }

    /**
     * 透明状态栏：内容画到状态栏下面，内容根布局留出状态栏高度的内边距；
     * 已设置或之后设置的状态栏颜色不变。
     */
    public static void setTranslucent(Activity activity) {
        if (activity == null) {
            return;
        }
        // Call after setContentView: if android.R.id.content has no child yet, only the window
        // flags change.
        if (layoutBehindStatusBar(activity)) {
            ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
            if (content != null && content.getChildCount() > 0) {
                View root = content.getChildAt(0);
                // With fitsSystemWindows the root takes the status-bar inset as top padding, so
                // its children start below the bar; clipToPadding keeps them out of that padding.
                root.setFitsSystemWindows(true);
                if (root instanceof ViewGroup) {
                    ((ViewGroup) root).setClipToPadding(true);
                }
                ViewCompat.requestApplyInsets(root);
            }
        }
    }

    /**
     * 沉浸式：内容铺到状态栏下面（视频等全屏画面），状态栏透明。
     */
    public static void setImmersive(Activity activity) {
        if (activity == null) {
            return;
        }
        if (layoutBehindStatusBar(activity) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * Returns true on 4.4 and up, where content now lays out behind the bar. The OR keeps existing
     * system-UI bits such as the light-status-bar flag, and LAYOUT_STABLE keeps the insets the
     * same whether the bar is shown or hidden.
     */
    private static boolean layoutBehindStatusBar(Activity activity) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            View decor = window.getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            return true;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            return true;
        }
        return false;
    }

    /**
     * 浅色状态栏：状态栏文字和图标变成深色（6.0 起）。
     */
    public static void setLightStatusBar(Activity activity) {
        setLightIcons(activity, true);
    }

    public static void setLightMode(Activity activity) {
        setLightStatusBar(activity);
    }

    /**
     * 按当前状态栏颜色的明暗选择图标颜色：浅色背景用深色图标，深色背景用浅色图标。
     */
    public static void apply(Activity activity) {
        if (activity == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int color = activity.getWindow().getStatusBarColor();
            // Weighted brightness scaled to 0..1. Opaque white gives 1.0 and passes both tests, so
            // the icons turn dark. Opaque gray 0xFF808080 gives 128/255 ≈ 0.50, below 0.6, and a
            // transparent bar fails the alpha test, so both cases clear the flag.
            double luminance = (0.299 * Color.red(color) + 0.587 * Color.green(color)
                    + 0.114 * Color.blue(color)) / 255;
            setLightIcons(activity, Color.alpha(color) > 0x80 && luminance > 0.6);
        }
    }

    public static void refresh(Activity activity) {
        apply(activity);
    }

    public static void applyStatusBarStyle(Activity activity) {
        apply(activity);
    }

    private static void setLightIcons(Activity activity, boolean light) {
        if (activity == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            // Read-modify-write, so only the light-status-bar bit changes and the layout flags set
            // by layoutBehindStatusBar survive.
            int flags = decor.getSystemUiVisibility();
            if (light) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(flags);
        }
    }
}
