// Stand-in for the Tencent live player SDK (com.tencent.rtmp), player side only, holding only the
// members the app calls.
package com.tencent.rtmp;

/**
 * Cache settings of the player.
 */
public class TXLivePlayConfig {

    boolean autoAdjustCacheTime = true;
    int cacheTime;
    int maxAutoAdjustCacheTime;
    int minAutoAdjustCacheTime;

    public TXLivePlayConfig() {
    }

    public void setAutoAdjustCacheTime(boolean autoAdjustCacheTime) {
        this.autoAdjustCacheTime = autoAdjustCacheTime;
    }

    public void setCacheTime(int cacheTime) {
        this.cacheTime = cacheTime;
    }

    public void setMaxAutoAdjustCacheTime(int maxAutoAdjustCacheTime) {
        this.maxAutoAdjustCacheTime = maxAutoAdjustCacheTime;
    }

    public void setMinAutoAdjustCacheTime(int minAutoAdjustCacheTime) {
        this.minAutoAdjustCacheTime = minAutoAdjustCacheTime;
    }
}
