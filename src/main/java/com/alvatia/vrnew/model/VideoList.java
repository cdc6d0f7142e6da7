/*
 * Maps one reply listing videos. Success and Message report the outcome, and ReturnData is a list
 * of ReturnDataBean, one per video, each with its title, cover image address, duration, source,
 * id, abstract and category. Every item field is kept as a String, so any parsing happens in
 * callers. The setter stores the list reference as given, so callers should check both Success and
 * the list before iterating.
 */
package com.alvatia.vrnew.model;

import java.util.List;

/**
 * Video list of one category.
 */
public class VideoList {

    private boolean Success;
    private String Message;
    /**
     * ReturnData stays null when the reply never set it, so a null list and an empty list are
     * separate cases for callers.
     */
    private List<ReturnDataBean> ReturnData;

    public boolean isSuccess() {
        return Success;
    }

    public void setSuccess(boolean Success) {
        this.Success = Success;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public List<ReturnDataBean> getReturnData() {
        return ReturnData;
    }

    public void setReturnData(List<ReturnDataBean> ReturnData) {
        this.ReturnData = ReturnData;
    }

    public static class ReturnDataBean {

        private String title;
        /**
         * duration is a String of unstated format, so sorting or adding durations needs parsing in
         * the caller first.
         */
        private String duration;
        private String cover_image;
        private String source_name;
        private String news_id;
        private String news_abstract;
        private String category;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public String getCover_image() {
            return cover_image;
        }

        public void setCover_image(String cover_image) {
            this.cover_image = cover_image;
        }

        public String getSource_name() {
            return source_name;
        }

        public void setSource_name(String source_name) {
            this.source_name = source_name;
        }

        public String getNews_id() {
            return news_id;
        }

        public void setNews_id(String news_id) {
            this.news_id = news_id;
        }

        public String getNews_abstract() {
            return news_abstract;
        }

        public void setNews_abstract(String news_abstract) {
            this.news_abstract = news_abstract;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }
    }
}
