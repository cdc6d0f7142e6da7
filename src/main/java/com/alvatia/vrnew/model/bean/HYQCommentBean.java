/*
 * Maps the reply to posting a comment on an HYQ post. Success and Message give the outcome, and
 * ReturnData carries a single field.
 */
package com.alvatia.vrnew.model.bean;

/**
 * Result of posting a comment on an HYQ post; replies goes back to the page script.
 */
public class HYQCommentBean {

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
         * replies is kept as an unparsed String, so it is handed on exactly as received, and it
         * stays null if the reply left it out.
         */
        private String replies;

        public String getReplies() {
            return replies;
        }

        public void setReplies(String replies) {
            this.replies = replies;
        }
    }
}
