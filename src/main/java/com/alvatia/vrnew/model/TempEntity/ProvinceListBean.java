/*
 * Holds the areas offered for a province or city choice, each as an id, a name and a code in text,
 * behind Success and Message.
 */
package com.alvatia.vrnew.model.TempEntity;

import java.util.List;

/**
 * Provinces or cities to choose from, by area id and code.
 */
public class ProvinceListBean {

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
         * area_id and area_code are separate fields; nothing here links or checks them, so a
         * lookup on one never finds the other.
         */
        private String area_id;
        private String area_name;
        private String area_code;

        public String getArea_id() {
            return area_id;
        }

        public void setArea_id(String area_id) {
            this.area_id = area_id;
        }

        public String getArea_name() {
            return area_name;
        }

        public void setArea_name(String area_name) {
            this.area_name = area_name;
        }

        public String getArea_code() {
            return area_code;
        }

        public void setArea_code(String area_code) {
            this.area_code = area_code;
        }
    }
}
