/*
 * Carries a list position together with an isSub text value. Both are set through the constructor
 * and can be changed later by the setters.
 */
package com.alvatia.vrnew.model.TempEntity;

public class NewLiveEventEntity {


    private int position;
    private String isSub;

    /**
     * There is no no-argument constructor, so every instance needs both values up front.
     */
    public NewLiveEventEntity(int position, String isSub) {
        this.position = position;
        this.isSub = isSub;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getIsSub() {
        return isSub;
    }

    public void setIsSub(String isSub) {
        this.isSub = isSub;
    }
}
