/*
 * Holds one pinned item and a list of featured items, both typed as ImageTxtEntity.ReturnDataBean,
 * under a single ReturnData wrapper. Unlike most sibling beans it has no Success or Message field,
 * so a caller can only test ReturnData and its two parts for null.
 */
package com.alvatia.vrnew.model.TempEntity;

import java.util.List;

/**
 * The pinned message and the featured messages of an image-and-text live feed, in the same message
 * shape as ImageTxtEntity.
 */
public class ImageTxtStickEntity {

    private ReturnDataBean ReturnData;

    public ReturnDataBean getReturnData() {
        return ReturnData;
    }

    public void setReturnData(ReturnDataBean ReturnData) {
        this.ReturnData = ReturnData;
    }

    public static class ReturnDataBean {

        /**
         * A field change in ImageTxtEntity.ReturnDataBean reaches both the pinned item and each
         * featured item, since they share that type.
         */
        private ImageTxtEntity.ReturnDataBean top_data;
        private List<ImageTxtEntity.ReturnDataBean> onlist_data;

        public ImageTxtEntity.ReturnDataBean getTop_data() {
            return top_data;
        }

        public void setTop_data(ImageTxtEntity.ReturnDataBean top_data) {
            this.top_data = top_data;
        }

        public List<ImageTxtEntity.ReturnDataBean> getOnlist_data() {
            return onlist_data;
        }

        public void setOnlist_data(List<ImageTxtEntity.ReturnDataBean> onlist_data) {
            this.onlist_data = onlist_data;
        }
    }
}
