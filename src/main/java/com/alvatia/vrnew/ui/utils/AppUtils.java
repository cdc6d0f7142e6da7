/*
 * Static helpers. formatText normalises display strings, and the other two ask ActivityManager
 * whether a package has a foreground process or any task holding its activities. Both of those
 * return false when the service or its list is unavailable.
 */
package com.alvatia.vrnew.ui.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * 应用相关工具：显示文字整理、应用是否在运行/在前台。
 */
public class AppUtils {

    /**
     * 整理要显示的文字：null 或字符串 "null"（拼接 null 得到的）为 ""，其余去掉首尾空白。
     */
    public static String formatText(String text) {
        // Trimming comes first, so "  null " maps to "" and " abc " to "abc".
        if (text == null || "null".equals(text.trim())) {
            return "";
        }
        return text.trim();
    }

    /**
     * packageName 的进程是否在前台。
     */
    public static boolean isAppInForeground(Context context, String packageName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            // Matches on process name, so only a process named exactly like the package counts,
            // and it must be at IMPORTANCE_FOREGROUND.
            if (info.processName.equals(packageName)
                    && info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /**
     * packageName 是否有界面在任务栈里（应用正在运行，不一定在前台）。
     */
    public static boolean isAppRunning(Context context, String packageName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        // Only the first 100 tasks are checked; a task counts when its top or its base activity
        // belongs to the package.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(100);
        if (tasks == null) {
            return false;
        }
        for (ActivityManager.RunningTaskInfo task : tasks) {
            if ((task.topActivity != null && packageName.equals(task.topActivity.getPackageName()))
                    || (task.baseActivity != null && packageName.equals(task.baseActivity.getPackageName()))) {
                return true;
            }
        }
        return false;
    }
}
