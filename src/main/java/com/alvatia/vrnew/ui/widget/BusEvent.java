/*
 * Two immutable event types posted on the event bus: one for each received chat message and one
 * for each send result. Subscribers tell them apart by class.
 */
package com.alvatia.vrnew.ui.widget;

import io.rong.imlib.model.Message;

/**
 * BusManager 在事件总线上发出的聊天事件。
 */
public class BusEvent {

    /**
     * Not instantiable; the class only groups the nested event types.
     */
    private BusEvent() {
    }

    /**
     * 收到一条消息；left 为同一批里后面还有几条
     */
    public static class MessageReceived {
        public final Message message;
        public final int left;

        public MessageReceived(Message message, int left) {
            this.message = message;
            this.left = left;
        }
    }

    /**
     * 一条消息的发送结果；resultCode 为 0 表示发送成功，其他值表示失败
     */
    public static class MessageSentEvent {
        public final Message message;
        public final int resultCode;

        public MessageSentEvent(Message message, int resultCode) {
            this.message = message;
            this.resultCode = resultCode;
        }
    }
}
