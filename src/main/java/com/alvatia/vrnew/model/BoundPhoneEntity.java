/*
 * Holds the success flag, message and result code returned after binding a phone number, with
 * plain getters and setters.
 */
package com.alvatia.vrnew.model;

/**
 * Result of binding a phone number. ResultCode "0061" means the user name exists.
 */
public class BoundPhoneEntity {

    private boolean Success;
    private String Message;
    /**
     * Because the code is a String, leading zeros are kept, so it must be compared as text.
     */
    private String ResultCode;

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

    public String getResultCode() {
        return ResultCode;
    }

    public void setResultCode(String ResultCode) {
        this.ResultCode = ResultCode;
    }
}
