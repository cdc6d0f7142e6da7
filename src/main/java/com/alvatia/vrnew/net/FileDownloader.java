/*
 * Downloads a URL to a file path on its own thread, started by the constructor, and reports to an
 * optional DownloadCallback. run opens an HTTP connection to learn the content length, recreates
 * the target file (creating parent folders), then copies the body in 4 KB chunks while sending
 * progress as a percentage of 100. A failure while writing closes the streams and is rethrown to
 * the outer handler, which reports onError. After the loop, a final 100% progress report and then
 * onComplete follow.
 */
package com.alvatia.vrnew.net;

import com.alvatia.vrnew.ui.utils.CacheUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownloader implements Runnable {
    private String url;
    private String savePath;
    DownloadCallback listener;

    /**
     * Starts downloading {@code url} into {@code savePath} on a new thread.
     */
    public FileDownloader(String url,String savePath, DownloadCallback listener) {
        this.url = url;
        this.savePath = savePath;
        this.listener = listener;
        // Starting the thread last means url, savePath and listener are all assigned before run
        // can read them.
        new Thread(this).start();
    }

    @Override
    public void run() {
        try {
            URL downloadUrl = new URL(url);
            HttpURLConnection urlConnection = (HttpURLConnection) downloadUrl.openConnection();
            urlConnection.connect();
            totalLength = urlConnection.getContentLength();
            InputStream is = downloadUrl.openStream();
            FileOutputStream fos = null;
            try {
                file = new File(savePath);
                if (!file.exists()) {
                    if (!file.getParentFile().exists()) {
                        file.getParentFile().mkdirs();
                    }
                    file.createNewFile();
                } else {
                    file.delete();
                    if (!file.getParentFile().exists()) {
                        file.getParentFile().mkdirs();
                    }
                    file.createNewFile();
                }
                fos = new FileOutputStream(savePath);

                float currentLength = 0;
                byte[] buffer = new byte[1024 * 4];
                int count = 0;
                int pre = 0;
                if (listener != null)
                    listener.onStart(100);
                while ((count = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, count);
                    currentLength += count;
                    // Float division gives the percentage: for example, 40960 of 204800 bytes
                    // gives 20. When the server sends no length, getContentLength yields -1 and
                    // now stays negative, so no step reports fire.
                    int now = (int) ((currentLength / totalLength) * 100);
                    if (now > pre) {
                        if (listener != null)
                            listener.onProgress(now, 100);
                        // pre rises by only 5 per report, not to now: after reports at 3 and 30,
                        // pre is 10, so each later chunk reports again until pre catches up.
                        pre += 5;
                    }
                }
            } catch (IOException e) {
                CacheUtil.closeQuietly(fos);
                CacheUtil.closeQuietly(is);
                urlConnection.disconnect();
                throw e;
            }
            if (listener != null)
                listener.onProgress(100, 100);
            try {
                fos.close();
                is.close();
                urlConnection.disconnect();
                if (listener != null)
                    listener.onComplete(100, file);
            } catch (IOException e) {
                e.printStackTrace();
                if (listener != null)
                    listener.onError(e);
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (listener != null)
                listener.onError(e);
        }
    }

    float totalLength;
    File file;
}
