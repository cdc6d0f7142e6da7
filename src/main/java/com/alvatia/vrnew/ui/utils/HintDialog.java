/*
 * Shows a cancelable dialog over a transparent window background, replaces its content with the
 * ing_show layout and sets the hint text. The dialog is returned so the caller can dismiss it.
 */
package com.alvatia.vrnew.ui.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.alvatia.vrnew.R;

public class HintDialog {

	public static AlertDialog showDialog(final Context context, Object text) {
		AlertDialog alertDialog = new AlertDialog.Builder(context).create();
		alertDialog.setCancelable(true);
		alertDialog.show();
		Window window = alertDialog.getWindow();

		window.getDecorView().setBackgroundColor(
				context.getResources().getColor(R.color.transparent));
		window.setContentView(R.layout.ing_show);
		setHintText(findView(window, R.id.show_hint), text);
		return alertDialog;
	}

	private static void setHintText(final TextView tv, Object value) {
		// A CharSequence is shown as is, an Integer is treated as a string resource id, and any
		// other type leaves the text as the layout defines it.
		if (value instanceof CharSequence)
			tv.setText((CharSequence) value);
		else if (value.getClass() == Integer.class)
			tv.setText((Integer) value);
	}

	@SuppressWarnings("unchecked")
	private static <T extends View> T findView(final Window window, final int id) {
		return (T) window.findViewById(id);
	}

}
