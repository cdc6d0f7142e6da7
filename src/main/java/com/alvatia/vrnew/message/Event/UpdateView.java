/*
 * Immutable holder for one message string set at construction.
 */
package com.alvatia.vrnew.message.Event;

public class UpdateView {
    private String mMsg;

    public UpdateView(String msg) {
        mMsg = msg;
    }

    public String getMsg() {
        return mMsg;
    }
}
