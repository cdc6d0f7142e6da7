/*
 * Plain data holder for an invite reply: a success flag, result code and message, plus a nested
 * block of share content. That block holds an images string, a share title, an abstract and a
 * share image. Each value is reached through a getter and setter pair.
 */
package com.alvatia.vrnew.model;

public class InviteNewEntity {

    /**
     * Capitalized field names are kept as they stand. Accessors follow the JavaBean pattern, with
     * isSuccess for the boolean.
     */
    private boolean Success;
    private String ResultCode;
    private ReturnDataBean ReturnData;
    private String Message;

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

    public ReturnDataBean getReturnData() {
        return ReturnData;
    }

    public void setReturnData(ReturnDataBean ReturnData) {
        this.ReturnData = ReturnData;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    /**
     * Static nested, so it can be created without an enclosing InviteNewEntity instance.
     */
    public static class ReturnDataBean {

        /**
         * images is a single String, not a list.
         */
        private String images;
        private String share_title;
        private String share_abstract;
        private String share_img;

        public String getImages() {
            return images;
        }

        public void setImages(String images) {
            this.images = images;
        }

        public String getShare_title() {
            return share_title;
        }

        public void setShare_title(String share_title) {
            this.share_title = share_title;
        }

        public String getShare_abstract() {
            return share_abstract;
        }

        public void setShare_abstract(String share_abstract) {
            this.share_abstract = share_abstract;
        }

        public String getShare_img() {
            return share_img;
        }

        public void setShare_img(String share_img) {
            this.share_img = share_img;
        }
    }
}
