/*
 * Wraps only a list of rank rows, each a nickname, an avatar and a money value; the list keeps
 * whatever order it was set with, since nothing here sorts it.
 */
package com.alvatia.vrnew.model;

import java.util.List;

/**
 * Contribution ranking of a live room.
 */
public class ContributeRankEntity {

    private List<ReturnDataBean> ReturnData;

    public List<ReturnDataBean> getReturnData() {
        return ReturnData;
    }

    public void setReturnData(List<ReturnDataBean> ReturnData) {
        this.ReturnData = ReturnData;
    }

    public static class ReturnDataBean {

        private String nickName;
        private String avatar;
        /**
         * money is text: compared as strings, "100" comes before "99", so ranking by it needs
         * parsing first.
         */
        private String money;

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }
    }
}
