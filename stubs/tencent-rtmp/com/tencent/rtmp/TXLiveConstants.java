// Stand-in for the Tencent live player SDK (com.tencent.rtmp), player side only, holding only the
// members the app calls.
package com.tencent.rtmp;

/**
 * Player event codes (events positive, errors negative) and render settings.
 */
public class TXLiveConstants {

    public static final int RENDER_MODE_ADJUST_RESOLUTION = 1;
    public static final int RENDER_ROTATION_PORTRAIT = 0;

    public static final int PLAY_EVT_PLAY_BEGIN = 1;
    public static final int PLAY_EVT_PLAY_PROGRESS = 2;
    public static final int PLAY_EVT_PLAY_LOADING = 3;
    public static final int PLAY_EVT_PLAY_END = 4;

    public static final int PLAY_ERR_NET_DISCONNECT = -1;
}
