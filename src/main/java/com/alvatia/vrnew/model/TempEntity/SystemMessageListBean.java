/*
 * Holds a list of system messages behind a Success flag; each message carries a title, url, news
 * id, news type, time and content. Only the message class is Serializable, so a single message can
 * be put in an Intent extra while the outer list object cannot.
 */
package com.alvatia.vrnew.model.TempEntity;

import java.io.Serializable;
import java.util.List;

/**
 * System messages. news_type "8" opens a live room; a message is Serializable for the "bean" extra
 * of MessageDetailActivity.
 */
public class SystemMessageListBean {

    private boolean Success;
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
     * No serialVersionUID is declared, so the JVM computes one from the class shape; that id
     * changes when fields change, and sender and receiver must use the same shape of this class.
     */
    public static class ReturnDataBean implements Serializable {

        private String title;
        private String url;
        private String news_id;
        /**
         * Compared as text with "8"; use equals, since == on strings compares references.
         */
        private String news_type;
        private String create_time;
        private String content;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getNews_id() {
            return news_id;
        }

        public void setNews_id(String news_id) {
            this.news_id = news_id;
        }

        public String getNews_type() {
            return news_type;
        }

        public void setNews_type(String news_type) {
            this.news_type = news_type;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
