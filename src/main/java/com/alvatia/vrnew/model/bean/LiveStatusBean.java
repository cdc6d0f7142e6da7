/*
 * Maps the live-status reply. Success flags the outcome, and ReturnData holds two integer codes.
 */
package com.alvatia.vrnew.model.bean;

/**
 * Live status: live_status 2 ended, 3 not started, 4 live; channel_status 0 when a live has no
 * stream.
 */
public class LiveStatusBean {

    private boolean Success;
    private ReturnDataBean ReturnData;

    public boolean isSuccess() {
        return Success;
    }

    public void setSuccess(boolean Success) {
        this.Success = Success;
    }

    public ReturnDataBean getReturnData() {
        return ReturnData;
    }

    public void setReturnData(ReturnDataBean ReturnData) {
        this.ReturnData = ReturnData;
    }

    public static class ReturnDataBean {

        /**
         * Both codes are ints, so a value the reply never set reads as 0. For channel_status that
         * matches the no-stream case described above, and for live_status it matches none of the
         * listed states.
         */
        private int live_status;
        private int channel_status;

        public int getLive_status() {
            return live_status;
        }

        public void setLive_status(int live_status) {
            this.live_status = live_status;
        }

        public int getChannel_status() {
            return channel_status;
        }

        public void setChannel_status(int channel_status) {
            this.channel_status = channel_status;
        }
    }
}
