/*
 * Fixed file locations under one folder on the external storage root: ICON, photo and save
 * subfolders, and named image files inside them. All values are computed once, when the class
 * loads, from the external storage directory.
 */
package com.alvatia.vrnew.ui.config;

import android.net.Uri;
import android.os.Environment;

import java.io.File;

public class StoragePaths {
    public static final String rootDir = Environment.getExternalStorageDirectory().getPath() + File.separator + "示例媒体";
    public static final String iconDir = rootDir + File.separator + "ICON";
    public static final String photoDir = rootDir + File.separator + "photo";
    /**
     * the path saved pictures
     */
    public static final String saveDir = rootDir + File.separator + "save";

    private static final String tempPhotoUrl = "file://"+Environment.getExternalStorageDirectory().getPath()+File.separator+"示例媒体"+File.separator+"photo"+File.separator+"temp.jpg";
    public static final Uri tempPhotoUri = Uri.parse(tempPhotoUrl);
    /**
     * AuthenticationActivity reads this file for result code 124 and passes it to the crop step.
     */
    public static final String vrnewImagePath = photoDir+File.separator+"vrnew.png";
    public static final String vrShareImagePath = iconDir+File.separator+"VRSHARE.png";
    public static final String shareImagePath = iconDir+File.separator+"share.png";

}
