package com.alvatia.vrnew.model.TempEntity;

/**
 * A local video to play: its display name and file path.
 */
public class MediaInfor {

    public String mName;
    public String mPath;
}
