/*
 * Wraps a success flag, a message and a list of rows, one per guess. Each row pairs two teams'
 * names and icons with a start time and six int amounts, two each for team A, team B and the draw.
 * Nothing here totals or checks the amounts; they are returned exactly as set.
 */
package com.alvatia.vrnew.model;

import java.util.List;

/**
 * Guesses I took part in, with stakes and winnings per side.
 */
public class ParticipageEntity {

    private boolean Success;
    private String Message;
    private List<ReturnDataBean> ReturnData;

    public boolean isSuccess() {
        return Success;
    }

    public void setSuccess(boolean Success) {
        this.Success = Success;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public List<ReturnDataBean> getReturnData() {
        return ReturnData;
    }

    public void setReturnData(List<ReturnDataBean> ReturnData) {
        this.ReturnData = ReturnData;
    }

    public static class ReturnDataBean {

        private String teamAIcon;
        private String teamBIcon;
        private String teamAName;
        private String teamBName;
        /**
         * A long; unset, it reads 0, which is the epoch when read as milliseconds.
         */
        private long startTime;
        /**
         * The fields come in pairs per side, EarnAmount first and then Amount, for team A, team B
         * and the draw; keep this pairing when adding a side.
         */
        private int teamAEarnAmount;
        /**
         * An int, so an unset value reads 0, the same as a real zero.
         */
        private int teamAAmount;
        private int teamBEarnAmount;
        private int teamBAmount;
        /**
         * The draw pair mirrors the two team pairs, giving three outcomes per row. Summing the
         * three Amount fields, for example 100 + 50 + 0, gives 150; an int holds at most
         * 2,147,483,647, so adding large amounts can overflow silently.
         */
        private int drawEarnAmount;
        private int drawAmount;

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

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        /**
         * Returns the stored int unchanged; no winnings are computed here from the stake.
         */
        public int getTeamAEarnAmount() {
            return teamAEarnAmount;
        }

        public void setTeamAEarnAmount(int teamAEarnAmount) {
            this.teamAEarnAmount = teamAEarnAmount;
        }

        public int getTeamAAmount() {
            return teamAAmount;
        }

        public void setTeamAAmount(int teamAAmount) {
            this.teamAAmount = teamAAmount;
        }

        public int getTeamBEarnAmount() {
            return teamBEarnAmount;
        }

        public void setTeamBEarnAmount(int teamBEarnAmount) {
            this.teamBEarnAmount = teamBEarnAmount;
        }

        public int getTeamBAmount() {
            return teamBAmount;
        }

        public void setTeamBAmount(int teamBAmount) {
            this.teamBAmount = teamBAmount;
        }

        public int getDrawEarnAmount() {
            return drawEarnAmount;
        }

        public void setDrawEarnAmount(int drawEarnAmount) {
            this.drawEarnAmount = drawEarnAmount;
        }

        /**
         * Returns the draw amount as stored; like the other amounts, it may be 0 either by value
         * or because it was never set.
         */
        public int getDrawAmount() {
            return drawAmount;
        }

        public void setDrawAmount(int drawAmount) {
            this.drawAmount = drawAmount;
        }
    }
}
