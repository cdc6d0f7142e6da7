/*
 * Formats byte counts for display, reads and writes whole text files, and totals the bytes of a
 * folder tree. formatSize picks a unit and passes the quotient from divide to formatDecimal.
 * readFile opens a stream, hands it to readStream and closes it in finally. getFolderSize recurses
 * into subfolders.
 */
package com.alvatia.vrnew.ui.utils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Locale;

public class FileUtils {

    /**
     * 文件大小格式化
     */
    public static String formatSize(long size) {
        StringBuilder sb = new StringBuilder();
        // Units step by powers of 1024: 500 stays "500B" with no decimals, while 1536 reaches the
        // KB branch and 1536/1024 = 1.5 becomes "1.50KB".
        if (size < 1024) {
            sb.append(size);
            sb.append("B");
        } else if (size < 1024 * 1024) {
            sb.append(formatDecimal(divide(size, 1024)));
            sb.append("KB");
        } else if (size < 1024L * 1024 * 1024) {
            sb.append(formatDecimal(divide(size, 1024 * 1024)));
            sb.append("MB");
        } else {
            sb.append(formatDecimal(divide(size, 1024L * 1024 * 1024)));
            sb.append("GB");
        }
        return sb.toString();
    }

    /**
     * 小数运算
     */
    public static double divide(long dividend, long divisor) {
        // Casting before dividing keeps the fraction, so 1536/1024 gives 1.5 rather than 1.
        return (double) dividend / divisor;
    }

    /**
     * 保留小数
     */
    public static String formatDecimal(double value) {
        // There are always two decimals, rounded half-up, and the fixed locale keeps a dot as the
        // separator whatever the device locale is.
        return String.format(Locale.CHINA, "%.2f", value);
    }

    /**
     * 读取文件
     */
    public static String readFile(File srcFile) throws IOException {
        FileInputStream is = null;
        String content = null;
        try {
            is = new FileInputStream(srcFile);
            content = readStream(is);
        } finally {
            if (is != null)
                is.close();
        }
        return content;
    }

    public static String readStream(InputStream is) throws IOException {
        BufferedReader reader = null;
        StringBuffer buffer = new StringBuffer();
        try {
            reader = new BufferedReader(new InputStreamReader(is));
            String tmp = null;
            while ((tmp = reader.readLine()) != null) {
                // Original line endings are dropped and "\r\n" is appended to each line, so "a\nb"
                // returns "a\r\nb\r\n"; empty input returns an empty string.
                buffer.append(tmp).append("\r\n");
            }
        } finally {
            if (reader != null)
                reader.close();
        }

        return buffer.toString();
    }

    public static void writeFile(File destFile, String content) throws IOException {
        DataOutputStream dos = null;
        try {
            dos = new DataOutputStream(new FileOutputStream(destFile));
            // getBytes uses the platform default charset, and the output stream replaces any
            // existing file content.
            dos.write(content.getBytes());
        } finally {
            if (dos != null) {
                dos.close();
            }
        }

    }

    /**
     * 递归获取文件夹大小
     *
     * @param file 文件夹
     * @return 文件夹总大小
     */
    public static long getFolderSize(File file) {
        long size = 0;
        File fileList[] = file.listFiles();
        // Only file lengths are summed; each subfolder contributes its own recursive total.
        for (int i = 0; i < fileList.length; i++) {
            // 如果下面还有文件
            if (fileList[i].isDirectory()) {
                size = size + getFolderSize(fileList[i]);
            } else {
                size = size + fileList[i].length();
            }
        }
        return size;
    }

}
