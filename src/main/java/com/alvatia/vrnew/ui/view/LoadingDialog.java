/*
 * Wraps a Dialog that shows a spinning image and a message as a loading indicator. Show and
 * dismiss listeners start the rotation each time the dialog appears and clear it when it closes.
 * Outside touches do not close it and the back key is consumed, so it closes only through dismiss
 * or its aliases. setLoadingText, showLoading, hideLoading and dismissLoading are alternate names
 * for the main methods.
 */
package com.alvatia.vrnew.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvatia.vrnew.R;

/**
 * 自定义Loading对话框
 */

public class LoadingDialog {
    private Dialog dialog;
	private TextView messageView;
    /**
     * 得到自定义的progressDialog
	 *  @param cxt 上下文
     */
     public LoadingDialog(Context cxt) {
        LayoutInflater inflater = LayoutInflater.from(cxt);
        final View v = inflater.inflate(R.layout.view_cus_progress_small_black_bg_dialog, null);// 得到加载view
        final ImageView spinnerImageView = (ImageView) v
                .findViewById(R.id.img_dg);
        // 加载动画
        final Animation rotateAnimation = AnimationUtils.loadAnimation(cxt,
                R.anim.cus_dialog_progress_rotate);
        // A linear interpolator keeps the spin at a constant speed, with no easing at either end.
        rotateAnimation.setInterpolator(new LinearInterpolator());
		messageView=(TextView) v.findViewById(R.id.txt_msg);

        dialog = new Dialog(cxt, R.style.cusProgressDialog);
		dialog.setContentView(v);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
				// Starting the animation in onShow restarts the spin every time the dialog is
				// shown again.
				spinnerImageView.startAnimation(rotateAnimation);
			}
		});
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
                spinnerImageView.clearAnimation();
			}
        });
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back-key events with repeat count 0, which covers both the press and the release
                // of a single tap, are consumed so back cannot close the loader. All other keys
                // return false.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    return true;
                } else {
                    return false;
                }
            }
        });
	}

    public void show() {
        dialog.show();
        }

    public void dismiss() {
        dialog.dismiss();
    }

	/**
	 * 传递数据更新UI现实
	 * @param message
	 */
	public void setMessage(String message){
		// Can be called at any time, including while the dialog is showing, to update the text
		// shown under the spinner.
		messageView.setText(message);
	}

	public void setLoadingText(String message){
		setMessage(message);
	}

	public void showLoading(){
		show();
	}

	public void hideLoading(){
		dismiss();
	}

	public void dismissLoading(){
		dismiss();
	}

}
