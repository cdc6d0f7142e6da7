/*
 * Wraps a success flag, a message and a list of news rows. One row class covers image sets,
 * videos, live items and guessing items, so a row need not fill every field, and type,
 * reference_type and status tell the cases apart. Every scalar value, counts and times included,
 * is a String, while content is a list of ImgTextEntity images. A row may also nest a
 * SpecialEntryInfoBean, whose fields reuse names from the row's own display fields.
 */
package com.alvatia.vrnew.model;

import java.util.List;

/**
 * News list response. type "4" is a video; reference_type "5" is a guessing item; status of a live
 * item: 2 ended, 3 booked, 4 live.
 */
public class NewsListEntity {

    private boolean Success;
    private String Message;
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

        /**
         * category is one of several classifying strings, alongside type and reference_type; this
         * class does not relate them.
         */
        private String category;
        /**
         * Each ImgTextEntity holds one image address. The list is null, not empty, when unset, so
         * size checks need a null guard first.
         */
        private List<ImgTextEntity> content;
        private String cover_image;
        /**
         * duration is kept as text; nothing here parses it or validates its format.
         */
        private String duration;
        /**
         * The full_ fields form a second set of cover image, status and title, next to
         * cover_image, title and the plain status; both sets are stored independently.
         */
        private String full_cover_image;
        private String full_status;
        private String full_title;
        private String news_abstract;
        private String news_id;
        /**
         * play_count and live_play_count are separate text counters, so a count of 1500 appears as
         * "1500" in one or the other and must be parsed before arithmetic.
         */
        private String play_count;
        /**
         * reference_type, like type and status, is a String code, so comparisons must use equals;
         * an unset value is null.
         */
        private String reference_type;
        private String source_id;
        private String source_name;
        private String special_abstract;
        /**
         * special_entry is a String kept apart from the nested special_entry_info; nothing here
         * keeps the two consistent, so one may be set while the other is null.
         */
        private String special_entry;
        /**
         * Nested object, null when absent; its fields reuse names from the row's own display
         * fields, such as title, cover_image and play_count.
         */
        private SpecialEntryInfoBean special_entry_info;
        private String subtitle;
        private String title;
        private String type;
        /**
         * vote_url and external_link are two different target addresses; either may be null, and
         * nothing here validates them.
         */
        private String vote_url;
        private String external_link;
        /**
         * live_id and special_news_id are ids held as text, so "007" and "7" count as different
         * values.
         */
        private String live_id;
        private String special_news_id;
        private String live_play_count;
        /**
         * status is text: "4" equals only the String "4", so an int 4 must be turned into a string
         * before comparing.
         */
        private String status;
        /**
         * live_is_subscribe is a String, not a boolean; unset, it is null rather than false.
         */
        private String live_is_subscribe;
        /**
         * create_time is text, unlike the long times of other models, so it cannot be used in
         * arithmetic without parsing.
         */
        private String create_time;

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        /**
         * Returns the same list object that was set, so edits made through it change this row.
         */
        public List<ImgTextEntity> getContent() {
            return content;
        }

        public void setContent(List<ImgTextEntity> content) {
            this.content = content;
        }

        public String getCover_image() {
            return cover_image;
        }

