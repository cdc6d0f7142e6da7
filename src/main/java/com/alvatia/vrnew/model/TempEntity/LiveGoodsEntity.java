/*
 * Holds a reply listing summary goods entries. A wrapper with a success flag, result code and
 * message surrounds a list of ReturnDataBean entries. Each entry keeps only ids, name, abstract,
 * the two text prices, a banner image and user_pay. The classes only store and return values,
 * without checks.
 */
package com.alvatia.vrnew.model.TempEntity;

import java.util.List;

public class LiveGoodsEntity {

    private boolean Success;
    private String ResultCode;
    private String Message;
    /**
     * The getter returns the stored list itself, not a copy, and the list stays null until set.
     */
    private List<ReturnDataBean> ReturnData;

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
         * goods_id and company_id are Strings here but ints in GoodsDetailsEntity.ReturnDataBean.
         * Moving from an entry to its details needs a parse such as Integer.parseInt("12") giving
         * 12, which throws on null or non-numeric text.
         */
        private String goods_id;
        private String company_id;
        private String goods_name;
        private String abstract_zh;
        private String huiwenbi;
        private String rmb_price;
        private String banner_image;
        /**
         * The only int in the entry. It reads 0 if never set.
         */
        private int user_pay;

        public String getAbstract_zh() {
            return abstract_zh;
        }

        public void setAbstract_zh(String abstract_zh) {
            this.abstract_zh = abstract_zh;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public String getCompany_id() {
            return company_id;
        }

        public void setCompany_id(String company_id) {
            this.company_id = company_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getBanner_image() {
            return banner_image;
        }

        public void setBanner_image(String banner_image) {
            this.banner_image = banner_image;
        }

        public String getHuiwenbi() {
            return huiwenbi;
        }

        public void setHuiwenbi(String huiwenbi) {
            this.huiwenbi = huiwenbi;
        }

        public String getRmb_price() {
            return rmb_price;
        }

        public void setRmb_price(String rmb_price) {
            this.rmb_price = rmb_price;
        }

        public int getUser_pay() {
            return user_pay;
        }

        public void setUser_pay(int user_pay) {
            this.user_pay = user_pay;
        }
    }
}
