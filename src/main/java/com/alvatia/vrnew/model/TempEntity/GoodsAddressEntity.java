/*
 * Holds one reply with a page of addresses: a success flag, a server message and a ReturnDataBean
 * whose list holds ListBean addresses. Each ListBean splits an address into province, city, county
 * and street line, plus consignee, phone, zip code and a default flag. All address fields are text
 * and none are checked, so any may be null or empty.
 */
package com.alvatia.vrnew.model.TempEntity;

import java.util.List;

/**
 * One page of the user's delivery addresses for the live-room shop.
 */
public class GoodsAddressEntity {

    /**
     * Primitive, so false when never set.
     */
    private boolean Success;
    /**
     * Text returned alongside the flag; null when never set.
     */
    private String Message;
    private ReturnDataBean ReturnData;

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

    public ReturnDataBean getReturnData() {
        return ReturnData;
    }

    public void setReturnData(ReturnDataBean ReturnData) {
        this.ReturnData = ReturnData;
    }

    public static class ReturnDataBean {

        /**
         * Null until set; the getter returns this list itself.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            /**
             * Id as text; it is the only field here that tells two otherwise equal addresses
             * apart.
             */
            private String address_id;
            /**
             * "1" marks the default address.
             */
            private String is_default;
            /**
             * Region parts are kept separately; a full address needs prov, city, county and
             * address together.
             */
            private String prov;
            private String city;
            private String county;
            private String address;
            private String consignee;
            /**
             * Phone as text, so leading zeros and plus signs stay as given.
             */
            private String phone;
            /**
             * Zip code as text for the same reason; leading zeros are kept.
             */
            private String zipcode;

            public String getAddress_id() {
                return address_id;
            }

            public void setAddress_id(String address_id) {
                this.address_id = address_id;
            }

            public String getIs_default() {
                return is_default;
            }

            public void setIs_default(String is_default) {
                this.is_default = is_default;
            }

            public String getProv() {
                return prov;
            }

            public void setProv(String prov) {
                this.prov = prov;
            }

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public String getCounty() {
                return county;
            }

            public void setCounty(String county) {
                this.county = county;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getConsignee() {
                return consignee;
            }

            public void setConsignee(String consignee) {
                this.consignee = consignee;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getZipcode() {
                return zipcode;
            }

            public void setZipcode(String zipcode) {
                this.zipcode = zipcode;
            }
        }
    }
}
