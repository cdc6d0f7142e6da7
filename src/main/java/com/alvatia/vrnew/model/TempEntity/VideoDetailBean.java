/*
 * Holds the details of one news item or video behind Success and Message: ReturnData has the
 * values used to display, play and share it, plus a list of users who rewarded it. Every value
 * except Success is text or a list and nothing is checked, so counts and flags need parsing and
 * null checks. getTitle, getNews_abstract and getCover_image always return their own fields, never
 * a quote_ value; any substitution for sharing has to be made by the caller.
 */
package com.alvatia.vrnew.model.TempEntity;

import java.util.List;

/**
 * Details of one news item or video. The quote_ fields, when present, replace title, abstract and
 * cover in shares.
 */
public class VideoDetailBean {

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

        private String news_id;
        /**
         * type, reference_type and category are three independent text fields; nothing here
         * derives one from another.
         */
        private String type;
        private String reference_type;
        private String category;
        private String title;
        private String subtitle;
        /**
         * share_title sits beside title, subtitle and quote_title as a separate field, and none of
         * them falls back to another here.
         */
        private String share_title;
        private String news_abstract;
        private String cover_image;
        private String source_id;
        private String source_name;
        private String create_time;
        private String update_time;
        /**
         * Text here, unlike the int play_count of NewLiveInfoEntity; adding one view means parsing
         * "99" to 99, adding 1 to get 100, and storing String.valueOf(100) back through
         * setPlay_count.
         */
        private String play_count;
        private String video_url;
        /**
         * "1" when the user has liked it.
         */
        private String user_is_praise;
        /**
         * The three quote_ fields are independent, so any one can be null while the others are
         * set; nothing here keeps them together.
         */
        private String quote_title;
        private String quote_abstract;
        private String quote_cover_image;
        /**
         * Kept apart from reward_users; nothing here makes this count equal the size of that list.
         */
        private String reward_count;
        /**
         * Null when never set, not empty; the held list itself is returned by getReward_users.
         */
        private List<RewardUsersBean> reward_users;

        public String getNews_id() {
            return news_id;
        }

        public void setNews_id(String news_id) {
            this.news_id = news_id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getReference_type() {
            return reference_type;
        }

        public void setReference_type(String reference_type) {
            this.reference_type = reference_type;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public String getShare_title() {
            return share_title;
        }

        public void setShare_title(String share_title) {
            this.share_title = share_title;
        }

        public String getNews_abstract() {
            return news_abstract;
        }

        public void setNews_abstract(String news_abstract) {
            this.news_abstract = news_abstract;
        }

        public String getCover_image() {
            return cover_image;
        }

        public void setCover_image(String cover_image) {
            this.cover_image = cover_image;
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

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

        public String getPlay_count() {
            return play_count;
        }

        public void setPlay_count(String play_count) {
            this.play_count = play_count;
        }

        public String getVideo_url() {
            return video_url;
        }

        public void setVideo_url(String video_url) {
            this.video_url = video_url;
        }

        /**
         * Use "1".equals(getUser_is_praise()), which treats a null value as not liked instead of
         * throwing.
         */
        public String getUser_is_praise() {
            return user_is_praise;
        }

        public void setUser_is_praise(String user_is_praise) {
            this.user_is_praise = user_is_praise;
        }

        public String getQuote_title() {
            return quote_title;
        }

        public void setQuote_title(String quote_title) {
            this.quote_title = quote_title;
        }

        public String getQuote_abstract() {
            return quote_abstract;
        }

        public void setQuote_abstract(String quote_abstract) {
            this.quote_abstract = quote_abstract;
        }

        public String getQuote_cover_image() {
            return quote_cover_image;
        }

        public void setQuote_cover_image(String quote_cover_image) {
            this.quote_cover_image = quote_cover_image;
        }

        public String getReward_count() {
            return reward_count;
        }

        public void setReward_count(String reward_count) {
            this.reward_count = reward_count;
        }

        public List<RewardUsersBean> getReward_users() {
            return reward_users;
        }

        public void setReward_users(List<RewardUsersBean> reward_users) {
            this.reward_users = reward_users;
        }

        /**
         * One rewarding user, holding only an id and an avatar, with no name field.
         */
        public static class RewardUsersBean {

            private String user_id;
            /** 打赏用户的头像，打赏头像墙显示它 */
            private String avatar;

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }
        }
    }
}
