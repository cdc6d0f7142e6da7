package com.alvatia.vrnew.model;

/**
 * Chat-room control message carried as JSON in a text message: type 1 system notice, 2 alert;
 * msg is the text.
 */
public class ChatManage {

    private String msg;
    private int type;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
