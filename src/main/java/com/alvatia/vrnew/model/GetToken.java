/*
 * Pairs a success flag with a token held directly as the String ReturnData rather than in a nested
 * object; unset, the token is null and the flag false.
 */
package com.alvatia.vrnew.model;

/**
 * Response carrying the chat (Rong) token in ReturnData.
 */
public class GetToken {

    private boolean Success;
    private String ReturnData;

    public boolean isSuccess() {
        return Success;
    }

    public void setSuccess(boolean Success) {
        this.Success = Success;
    }

    public String getReturnData() {
        return ReturnData;
    }

    public void setReturnData(String ReturnData) {
        this.ReturnData = ReturnData;
    }
}
