/*
 * Wraps a success flag, a message and a list of city rows. getReturnData hands back the list as
 * stored, so it is null until set, and changes made through it reach this object.
 */
package com.alvatia.vrnew.model;

import java.util.List;

/**
 * City list response; each entry has a name and its initial letter.
 */
public class CityEntity {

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

        private String name;
        /**
         * initial is a String rather than a char, so it can be empty or longer than one letter;
         * nothing here checks it.
         */
        private String initial;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getInitial() {
            return initial;
        }

        public void setInitial(String initial) {
            this.initial = initial;
        }
    }
}
