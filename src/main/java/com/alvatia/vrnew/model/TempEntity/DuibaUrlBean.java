package com.alvatia.vrnew.model.TempEntity;

/**
 * Reply to the Duiba credit-mall login request: ReturnData carries the signed mall URL that
 * CreditActivity opens.
 */
public class DuibaUrlBean {

    private boolean Success;
    private ReturnDataBean ReturnData;

    public boolean isSuccess() {
        return Success;
    }

    public void setSuccess(boolean Success) {
        this.Success = Success;
    }

    public ReturnDataBean getReturnData() {
        return ReturnData;
    }

    public void setReturnData(ReturnDataBean ReturnData) {
        this.ReturnData = ReturnData;
    }

    public static class ReturnDataBean {

        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
