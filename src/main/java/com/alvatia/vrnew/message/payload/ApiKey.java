/*
 * Holds one key string, given to the constructor, which nothing in the class reads back out.
 */
package com.alvatia.vrnew.message.payload;

public class ApiKey {
    private String key;

    public ApiKey(String key) {
        this.key = key;
    }
}
