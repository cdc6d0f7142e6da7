package com.alvatia.vrnew.httpUtils;

import java.io.File;

public interface DownloadListener {

    void onPrepareDownload(int length);

    void onError(Exception e);

    void onComplete(int length, File file);

    /**
     * DownloadManager passes the running total received so far as downloadedBytes.
     */
    void onDowningListener(int downloadedBytes,int totalSize);

}
