package com.alvatia.vrnew.model.TempEntity;

import java.io.Serializable;

/**
 * Payload of a push notification: the id of the news or live to open and its type ("8" is a live).
 * Passed between the start screens as the "notificationbean" extra.
 */
public class NotificationBean implements Serializable {

    private String new_id;
    private String new_type;

    public String getNew_id() {
        return new_id;
    }

    public void setNew_id(String new_id) {
        this.new_id = new_id;
    }

    public String getNew_type() {
        return new_type;
    }

    public void setNew_type(String new_type) {
        this.new_type = new_type;
    }
}
