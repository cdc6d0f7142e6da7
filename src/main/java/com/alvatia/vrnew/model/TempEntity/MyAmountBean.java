/*
 * Wraps a success flag, a message and a ReturnDataBean whose only field is the balance, held as a
 * String.
 */
package com.alvatia.vrnew.model.TempEntity;

/**
 * The user's coin balance. amount is text, as stored in the "user" preferences.
 */
public class MyAmountBean {

    private boolean Success;
    private String Message;
    /**
     * Null when never set, so getReturnData().getAmount() throws a NullPointerException unless
     * ReturnData was filled; amount is also null when not set.
     */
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

        private String amount;

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }
    }
}
