package com.alvatia.vrnew.message.event;

import com.alvatia.vrnew.message.payload.MessageEntry;

/**
 * EventBus event asking the chat views to reload after a login. The new user token is the
 * entry's content (TempChatFragment.onEventMainThreadRun reads it as getContent()); it may be
 * empty.
 */
public class ChatRefreshEvent extends MessageEntry {

    public ChatRefreshEvent(String token) {
        super(null, null, token);
    }

    public String getToken() {
        return getContent();
    }
}
