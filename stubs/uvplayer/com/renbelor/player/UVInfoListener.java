// Stand-in for the renbelor VR player library (com.renbelor.player), holding only the members the
// app calls.
package com.renbelor.player;

/**
 * Loading information of the source.
 */
public interface UVInfoListener {

    void onBandwidthSample(int elapsedMs, long bytes, long bitrateEstimate);

    void onLoadStarted();

    void onLoadCompleted();
}
