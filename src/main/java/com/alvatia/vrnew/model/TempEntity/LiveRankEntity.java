/*
 * Wraps the success flag, message and entry list of a ranking reply. Nothing in this class sorts
 * or filters the entries, so they keep the order in which they were stored.
 */
package com.alvatia.vrnew.model.TempEntity;

import java.util.List;

/**
 * Ranking of a live section. ReturnData goes to LiveRankAdapter as it is.
 */
public class LiveRankEntity {

    private boolean Success;
    private String Message;
    /**
     * Null until set. Because the list goes to the adapter unchanged, a null here reaches the
     * adapter as null.
     */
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

    /**
     * One ranking entry.
     */
    public static class ReturnDataBean {

        /** 用户昵称、头像和贡献的金币数，排行的每行显示它们 */
        private String nickname;
        private String avatar;
        /**
         * hw_money is text, so ordering entries by it as strings would put "9" after "10"; parse
         * it to compare amounts.
         */
        private String hw_money;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getHw_money() {
            return hw_money;
        }

        public void setHw_money(String hw_money) {
            this.hw_money = hw_money;
        }
    }
}
