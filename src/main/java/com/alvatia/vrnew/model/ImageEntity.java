/*
 * Wraps a success flag and a single nested object with one image address; callers must null-check
 * getReturnData before calling getImg_url on it.
 */
package com.alvatia.vrnew.model;

/**
 * Result of an image upload; img_url is the stored image address.
 */
public class ImageEntity {

    private boolean Success;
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

    public static class ReturnDataBean {

        /**
         * Kept as given; nothing here checks that it is non-empty or a well-formed address.
         */
        private String img_url;

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }
    }
}
