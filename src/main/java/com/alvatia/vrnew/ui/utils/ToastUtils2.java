/*
 * Shows a toast with the global_toast layout centered on screen, always on the main thread. The
 * two-argument call reuses the last toast that is still alive instead of stacking new ones.
 */
package com.alvatia.vrnew.ui.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.TextView;
import android.widget.Toast;

import com.alvatia.vrnew.R;

import java.lang.ref.WeakReference;

public class ToastUtils2 {

    /**
     * The reference is weak, so a toast no longer referenced elsewhere can be collected. It is
     * read and written only in showToastNow, which always runs on the main thread.
     */
    private static WeakReference<Toast> lastToast = null;
    private static long mainThreadId = Looper.getMainLooper().getThread().getId();

    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void show(final Context context, final CharSequence text, final int duration, final boolean cancelPrevious) {
        // On the main thread the toast shows at once; from any other thread it is posted to the
        // main looper.
        if (Thread.currentThread().getId() == mainThreadId) {
            showToastNow(context, text, duration, cancelPrevious);

        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    showToastNow(context, text, duration, cancelPrevious);
                }
            });
        }
    }

    public static void show(Context context, final CharSequence text) {
        if (context != null) {
            if (context instanceof Activity) {
                // An activity is swapped for its application, so a newly built toast and its view
                // hold the application context instead.
                show(((Activity) context).getApplication(), text, Toast.LENGTH_SHORT, false);
            } else {
                show(context, text, Toast.LENGTH_SHORT, false);
            }
        }
    }

    private static void showToastNow(Context context, final CharSequence text, final int duration, final boolean cancelPrevious) {
        Toast toast;
        if (lastToast != null && (toast = lastToast.get()) != null) {
            // Reuse keeps the view, gravity and context the toast was built with and changes only
            // text and duration.
            if (!cancelPrevious) {
                TextView textView = (TextView) toast.getView();
                textView.setText(text);
                toast.setDuration(duration);
                toast.show();
                return;
            } else {
                toast.cancel();
            }
        }
        // The layout's root must be a TextView, since both this cast and the reuse path rely on
        // it.
        TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.global_toast, null);
        textView.setText(text);
        toast = new Toast(context);
        toast.setDuration(duration);
        toast.setView(textView);
        toast.setGravity(Gravity.CENTER, 0, 0);
        lastToast = new WeakReference<>(toast);
        toast.show();
    }

}
