/*
 * Holds the details of one live section as plain fields with a getter and setter each, all wrapped
 * in a single ReturnData object. ReturnDataBean carries the section's own values and keeps
 * ChannelBean, PluginsBean and AllTagsBean items in lists. No method here checks or converts a
 * value, and no field has an initial value, so each field stays null (or 0 for the int fields)
 * until its setter runs. Getters return the stored reference itself, so a list read through a
 * getter is the same list the bean holds, and changes made through it show up here.
 */
package com.alvatia.vrnew.model.TempEntity;

import java.util.List;

/**
 * Details of one live section of the newer live screens (NewLiveActivity): its channels (streams),
 * tab plugins and tags. Unlike LiveInfoBean, status and is_subscribe are text here.
 */
public class NewLiveInfoEntity {

    /**
     * getReturnData returns null until setReturnData is called, so every path to the section
     * fields has to pass a null check on this object first.
     */
    private ReturnDataBean ReturnData;

    public ReturnDataBean getReturnData() {
        return ReturnData;
    }

    public void setReturnData(ReturnDataBean ReturnData) {
        this.ReturnData = ReturnData;
    }

    /**
     * Every section value lives here: ids, status, live_count and column_type are text and need
     * parsing before any numeric comparison, while subscribe_status, is_praise, play_count and
     * user_verify are already int.
     */
    public static class ReturnDataBean {

        /**
         * section_id and live_id are two separate ids; nothing here derives one from the other or
         * checks that they match.
         */
        private String section_id;
        private String live_id;
        private String name;
        /**
         * Being text, status must be compared with equals against a string literal such as "1"; ==
         * would compare references, not contents.
         */
        private String status;
        private String image_url;
        private String notice;
        private String intro_title;
        private String introduction;
        private String column_id;
        private String column_type;
        private String company_id;
        /**
         * Text, so a numeric check needs Integer.parseInt: "3" parses to 3, while null or "" makes
         * parseInt throw NumberFormatException.
         */
        private String live_count;
        /**
         * "1" booked, "0" not; set locally after booking or cancelling.
         */
        private String is_subscribe;
        /**
         * An int kept apart from the text is_subscribe; nothing here keeps the two in step, so
         * setting one leaves the other as it was.
         */
        private int subscribe_status;
        private int is_praise;
        /**
         * Being an int, a missing value reads as 0 and cannot be told apart from a real count of
         * 0.
         */
        private int play_count;
        /**
         * 0 when the viewer still has to verify.
         */
        private int user_verify;
        /**
         * A section-level rever_url, separate from the rever_url each ChannelBean carries; the
         * fields are not linked, so setting one never changes the other.
         */
        private String rever_url;
        private String befor_start_url;
        /**
         * These three lists are null, not empty, when never set, so a size() or loop needs a null
         * check first.
         */
        private List<ChannelBean> channel;
        private List<PluginsBean> plugins;
        private List<AllTagsBean> all_tags;
        /** 聊天室 id、展示方式（"0" 免费，其他需验证）和直播类型，进入直播间时带给 NewLiveActivity */
        private String chatroom_id;
        private String show_type;
        private String type;

        public String getSection_id() {
            return section_id;
        }

        public void setSection_id(String section_id) {
            this.section_id = section_id;
        }

        public String getLive_id() {
            return live_id;
        }

