package com.alvatia.vrnew.ui.video.entity;

import java.util.List;

/**
 * Video list of the video detail screen; the first item is the opened video.
 */
public class VideoDetail {

    private List<ListBean> ReturnData;

    public List<ListBean> getReturnData() {
        return ReturnData;
    }

    public void setReturnData(List<ListBean> ReturnData) {
        this.ReturnData = ReturnData;
    }
}
