package com.alvatia.vrnew.message.event;

/**
 * EventBus event carrying a short text command, e.g. "updateChatView".
 */
public class MessageEvent {

    private final String message;

    public MessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
