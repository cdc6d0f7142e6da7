// Stand-in for the renbelor VR player library (com.renbelor.player), holding only the members the
// app calls.
package com.renbelor.player;

/**
 * Implemented by the player's host: createEnv() once the player's environment is ready (the host
 * then calls initPlayer, the listeners and setSource), updateProgress with the position in ms.
 */
public interface UVPlayerCallBack {

    void createEnv();

    void updateProgress(long position);
}
