/*
 * Keeps one optional server base, read by init from a system property, and uses it to rewrite
 * addresses in url. Until init runs, server is null and url returns its input unchanged.
 */
package com.alvatia.vrnew.net;

import android.text.TextUtils;

/**
 * 服务器设置：系统属性 vrnew.server 指定一台服务器（如 http://127.0.0.1:8090/）时，
 * 应用请求的每个地址都改发到这台服务器，路径和参数不变；未设置时地址照原样使用。
 */
public class ServiceConfig {
    public static final String SERVER_PROPERTY = "vrnew.server";
    private static String server;

    public static void init() {
        String value = System.getProperty(SERVER_PROPERTY);
        // A value without a trailing slash gets one, so the joins in url never need to add it.
        server = TextUtils.isEmpty(value) ? null : (value.endsWith("/") ? value : value + "/");
    }

    /**
     * 把 scheme://host[:port]/ 换成设置的服务器，其后的路径和参数保留；相对地址直接接在服务器后。
     */
    public static String url(String url) {
        if (server == null || url == null) {
            return url;
        }
        int start = url.indexOf("://");
        if (start < 0) {
            return server + (url.startsWith("/") ? url.substring(1) : url);
        }
        int slash = url.indexOf('/', start + 3);
        return slash < 0 ? server : server + url.substring(slash + 1);
    }
}
