package com.alvatia.vrnew.model.TempEntity;

/**
 * Reply to sending a gift; only success is read.
 */
public class SendGiftBean {

    private boolean Success;

    public boolean isSuccess() {
        return Success;
    }

    public void setSuccess(boolean Success) {
        this.Success = Success;
    }
}
