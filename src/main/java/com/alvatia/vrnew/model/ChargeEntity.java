/*
 * Carries a success flag, a message and one nested charge object. Callers check isSuccess and then
 * read getReturnData, which stays null when no charge object was set, so the nested getters need a
 * guard first.
 */
package com.alvatia.vrnew.model;

/**
 * Result of creating a recharge charge. ReturnData is the charge object handed to the payment SDK.
 */
public class ChargeEntity {

    private boolean Success;
    private String Message;
    /**
     * Unlike the list responses, ReturnData here is a single object, not a list.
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

        private String failure_code;
        private String failure_msg;
        /**
         * As an int, amount cannot be null, so an absent value and a real 0 both read 0.
         */
        private int amount;

        public String getFailure_code() {
            return failure_code;
        }

        public void setFailure_code(String failure_code) {
            this.failure_code = failure_code;
        }

        public String getFailure_msg() {
            return failure_msg;
        }

        public void setFailure_msg(String failure_msg) {
            this.failure_msg = failure_msg;
        }

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }
    }
}
