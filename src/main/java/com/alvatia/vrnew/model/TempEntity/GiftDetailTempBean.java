package com.alvatia.vrnew.model.TempEntity;

/**
 * The gift picked on the gift list screen (GiftDetail), posted on the EventBus to
 * EnjoyPlayingFragment, which sends it. Not read from JSON.
 */
public class GiftDetailTempBean {

    private String giftId;
    private String giftname;
    private int giftNumber;

    public String getGiftId() {
        return giftId;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public String getGiftname() {
        return giftname;
    }

    public void setGiftname(String giftname) {
        this.giftname = giftname;
    }

    public int getGiftNumber() {
        return giftNumber;
    }

    public void setGiftNumber(int giftNumber) {
        this.giftNumber = giftNumber;
    }
}
