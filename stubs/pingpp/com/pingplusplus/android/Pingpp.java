// Stand-in for the Ping++ payment SDK (com.pingplusplus.android), holding only the members the app
// calls.
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

/**
 * Payment entry point. No payment channel (WeChat, Alipay, ...) can be reached here, so every
 * payment answers unpaid: the activity gets onActivityResult(REQUEST_CODE_PAYMENT, RESULT_OK,
 * data) on the main thread, with data extras "pay_result" = "fail" and "error_msg". It never
 * answers "success".
 */
public class Pingpp {
    public static final int REQUEST_CODE_PAYMENT = 1;

    public static void createPayment(final Activity activity, String charge) {
        final Intent data = new Intent();
        data.putExtra("pay_result", "fail");
        data.putExtra("error_msg", "no payment channel is available");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!activity.isFinishing()) {
                    // The public form of onActivityResult; it calls the activity's
                    // onActivityResult(int, int, Intent).
                    activity.onActivityResult(REQUEST_CODE_PAYMENT, Activity.RESULT_OK, data, null);
                }
            }
        });
    }
}
