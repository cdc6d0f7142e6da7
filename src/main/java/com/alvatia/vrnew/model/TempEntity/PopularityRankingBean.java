/*
 * Holds a ranked list of competitors, each with display names, avatar, popularity value and
 * support share, all as text, behind a Success flag. The list keeps the order it was set with;
 * nothing here sorts by ranking.
 */
package com.alvatia.vrnew.model.TempEntity;

import java.util.List;

/**
 * Popularity ranking of competitors. ranking is text; support is the share of support as a number
 * in text (e.g. "45.7"), shown by RoundedRectProgressBar.
 */
public class PopularityRankingBean {

    private boolean Success;
    private List<ReturnDataBean> ReturnData;

    public boolean isSuccess() {
        return Success;
    }

    public void setSuccess(boolean Success) {
        this.Success = Success;
    }

    public List<ReturnDataBean> getReturnData() {
        return ReturnData;
    }

    public void setReturnData(List<ReturnDataBean> ReturnData) {
        this.ReturnData = ReturnData;
    }

    public static class ReturnDataBean {

        /**
         * Text, so sorting on it as a string puts "10" before "2"; parse it to an int to order
         * ranks numerically.
         */
        private String ranking;
        private String competitor_id;
        /**
         * Both real_name and nickname are kept; nothing here picks which one is shown.
         */
        private String real_name;
        private String nickname;
        private String avatar;
        private String popular_value;
        /**
         * A value such as "45.7" has to go through Float.parseFloat or Double.parseDouble before
         * drawing; those parsers throw NullPointerException on null and NumberFormatException on
         * "".
         */
        private String support;

        public String getRanking() {
            return ranking;
        }

        public void setRanking(String ranking) {
            this.ranking = ranking;
        }

        public String getCompetitor_id() {
            return competitor_id;
        }

        public void setCompetitor_id(String competitor_id) {
            this.competitor_id = competitor_id;
        }

        public String getReal_name() {
            return real_name;
        }

        public void setReal_name(String real_name) {
            this.real_name = real_name;
        }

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

        public String getPopular_value() {
            return popular_value;
        }

        public void setPopular_value(String popular_value) {
            this.popular_value = popular_value;
        }

        public String getSupport() {
            return support;
        }

        public void setSupport(String support) {
            this.support = support;
        }
    }
}
