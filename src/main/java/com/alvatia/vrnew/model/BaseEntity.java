package com.alvatia.vrnew.model;

/**
 * Common result fields of a server response: the success flag and the message. Subclasses add
 * their own ReturnData.
 */
public class BaseEntity {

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
