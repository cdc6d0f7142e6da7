/*
 * Shows one image full screen and lets the user save it to the gallery. initData sets the window
 * flags, inflates the layout, and then calls loadPicture. loadPicture stores the "imageUrl" extra
 * in imageUrl and has Picasso load it. downLoadImage later reads that same field, and an empty URL
 * produces a toast in both places. Saving sends a Volley ImageRequest on the inherited
 * requestQueue. Its success and error callbacks each show a toast and dismiss the loading dialog
 * that downLoadImage opened. saveImageToGallery is a separate helper that writes a JPEG itself,
 * whereas the download callback saves through ImageSaver.
 */
package com.alvatia.vrnew.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.alvatia.vrnew.R;
import com.alvatia.vrnew.ui.base.BActivity;
import com.alvatia.vrnew.net.ServiceConfig;
import com.alvatia.vrnew.ui.config.StoragePaths;
import com.alvatia.vrnew.ui.customerView.PinchImageView;
import com.alvatia.vrnew.ui.utils.DateUtils;
import com.alvatia.vrnew.ui.utils.ImageSaver;
import com.alvatia.vrnew.ui.utils.ToastUtils;
import com.alvatia.vrnew.ui.view.LoadingDialog;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class ShowImage extends BActivity {

    @Bind(R.id.show_image)
    PinchImageView imageView;
    @Bind(R.id.loadImage)
    ImageView loadImage;
    /**
     * Set once by loadPicture and read by downLoadImage, so a tap on the save button uses the URL
     * the screen was opened with.
     */
    String imageUrl;
    /**
     * Holds the most recently opened dialog so that either Volley callback can dismiss it.
     */
    LoadingDialog progressDialog;

    @OnClick(R.id.back_btn)
    public void backClick(){
        finish();
    }
    @OnClick(R.id.loadImage)
    public void downLoadImage(){
        if(TextUtils.isEmpty(imageUrl)){
            ToastUtils.show("图片地址错误，无法下载！");
        }else{
            // Each tap creates a new dialog and overwrites the field, so the callbacks dismiss the
            // latest one.
            progressDialog = new LoadingDialog(this);
            progressDialog.setMessage("正在下载...");
            progressDialog.show();
            downloadImage(imageUrl);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // requestWindowFeature has to be called before setContentView, or Android throws; this is
        // why both window calls come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_show_image);
        loadPicture();
    }

    private void loadPicture() {
        // A missing extra gives null, which TextUtils.isEmpty treats the same as an empty string.
        imageUrl = getIntent().getStringExtra("imageUrl");
        if (!TextUtils.isEmpty(imageUrl)){
            // The same drawable is shown while the image loads and also if the load fails.
            Picasso.with(this)
                    .load(imageUrl)
                    .placeholder(R.drawable.zaijia_tu)
                    .error(R.drawable.zaijia_tu)
                    .into(imageView);
        }else {
            ToastUtils.show("图片地址错误！");
        }
    }
    private void downloadImage(String path) {
        // Downloads go through the app's shared Volley request queue.
        // Volley scales the decoded bitmap down to fit within 1024 x 800 with ARGB_8888. A larger
        // image is therefore saved at reduced size, not at full size.
        ImageRequest imageRequest = new ImageRequest(
                ServiceConfig.url(path),
                new Response.Listener<Bitmap>() {
                    @Override
                    public void onResponse(Bitmap response) {
                        saveBitmap(response);
                    }
                    // A plain method on the listener, called only from onResponse; a null bitmap
                    // is reported as a failed download rather than a failed save.
                    public void saveBitmap(Bitmap bd) {
                        if(bd!=null){
                            String fileName="xhw_"+ DateUtils.getTimestamp()+".jpg";
                            if (ImageSaver.saveImage(ShowImage.this, bd, fileName)) {
                                ToastUtils.show("图片已保存到相册");
                            } else {
                                ToastUtils.show("保存失败！");
                            }
                        }else {
                            ToastUtils.show("下载失败！");
                        }
                       // Runs after every outcome of the save, so the dialog closes whether the
                       // save succeeded, failed, or had no bitmap.
                       if (progressDialog!=null){
                           progressDialog.dismiss();
                       }
                    }
                }, 1024, 800, Bitmap.Config.ARGB_8888,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ToastUtils.show("下载失败");
                        if (progressDialog!=null){
                            progressDialog.dismiss();
                        }
                    }
                });
        // Volley delivers both callbacks on the main thread, so the toasts and dialog calls inside
        // them touch the UI directly.
        requestQueue.add(imageRequest);
    }
    public  void saveImageToGallery(Context context, Bitmap bmp, String fileName) {
        // 首先保存图片
        File appDir = new File(StoragePaths.rootDir);
        // mkdir creates only the last path element, not any missing parent directories.
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // JPEG quality 100 is the highest setting. On an exception the stack trace is printed
            // and the gallery steps below still run.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        //把文件插入到系统图库
        try {
            // Adds the file to the media store as a new image entry, with fileName as its title
            // and no description.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // 最后通知图库更新
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        context.sendBroadcast(intent);
    }
}
