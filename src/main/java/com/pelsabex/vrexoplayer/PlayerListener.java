/*
 * Callbacks a player uses to report integer state changes and errors.
 */
package com.pelsabex.vrexoplayer;

public interface PlayerListener {
    void onStateChanged(int state);

    void onError(Exception e);
}
