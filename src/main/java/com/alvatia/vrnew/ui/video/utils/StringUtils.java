package com.alvatia.vrnew.ui.video.utils;

/**
 * 字符串工具。
 */
public class StringUtils {

    /** null 或长度为 0 */
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
