/*
 * Formats counts for display with the 万 unit and turns HTML introductions into plain share text.
 */
package com.alvatia.vrnew.ui.utils;

import android.text.Html;

import java.util.Locale;

/**
 * 数字与文字格式：观看人数按 "万" 显示，简介转成分享用的纯文字。
 */
public class NumberUtils {

    /**
     * 1 万及以上显示为 "x.x万"（如 12345 显示 "1.2万"，20000 显示 "2万"），以下原样。
     */
    public static String format(int count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        // Rounds to one decimal place, so 19999 gives "2.0", which the check below trims to "2万".
        // Locale.CHINA keeps the decimal separator a dot.
        String text = String.format(Locale.CHINA, "%.1f", count / 10000.0);
        if (text.endsWith(".0")) {
            text = text.substring(0, text.length() - 2);
        }
        return text + "万";
    }

    public static String formatCount(int count) {
        return format(count);
    }

    /**
     * 简介（可能带 HTML 标签）转成纯文字，去掉首尾空白，用作分享内容。
     */
    public static String toShareText(String introduction) {
        if (introduction == null) {
            return "";
        }
        return Html.fromHtml(introduction).toString().trim();
    }
}
