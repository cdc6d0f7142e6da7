package com.alvatia.vrnew.ui.video.utils;

/**
 * 字符串工具。
 */
public class StringUtils {

    /** null 或长度为 0 */
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /** 播放地址去掉查询串后以 8 结尾（如 .m3u8）即按 M3U8 播放，其余按 MP4 */
    public static boolean isM3u8(String url) {
        return url.replaceFirst("[?#].*$", "").endsWith("8");
    }
}
