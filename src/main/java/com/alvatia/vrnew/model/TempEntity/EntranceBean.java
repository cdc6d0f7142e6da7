/*
 * Holds a reply listing entrance shortcuts, each a ReturnDataBean with display text and an image
 * plus the fields that pick its target. Following the class comment's routing, link_type chooses
 * between news item, live room and web page, and type, news_id or link_url then supply the
 * details. All fields are strings, so every comparison is between strings and any field may be
 * null.
 */
package com.alvatia.vrnew.model.TempEntity;

import java.util.List;

/**
 * Entrance shortcuts shown under the banner of a channel. link_type "1" is an in-app news item
 * (type 3 special, 4 video, 5 image set), "2" a live room (news_id then holds the live id),
 * anything else a web page at link_url.
 */
public class EntranceBean {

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

        private String title;
        private String subtitle;
        private String cover_image;
        /**
         * For example, link_type "2" with news_id "17" leads to live room 17, while "7" falls to
         * the web-page case and opens link_url.
         */
        private String link_type;
        /**
         * It matters when link_type is "1"; for example, "4" then means a video.
         */
        private String type;
        /**
         * Holds either a news id or a live id depending on link_type, so never use it without
         * checking link_type first.
         */
        private String news_id;
        private String category;
        private String source_name;
        private String source_id;
        /**
         * Used in the web-page case; null until set, as for in-app entries that do not set it.
         */
        private String link_url;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public String getCover_image() {
            return cover_image;
        }

        public void setCover_image(String cover_image) {
            this.cover_image = cover_image;
        }

        public String getLink_type() {
            return link_type;
        }

        public void setLink_type(String link_type) {
            this.link_type = link_type;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getNews_id() {
            return news_id;
        }

        public void setNews_id(String news_id) {
            this.news_id = news_id;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public String getSource_name() {
            return source_name;
        }

        public void setSource_name(String source_name) {
            this.source_name = source_name;
        }

        public String getSource_id() {
            return source_id;
        }

        public void setSource_id(String source_id) {
            this.source_id = source_id;
        }

        public String getLink_url() {
            return link_url;
        }

        public void setLink_url(String link_url) {
            this.link_url = link_url;
        }
    }
}
