/*
 * Wraps only a list of commentary rows, with no success flag or message. Each row pairs an
 * operator's name and avatar with a content string and a creation time.
 */
package com.alvatia.vrnew.model;

import java.util.List;

/**
 * Commentary (解说) history of a live room. createTime is in milliseconds.
 */
public class CommentaryList {

    private List<ReturnData> ReturnData;

    public List<ReturnData> getReturnData() {
        return ReturnData;
    }

    public void setReturnData(List<ReturnData> ReturnData) {
        this.ReturnData = ReturnData;
    }

    /**
     * The nested class shares its name with the outer field. Inside the outer class, ReturnData in
     * a type position means this class, and in an expression it means the list.
     */
    public static class ReturnData {

        private String operatorName;
        private String operatorAvatar;
        private String content;
        /**
         * Unset, createTime is 0.
         */
        private long createTime;

        public String getOperatorName() {
            return operatorName;
        }

        public void setOperatorName(String operatorName) {
            this.operatorName = operatorName;
        }

        public String getOperatorAvatar() {
            return operatorAvatar;
        }

        public void setOperatorAvatar(String operatorAvatar) {
            this.operatorAvatar = operatorAvatar;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }
    }
}
