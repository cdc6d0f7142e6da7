/*
 * Holds a reply listing gifts, each a ReturnDataBean with id, name, coin price, icon and
 * popularity value. The price and the popularity are strings, so they must be parsed before
 * arithmetic, and Success is a primitive that reads false until set.
 */
package com.alvatia.vrnew.model.TempEntity;

import java.util.List;

/**
 * Gift (prop) list. amount is the price in coins and sentiment_value the popularity a gift adds;
 * both are text.
 */
public class GiftListBean {

    private boolean Success;
    /**
     * Null until set; the getter returns this list itself, so appending an entry through it
     * changes this bean.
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

        private String prop_id;
        private String name;
        /**
         * Price in coins as text; a null or non-numeric value is not rejected here.
         */
        private String amount;
        /**
         * Image URL. EnjoyPlayingFragment appends a pseudo-gift whose icon is "more".
         */
        private String icon;
        /**
         * Text like amount, so parse it before adding it to a popularity total.
         */
        private String sentiment_value;

        public String getProp_id() {
            return prop_id;
        }

        public void setProp_id(String prop_id) {
            this.prop_id = prop_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getSentiment_value() {
            return sentiment_value;
        }

        public void setSentiment_value(String sentiment_value) {
            this.sentiment_value = sentiment_value;
        }
    }
}
