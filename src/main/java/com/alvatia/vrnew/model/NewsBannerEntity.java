/*
 * Wraps a success flag and a list of banner rows. Each row carries a title, a cover image, a
 * reference_type code and two possible targets, a news id and a vote address, all held as Strings.
 */
package com.alvatia.vrnew.model;

import java.util.List;

/**
 * Banner list of the news home page.
 */
public class NewsBannerEntity {

    private boolean Success;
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
         * reference_type is text, so it must be compared with equals against string codes; == or
         * an int comparison would not match reliably.
         */
        private String reference_type;
        private String title;
        private String cover_image;
        private String news_id;
        /**
         * vote_url and news_id are independent fields; nothing here forces exactly one to be set,
         * so either may be null.
         */
        private String vote_url;

        public String getReference_type() {
            return reference_type;
        }

        public void setReference_type(String reference_type) {
            this.reference_type = reference_type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCover_image() {
            return cover_image;
        }

        public void setCover_image(String cover_image) {
            this.cover_image = cover_image;
        }

        public String getNews_id() {
            return news_id;
        }

        public void setNews_id(String news_id) {
            this.news_id = news_id;
        }

        public String getVote_url() {
            return vote_url;
        }

        public void setVote_url(String vote_url) {
            this.vote_url = vote_url;
        }
    }
}
