package com.alvatia.vrnew.model.TempEntity;

/**
 * Result of booking or cancelling a live, or of cancelling a collection; it carries no data.
 * ResultCode "1" means the live was already booked.
 */
public class MakeAnAppointmentLiveStreamingBean {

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
