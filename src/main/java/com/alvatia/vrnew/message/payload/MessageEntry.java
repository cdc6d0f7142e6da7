/*
 * Carries a type, title and content, each set only through the constructor. Title and content have
 * getters, while type is stored but never returned.
 */
package com.alvatia.vrnew.message.payload;

public class MessageEntry {
    private String type;
    private String title;
    private String content;

    public String getContent() {
        return content;
    }

    public MessageEntry(String type, String title, String content) {
        this.type = type;
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }
}
