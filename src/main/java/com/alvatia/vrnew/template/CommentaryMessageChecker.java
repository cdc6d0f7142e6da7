/*
 * Tells whether an IM message's object name marks it as a commentary message.
 */
package com.alvatia.vrnew.template;

import io.rong.imlib.model.Message;

public class CommentaryMessageChecker {

    public static boolean isCommentary(Message message) {
        return message.getObjectName().equals("VR:Commentary");
    }
}
