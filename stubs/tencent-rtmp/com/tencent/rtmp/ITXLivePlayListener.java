// Stand-in for the Tencent live player SDK (com.tencent.rtmp), player side only, holding only the
// members the app calls.
package com.tencent.rtmp;

import android.os.Bundle;

/**
 * Receives the player's events (codes in TXLiveConstants; negative codes are errors) and its
 * periodic network status.
 */
public interface ITXLivePlayListener {

    void onPlayEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
