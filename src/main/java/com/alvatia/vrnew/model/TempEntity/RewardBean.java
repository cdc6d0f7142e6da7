/*
 * Holds one page of the user's reward records: ReturnData wraps a list, and each ListBean gives a
 * type, an amount, the live or news id it points at, a time and a nested InfoBean. The type value
 * decides which id applies; every value is text and nothing is checked here.
 */
package com.alvatia.vrnew.model.TempEntity;

import java.util.List;

/**
 * One page of the user's reward (tip) records. type picks what the record points at: 3 special, 4
 * video, 8 to 13 a live room, others a news page.
 */
public class RewardBean {

    private boolean Success;
    private ReturnDataBean ReturnData;

    public boolean isSuccess() {
        return Success;
    }

    public void setSuccess(boolean Success) {
        this.Success = Success;
    }

    public ReturnDataBean getReturnData() {
        return ReturnData;
    }

    public void setReturnData(ReturnDataBean ReturnData) {
        this.ReturnData = ReturnData;
    }

    public static class ReturnDataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            /**
             * Text, so the 8 to 13 live range needs a numeric parse: "10" parses to 10 and falls
             * inside 8..13, while a string comparison would put "10" before "8".
             */
            private String type;
            private String hw_money;
            /**
             * live_id and news_id are both kept; which one a record uses follows type, and nothing
             * here clears the unused one.
             */
            private String live_id;
            private String news_id;
            private String create_time;
            /**
             * Null when the record has no info, in which case getInfo().getTitle() throws
             * NullPointerException.
             */
            private InfoBean info;

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getHw_money() {
                return hw_money;
            }

            public void setHw_money(String hw_money) {
                this.hw_money = hw_money;
            }

            public String getLive_id() {
                return live_id;
            }

            public void setLive_id(String live_id) {
                this.live_id = live_id;
            }

            public String getNews_id() {
                return news_id;
            }

            public void setNews_id(String news_id) {
                this.news_id = news_id;
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public InfoBean getInfo() {
                return info;
            }

            public void setInfo(InfoBean info) {
                this.info = info;
            }

            /**
             * The rewarded news item.
             */
            public static class InfoBean {

                private String title;
                private String source_name;

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getSource_name() {
                    return source_name;
                }

                public void setSource_name(String source_name) {
                    this.source_name = source_name;
                }
            }
        }
    }
}
