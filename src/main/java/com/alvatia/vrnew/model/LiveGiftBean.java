package com.alvatia.vrnew.model;

/**
 * A gift (prop) that can be sent in a live room; amount is its price in coins.
 */
public class LiveGiftBean {

    private String name;
    private String icon;
    private int propId;
    private int amount;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getPropId() {
        return propId;
    }

    public void setPropId(int propId) {
        this.propId = propId;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }
}
