/*
 * Holds one entry of a prop purchase record: order, prop details, reward and times. Every value is
 * text apart from flag, and the accessors only store and return fields, without checks.
 */
package com.alvatia.vrnew.model.TempEntity;

/**
 * *  成交记录
 */

public class DealRecordEntity {

    private String order_no;      //订单号

    private String prop_name;    //道具名

    /**
     * Price and reward are strings, so computing a total, for example price times a count, needs
     * parsing first. A null or non-numeric value fails in that parse, not here.
     */
    private String prop_price;   //道具单价

    private String prop_img_url; //道具图片

    private String total_reward;  //酬劳

    private String create_time;  //赏时间

    private String buy_date;         //最后一次购买时间

    /**
     * Unlike the other fields it is an int. An instance never given a value reads 0, which cannot
     * be told apart from an explicit 0.
     */
    private int flag;

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getProp_name() {
        return prop_name;
    }

    public void setProp_name(String prop_name) {
        this.prop_name = prop_name;
    }

    public String getProp_price() {
        return prop_price;
    }

    public void setProp_price(String prop_price) {
        this.prop_price = prop_price;
    }

    public String getProp_img_url() {
        return prop_img_url;
    }

    public void setProp_img_url(String prop_img_url) {
        this.prop_img_url = prop_img_url;
    }

    public String getTotal_reward() {
        return total_reward;
    }

    public void setTotal_reward(String total_reward) {
        this.total_reward = total_reward;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getBuy_date() {
        return buy_date;
    }

    public void setBuy_date(String buy_date) {
        this.buy_date = buy_date;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
