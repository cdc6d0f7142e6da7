/*
 * Data holder for a video-list reply: status fields plus a list of entries. Each entry carries an
 * item's text, dates, media and link details as public fields that callers read and write
 * directly, without accessors.
 */
package com.alvatia.vrnew.model;

import java.util.ArrayList;

public  class VideoListDetail {
    public String Message;
    public String ResultCode;
    public boolean Success;
    /**
     * Nothing here initializes the list, so it stays null until filled, and callers iterating it
     * should check first.
     */
    public ArrayList<ReturnDataBean> ReturnData;
    
    public static class ReturnDataBean {

        public String source_name;
        public String category;
        public String cover_image;
        public String create_time;
        public String news_id;
        public String title;
        public String abstracts;
        public String refresh_time;
        public String month;
        public String year;
        public String day;
        public String day1;
        public String year1;
        public String month1;
        public String thumbnail_url;
        /**
         * Counts and dimensions such as play_count, duration, size, width and height are Strings,
         * so they must be parsed before any arithmetic.
         */
        public String play_count;
        public String vote_id;
        public String duration;
        public String video_url;
        public String subtitle;
        public String video_status;
        public String share_title;
        public String source_id;
        public String type;
        public String user_is_praise;
        /**
         * This is the only entry field that is not a String, and it is false on a new instance.
         */
        public boolean is_playing;
        public String outer_url;
        public String outer_url_ishot;
        public String external_link;
        public String file_id;
        public String live_id;
        public String collect_id;
        public String reference_id;
        public String reference_type;
        public String size;
        public String width;
        public String height;
        }
}
