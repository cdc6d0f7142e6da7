/*
 * Holds one page of PK matches: ReturnData lists the matches by pk_id, and each match lists its
 * competitors, split into sides by group_id. There is no Message or ResultCode here, so a failed
 * reply is known only from Success being false.
 */
package com.alvatia.vrnew.model.TempEntity;

import java.util.List;

/**
 * One page of PK matches, each with its competitors; group_id "1" and "2" are the two sides.
 */
public class PkEnjoyPlayingListBean {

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

        private String pk_id;
        /**
         * Both sides share one list, so finding a side means filtering on group_id with string
         * equals, e.g. "1".equals(c.getGroup_id()) for one side and "2" for the other.
         */
        private List<CompetitorBean> competitor;

        public String getPk_id() {
            return pk_id;
        }

        public void setPk_id(String pk_id) {
            this.pk_id = pk_id;
        }

        public List<CompetitorBean> getCompetitor() {
            return competitor;
        }

        public void setCompetitor(List<CompetitorBean> competitor) {
            this.competitor = competitor;
        }

        public static class CompetitorBean {

            private String group_id;
            private String competitor_id;
            private String competitor_name;

            public String getGroup_id() {
                return group_id;
            }

            public void setGroup_id(String group_id) {
                this.group_id = group_id;
            }

            public String getCompetitor_id() {
                return competitor_id;
            }

            public void setCompetitor_id(String competitor_id) {
                this.competitor_id = competitor_id;
            }

            public String getCompetitor_name() {
                return competitor_name;
            }

            public void setCompetitor_name(String competitor_name) {
                this.competitor_name = competitor_name;
            }

            /** PK 人气值：收到的礼物按各自的人气值累加 */
            private String popular_value;

            /**
             * Returns the popularity value as text; adding or comparing values across competitors
             * needs parsing first, and parsing a null value throws.
             */
            public String getPopular_value() {
                return popular_value;
            }

            public void setPopular_value(String popular_value) {
                this.popular_value = popular_value;
            }
        }
    }
}
