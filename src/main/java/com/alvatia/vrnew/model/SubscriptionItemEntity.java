/*
 * Holds a reply listing subscribed sources, each a ReturnDataBean with the source id, name, latest
 * title and a time string. Success is a primitive that reads false until set, and ReturnData stays
 * null until set.
 */
package com.alvatia.vrnew.model;

import java.util.List;

/**
 * My subscribed sources with their latest article.
 */
public class SubscriptionItemEntity {

    private boolean Success;
    /**
     * The getter returns this list itself, so edits made through it change this bean.
     */
    private List<ReturnDataBean> ReturnData;

    public boolean isSuccess() {
        return Success;
    }

    public void setSuccess(boolean Success) {
        this.Success = Success;
    }

    public List<ReturnDataBean> getReturnData() {
        return ReturnData;
    }

    public void setReturnData(List<ReturnDataBean> ReturnData) {
        this.ReturnData = ReturnData;
    }

    public static class ReturnDataBean {

        private String source_id;
        private String name;
        /**
         * A time kept as text; nothing here parses or formats it, so display code must do that.
         */
        private String real_time;
        private String title;

        public String getSource_id() {
            return source_id;
        }

        public void setSource_id(String source_id) {
            this.source_id = source_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getReal_time() {
            return real_time;
        }

        public void setReal_time(String real_time) {
            this.real_time = real_time;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
