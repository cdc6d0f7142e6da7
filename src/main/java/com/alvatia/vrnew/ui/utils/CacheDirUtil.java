/*
 * Picks a cache directory, preferring the external one when storage is mounted, and makes sure it
 * exists before returning it.
 */
package com.alvatia.vrnew.ui.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 应用缓存目录与存储卡检测。
 */
public class CacheDirUtil {

    /**
     * 有存储卡时用外部缓存目录，否则用内部缓存目录；返回的目录已存在。
     */
    public static File getCacheDir(Context context) {
        File dir = null;
        if (hasSdCard()) {
            dir = context.getExternalCacheDir();
        }
        // getExternalCacheDir can return null even with storage mounted, so the internal cache is
        // the fallback.
        if (dir == null) {
            dir = context.getCacheDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** 存储卡是否已挂载可写 */
    public static boolean hasSdCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean hasSdcard() {
        return hasSdCard();
    }
}
