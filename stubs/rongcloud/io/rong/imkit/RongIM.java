// Stand-in for RongCloud IM kit (io.rong.imkit), holding only the members the app calls.
package io.rong.imkit;

import android.content.Context;

import io.rong.common.RLog;

/**
 * Start-up of the IM kit. The in-memory RongIMClient needs no server set-up, so init only notes
 * the app key in the log.
 */
public class RongIM {
    public static void init(Context context, String appKey) {
        RLog.d("RongIM", "init appKey=" + appKey);
    }
}
