/*
 * Carries one page of live sections: Success, ResultCode and Message describe the outcome of the
 * request and ReturnData holds the sections, each with its own list of tags. Apart from the
 * boolean Success, every value is text or a list, with no checks or defaults, so fields stay null
 * until their setters run.
 */
package com.alvatia.vrnew.model.TempEntity;

import java.util.List;

/**
 * One page of live sections (newer live screens). status and is_subscribe are text; type "0" with
 * live_count above 1 is a live series.
 */
public class NewLiveListEntivity {

    /**
     * A boolean defaulting to false, so an object that was never filled reads as a failed reply.
     */
    private boolean Success;
    private String ResultCode;
    private String Message;
    /**
     * Null when unset, which differs from an empty page; code walking the results has to handle
     * both.
     */
    private List<ReturnDataBean> ReturnData;

    public boolean isSuccess() {
        return Success;
    }

    public void setSuccess(boolean Success) {
        this.Success = Success;
    }

    public String getResultCode() {
        return ResultCode;
    }

    public void setResultCode(String ResultCode) {
        this.ResultCode = ResultCode;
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

        private String section_id;
        private String title;
        private String name;
        /**
         * Both type and live_count are text, so the series rule compares type with "0" as a string
         * and parses live_count: type "0" with live_count "3" gives 3 > 1 and is a series, while
         * live_count "1" is not.
         */
        private String type;
        private String status;
        /**
         * Kept as received; no parsing, format or time zone is applied here.
         */
        private String start_time;
        private String image_url;
        private String chatroom_id;
        private String live_count;
        /**
         * "1" booked, "0" not; set locally after booking or cancelling.
         */
        private String is_subscribe;
        private String is_fast;
        private String screen;
        private String show_type;
        private List<AllTagsBean> all_tags;

        public String getSection_id() {
            return section_id;
        }

        public void setSection_id(String section_id) {
            this.section_id = section_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getImage_url() {
            return image_url;
        }

        public void setImage_url(String image_url) {
            this.image_url = image_url;
        }

        public String getChatroom_id() {
            return chatroom_id;
        }

        public void setChatroom_id(String chatroom_id) {
            this.chatroom_id = chatroom_id;
        }

        public String getLive_count() {
            return live_count;
        }

        public void setLive_count(String live_count) {
            this.live_count = live_count;
        }

        public String getIs_subscribe() {
            return is_subscribe;
        }

        public void setIs_subscribe(String is_subscribe) {
            this.is_subscribe = is_subscribe;
        }

        public String getIs_fast() {
            return is_fast;
        }

        public void setIs_fast(String is_fast) {
            this.is_fast = is_fast;
        }

        public String getScreen() {
            return screen;
        }

        public void setScreen(String screen) {
            this.screen = screen;
        }

        public String getShow_type() {
            return show_type;
        }

        public void setShow_type(String show_type) {
            this.show_type = show_type;
        }

        /**
         * Returns the held list itself, null when never set.
         */
        public List<AllTagsBean> getAll_tags() {
            return all_tags;
        }

        public void setAll_tags(List<AllTagsBean> all_tags) {
            this.all_tags = all_tags;
        }

        /**
         * Separate from the AllTagsBean of NewLiveInfoEntity even though both hold only tag_id.
         */
        public static class AllTagsBean {

            private String tag_id;

            public String getTag_id() {
                return tag_id;
            }

            public void setTag_id(String tag_id) {
                this.tag_id = tag_id;
            }
        }
    }
}
