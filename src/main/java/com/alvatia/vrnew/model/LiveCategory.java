/*
 * Wraps a success flag, a message and a list of categories, each an int typeId with a display
 * name; the list stays null until set.
 */
package com.alvatia.vrnew.model;

import java.util.List;

/**
 * Video/live category list response.
 */
public class LiveCategory {

    private boolean Success;
    private String Message;
    private List<LiveCategoryBean> ReturnData;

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

    public List<LiveCategoryBean> getReturnData() {
        return ReturnData;
    }

    public void setReturnData(List<LiveCategoryBean> ReturnData) {
        this.ReturnData = ReturnData;
    }

    public static class LiveCategoryBean {

        /**
         * An int id: unset, it reads 0, which cannot be told apart from a real category with id 0.
         */
        private int typeId;
        private String name;

        public int getTypeId() {
            return typeId;
        }

        public void setTypeId(int typeId) {
            this.typeId = typeId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
