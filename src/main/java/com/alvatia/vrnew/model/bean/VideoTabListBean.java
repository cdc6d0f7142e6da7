/*
 * Maps the list of video columns. Success and Message give the outcome, and ReturnData lists each
 * column's type_id and display name.
 */
package com.alvatia.vrnew.model.bean;

import java.util.List;

/**
 * Video columns (tabs); type_id identifies a column.
 */
public class VideoTabListBean {

    private boolean Success;
    private String Message;
    private List<ReturnDataBean> ReturnData;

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

    public List<ReturnDataBean> getReturnData() {
        return ReturnData;
    }

    public void setReturnData(List<ReturnDataBean> ReturnData) {
        this.ReturnData = ReturnData;
    }

    public static class ReturnDataBean {

        /**
         * type_id is kept as a String, so comparing columns must use equals. Under that
         * comparison, "01" and "1" count as different ids.
         */
        private String type_id;
        private String name;

        public String getType_id() {
            return type_id;
        }

        public void setType_id(String type_id) {
            this.type_id = type_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
