// Stand-in for RongCloud IM (io.rong.common), holding only the members the app calls.
package io.rong.common;

import android.util.Log;

/** Debug log, written to android.util.Log. */
public class RLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
