// Stand-in for the Tencent live player SDK (com.tencent.rtmp), player side only, holding only the
// members the app calls.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The view the player renders into. The stand-in renders nothing and shows no debug log, so its
 * lifecycle calls have nothing to pause, resume or free.
 */
public class TXCloudVideoView extends FrameLayout {

    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Hides (true) or shows the on-screen debug log; the stand-in has none. */
    public void disableLog(boolean disable) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
