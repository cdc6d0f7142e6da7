/*
 * Downloads an image through Volley, stores it as a JPEG in the app's root storage folder, then
 * registers it with the system gallery. downloadImage's listeners report the outcome with a toast
 * and dismiss the optional loading dialog on every path. saveImage does the disk and gallery work
 * and returns whether the file was written.
 */
package com.alvatia.vrnew.ui.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.alvatia.vrnew.ui.app.App;
import com.alvatia.vrnew.ui.config.StoragePaths;
import com.alvatia.vrnew.ui.view.LoadingDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class ImageSaver {

    public static void downloadImage(final Context context, final String imageUrl, final LoadingDialog pd) {
        // Every download uses the app's shared Volley queue.
        RequestQueue mQueue = App.getInstance().getRequestQueue();
        // Volley decodes the bitmap to fit within 1024x800 pixels in ARGB_8888 before the listener
        // sees it.
        ImageRequest imageRequest = new ImageRequest(
                imageUrl,
                new Response.Listener<Bitmap>() {
                    @Override
                    public void onResponse(Bitmap response) {
                        handleBitmap(response);
                    }

                    public void handleBitmap(Bitmap response) {
                        if (response != null) {
                            // The file name is a fixed prefix plus DateUtils.currentTimeString(),
                            // so saves that yield the same time string write to the same file.
                            String photoName = "xhw_" + DateUtils.currentTimeString() + ".jpg";
                            if (saveImage(context, response, photoName)) {
                                ToastUtils.showToast("图片已保存到相册");
                            } else {
                                ToastUtils.showToast("保存失败！");
                            }
                        } else {
                            ToastUtils.showToast("下载失败！");
                        }
                        // The dialog is dismissed whether saving worked or not, and the error
                        // listener does the same.
                        if (pd != null) {
                            pd.dismiss();
                        }
                    }

                },
                1024,
                800,
                Bitmap.Config.ARGB_8888,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ToastUtils.showToast("下载失败");
                        if (pd != null) {
                            pd.dismiss();
                        }
                    }
                }
        );
        mQueue.add(imageRequest);


    }

    public static boolean saveImage(Context context, Bitmap bmp, String title_name) {
        // 获取图像保存到的SDCard目录
        File appDir = new File(StoragePaths.rootDir);

        // 如果目录不存在，创建
        if (!appDir.exists()) {
            // mkdir creates only the last folder of rootDir; if the folder still cannot be
            // written, opening the stream below fails and the method returns false.
            appDir.mkdir();
        }


        // 创建文件
        File file = new File(appDir, title_name);

        FileOutputStream fos = null;
        try {
            // 打开文件输出流
            fos = new FileOutputStream(file);
            // 将位图压缩到文件中
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);

            fos.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // This runs on success and on both failure paths, including when the stream was never
            // opened and fos is still null.
            CacheUtil.closeQuietly(fos);
        }

        // 将文件保存到系统图库中
        try {
            // Registers the file with MediaStore. If this throws, the error is only logged and the
            // method still returns true, since true reports only that the JPEG file was written.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), title_name, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        // 最后通知图库更新
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // The scan broadcast asks the media scanner to index the file at its path.
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        context.sendBroadcast(intent);
        return true;
    }

}
