/*
 * Models a reply with a success flag and a list of collected live rooms, with no Message field.
 * Each entry repeats the first eleven fields of LiveStreamingItemBean.ReturnDataBean, keeping the
 * same int types for category, status and the flags. It adds collect_id and lacks is_fast and
 * screen. The two classes are unrelated, so an entry cannot be passed where a live-list entry is
 * expected.
 */
package com.alvatia.vrnew.model.TempEntity;

import java.util.List;

/**
 * The user's collected live rooms. status, category and the flags are numbers, as in
 * LiveStreamingItemBean; is_subscribe is set locally after booking or cancelling.
 */
public class MyFavoritesLiveListBean {

    private boolean Success;
    /**
     * Null until set. The getter hands back the stored list, so an is_subscribe change made on one
     * of its entries is seen through every reference to that list.
     */
    private List<ReturnDataBean> ReturnData;

    public boolean isSuccess() {
        return Success;
    }

    public void setSuccess(boolean Success) {
        this.Success = Success;
    }

    public List<ReturnDataBean> getReturnData() {
        return ReturnData;
    }

    public void setReturnData(List<ReturnDataBean> ReturnData) {
        this.ReturnData = ReturnData;
    }

    public static class ReturnDataBean {

        /**
         * Kept apart from live_id. They are different fields, and either can be null when not set.
         */
        private String collect_id;
        private String live_id;
        private String name;
        private int category;
        /**
         * An int, so an unset status reads 0 rather than one of the list's status values.
         */
        private int status;
        private String chatroom_id;
        private String image_url;
        private String start_time;
        private int is_props;
        /**
         * Reads 0 when never set, and writing it changes only this entry object.
         */
        private int is_subscribe;
        private int news_status;
        private int quiz_status;

        public String getCollect_id() {
            return collect_id;
        }

        public void setCollect_id(String collect_id) {
            this.collect_id = collect_id;
        }

        public String getLive_id() {
            return live_id;
        }

        public void setLive_id(String live_id) {
            this.live_id = live_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getCategory() {
            return category;
        }

        public void setCategory(int category) {
            this.category = category;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getChatroom_id() {
            return chatroom_id;
        }

        public void setChatroom_id(String chatroom_id) {
            this.chatroom_id = chatroom_id;
        }

        public String getImage_url() {
            return image_url;
        }

        public void setImage_url(String image_url) {
            this.image_url = image_url;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public int getIs_props() {
            return is_props;
        }

        public void setIs_props(int is_props) {
            this.is_props = is_props;
        }

        public int getIs_subscribe() {
            return is_subscribe;
        }

        public void setIs_subscribe(int is_subscribe) {
            this.is_subscribe = is_subscribe;
        }

        public int getNews_status() {
            return news_status;
        }

        public void setNews_status(int news_status) {
            this.news_status = news_status;
        }

        public int getQuiz_status() {
            return quiz_status;
        }

        public void setQuiz_status(int quiz_status) {
            this.quiz_status = quiz_status;
        }
    }
}
