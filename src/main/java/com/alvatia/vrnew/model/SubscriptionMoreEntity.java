/*
 * Holds one page of subscription sources: ReturnData wraps a list whose ListBean entries each give
 * a source id, name, subscriber count and subscription flag. Unlike the sibling replies, it has no
 * Success field.
 */
package com.alvatia.vrnew.model;

import java.util.List;

/**
 * Page of subscription sources; is_subscribe is "1" when subscribed.
 */
public class SubscriptionMoreEntity {

    /**
     * Null until set, and there is no success flag to check first, so test this for null.
     */
    private ReturnDataBean ReturnData;

    public ReturnDataBean getReturnData() {
        return ReturnData;
    }

    public void setReturnData(ReturnDataBean ReturnData) {
        this.ReturnData = ReturnData;
    }

    public static class ReturnDataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            private String source_id;
            /**
             * Stored as text; a null value means the flag was never set.
             */
            private String is_subscribe;
            private String name;
            /**
             * Count as text; parse it before any arithmetic and handle null.
             */
            private String subscribe_count;

            public String getSource_id() {
                return source_id;
            }

            public void setSource_id(String source_id) {
                this.source_id = source_id;
            }

            public String getIs_subscribe() {
                return is_subscribe;
            }

            public void setIs_subscribe(String is_subscribe) {
                this.is_subscribe = is_subscribe;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getSubscribe_count() {
                return subscribe_count;
            }

            public void setSubscribe_count(String subscribe_count) {
                this.subscribe_count = subscribe_count;
            }
        }
    }
}
