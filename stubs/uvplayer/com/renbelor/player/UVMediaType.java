// Stand-in for the renbelor VR player library (com.renbelor.player), holding only the members the
// app calls.
package com.renbelor.player;

/**
 * Container format of a source: MP4 file or M3U8 (HLS) stream.
 */
public enum UVMediaType {
    UVMEDIA_TYPE_MP4,
    UVMEDIA_TYPE_M3U8
}
