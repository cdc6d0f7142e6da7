/*
 * Holds a reply with image-and-text messages: a success flag and a list of ReturnDataBean rows.
 * Each row has an id, pin and featured flags, a time, the compere avatar and name, the text, an
 * optional quoted user reply and lists of images and videos. Only ImagesDataBean is Serializable;
 * OnListUserInfoBean and VideosDataBean are not and so cannot be passed the same way.
 */
package com.alvatia.vrnew.model.TempEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Messages of an image-and-text live feed, newest first. ImagesDataBean is Serializable because
 * ShowImageList receives the image list as an extra.
 */
public class ImageTxtEntity {

    /**
     * Primitive, so false when never set.
     */
    private boolean Success;
    /**
     * Kept in the order received; the getter returns this list itself, so inserting rows through
     * it changes this bean.
     */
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

    /**
     * One message row; any field is null until set, and the media lists are null rather than empty
     * unless a list is set.
     */
    public static class ReturnDataBean {

        private String msg_id;
        /**
         * "1" for the pinned message.
         */
        private String is_top;
        /**
         * "1" for a featured message; set by the client for the featured rows of
         * ImageTxtStickEntity.
         */
        private String isrank;
        /**
         * Time as text, with no format enforced here.
         */
        private String date_time;
        private String compere_avatar;
        private String compere_name;
        private String content;
        /**
         * Null until set, so check it before reading the quoted user name and text.
         */
        private OnListUserInfoBean on_list_user_info;
        /**
         * Each entry pairs a full-size URL with a thumbnail URL.
         */
        private List<ImagesDataBean> images_data;
        /**
         * Each entry pairs a thumbnail with a playable video URL; this type is not Serializable.
         */
        private List<VideosDataBean> videos_data;

        public String getMsg_id() {
            return msg_id;
        }

        public void setMsg_id(String msg_id) {
            this.msg_id = msg_id;
        }

        public String getIs_top() {
            return is_top;
        }

        public void setIs_top(String is_top) {
            this.is_top = is_top;
        }

        public String getIsrank() {
            return isrank;
        }

        public void setIsrank(String isrank) {
            this.isrank = isrank;
        }

        public String getDate_time() {
            return date_time;
        }

        public void setDate_time(String date_time) {
            this.date_time = date_time;
        }

        public String getCompere_avatar() {
            return compere_avatar;
        }

        public void setCompere_avatar(String compere_avatar) {
            this.compere_avatar = compere_avatar;
        }

        public String getCompere_name() {
            return compere_name;
        }

        public void setCompere_name(String compere_name) {
            this.compere_name = compere_name;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public OnListUserInfoBean getOn_list_user_info() {
            return on_list_user_info;
        }

        public void setOn_list_user_info(OnListUserInfoBean on_list_user_info) {
            this.on_list_user_info = on_list_user_info;
        }

        public List<ImagesDataBean> getImages_data() {
            return images_data;
        }

        public void setImages_data(List<ImagesDataBean> images_data) {
            this.images_data = images_data;
        }

        public List<VideosDataBean> getVideos_data() {
            return videos_data;
        }

        public void setVideos_data(List<VideosDataBean> videos_data) {
            this.videos_data = videos_data;
        }

        /**
         * The user reply quoted under a message.
         */
        public static class OnListUserInfoBean {

            /**
             * The quoted user's name and text, both plain strings.
             */
            private String user_username;
            private String user_content;

            public String getUser_username() {
                return user_username;
            }

            public void setUser_username(String user_username) {
                this.user_username = user_username;
            }

            public String getUser_content() {
                return user_content;
            }

            public void setUser_content(String user_content) {
                this.user_content = user_content;
            }
        }

        /**
         * Both fields are Strings, which are themselves Serializable, so an instance is written
         * out without extra handling; adding a field of a non-serializable type would break that.
         */
        public static class ImagesDataBean implements Serializable {

            /**
             * Full-size image URL, for showing the picture at full size.
             */
            private String original_image_url;
            /**
             * Small preview URL; both URLs are null until set.
             */
            private String thumbnail_image_url;

            public String getOriginal_image_url() {
                return original_image_url;
            }

            public void setOriginal_image_url(String original_image_url) {
                this.original_image_url = original_image_url;
            }

            public String getThumbnail_image_url() {
                return thumbnail_image_url;
            }

            public void setThumbnail_image_url(String thumbnail_image_url) {
                this.thumbnail_image_url = thumbnail_image_url;
            }
        }

        /**
         * Plain bean without Serializable, unlike ImagesDataBean, so it cannot be written with
         * Java serialization as it stands.
         */
        public static class VideosDataBean {

            private String video_thumbnail;
            /**
             * Video address as text; null until set.
             */
            private String video_url;

            public String getVideo_thumbnail() {
                return video_thumbnail;
            }

            public void setVideo_thumbnail(String video_thumbnail) {
                this.video_thumbnail = video_thumbnail;
            }

            public String getVideo_url() {
                return video_url;
            }

            public void setVideo_url(String video_url) {
                this.video_url = video_url;
            }
        }
    }
}
