/*
 * Wraps one ReturnDataBean with the full details of a live room: identity and text fields, int
 * flags, the replay and trailer streams with their video categories, a list of camera angles, and
 * the red and blue names, photos and scores. The outer class, ReturnDataBean and
 * CameraAngleListBean each implement Serializable, and every field of the nested beans is a
 * String, an int or a List of CameraAngleListBean. None of the three declares a serialVersionUID,
 * so the runtime derives one from each class's shape and any field change alters it.
 */
package com.alvatia.vrnew.model.TempEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Details of one live room (get-live-by-id). App keeps the last one, and it travels as the
 * "liveDetail" extra, so it and its parts are Serializable. status and category are text (compare
 * as strings or parse them); the flags and video categories are numbers (category 1 is a flat
 * video). The red_/blue_ fields are the two sides of a competition (type "1").
 */
public class LiveInfoBean implements Serializable {

    /**
     * Null until set. A reader reaching fields through getReturnData() must check it first, or the
     * call fails with a NullPointerException.
     */
    private ReturnDataBean ReturnData;

    public ReturnDataBean getReturnData() {
        return ReturnData;
    }

    public void setReturnData(ReturnDataBean ReturnData) {
        this.ReturnData = ReturnData;
    }

    /**
     * Every member here is a plain field with a getter and setter. No method checks or converts a
     * value, so a caller reads exactly what was stored.
     */
    public static class ReturnDataBean implements Serializable {

        private String live_id;
        private String name;
        /**
         * category and status are Strings here but ints in LiveStreamingItemBean and
         * MyFavoritesLiveListBean, so a value cannot be copied between those beans without
         * converting it.
         */
        private String category;
        private String status;
        private String chatroom_id;
        private String image_url;
        /**
         * start_time is a String, and nothing here parses it, so its format is whatever was
         * stored.
         */
        private String start_time;
        private String type;
        private String introduction;
        private String share_title;
        /**
         * The int fields read 0 when never set, so an absent flag and an explicit 0 look the same.
         * play_count is an int here but text in LiveAboutEntity.
         */
        private int play_count;
        private int is_props;
        private int is_subscribe;
        private int news_status;
        private int quiz_status;
        /**
         * 1 when the user follows this live room.
         */
        private int subscribe_status;
        private int is_praise;
        /**
         * Replay stream URL.
         */
        private String rever_url;
        /**
         * An unset video category reads 0, so a missing value never compares equal to the
         * flat-video value 1.
         */
        private int rever_video_category;
        /**
         * Trailer video URL, played before the live starts.
         */
        private String befor_start_url;
        private int befor_video_category;
        /**
         * Serialization needs the runtime List to be a serializable implementation such as
         * ArrayList; a list type that is not serializable makes writing the bean throw
         * NotSerializableException. The field is null when never set.
         */
        private List<CameraAngleListBean> cameraAngleList;
        /**
         * The red_ and blue_ scores are text, so comparing them to find a leader needs parsing.
         * All six side fields are null when not set.
         */
        private String red_name;
        private String red_photo;
        private String red_score;
        private String blue_name;
        private String blue_photo;
        private String blue_score;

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

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getChatroom_id() {
            return chatroom_id;
        }

        public void setChatroom_id(String chatroom_id) {
            this.chatroom_id = chatroom_id;
        }

        public String getImage_url() {
            return image_url;
        }

        public void setImage_url(String image_url) {
            this.image_url = image_url;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public String getShare_title() {
            return share_title;
        }

        public void setShare_title(String share_title) {
            this.share_title = share_title;
        }

        public int getPlay_count() {
            return play_count;
        }

        public void setPlay_count(int play_count) {
            this.play_count = play_count;
        }

        public int getIs_props() {
            return is_props;
        }

        public void setIs_props(int is_props) {
            this.is_props = is_props;
        }

        public int getIs_subscribe() {
            return is_subscribe;
        }

        public void setIs_subscribe(int is_subscribe) {
            this.is_subscribe = is_subscribe;
        }

        public int getNews_status() {
            return news_status;
        }

        public void setNews_status(int news_status) {
            this.news_status = news_status;
        }

        public int getQuiz_status() {
            return quiz_status;
        }

        public void setQuiz_status(int quiz_status) {
            this.quiz_status = quiz_status;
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

        public String getRever_url() {
            return rever_url;
        }

        public void setRever_url(String rever_url) {
            this.rever_url = rever_url;
        }

        public int getRever_video_category() {
            return rever_video_category;
        }

        public void setRever_video_category(int rever_video_category) {
            this.rever_video_category = rever_video_category;
        }

        public String getBefor_start_url() {
            return befor_start_url;
        }

        public void setBefor_start_url(String befor_start_url) {
            this.befor_start_url = befor_start_url;
        }

        public int getBefor_video_category() {
            return befor_video_category;
        }

        public void setBefor_video_category(int befor_video_category) {
            this.befor_video_category = befor_video_category;
        }

        public List<CameraAngleListBean> getCameraAngleList() {
            return cameraAngleList;
        }

        public void setCameraAngleList(List<CameraAngleListBean> cameraAngleList) {
            this.cameraAngleList = cameraAngleList;
        }

        public String getRed_name() {
            return red_name;
        }

        public void setRed_name(String red_name) {
            this.red_name = red_name;
        }

        public String getRed_photo() {
            return red_photo;
        }

        public void setRed_photo(String red_photo) {
            this.red_photo = red_photo;
        }

        public String getRed_score() {
            return red_score;
        }

        public void setRed_score(String red_score) {
            this.red_score = red_score;
        }

        public String getBlue_name() {
            return blue_name;
        }

        public void setBlue_name(String blue_name) {
            this.blue_name = blue_name;
        }

        public String getBlue_photo() {
            return blue_photo;
        }

        public void setBlue_photo(String blue_photo) {
            this.blue_photo = blue_photo;
        }

        public String getBlue_score() {
            return blue_score;
        }

        public void setBlue_score(String blue_score) {
            this.blue_score = blue_score;
        }

        /**
         * One camera angle (stream) of the live room.
         */
        public static class CameraAngleListBean implements Serializable {

            private String name;
            private String url;
            /**
             * An int that reads 0 when not set. It is kept per angle, so angles in the same room
             * can carry different values.
             */
            private int device_type;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public int getDevice_type() {
                return device_type;
            }

            public void setDevice_type(int device_type) {
                this.device_type = device_type;
            }
        }
    }
}
