/*
 * File helpers around images. createDir and saveBitmap write to disk and create missing parent
 * folders. encodeFile reads a file whole and returns it as single-line Base64, and encode is its
 * alias. Failures are printed and swallowed: saveBitmap just stops, and encodeFile returns "".
 */
package com.alvatia.vrnew.ui.utils;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件与 Base64：建目录、把图片存成文件、把图片文件编成 Base64 串（上传头像用）。
 */
public class Base64Utils {

    /** 建目录（含上级目录），已存在时不做什么 */
    public static void createDir(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * 把位图存到 path：扩展名是 .jpg/.jpeg 时存 JPEG，否则存 PNG；bitmap 为 null 时不存。
     */
    public static void saveBitmap(Bitmap bitmap, String path) {
        if (bitmap == null || path == null) {
            return;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // Lower-cased, so "Photo.JPG" also picks JPEG; any other ending, or none, gets PNG.
        String lower = path.toLowerCase();
        Bitmap.CompressFormat format = (lower.endsWith(".jpg") || lower.endsWith(".jpeg"))
                ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG;
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Quality 100 is the highest JPEG setting; the stream is closed in finally however
            // this block ends.
            bitmap.compress(format, 100, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * path 所指图片文件的 Base64 串（上传用，不换行）；读不到时返回 ""。
     */
    public static String encode(String path) {
        return encodeFile(path);
    }

    /**
     * 文件内容的 Base64 串（不换行）；文件不存在或读失败时返回 ""。
     */
    public static String encodeFile(String path) {
        if (path == null || path.length() == 0) {
            return "";
        }
        File file = new File(path);
        // isFile rejects both missing paths and directories, which would otherwise fail on open.
        if (!file.isFile()) {
            return "";
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // Copies in 8 KB chunks until read returns -1, so the whole file is held in memory
            // before encoding.
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            // NO_WRAP yields one unbroken line instead of inserting a newline every 76 characters.
            return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
