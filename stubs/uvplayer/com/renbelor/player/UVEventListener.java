// Stand-in for the renbelor VR player library (com.renbelor.player), holding only the members the
// app calls.
package com.renbelor.player;

/**
 * Playback events. States: 3 = buffering, 4 = ready, 5 = ended.
 */
public interface UVEventListener {

    void onStateChanged(int playbackState);

    void onError(Exception e, int errorType);

    void onVideoSizeChanged(int width, int height);
}
