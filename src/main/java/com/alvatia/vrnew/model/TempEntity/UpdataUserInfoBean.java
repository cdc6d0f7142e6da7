package com.alvatia.vrnew.model.TempEntity;

/**
 * Reply to saving the user's profile. ResultCode "0061" means the user name is already taken.
 */
public class UpdataUserInfoBean {

    private boolean Success;
    private String ResultCode;
    private String Message;

    public boolean isSuccess() {
        return Success;
    }

    public void setSuccess(boolean Success) {
        this.Success = Success;
    }

    public String getResultCode() {
        return ResultCode;
    }

    public void setResultCode(String ResultCode) {
        this.ResultCode = ResultCode;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }
}
