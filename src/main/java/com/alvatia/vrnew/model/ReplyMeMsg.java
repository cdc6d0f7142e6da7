/*
 * Response model with a success flag, result code, message and a list of ReturnDataBean entries.
 * Each entry ties a live id to two sides. The compere_* fields hold an id, name, avatar, content
 * and one date-time. The onlist_* fields hold a user name, id and content, with the message time
 * and date kept apart. Every entry field is a String, so ids, dates and times arrive unparsed, and
 * any ordering or comparison must parse them first.
 */
package com.alvatia.vrnew.model;

import java.util.List;

public class ReplyMeMsg {

    private boolean Success;
    private String ResultCode;
    private String Message;
    /**
     * Null until set, and getReturnData returns this same list.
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

    /**
     * All eleven fields are Strings that default to null; nothing here fills or checks them.
     */
    public static class ReturnDataBean {

        /**
         * Ids on both sides are Strings, so compare them with equals rather than ==.
         */
        private String live_id;
        private String compere_id;
        private String compere_name;
        private String compere_avatar;
        private String compere_content;
        /**
         * The compere side uses one combined date-time string, while the onlist side splits time
         * and date into two fields, so the two sides need different parsing.
         */
        private String compere_date_time;
        private String onlist_user_username;
        private String onlist_user_id;
        private String onlist_user_content;
        /**
         * onlist_msg_time and onlist_msg_date are set separately, and nothing here checks that
         * they describe the same moment.
         */
        private String onlist_msg_time;
        private String onlist_msg_date;


        public String getLive_id() {
            return live_id;
        }

        public void setLive_id(String live_id) {
            this.live_id = live_id;
        }

        public String getCompere_id() {
            return compere_id;
        }

        public void setCompere_id(String compere_id) {
            this.compere_id = compere_id;
        }

        public String getCompere_name() {
            return compere_name;
        }

        public void setCompere_name(String compere_name) {
            this.compere_name = compere_name;
        }

        public String getCompere_avatar() {
            return compere_avatar;
        }

        public void setCompere_avatar(String compere_avatar) {
            this.compere_avatar = compere_avatar;
        }

        public String getCompere_content() {
            return compere_content;
        }

        public void setCompere_content(String compere_content) {
            this.compere_content = compere_content;
        }

        public String getCompere_date_time() {
            return compere_date_time;
        }

        public void setCompere_date_time(String compere_date_time) {
            this.compere_date_time = compere_date_time;
        }

        public String getOnlist_user_username() {
            return onlist_user_username;
        }

        public void setOnlist_user_username(String onlist_user_username) {
            this.onlist_user_username = onlist_user_username;
        }

        public String getOnlist_user_id() {
            return onlist_user_id;
        }

        public void setOnlist_user_id(String onlist_user_id) {
            this.onlist_user_id = onlist_user_id;
        }

        public String getOnlist_user_content() {
            return onlist_user_content;
        }

        public void setOnlist_user_content(String onlist_user_content) {
            this.onlist_user_content = onlist_user_content;
        }

        public String getOnlist_msg_time() {
            return onlist_msg_time;
        }

        public void setOnlist_msg_time(String onlist_msg_time) {
            this.onlist_msg_time = onlist_msg_time;
        }

        public String getOnlist_msg_date() {
            return onlist_msg_date;
        }

        public void setOnlist_msg_date(String onlist_msg_date) {
            this.onlist_msg_date = onlist_msg_date;
        }
    }
}
