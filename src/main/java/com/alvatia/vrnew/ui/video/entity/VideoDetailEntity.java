/*
 * A single ReturnData holds the detail fields, all as strings. Callers test the flags with
 * "1".equals, so null or any other value reads as not set. TimeFormatter writes the praise and
 * collect fields back after a successful toggle, so this same object tracks the state shown on
 * screen.
 */
package com.alvatia.vrnew.ui.video.entity;

/**
 * Detail of a VR video. user_is_praise / user_is_collect are "1" when set.
 */
public class VideoDetailEntity {

    private ReturnDataBean ReturnData;

    public ReturnDataBean getReturnData() {
        return ReturnData;
    }

    public void setReturnData(ReturnDataBean ReturnData) {
        this.ReturnData = ReturnData;
    }

    public static class ReturnDataBean {

        private String video_url;
        private String title;
        private String user_is_praise;
        private String user_is_collect;
        private String news_abstract;
        /**
         * Filled from the add-collect response and set to null on cancel. cancelCollect sends it
         * to say which favourite to delete.
         */
        private String collect_id;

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

        public String getUser_is_praise() {
            return user_is_praise;
        }

        public void setUser_is_praise(String user_is_praise) {
            this.user_is_praise = user_is_praise;
        }

        public String getUser_is_collect() {
            return user_is_collect;
        }

        public void setUser_is_collect(String user_is_collect) {
            this.user_is_collect = user_is_collect;
        }

        public String getNews_abstract() {
            return news_abstract;
        }

        public void setNews_abstract(String news_abstract) {
            this.news_abstract = news_abstract;
        }

        public String getCollect_id() {
            return collect_id;
        }

        public void setCollect_id(String collect_id) {
            this.collect_id = collect_id;
        }
    }
}
