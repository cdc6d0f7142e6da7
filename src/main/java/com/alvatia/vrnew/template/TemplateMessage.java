/*
 * Wraps an IM Message for the templates. wrap and the constructor do the same thing, and each new
 * instance starts with priority 100.
 */
package com.alvatia.vrnew.template;

import io.rong.imlib.model.Message;

public class TemplateMessage {
    public TemplateMessage(Message message) {
        this.message = message;
        priority = 100;
    }

    public Message getMessage() {
        return message;
    }

    private Message message;
    private int priority;

    public static TemplateMessage wrap(Message m) {
        return new TemplateMessage(m);
    }
}
