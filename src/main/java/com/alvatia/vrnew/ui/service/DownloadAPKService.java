/*
 * A started service that downloads one file per start request. The download URL and the target
 * path come from the start intent's extras. The callbacks log progress, and on completion or error
 * the service stops itself for that start id only. START_NOT_STICKY means the system does not
 * restart the service if it is killed.
 */
package com.alvatia.vrnew.ui.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.alvatia.vrnew.net.DownloadCallback;
import com.alvatia.vrnew.net.FileDownloader;
import com.alvatia.vrnew.net.ServiceConfig;
import com.alvatia.vrnew.ui.utils.LogUtils;

import java.io.File;

/**
 * 下载新版本安装包：KEY_DOWNURL 的文件存到 KEY_STOREURL。
 */
public class DownloadAPKService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // A null intent carries no URL, so nothing is started.
        if (intent == null) {
            return START_NOT_STICKY;
        }
        String url = intent.getStringExtra("KEY_DOWNURL");
        String storePath = intent.getStringExtra("KEY_STOREURL");
        new FileDownloader(ServiceConfig.url(url), storePath, new DownloadCallback() {
            @Override
            public void onStart(int result) {
            }

            @Override
            public void onProgress(int result, int i) {
                // Only the first argument is logged, as a percentage; the second is unused here.
                LogUtils.log("下载进度：" + result + "%");
            }

            @Override
            public void onComplete(int result, File file) {
                LogUtils.log("下载完成：" + file.getPath());
                // stopSelf(startId) stops the service only if no later start request has arrived,
                // so a newer download keeps it running.
                stopSelf(startId);
            }

            @Override
            public void onError(Exception e) {
                LogUtils.log("下载失败：" + e);
                stopSelf(startId);
            }
        });
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
