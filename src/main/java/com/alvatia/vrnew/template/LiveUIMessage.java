/*
 * Wraps one Message in a holder whose reference is fixed at construction. The constructor does not
 * check for null.
 */
package com.alvatia.vrnew.template;

import io.rong.imlib.model.Message;

/**
 * 直播界面上的一条消息：包着融云的 Message，交给 BaseMessageTemplate 画出来。
 */
public class LiveUIMessage {

    private final Message message;

    public LiveUIMessage(Message message) {
        this.message = message;
    }

    public Message getMessage() {
        return message;
    }
}
