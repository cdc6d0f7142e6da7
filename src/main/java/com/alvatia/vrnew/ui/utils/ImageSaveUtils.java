package com.alvatia.vrnew.ui.utils;

import android.app.Activity;

import com.alvatia.vrnew.ui.view.LoadingDialog;

/**
 * 长按保存网络图片：下载后存入相册，结束时关闭 loadingDialog（由 ImageSaver 完成）。
 */
public class ImageSaveUtils {

    public static void saveImage(Activity activity, String url, LoadingDialog loadingDialog) {
        if (ImageUrlUtils.isValidUrl(url)) {
            ImageSaver.downloadImage(activity, url, loadingDialog);
        } else {
            ToastUtils.showToast("无效链接");
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }
    }
}
