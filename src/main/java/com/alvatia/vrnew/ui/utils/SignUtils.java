package com.alvatia.vrnew.ui.utils;

/**
 * 请求签名：待签字符串的 32 位小写十六进制 MD5。
 */
public class SignUtils {

    public static String sign(String text) {
        return Md5Utils.md5(text);
    }
}
