/*
 * Response model for a list of betting rows, holding a message, result code, success flag, total
 * count and a list of ReturnDataBean entries. Each entry pairs a broadcast id and start time with
 * two named teams and their icons. For each of the three outcomes (team A, team B, draw) it holds
 * an amount, odds and an earn amount. The class only stores values; nothing here computes odds or
 * earnings from the amounts.
 */
package com.alvatia.vrnew.model;

import java.util.List;

public class BettEntityEntity {

    private String Message;
    private String ResultCode;
    private boolean Success;
    /**
     * Nothing here ties this to ReturnData's size, so the two can differ.
     */
    private int total;
    /**
     * Null until set, and getReturnData hands back this stored list itself.
     */
    private List<ReturnDataBean> ReturnData;

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public String getResultCode() {
        return ResultCode;
    }

    public void setResultCode(String ResultCode) {
        this.ResultCode = ResultCode;
    }

    public boolean isSuccess() {
        return Success;
    }

    public void setSuccess(boolean Success) {
        this.Success = Success;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ReturnDataBean> getReturnData() {
        return ReturnData;
    }

    public void setReturnData(List<ReturnDataBean> ReturnData) {
        this.ReturnData = ReturnData;
    }

    /**
     * One betting row. Every numeric field defaults to 0 when not set, so an absent value and a
     * real zero look the same.
     */
    public static class ReturnDataBean {

        private String name;
        /**
         * This is a long here and in LiveList's entries, so ids from both can be compared without
         * narrowing.
         */
        private long broadcastId;
        private long startTime;
        private String teamAName;
        private String teamBName;
        private String teamAIcon;
        private String teamBIcon;
        /**
         * Amount, odds and earn amount form one triple per outcome, and the teamA*, teamB* and
         * draw* fields line up in that order.
         */
        private int teamAAmount;
        private int teamBAmount;
        private int drawAmount;
        /**
         * Odds are int here but Float in LiveList's entries. Casting 1.85 from there into this
         * field would store 1 and lose the fraction.
         */
        private int teamAOdds;
        private int teamBOdds;
        private int drawOdds;
        /**
         * Earn amounts are stored as given; no method derives them from amount and odds.
         */
        private int teamAEarnAmount;
        private int teamBEarnAmount;
        private int drawEarnAmount;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public long getBroadcastId() {
            return broadcastId;
        }

        public void setBroadcastId(long broadcastId) {
            this.broadcastId = broadcastId;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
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

        public int getTeamAAmount() {
            return teamAAmount;
        }

        public void setTeamAAmount(int teamAAmount) {
            this.teamAAmount = teamAAmount;
        }

        public int getTeamBAmount() {
            return teamBAmount;
        }

        public void setTeamBAmount(int teamBAmount) {
            this.teamBAmount = teamBAmount;
        }

        public int getDrawAmount() {
            return drawAmount;
        }

        public void setDrawAmount(int drawAmount) {
            this.drawAmount = drawAmount;
        }

        public int getTeamAOdds() {
            return teamAOdds;
        }

        public void setTeamAOdds(int teamAOdds) {
            this.teamAOdds = teamAOdds;
        }

        public int getTeamBOdds() {
            return teamBOdds;
        }

        public void setTeamBOdds(int teamBOdds) {
            this.teamBOdds = teamBOdds;
        }

        public int getDrawOdds() {
            return drawOdds;
        }

        public void setDrawOdds(int drawOdds) {
            this.drawOdds = drawOdds;
        }

        public int getTeamAEarnAmount() {
            return teamAEarnAmount;
        }

        public void setTeamAEarnAmount(int teamAEarnAmount) {
            this.teamAEarnAmount = teamAEarnAmount;
        }

        public int getTeamBEarnAmount() {
            return teamBEarnAmount;
        }

        public void setTeamBEarnAmount(int teamBEarnAmount) {
            this.teamBEarnAmount = teamBEarnAmount;
        }

        public int getDrawEarnAmount() {
            return drawEarnAmount;
        }

        public void setDrawEarnAmount(int drawEarnAmount) {
            this.drawEarnAmount = drawEarnAmount;
        }
    }
}
