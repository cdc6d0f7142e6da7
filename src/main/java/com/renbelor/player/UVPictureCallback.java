package com.renbelor.player;

import android.graphics.Bitmap;

/**
 * Having a single method, this callback can be given as a lambda to receive the frame bitmap.
 */
public interface UVPictureCallback {
	/**
	 * 获取当前帧图片时执行的回调
	 * @param bitmap
	 *            当前播放界面的截图
	 * 
	 */
	public void onPictureTaken(Bitmap bitmap);
}
