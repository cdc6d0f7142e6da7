/*
 * Maps one page of videos nested two levels deep. The top object holds Success and ReturnData,
 * ReturnData holds the list, and each ListBean describes one entry with its type, cover image
 * address, duration, title, source and id. Every entry field is a String, so the check against "3"
 * is a string comparison and must use equals, not ==. Callers read entries through
 * getReturnData().getList() and must allow for a null ReturnData or list.
 */
package com.alvatia.vrnew.model.bean;

import java.util.List;

/**
 * Page of videos; type "3" is a special item.
 */
public class VideoListBean {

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
             * type decides how an entry is treated. Writing "3".equals(type) returns false for a
             * null type instead of throwing.
             */
            private String type;
            private String cover_image;
            private String duration;
            private String title;
            private String source_name;
            /** 视频 id，点开 VR 列表的一项时用它打开详情 */
            private String news_id;

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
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

            public String getNews_id() {
                return news_id;
            }

            public void setNews_id(String news_id) {
                this.news_id = news_id;
            }
        }
    }
}
