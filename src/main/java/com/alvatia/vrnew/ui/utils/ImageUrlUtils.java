/*
 * Accepts a URL only if it is non-empty, has no inner whitespace, uses http or https and names a
 * host; the two other methods are aliases.
 */
package com.alvatia.vrnew.ui.utils;

import android.net.Uri;
import android.text.TextUtils;

/**
 * 图片地址检查：非空、不含空白、http 或 https 协议、带主机名。
 */
public class ImageUrlUtils {

    public static boolean isValidUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String trimmed = url.trim();
        for (int i = 0; i < trimmed.length(); i++) {
            if (Character.isWhitespace(trimmed.charAt(i))) {
                return false;
            }
        }
        Uri uri = Uri.parse(trimmed);
        String scheme = uri.getScheme();
        if (scheme == null || !("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))) {
            return false;
        }
        return !TextUtils.isEmpty(uri.getHost());
    }

    public static boolean isValidImageUrl(String url) {
        return isValidUrl(url);
    }

    public static boolean inspectImageUrl(String url) {
        return isValidUrl(url);
    }
}
