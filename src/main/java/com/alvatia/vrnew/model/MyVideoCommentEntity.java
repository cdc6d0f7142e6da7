/*
 * The outer class carries no fields or methods; only its nested ReturnDataBean holds data, namely
 * a name, a long creation time and a thumbnail address, each with a getter and a setter.
 */
package com.alvatia.vrnew.model;

/**
 * Holder of the row type of my video collection list.
 */
public class MyVideoCommentEntity {


    public static class ReturnDataBean {

        private String name;
        /**
         * A long, 0 when unset; it is stored as given, with no unit conversion.
         */
        private long createTime;
        private String thumbnailUrl;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public String getThumbnailUrl() {
            return thumbnailUrl;
        }

        public void setThumbnailUrl(String thumbnailUrl) {
            this.thumbnailUrl = thumbnailUrl;
        }
    }
}
