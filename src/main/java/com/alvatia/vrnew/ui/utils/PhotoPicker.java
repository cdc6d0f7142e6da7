/*
 * Lets an activity get a picture from the gallery or the camera, chosen through a bottom dialog.
 * Results go back to the wrapped activity: gallery picks with request code 135 and camera shots
 * with 124. When camera permission is missing, a permission request goes out with code 188 and no
 * photo is taken until the caller handles that result.
 */
package com.alvatia.vrnew.ui.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.alvatia.vrnew.R;
import com.alvatia.vrnew.ui.config.StoragePaths;

import java.io.File;

public class PhotoPicker {

    private Activity activity;
    /**
     * Request code for the camera permission request made in showSelectDialog.
     */
    int cameraRequestCode = 188;
    private String tempPath = "";

    /**
     * Instances are made only through create.
     */
    private PhotoPicker(Activity act) {
        activity = act;
    }

    public static PhotoPicker create(Activity act) {
        return new PhotoPicker(act);
    }


    public void pickImage() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_PICK);
        activity.startActivityForResult(intent, 135);
    }

    /**
     * The camera result arrives with request code 124. The captured image is written to the
     * vrnewImagePath location passed as EXTRA_OUTPUT, through the app's file provider.
     */
    public void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File dir = new File(StoragePaths.vrnewImagePath);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, providerUri(activity, dir));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, 124);
    }


    /**
     * The address another app (camera, crop) is given for a file in the photo folder: the app's
     * file provider's, as a bare file address may not leave the app.
     */
    public static Uri providerUri(Context context, File file) {
        // The authority is the package name plus ".fileprovider". It must match a FileProvider
        // declared for the app whose paths cover the file; otherwise getUriForFile throws
        // IllegalArgumentException.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }

    public AlertDialog showSelectDialog(Context context) {
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.DialogStyleBottom).create();
        // The dialog is shown before the custom layout is set, so AlertDialog's own layout is
        // installed first and then replaced rather than overriding this one.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.select_pic_layout);
        // The window spans the full screen width at content height, pinned to the bottom with a
        // slide animation.
        window.setLayout(window.getContext().getResources().getDisplayMetrics().widthPixels,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_up_down_animation);
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.setCanceledOnTouchOutside(true);

        window.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        window.findViewById(R.id.btn_pick_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickImage();
                dialog.dismiss();
            }
        });

        window.findViewById(R.id.btn_take_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Above LOLLIPOP_MR1 camera permission is granted at run time, so it is checked
                // first; older versions take the photo at once.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                    String[] perms = new String[]{Manifest.permission.CAMERA};
                    int checkPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
                    // Without permission, only the request is made; the caller starts takePhoto
                    // from its permission result for code 188.
                    if (checkPermission != PackageManager.PERMISSION_GRANTED) {
                        //需要重新申请权限
                        ActivityCompat.requestPermissions(activity, perms, cameraRequestCode);
                        ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA);
                    } else {
                        takePhoto();
                    }
                } else {
                    takePhoto();
                }
                // The dialog closes in every branch, including when only a permission request was
                // made.
                dialog.dismiss();
            }
        });


        return dialog;
    }
}
