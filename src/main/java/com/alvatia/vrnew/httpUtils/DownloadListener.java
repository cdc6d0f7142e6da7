package com.alvatia.vrnew.httpUtils;

import java.io.File;

public interface DownloadListener {

    void onPrepareDownload(int length);

    void onError(Exception e);

    void onComplete(int length, File file);

    /**
     * DownloadManager passes the running total received so far as newBytes, not the chunk size.
     */
    void onDowningListener(int newBytes,int totalSize);

}
