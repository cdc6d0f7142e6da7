/*
 * Stores API response JSON as files under "api_cache" in the app cache directory, one file per
 * path-plus-parameters key, named by the MD5 of that key. put and get both reach the file through
 * cacheFile, so they only meet when given equal paths and parameter maps. Freshness is the file's
 * last-modified time measured against a CacheModel duration at read time. No app context or an I/O
 * failure means nothing is written, or null is returned.
 */
package com.alvatia.vrnew.ui.utils;

import android.content.Context;

import com.alvatia.vrnew.ui.app.App;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.TreeMap;

/**
 * 接口返回数据的本地缓存：以接口路径加请求参数为键，把返回的 json 存成缓存目录下的文件，
 * 读取时按 CacheModel 的时长判断是否过期，过期或没有时返回 null。
 */
public class CacheUtil {

    /** 缓存有效时长 */
    public enum CacheModel {
        /** 5 分钟 */
        CACHE_MODEL_SHORT(5 * 60 * 1000L),
        /** 2 小时 */
        CACHE_MODEL_MEDIUM(2 * 60 * 60 * 1000L);

        /**
         * Lifetime in milliseconds: 300000 for SHORT, 7200000 for MEDIUM.
         */
        private final long duration;

        CacheModel(long duration) {
            this.duration = duration;
        }

        public long getDuration() {
            return duration;
        }
    }

    private static final String DIR_NAME = "api_cache";

    /**
     * SignedJsonRequest 发请求时会把这几个签名参数写进调用方的参数表，它们每次都不同，不算进键里，
     * 这样请求前取缓存和请求后存缓存用同一个参数表能得到同一个键。
     */
    private static final String[] SIGN_KEYS = {"timestamp", "app_key", "unique", "sign"};

    private static File cacheFile(String path, Map params) {
        Context context = App.getAppContext();
        // Without an application context there is no cache directory, so the caller treats this as
        // a miss or a skipped write.
        if (context == null) {
            return null;
        }
        File dir = new File(CacheDirUtil.getCacheDir(context), DIR_NAME);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, Md5Utils.md5(cacheKey(path, params)));
    }

    private static String cacheKey(String path, Map params) {
        StringBuilder key = new StringBuilder(String.valueOf(path));
        if (params != null) {
            // Sorting by name makes the key independent of map order; values go through
            // String.valueOf, so a null value becomes "null".
            TreeMap<String, String> sorted = new TreeMap<String, String>();
            for (Object o : params.entrySet()) {
                Map.Entry entry = (Map.Entry) o;
                sorted.put(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
            }
            for (String name : SIGN_KEYS) {
                sorted.remove(name);
            }
            for (Map.Entry<String, String> entry : sorted.entrySet()) {
                // Example: path "live/list" with {size=10, sign=x, page=2} gives
                // "live/list&page=2&size=10".
                key.append('&').append(entry.getKey()).append('=').append(entry.getValue());
            }
        }
        return key.toString();
    }

    /** 存入缓存 */
    public static void put(String path, Map params, String json) {
        if (json == null) {
            return;
        }
        File file = cacheFile(path, params);
        if (file == null) {
            return;
        }
        OutputStream out = null;
        try {
            // Overwrites any earlier file for the key, which also resets the last-modified time
            // that get reads as the write time.
            out = new FileOutputStream(file);
            out.write(json.getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(out);
        }
    }

    public static void putCache(String path, Map params, String json) {
        put(path, params, json);
    }

    public static void save(String path, Map params, String json) {
        put(path, params, json);
    }

    public static void saveCache(String path, Map params, String json) {
        put(path, params, json);
    }

    /**
     * 取缓存：没有或超过 model 的时长时返回 null。
     */
    public static String get(String path, Map params, CacheModel model) {
        File file = cacheFile(path, params);
        if (file == null || !file.isFile()) {
            return null;
        }
        long age = System.currentTimeMillis() - file.lastModified();
        // With a null model nothing expires; for SHORT, a file written 4 minutes ago is returned
        // and one written 6 minutes ago is not.
        if (model != null && age > model.getDuration()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            // The buffer is sized from the file length; the loop keeps reading because one read
            // may return fewer bytes, and it stops early at end of file.
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(data, 0, read, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    public static String getCache(String path, Map params, CacheModel model) {
        return get(path, params, model);
    }

    /**
     * 删除目录下的所有文件和子目录，目录本身保留（设置页“清除缓存”）。
     */
    public static void clearCache(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Contents are cleared depth-first, so each subdirectory is already empty when
                // delete runs on it; the dir passed in is never deleted.
                clearCache(file);
            }
            file.delete();
        }
    }

    public static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // 关闭失败不影响结果
            }
        }
    }
}
