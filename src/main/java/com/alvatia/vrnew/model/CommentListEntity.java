/*
 * Wraps a success flag and a list of comment rows, with no message field, unlike several other
 * responses here. Each row keeps every value, counts included, as a String, and may nest a
 * ToCommentBean holding the quoted comment's text and author. Callers go from getReturnData to
 * each row and then to getTo_comment, and must check for null at each step, since nothing here
 * fills defaults.
 */
package com.alvatia.vrnew.model;

import java.util.List;

/**
 * Comment list response. to_comment holds the comment being replied to, if any.
 */
public class CommentListEntity {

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

        private String comment_id;
        private String content;
        private String nickname;
        /**
         * real_time is kept as text; nothing here parses it into a date.
         */
        private String real_time;
        private String avatar;
        /**
         * is_zan is a String, not a boolean, so callers compare its text, and an unset value is
         * null, not false.
         */
        private String is_zan;
        /**
         * Counts are text: a like count of 12 arrives as "12" and must be parsed before any
         * arithmetic.
         */
        private String like_count;
        private String user_id;
        /**
         * Null for a plain comment, so getTo_comment must be checked before reading the quoted
         * fields.
         */
        private ToCommentBean to_comment;
        /**
         * list_size and comment_count are text counts held on every row, so each row repeats them
         * rather than the outer response carrying them once.
         */
        private String list_size;
        private String comment_count;

        public String getComment_id() {
            return comment_id;
        }

        public void setComment_id(String comment_id) {
            this.comment_id = comment_id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getReal_time() {
            return real_time;
        }

        public void setReal_time(String real_time) {
            this.real_time = real_time;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getIs_zan() {
            return is_zan;
        }

        public void setIs_zan(String is_zan) {
            this.is_zan = is_zan;
        }

        public String getLike_count() {
            return like_count;
        }

        public void setLike_count(String like_count) {
            this.like_count = like_count;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public ToCommentBean getTo_comment() {
            return to_comment;
        }

        public void setTo_comment(ToCommentBean to_comment) {
            this.to_comment = to_comment;
        }

        public String getList_size() {
            return list_size;
        }

        public void setList_size(String list_size) {
            this.list_size = list_size;
        }

        public String getComment_count() {
            return comment_count;
        }

        public void setComment_count(String comment_count) {
            this.comment_count = comment_count;
        }

        /**
         * Holds only the quoted comment's content and nickname, not its id, so a reply cannot be
         * traced back to its parent through this bean.
         */
        public static class ToCommentBean {

            private String to_comment_content;
            private String to_comment_nickname;

            public String getTo_comment_content() {
                return to_comment_content;
            }

            public void setTo_comment_content(String to_comment_content) {
                this.to_comment_content = to_comment_content;
            }

            public String getTo_comment_nickname() {
                return to_comment_nickname;
            }

            public void setTo_comment_nickname(String to_comment_nickname) {
                this.to_comment_nickname = to_comment_nickname;
            }
        }
    }
}
