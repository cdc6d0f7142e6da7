/*
 * Models one video comment through the nested ReturnDataBean. The outer class declares no fields
 * of its own and only serves as a namespace for that type.
 */
package com.alvatia.vrnew.model;

/**
 * Comments of a video. likeStatus 1 means liked by the user; createTime is in milliseconds.
 */
public class VideoCommentEntity {


    public static class ReturnDataBean {

        private String nickName;
        private int likeStatus;
        private String avatar;
        /**
         * createTime is a long because millisecond counts for recent times are around 10^12, far
         * past the int limit of about 2.1 × 10^9.
         */
        private long createTime;
        private String content;
        /**
         * likeCount and likeStatus are stored separately, and nothing here keeps them in step. A
         * caller that flips likeStatus from 0 to 1 must also raise likeCount itself, for example
         * from 4 to 5.
         */
        private int likeCount;
        private int commentId;

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public int getLikeStatus() {
            return likeStatus;
        }

        public void setLikeStatus(int likeStatus) {
            this.likeStatus = likeStatus;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }

        public int getCommentId() {
            return commentId;
        }

        public void setCommentId(int commentId) {
            this.commentId = commentId;
        }
    }
}
