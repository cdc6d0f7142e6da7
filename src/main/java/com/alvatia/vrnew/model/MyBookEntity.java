/*
 * Wraps a success flag, a message and a list of booking rows. Each row carries both match fields
 * (two team names and icons) and activity fields (a name and an image address), and baseType tells
 * which set applies, so readers branch on it before picking fields.
 */
package com.alvatia.vrnew.model;

import java.util.List;

/**
 * My bookings (subscribed broadcasts). startTime is in milliseconds; baseType 0 is an activity,
 * other values a match between team A and team B.
 */
public class MyBookEntity {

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

        /**
         * Unset, it reads 0, the epoch; a value of 3,600,000 is one hour after it.
         */
        private long startTime;
        private String name;
        /**
         * typeName is free text and independent of baseType; nothing here ties the two together.
         */
        private String typeName;
        private String teamAIcon;
        private String teamBIcon;
        private String teamAName;
        private String teamBName;
        /**
         * Because baseType defaults to 0 when unset, a row missing it takes the activity branch,
         * not the match branch.
         */
        private int baseType;
        /**
         * imageUrl pairs with name for the activity case, while the team fields serve matches;
         * either set may be null on a given row.
         */
        private String imageUrl;

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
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

        public int getBaseType() {
            return baseType;
        }

        public void setBaseType(int baseType) {
            this.baseType = baseType;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }
    }
}
