/*
 * Receives download start, percent progress, the finished file or the failure, called from
 * FileDownloader's worker thread.
 */
package com.alvatia.vrnew.net;

import java.io.File;

public interface DownloadCallback {
    // 下载开始
    public void onStart(int result);

    // 下载过程总
    public void onProgress(int percent, int max);

    // 下载完成
    public void onComplete(int result, File file);
    // 下载失败
    public void onError(Exception e);
}