        public void setCover_image(String cover_image) {
            this.cover_image = cover_image;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public String getFull_cover_image() {
            return full_cover_image;
        }

        public void setFull_cover_image(String full_cover_image) {
            this.full_cover_image = full_cover_image;
        }

        public String getFull_status() {
            return full_status;
        }

        public void setFull_status(String full_status) {
            this.full_status = full_status;
        }

        public String getFull_title() {
            return full_title;
        }

        public void setFull_title(String full_title) {
            this.full_title = full_title;
        }

        public String getNews_abstract() {
            return news_abstract;
        }

        public void setNews_abstract(String news_abstract) {
            this.news_abstract = news_abstract;
        }

        public String getNews_id() {
            return news_id;
        }

        public void setNews_id(String news_id) {
            this.news_id = news_id;
        }

        public String getPlay_count() {
            return play_count;
        }

        public void setPlay_count(String play_count) {
            this.play_count = play_count;
        }

        public String getReference_type() {
            return reference_type;
        }

        public void setReference_type(String reference_type) {
            this.reference_type = reference_type;
        }

        public String getSource_id() {
            return source_id;
        }

        public void setSource_id(String source_id) {
            this.source_id = source_id;
        }

        public String getSource_name() {
            return source_name;
        }

        public void setSource_name(String source_name) {
            this.source_name = source_name;
        }

        public String getSpecial_abstract() {
            return special_abstract;
        }

        public void setSpecial_abstract(String special_abstract) {
            this.special_abstract = special_abstract;
        }

        public String getSpecial_entry() {
            return special_entry;
        }

        public void setSpecial_entry(String special_entry) {
            this.special_entry = special_entry;
        }

        public SpecialEntryInfoBean getSpecial_entry_info() {
            return special_entry_info;
        }

        public void setSpecial_entry_info(SpecialEntryInfoBean special_entry_info) {
            this.special_entry_info = special_entry_info;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getVote_url() {
            return vote_url;
        }

        public void setVote_url(String vote_url) {
            this.vote_url = vote_url;
        }

        public String getExternal_link() {
            return external_link;
        }

        public void setExternal_link(String external_link) {
            this.external_link = external_link;
        }

        public String getLive_id() {
            return live_id;
        }

        public void setLive_id(String live_id) {
            this.live_id = live_id;
        }

        public String getSpecial_news_id() {
            return special_news_id;
        }

        public void setSpecial_news_id(String special_news_id) {
            this.special_news_id = special_news_id;
        }

        public String getLive_play_count() {
            return live_play_count;
        }

        public void setLive_play_count(String live_play_count) {
            this.live_play_count = live_play_count;
        }

        /**
         * Returns the stored text unchanged; nothing here maps it to a number or an enum.
         */
        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getLive_is_subscribe() {
            return live_is_subscribe;
        }

        public void setLive_is_subscribe(String live_is_subscribe) {
            this.live_is_subscribe = live_is_subscribe;
        }

        /**
         * Returns create_time as given, with no date parsing or time zone handling.
         */
        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        /**
         * The special (专题) entry shown in place of the item.
         */
        public static class SpecialEntryInfoBean {

            /**
             * The nested content list is independent of the outer row's content; filling one does
             * not fill the other.
             */
            private List<ImgTextEntity> content;
            private String cover_image;
            private String duration;
            private String full_cover_image;
            private String full_status;
            private String full_title;
            private String play_count;
            private String source_name;
            private String title;
            /**
             * This type is the nested entry's own code and may differ from the outer row's type,
             * so checks must read the right object.
             */
            private String type;

            public List<ImgTextEntity> getContent() {
                return content;
            }

            public void setContent(List<ImgTextEntity> content) {
                this.content = content;
            }

            public String getCover_image() {
                return cover_image;
            }

            public void setCover_image(String cover_image) {
                this.cover_image = cover_image;
            }

            public String getDuration() {
                return duration;
            }

            public void setDuration(String duration) {
                this.duration = duration;
            }

            public String getFull_cover_image() {
                return full_cover_image;
            }

            public void setFull_cover_image(String full_cover_image) {
                this.full_cover_image = full_cover_image;
            }

            public String getFull_status() {
                return full_status;
            }

            public void setFull_status(String full_status) {
                this.full_status = full_status;
            }

            public String getFull_title() {
                return full_title;
            }

            public void setFull_title(String full_title) {
                this.full_title = full_title;
            }

            public String getPlay_count() {
                return play_count;
            }

            public void setPlay_count(String play_count) {
                this.play_count = play_count;
            }

            public String getSource_name() {
                return source_name;
            }

            public void setSource_name(String source_name) {
                this.source_name = source_name;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            /**
             * Returns the nested type unchanged; a null here does not fall back to the outer row's
             * type.
             */
            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }
        }
    }
}
