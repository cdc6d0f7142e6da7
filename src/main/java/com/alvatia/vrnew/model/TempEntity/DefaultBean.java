/*
 * Generic reply holding only a success flag, a result code, a message and a text payload, for
 * calls whose result needs no structured data.
 */
package com.alvatia.vrnew.model.TempEntity;

public class  DefaultBean {

    /**
     * Success : true
     * ResultCode : 200
     * ReturnData : 提汇成功
     * Message : 获取成功
     */

    private boolean Success;
    private String ResultCode;
    /**
     * Plain text here, unlike the list or object payloads of the other reply classes in this
     * package.
     */
    private String ReturnData;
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

    public String getReturnData() {
        return ReturnData;
    }

    public void setReturnData(String ReturnData) {
        this.ReturnData = ReturnData;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }
}
