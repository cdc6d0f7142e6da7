/*
 * Wraps a success flag, a message and a list of columns, each with a type code, a name and a
 * column id, all Strings; the list keeps the order it was set with.
 */
package com.alvatia.vrnew.model;

import java.util.List;

/**
 * News column (tab) list. type "2" is the column opened after a city change.
 */
public class NewsCategoryEntity {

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
         * Compared as text, "2" matches only through equals on the String, and an unset type is
         * null, so "2".equals(type) avoids a null dereference.
         */
        private String type;
        private String name;
        /**
         * column_id is text even when it holds digits.
         */
        private String column_id;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getColumn_id() {
            return column_id;
        }

        public void setColumn_id(String column_id) {
            this.column_id = column_id;
        }
    }
}
