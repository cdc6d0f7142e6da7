/*
 * Each ReturnData entry holds the news id, video address and title of one banner video. The outer
 * list is null when it is absent from the data, and any entry field can be null the same way.
 */
package com.alvatia.vrnew.ui.video.entity;

import java.util.List;

/**
 * Banner videos of the VR list.
 */
public class VrBanner {

    private List<ReturnDataBean> ReturnData;

    public List<ReturnDataBean> getReturnData() {
        return ReturnData;
    }

    public void setReturnData(List<ReturnDataBean> ReturnData) {
        this.ReturnData = ReturnData;
    }

    public static class ReturnDataBean {

        private String news_id;
        private String video_url;
        private String title;

        public String getNews_id() {
            return news_id;
        }

        public void setNews_id(String news_id) {
            this.news_id = news_id;
        }

        public String getVideo_url() {
            return video_url;
        }

        public void setVideo_url(String video_url) {
            this.video_url = video_url;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
