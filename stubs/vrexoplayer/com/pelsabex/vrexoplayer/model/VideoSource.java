// Stand-in for the pelsabex VR exo player library (com.pelsabex.vrexoplayer), holding only the
// members the app calls.
package com.pelsabex.vrexoplayer.model;

/**
 * A video to play: display name, url and source type (the app passes 2 for HLS urls, 3 otherwise).
 */
public class VideoSource {

    public String name;
    public String url;
    public int type;

    public VideoSource(String name, String url, int type) {
        this.name = name;
        this.url = url;
        this.type = type;
    }
}
