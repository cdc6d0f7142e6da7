/*
 * Holds one broadcast's id plus a name and an icon address for each of two teams, A and B, with a
 * getter and a setter per field. The two sides use parallel fields, so a change to one side's pair
 * should be mirrored on the other.
 */
package com.alvatia.vrnew.model;

/**
 * Match broadcast shown in the guessing screen.
 */
public class LiveBean {

    /**
     * A long id, so it holds values past the int limit of 2,147,483,647; unset, it reads 0.
     */
    private long broadcastId;
    private String teamAName;
    private String teamBName;
    private String teamAIcon;
    private String teamBIcon;

    public long getBroadcastId() {
        return broadcastId;
    }

    public void setBroadcastId(long broadcastId) {
        this.broadcastId = broadcastId;
    }

    public String getTeamAName() {
        return teamAName;
    }

    public void setTeamAName(String teamAName) {
        this.teamAName = teamAName;
    }

    public String getTeamBName() {
        return teamBName;
    }

    public void setTeamBName(String teamBName) {
        this.teamBName = teamBName;
    }

    public String getTeamAIcon() {
        return teamAIcon;
    }

    public void setTeamAIcon(String teamAIcon) {
        this.teamAIcon = teamAIcon;
    }

    public String getTeamBIcon() {
        return teamBIcon;
    }

    public void setTeamBIcon(String teamBIcon) {
        this.teamBIcon = teamBIcon;
    }

    /**
     * Channel of a broadcast (seat list row).
     */
    public static class ChannelList {

    }
}
