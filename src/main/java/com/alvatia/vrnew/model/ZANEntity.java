/*
 * Maps the reply to liking or unliking a comment. Success and Message report the outcome, and
 * ReturnData carries a single field.
 */
package com.alvatia.vrnew.model;

/**
 * Result of liking or unliking a comment; ReturnData holds the new like count.
 */
public class ZANEntity {

    private boolean Success;
    private String Message;
    private ReturnDataBean ReturnData;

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

    public ReturnDataBean getReturnData() {
        return ReturnData;
    }

    public void setReturnData(ReturnDataBean ReturnData) {
        this.ReturnData = ReturnData;
    }

    public static class ReturnDataBean {

        /**
         * like_count is a String, so it can be shown directly, but arithmetic needs
         * Integer.parseInt, which throws on null or non-numeric text.
         */
        private String like_count;

        public String getLike_count() {
            return like_count;
        }

        public void setLike_count(String like_count) {
            this.like_count = like_count;
        }
    }
}
