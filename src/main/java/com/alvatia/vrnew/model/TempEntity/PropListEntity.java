/*
 * Holds a prop list reply. The wrapper's success flag, result code and message surround a
 * ReturnDataBean that pairs a count with a list of props. Each prop has an id, name, price, image,
 * status, delete marker and creation time, all as text. The success flag is read with
 * getSuccess(), not isSuccess() as in the sibling reply classes.
 */
package com.alvatia.vrnew.model.TempEntity;

import java.util.List;

public class PropListEntity {

    private boolean Success;
    private String ResultCode;
    private ReturnDataBean ReturnData;
    private String Message;

    public void setSuccess(boolean Success) {
        this.Success = Success;
    }

    public void setResultCode(String ResultCode) {
        this.ResultCode = ResultCode;
    }

    public void setReturnData(ReturnDataBean ReturnData) {
        this.ReturnData = ReturnData;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public boolean getSuccess() {
        return Success;
    }

    public String getResultCode() {
        return ResultCode;
    }

    public ReturnDataBean getReturnData() {
        return ReturnData;
    }

    public String getMessage() {
        return Message;
    }

    public static class ReturnDataBean {

        /**
         * count is text kept apart from list. Nothing ties it to list.size(), so, for example, a
         * count of "20" with 10 entries is accepted, and both are returned as set.
         */
        private String count;
        /**
         * Returned by reference, so changes made through getList() affect this object. It is null
         * until set.
         */
        private List<ListBean> list;

        public void setCount(String count) {
            this.count = count;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public String getCount() {
            return count;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String prop_id;
            private String prop_name;
            private String prop_price;
            private String prop_img_url;
            /**
             * status and delete are Strings, so checks on them compare text. The class attaches no
             * meaning to their values.
             */
            private String status;
            /**
             * delete is not a Java keyword, so this field and its getDelete and setDelete
             * accessors compile as written.
             */
            private String delete;
            private String create_time;

            public void setProp_id(String prop_id) {
                this.prop_id = prop_id;
            }

            public void setProp_name(String prop_name) {
                this.prop_name = prop_name;
            }

            public void setProp_price(String prop_price) {
                this.prop_price = prop_price;
            }

            public void setProp_img_url(String prop_img_url) {
                this.prop_img_url = prop_img_url;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setDelete(String delete) {
                this.delete = delete;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public String getProp_id() {
                return prop_id;
            }

            public String getProp_name() {
                return prop_name;
            }

            public String getProp_price() {
                return prop_price;
            }

            public String getProp_img_url() {
                return prop_img_url;
            }

            public String getStatus() {
                return status;
            }

            public String getDelete() {
                return delete;
            }

            public String getCreate_time() {
                return create_time;
            }
        }
    }
}
