package com.alvatia.vrnew.model.TempEntity;

/**
 * Reply to a request for an SMS verification code.
 */
public class VerificationCodeBean {

    private boolean Success;
    private String Message;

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
}
