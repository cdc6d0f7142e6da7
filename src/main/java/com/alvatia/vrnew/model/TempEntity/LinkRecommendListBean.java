package com.alvatia.vrnew.model.TempEntity;

import com.alvatia.vrnew.model.ImgTextEntity;
import com.alvatia.vrnew.model.NewsListEntity;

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

        public static class LinkNewsBean {

            private String category;
            private List<ImgTextEntity> content;
            private String cover_image;
            private String duration;
            private String full_cover_image;
            private String full_status;
            private String full_title;
            private String news_abstract;
            private String news_id;
            private String play_count;
            private String reference_type;
            private String source_id;
            private String source_name;
            private String special_abstract;
            private NewsListEntity.ReturnDataBean.SpecialEntryInfoBean special_entry_info;
            private String subtitle;
            private String title;
            private String type;
            private String vote_url;

            public String getCategory() {
                return category;
            }

            public void setCategory(String category) {
                this.category = category;
            }

            public List<ImgTextEntity> getContent() {
                return content;
            }

            public void setContent(List<ImgTextEntity> content) {
                this.content = content;
            }

            public String getCover_image() {
                return cover_image;
            }

            public void setCover_image(String cover_image) {
                this.cover_image = cover_image;
            }

            public String getDuration() {
                return duration;
            }

            public void setDuration(String duration) {
                this.duration = duration;
            }

            public String getFull_cover_image() {
                return full_cover_image;
            }

            public void setFull_cover_image(String full_cover_image) {
                this.full_cover_image = full_cover_image;
            }

            public String getFull_status() {
                return full_status;
            }

            public void setFull_status(String full_status) {
                this.full_status = full_status;
            }

            public String getFull_title() {
                return full_title;
            }

            public void setFull_title(String full_title) {
                this.full_title = full_title;
            }

            public String getNews_abstract() {
                return news_abstract;
            }

            public void setNews_abstract(String news_abstract) {
                this.news_abstract = news_abstract;
            }

            public String getNews_id() {
                return news_id;
            }

            public void setNews_id(String news_id) {
                this.news_id = news_id;
            }

            public String getPlay_count() {
                return play_count;
            }

            public void setPlay_count(String play_count) {
                this.play_count = play_count;
            }

            public String getReference_type() {
                return reference_type;
            }

            public void setReference_type(String reference_type) {
                this.reference_type = reference_type;
            }

            public String getSource_id() {
                return source_id;
            }

            public void setSource_id(String source_id) {
                this.source_id = source_id;
            }

            public String getSource_name() {
                return source_name;
            }

            public void setSource_name(String source_name) {
                this.source_name = source_name;
            }

            public String getSpecial_abstract() {
                return special_abstract;
            }

            public void setSpecial_abstract(String special_abstract) {
                this.special_abstract = special_abstract;
            }

            public NewsListEntity.ReturnDataBean.SpecialEntryInfoBean getSpecial_entry_info() {
                return special_entry_info;
            }

            public void setSpecial_entry_info(NewsListEntity.ReturnDataBean.SpecialEntryInfoBean special_entry_info) {
                this.special_entry_info = special_entry_info;
            }

            public String getSubtitle() {
                return subtitle;
            }

            public void setSubtitle(String subtitle) {
                this.subtitle = subtitle;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getVote_url() {
                return vote_url;
            }

            public void setVote_url(String vote_url) {
                this.vote_url = vote_url;
            }
        }

        /** 推荐阅读：与相关新闻同样的字段，另有外链 */
        public static class RecommendNewsBean extends LinkNewsBean {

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
