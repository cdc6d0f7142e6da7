/*
 * Carries the latest-version reply, with every field under ReturnData. The getters only return
 * what was set, so comparing version with the installed one and acting on update_mode, id and
 * show_video is left to callers.
 */
package com.alvatia.vrnew.model;

/**
 * Latest app version. update_mode "0" allows ignoring the update; id "-1" means no update;
 * show_video 1 shows the video tab.
 */
public class VersionEntity {

    private ReturnData ReturnData;

    public ReturnData getReturnData() {
        return ReturnData;
    }

    public void setReturnData(ReturnData ReturnData) {
        this.ReturnData = ReturnData;
    }

    public static class ReturnData {

        /**
         * show_video is an int while id and update_mode are Strings, so the "-1" and "0" checks
         * are string comparisons that must use equals, while 1 is compared as a number.
         */
        private int show_video;
        private String version;
        private String url;
        /**
         * An id or update_mode that was never set stays null, so comparisons should call equals on
         * the literal, as in "-1".equals(id), so that a null value gives false instead of
         * throwing.
         */
        private String id;
        private String info;
        private String update_mode;

        public int getShow_video() {
            return show_video;
        }

        public void setShow_video(int show_video) {
            this.show_video = show_video;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public String getUpdate_mode() {
            return update_mode;
        }

        public void setUpdate_mode(String update_mode) {
            this.update_mode = update_mode;
        }
    }
}
