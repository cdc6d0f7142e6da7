/*
 * Wraps a success flag, a message and one ReturnDataBean that holds two lists, related items and
 * recommended items. Both item types inherit the live-related news shape, so every field of
 * LiveAboutEntity.ReturnDataBean, special_entry_info included, is present on each of them.
 * RecommendNewsBean extends LinkNewsBean, so it also carries vote_url.
 */
package com.alvatia.vrnew.model.TempEntity;

import java.util.List;

/**
 * Related news (link_news) and recommended reading (recommend_news) under a video.
 * special_entry_info is the special shown in place of an item, in the shape NewsListEntity uses.
 */
public class LinkRecommendListBean {

    private boolean Success;
    private String Message;
    private ReturnDataBean ReturnData;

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

    public ReturnDataBean getReturnData() {
        return ReturnData;
    }

    public void setReturnData(ReturnDataBean ReturnData) {
        this.ReturnData = ReturnData;
    }

    public static class ReturnDataBean {

        /**
         * Both lists stay null when never set. The getters hand back the stored list itself, so
         * adding to or clearing a returned list changes this bean.
         */
        private List<LinkNewsBean> link_news;
        private List<RecommendNewsBean> recommend_news;

        public List<LinkNewsBean> getLink_news() {
            return link_news;
        }

        public void setLink_news(List<LinkNewsBean> link_news) {
            this.link_news = link_news;
        }

        public List<RecommendNewsBean> getRecommend_news() {
            return recommend_news;
        }

        public void setRecommend_news(List<RecommendNewsBean> recommend_news) {
            this.recommend_news = recommend_news;
        }

        /** 相关新闻：与直播相关新闻同样的字段，另有投票地址 */
        public static class LinkNewsBean extends LiveAboutEntity.ReturnDataBean {

            private String vote_url;

            public String getVote_url() {
                return vote_url;
            }

            public void setVote_url(String vote_url) {
                this.vote_url = vote_url;
            }
        }

        /** 推荐阅读：与相关新闻同样的字段，另有外链 */
        public static class RecommendNewsBean extends LinkNewsBean {

            /**
             * external_link is the only field RecommendNewsBean adds; anything else read from it
             * comes from LinkNewsBean or LiveAboutEntity.ReturnDataBean.
             */
            private String external_link;

            public String getExternal_link() {
                return external_link;
            }

            public void setExternal_link(String external_link) {
                this.external_link = external_link;
            }
        }
    }
}
