/*
 * Downloads a URL into a local file on a background thread that the constructor starts at once, so
 * every listener callback runs on that thread and not the caller's. run() reads the content
 * length, prepares an empty target file, copies the body in chunks while reporting the running
 * total, then closes everything and reports completion or an error.
 */
package com.alvatia.vrnew.httpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadManager implements Runnable {

    /**
     * Taken from the Content-Length header in run(); it is -1 when the server sends no length, and
     * that value is then passed to every progress callback.
     */
    int length;
    File storeFile;
    private String downloadUrl;
    private String storePath;
    DownloadListener downloadListener;

    public DownloadManager(String downloadUrl, String storePath, DownloadListener downloadListener) {
        this.downloadUrl = downloadUrl;
        this.storePath = storePath;
        this.downloadListener = downloadListener;

        // The thread starts before the constructor returns, so the fields above must already be
        // assigned when run() reads them.
        Thread thread = new Thread(this);
        thread.start();
    }

    @Override
    public void run() {
        HttpURLConnection conn = null;
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        // Running byte total passed to each onDowningListener call.
        int currentLenth = 0;
        // Becomes true only after every step of the try block has run; an IOException anywhere
        // leaves it false.
        boolean finished = false;
        try {
            URL url = new URL(downloadUrl);
            conn = (HttpURLConnection) url.openConnection();
            conn.connect();
            //获取下载文件的大小
            length = conn.getContentLength();
            inputStream = url.openStream();

            // Either way, missing parent directories are created and an empty file is left at
            // storePath before writing; an existing file is deleted first.
            storeFile = new File(storePath);
            if (!storeFile.exists()) {
                if (!storeFile.getParentFile().exists()) {
                    storeFile.getParentFile().mkdirs();
                }
                storeFile.createNewFile();
            } else {
                storeFile.delete();
                if (!storeFile.getParentFile().exists()) {
                    storeFile.getParentFile().mkdirs();
                }
                storeFile.createNewFile();
            }

            fileOutputStream = new FileOutputStream(storePath);
            byte[] buffer = new byte[10240];
            int len = 0;
            if (downloadListener != null) {
                downloadListener.onPrepareDownload(length);
            }
            // Each read returns at most 10240 bytes; a 25000-byte body read in full chunks reports
            // totals of 10240, 20480, then 25000.
            while ((len = inputStream.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, len);
                currentLenth += len;
                downloadListener.onDowningListener(currentLenth,length);
            }
            fileOutputStream.flush();
            inputStream.close();
            fileOutputStream.close();
            // Repeats the final total once after the streams are closed, so the last progress
            // report equals the bytes written.
            downloadListener.onDowningListener(currentLenth,length);
            finished = true;
        } catch (IOException e) {
            e.printStackTrace();
            if (downloadListener != null) {
                downloadListener.onError(e);
            }
        } finally {
            // These closes cover the error path; on success both streams were already closed
            // above.
            try {

                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }

                if (conn != null) {
                    conn.disconnect();
                }
                // Only a download that finished without an error reports onComplete with the
                // length and file.
                if (finished && downloadListener != null) {
                    downloadListener.onComplete(length, storeFile);
                }
            } catch (IOException e) {
                e.printStackTrace();
                downloadListener.onError(e);
            }
        }
    }
}
