/*
 * Static helpers around SharedPreferences; each call opens the named file in private mode. Reads
 * go through getAll, so a value stored as any type can be read back as a string or an int. Writes
 * use apply, which updates memory at once and saves to disk in the background. The extra names
 * such as get, write, putValue and saveRecord only forward to the main methods.
 */
package com.alvatia.vrnew.ui.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 读写工具：第一个字符串是偏好文件名（如 "user"），第二个是键。
 * 读不到的字符串返回 ""（调用方用 TextUtils.isEmpty 判断是否登录），读不到的整数返回 0。
 */
public class SpUtils {

    private static SharedPreferences sp(Context context, String file) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    /**
     * 读字符串；不存在时返回 ""。以其他类型存入的值（如 put 存的整数）按字符串返回。
     */
    public static String getString(Context context, String file, String key) {
        // Reading through getAll avoids the ClassCastException that SharedPreferences.getString
        // throws for a key stored as another type. For example, an int 5 comes back as "5" and a
        // boolean as "true".
        Object value = sp(context, file).getAll().get(key);
        return value == null ? "" : String.valueOf(value);
    }

    public static String get(Context context, String file, String key) {
        return getString(context, file, key);
    }

    public static String readString(Context context, String file, String key) {
        return getString(context, file, key);
    }

    /**
     * 读整数；不存在或无法解析时返回 0。以字符串存入的数字也能读出。
     */
    public static int getInt(Context context, String file, String key) {
        Object value = sp(context, file).getAll().get(key);
        if (value instanceof Number) {
            // Any numeric type is narrowed, so a stored Float 3.7 reads as 3.
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                // Surrounding spaces are trimmed, so " 42 " reads as 42. A Boolean, or text that
                // is not a whole number, ends up as 0.
                return Integer.parseInt(((String) value).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }

    public static void putString(Context context, String file, String key, String value) {
        sp(context, file).edit().putString(key, value).apply();
    }

    public static void write(Context context, String file, String key, String value) {
        putString(context, file, key, value);
    }

    public static void putBoolean(Context context, String file, String key, boolean value) {
        sp(context, file).edit().putBoolean(key, value).apply();
    }

    public static void putInt(Context context, String file, String key, int value) {
        sp(context, file).edit().putInt(key, value).apply();
    }

    /**
     * 按值的类型存入：Boolean、Integer、Long、Float 各用对应类型，其余（含字符串）存为字符串，
     * null 删除该键。
     */
    public static void put(Context context, String file, String key, Object value) {
        SharedPreferences.Editor editor = sp(context, file).edit();
        // null removes the key instead of storing anything.
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // A Double or any other type is stored as text, so 2.5 becomes "2.5", and getInt
            // returns 0 for it.
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    public static void putValue(Context context, String file, String key, Object value) {
        put(context, file, key, value);
    }

    public static void saveValue(Context context, String file, String key, boolean value) {
        putBoolean(context, file, key, value);
    }

    public static void saveRecord(Context context, String file, String key, boolean value) {
        putBoolean(context, file, key, value);
    }

    /**
     * 清空整个偏好文件（如退出登录时清空 "user"）。
     */
    public static void clear(Context context, String file) {
        // Removes every key in this one file; other preference files are left as they are.
        sp(context, file).edit().clear().apply();
    }
}
