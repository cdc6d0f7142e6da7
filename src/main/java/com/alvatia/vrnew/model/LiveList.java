/*
 * Response model for a list of live broadcasts, holding a message, result code, success flag,
 * total count and a list of ReturnDataBean entries. Each entry carries a type, name, category,
 * start and end times, subscription numbers, a broadcast id and an image URL. It also holds two
 * team names and icons, and odds for team A, team B and a draw. The odds are boxed Float, so an
 * absent value stays null instead of 0. The team A icon accessors are written before the field
 * they use, which Java allows for methods.
 */
package com.alvatia.vrnew.model;

import java.util.List;

public class LiveList {

    private String Message;
    private String ResultCode;
    private boolean Success;
    /**
     * This is independent of ReturnData's size, and nothing here keeps the two in step.
     */
    private int total;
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
     * One broadcast row: ids and times are long, counters and codes are int, and the odds are
     * Float.
     */
    public static class ReturnDataBean {

        private String typeName;
        private int typeId;
        private String name;
        /**
         * startTime and endTime are longs set independently, and nothing here checks that end
         * follows start.
         */
        private long startTime;
        private int category;
        private long broadcastId;
        /**
         * Defaults to 0 when unset. subscribeStatus is a separate int code, so neither value is
         * derived from the other.
         */
        private int subscribeNum;
        private int subscribeStatus;
        private String ltChrmId;
        private int baseType;
        private long endTime;
        /**
         * The field names are capitalized, but getTeamAName and getTeamBName use the usual
         * camelCase, so field and accessor differ in their first letter.
         */
        private String TeamAName;
        private String TeamBName;
        /**
         * An unset Float is null. Assigning getDrawOdds() to a float unboxes it and throws
         * NullPointerException when the value is null.
         */
        private Float drawOdds;
        private Float teamAOdds;
        private Float teamBOdds;

    /**
     * Although indented at class level, this is still a member of ReturnDataBean, since it sits
     * inside that class's braces.
     */
    public String getTeamAIcon() {
        return teamAIcon;
    }

    public void setTeamAIcon(String teamAIcon) {
        this.teamAIcon = teamAIcon;
    }

    /**
     * Null until set, and read and written by getImageUrl and setImageUrl further down.
     */
    private String imageUrl;

        private String teamAIcon;
        private String teamBIcon;

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public Float getDrawOdds() {
            return drawOdds;
        }

        public void setDrawOdds(Float drawOdds) {
            this.drawOdds = drawOdds;
        }

        public Float getTeamBOdds() {
            return teamBOdds;
        }

        public void setTeamBOdds(Float teamBOdds) {
            this.teamBOdds = teamBOdds;
        }

        /**
         * The setter comes before its getter here, unlike the other pairs; the order has no
         * effect.
         */
        public void setTeamAOdds(Float teamAOdds) {
            this.teamAOdds = teamAOdds;
        }

        public Float getTeamAOdds() {
            return teamAOdds;
        }

        public String getTeamBIcon() {
            return teamBIcon;
        }

        public void setTeamBIcon(String teamBIcon) {
            this.teamBIcon = teamBIcon;
        }

        public String getTeamAName() {
            return TeamAName;
        }

        public void setTeamAName(String TeamAName) {
            this.TeamAName = TeamAName;
        }

        public String getTeamBName() {
            return TeamBName;
        }

        public void setTeamBName(String TeamBName) {
            this.TeamBName = TeamBName;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public int getTypeId() {
            return typeId;
        }

        public void setTypeId(int typeId) {
            this.typeId = typeId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public int getCategory() {
            return category;
        }

        public void setCategory(int category) {
            this.category = category;
        }

        public long getBroadcastId() {
            return broadcastId;
        }

        public void setBroadcastId(long broadcastId) {
            this.broadcastId = broadcastId;
        }

        public int getSubscribeNum() {
            return subscribeNum;
        }

        public void setSubscribeNum(int subscribeNum) {
            this.subscribeNum = subscribeNum;
        }

        public int getSubscribeStatus() {
            return subscribeStatus;
        }

        public void setSubscribeStatus(int subscribeStatus) {
            this.subscribeStatus = subscribeStatus;
        }

        public String getLtChrmId() {
            return ltChrmId;
        }

        public void setLtChrmId(String ltChrmId) {
            this.ltChrmId = ltChrmId;
        }

        public int getBaseType() {
            return baseType;
        }

        public void setBaseType(int baseType) {
            this.baseType = baseType;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

    }
}
