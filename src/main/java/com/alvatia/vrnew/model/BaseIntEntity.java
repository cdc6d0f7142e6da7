package com.alvatia.vrnew.model;

/**
 * Response whose ReturnData is a single value, such as a collect id ("0" when not collected).
 */
public class BaseIntEntity {

    private boolean Success;
    private String Message;
    private String ReturnData;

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

    public String getReturnData() {
        return ReturnData;
    }

    public void setReturnData(String ReturnData) {
        this.ReturnData = ReturnData;
    }
}
