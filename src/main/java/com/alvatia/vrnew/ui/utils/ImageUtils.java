/*
 * Image helpers around the content resolver. getPath maps a Uri to a file path. compressImage
 * shrinks an image in three stages: power-of-two sampling at decode, exact scaling, then lower
 * JPEG quality. It writes the result to one fixed file in the cache directory. clearImage resets
 * an ImageView that Picasso loads into.
 */
package com.alvatia.vrnew.ui.utils;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片工具：由 Uri 取文件路径；把图片压缩成一份较小的 JPEG（上传头像用）。
 */
public class ImageUtils {

    /** 压缩后长边不超过的像素数 */
    private static final int MAX_SIDE = 800;
    /** 压缩后文件大小的目标上限 */
    private static final int MAX_BYTES = 100 * 1024;

    /**
     * 取消该 ImageView 上未完成的加载并清空图片，复用的列表行不再显示上一条的图。
     */
    public static void clearImage(ImageView view) {
        // Cancelling first keeps a pending load from landing after the image is cleared.
        Picasso.with(view.getContext()).cancelRequest(view);
        view.setImageDrawable(null);
    }

    /**
     * file:// 直接取路径，content:// 从媒体库查；取不到时返回 null。
     */
    public static String getPath(Activity activity, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // A Uri with no scheme is read as a plain path.
        if (scheme == null || "file".equalsIgnoreCase(scheme)) {
            return uri.getPath();
        }
        if ("content".equalsIgnoreCase(scheme)) {
            Cursor cursor = null;
            try {
                // Asks the content provider for the DATA column; a null or empty cursor, or one
                // lacking the column, leads to null, and any exception is printed and also yields
                // null.
                cursor = activity.getContentResolver().query(uri,
                        new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    if (index >= 0) {
                        return cursor.getString(index);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return null;
    }

    /**
     * 把 uri 的图片缩到长边不超过 800 像素，再降低 JPEG 质量直到不超过 100KB（质量最低 30），
     * 存到缓存目录的 compressed.jpg（每次覆盖），返回它的路径；读不到图片时返回 null。
     */
    public static String compressImage(Activity activity, Uri uri) {
        if (uri == null) {
            return null;
        }
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            // Bounds-only pass: fills outWidth and outHeight without allocating pixels.
            decode(activity, uri, bounds);
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
                return null;
            }
            int sample = 1;
            // Example: for 4000x3000, 2000 and then 1000 are still at least 800, so sample ends at
            // 4; 500 stops the loop, and the decode comes out at about 1000x750.
            while (Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= MAX_SIDE) {
                sample *= 2;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            Bitmap bitmap = decode(activity, uri, options);
            if (bitmap == null) {
                return null;
            }
            int longSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
            if (longSide > MAX_SIDE) {
                // Continuing the example, 1000x750 scales by 0.8 to 800x600.
                float scale = (float) MAX_SIDE / longSide;
                Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                        Math.round(bitmap.getHeight() * scale), true);
                // createScaledBitmap can return the same bitmap, which must not be recycled while
                // it is still in use.
                if (scaled != bitmap) {
                    bitmap.recycle();
                    bitmap = scaled;
                }
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            int quality = 90;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
            // Quality steps 90, 80 and so on down to 30, at most seven encodes; if 30 is still
            // over 100 KB, that output is kept.
            while (bytes.size() > MAX_BYTES && quality > 30) {
                quality -= 10;
                bytes.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
            }
            bitmap.recycle();
            // The same file name is reused, so a later call overwrites the image that an earlier
            // returned path points to.
            File out = new File(CacheDirUtil.getCacheDir(activity), "compressed.jpg");
            FileOutputStream fos = new FileOutputStream(out);
            try {
                bytes.writeTo(fos);
            } finally {
                fos.close();
            }
            return out.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static Bitmap decode(Activity activity, Uri uri, BitmapFactory.Options options) throws IOException {
        // openInputStream throws FileNotFoundException for a missing source, which compressImage's
        // IOException handler catches; the stream is closed even if decoding throws.
        InputStream in = activity.getContentResolver().openInputStream(uri);
        if (in == null) {
            return null;
        }
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }
}
