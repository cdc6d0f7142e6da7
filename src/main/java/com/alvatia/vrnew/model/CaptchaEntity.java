/*
 * Holds a success flag and a message text from one response, each with a getter and a setter;
 * unset, the flag reads false and the message null.
 */
package com.alvatia.vrnew.model;

/**
 * Result of requesting an SMS verification code.
 */
public class CaptchaEntity {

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