        public void setLive_id(String live_id) {
            this.live_id = live_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getImage_url() {
            return image_url;
        }

        public void setImage_url(String image_url) {
            this.image_url = image_url;
        }

        public String getNotice() {
            return notice;
        }

        public void setNotice(String notice) {
            this.notice = notice;
        }

        public String getIntro_title() {
            return intro_title;
        }

        public void setIntro_title(String intro_title) {
            this.intro_title = intro_title;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public String getColumn_id() {
            return column_id;
        }

        public void setColumn_id(String column_id) {
            this.column_id = column_id;
        }

        public String getColumn_type() {
            return column_type;
        }

        public void setColumn_type(String column_type) {
            this.column_type = column_type;
        }

        public String getCompany_id() {
            return company_id;
        }

        public void setCompany_id(String company_id) {
            this.company_id = company_id;
        }

        public String getLive_count() {
            return live_count;
        }

        public void setLive_count(String live_count) {
            this.live_count = live_count;
        }

        /**
         * Returns the text exactly as stored; "1".equals(getIs_subscribe()) is the form that also
         * copes with a null value, reading it as not booked.
         */
        public String getIs_subscribe() {
            return is_subscribe;
        }

        /**
         * Stores whatever string is given, with no check against "1" or "0"; any other value, null
         * included, is kept unchanged.
         */
        public void setIs_subscribe(String is_subscribe) {
            this.is_subscribe = is_subscribe;
        }

        public int getSubscribe_status() {
            return subscribe_status;
        }

        public void setSubscribe_status(int subscribe_status) {
            this.subscribe_status = subscribe_status;
        }

        public int getIs_praise() {
            return is_praise;
        }

        public void setIs_praise(int is_praise) {
            this.is_praise = is_praise;
        }

        public int getPlay_count() {
            return play_count;
        }

        public void setPlay_count(int play_count) {
            this.play_count = play_count;
        }

        /**
         * Because the field is an int, a reply without it also reads 0, the same value that means
         * the viewer still has to verify.
         */
        public int getUser_verify() {
            return user_verify;
        }

        public void setUser_verify(int user_verify) {
            this.user_verify = user_verify;
        }

        public String getRever_url() {
            return rever_url;
        }

        public void setRever_url(String rever_url) {
            this.rever_url = rever_url;
        }

        public String getBefor_start_url() {
            return befor_start_url;
        }

        public void setBefor_start_url(String befor_start_url) {
            this.befor_start_url = befor_start_url;
        }

        /**
         * Returns the held list itself, not a copy, so adding or removing channels through it
         * changes this bean.
         */
        public List<ChannelBean> getChannel() {
            return channel;
        }

        public void setChannel(List<ChannelBean> channel) {
            this.channel = channel;
        }

        public List<PluginsBean> getPlugins() {
            return plugins;
        }

        public void setPlugins(List<PluginsBean> plugins) {
            this.plugins = plugins;
        }

        public List<AllTagsBean> getAll_tags() {
            return all_tags;
        }

        public void setAll_tags(List<AllTagsBean> all_tags) {
            this.all_tags = all_tags;
        }

        public String getChatroom_id() {
            return chatroom_id;
        }

        public void setChatroom_id(String chatroom_id) {
            this.chatroom_id = chatroom_id;
        }

        public String getShow_type() {
            return show_type;
        }

        public void setShow_type(String show_type) {
            this.show_type = show_type;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * One stream of the section. pull_url is the live stream, rever_url the replay.
         */
        public static class ChannelBean {

            /**
             * A channel has no id of its own, so its position in the section's channel list is the
             * only way to tell channels apart; either URL may be null independently of the other.
             */
            private String pull_url;
            private String rever_url;

            public String getPull_url() {
                return pull_url;
            }

            public void setPull_url(String pull_url) {
                this.pull_url = pull_url;
            }

            public String getRever_url() {
                return rever_url;
            }

            public void setRever_url(String rever_url) {
                this.rever_url = rever_url;
            }
        }

        /**
         * One tab of the live screen. An empty section_name falls back to name.
         */
        public static class PluginsBean {

            /**
             * Each tab keeps its own id, title, content and image_url, all null until set.
             */
            private String id;
            private String section_name;
            private String name;
            private String image_url;
            private String title;
            private String content;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            /**
             * Returns section_name as stored, null or empty included; the fallback to name is not
             * applied here, so it has to be done wherever the tab label is built.
             */
            public String getSection_name() {
                return section_name;
            }

            public void setSection_name(String section_name) {
                this.section_name = section_name;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getImage_url() {
                return image_url;
            }

            public void setImage_url(String image_url) {
                this.image_url = image_url;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }

        /**
         * Holds only a tag id; it is a different type from the AllTagsBean nested in
         * NewLiveListEntivity, so a tag from one list cannot go into the other without copying
         * tag_id across.
         */
        public static class AllTagsBean {

            private String tag_id;

            public String getTag_id() {
                return tag_id;
            }

            public void setTag_id(String tag_id) {
                this.tag_id = tag_id;
            }
        }
    }
}
