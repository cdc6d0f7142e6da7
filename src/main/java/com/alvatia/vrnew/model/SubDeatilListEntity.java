/*
 * Holds one reply for a single source's item list: a success flag and a ReturnDataBean that pairs
 * the items with a subscription flag. Each ListBean is one item. When an item carries a
 * SpecialEntryInfoBean, that nested bean repeats the display fields (title, covers, duration, play
 * count, type, content) but has no news_id, source_id, source_name or nested entry of its own.
 * Apart from Success and the content lists, every value is a string, so counts and durations must
 * be parsed by whoever reads them. Each getter hands back the stored reference, and each setter
 * stores what it is given without copying.
 */
package com.alvatia.vrnew.model;

import java.util.List;

/**
 * News list of one subscription source, with whether the user subscribes to it.
 */
public class SubDeatilListEntity {

    /**
     * Primitive, so it reads false until set, and an unset flag looks the same as a failed
     * request.
     */
    private boolean Success;
    /**
     * Null until set, so check it before reading the list or the subscription flag.
     */
    private ReturnDataBean ReturnData;

    public boolean isSuccess() {
        return Success;
    }

    public void setSuccess(boolean Success) {
        this.Success = Success;
    }

    public ReturnDataBean getReturnData() {
        return ReturnData;
    }

    public void setReturnData(ReturnDataBean ReturnData) {
        this.ReturnData = ReturnData;
    }

    /**
     * Pairs the item list with the subscription flag for this one source.
     */
    public static class ReturnDataBean {

        /**
         * Null until set; the getter returns this same list, so changes made through it alter this
         * bean.
         */
        private List<ListBean> list;
        /**
         * Kept as text, so any check must compare strings; null means it was never set.
         */
        private String is_subscribe;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public String getIs_subscribe() {
            return is_subscribe;
        }

        public void setIs_subscribe(String is_subscribe) {
            this.is_subscribe = is_subscribe;
        }

        /**
         * One item of the list; ids, source fields and display fields are all strings, so the bean
         * enforces no value ranges.
         */
        public static class ListBean {

            /**
             * Rich-text blocks of the item as ImgTextEntity elements; null until set.
             */
            private List<ImgTextEntity> content;
            /**
             * cover_image and full_cover_image are separate values; neither falls back to the
             * other here.
             */
            private String cover_image;
            /**
             * Text, so callers that need a number or a time span must parse it and handle null or
             * malformed values.
             */
            private String duration;
            private String full_cover_image;
            private String full_status;
            private String full_title;
            /**
             * Item id as text; it and source_id are the only ids an item carries.
             */
            private String news_id;
            /**
             * Text like the other counts, so parse it before any arithmetic.
             */
            private String play_count;
            private String source_id;
            private String source_name;
            /**
             * Kept as a string next to special_entry_info; nothing here ties the two together, so
             * one may be set without the other.
             */
            private String special_entry;
            /**
             * Null unless set; it holds this item's display fields but no news_id, source_id,
             * source_name or further nested entry.
             */
            private SpecialEntryInfoBean special_entry_info;
            private String title;
            /**
             * Plain string; no set of allowed values is enforced here.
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

            /**
             * The special (专题) entry shown in place of the item.
             */
            public static class SpecialEntryInfoBean {

                /**
                 * Content blocks of the special entry, the same element type as ListBean.content.
                 */
                private List<ImgTextEntity> content;
                private String cover_image;
                /**
                 * Text like ListBean.duration, so the same parsing applies.
                 */
                private String duration;
                private String full_cover_image;
                private String full_status;
                private String full_title;
                private String play_count;
                private String title;
                /**
                 * Type code as a string with no checked set of values.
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
            }
        }
    }
}
