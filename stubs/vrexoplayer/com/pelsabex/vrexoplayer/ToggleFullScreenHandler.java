// Stand-in for the pelsabex VR exo player library (com.pelsabex.vrexoplayer), holding only the
// members the app calls.
package com.pelsabex.vrexoplayer;

/**
 * Called when the player's full-screen control is used; the host switches orientation and layout.
 */
public interface ToggleFullScreenHandler {

    void onToggleFullScreen();
}
