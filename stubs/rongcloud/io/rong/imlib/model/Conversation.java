// Stand-in for RongCloud IM (io.rong.imlib.model), holding only the members the app calls.
package io.rong.imlib.model;

/** Conversation kinds; the app talks in chat rooms. */
public class Conversation {
    public enum ConversationType {
        PRIVATE, CHATROOM
    }
}
