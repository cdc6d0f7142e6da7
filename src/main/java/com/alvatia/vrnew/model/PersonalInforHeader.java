package com.alvatia.vrnew.model;

/**
 * Header row of the guessing list: the user's avatar, name and coin balance.
 */
public class PersonalInforHeader {

    private String icon;
    private String name;
    private String coins;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCoins() {
        return coins;
    }

    public void setCoins(String coins) {
        this.coins = coins;
    }
}
