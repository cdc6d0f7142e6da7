/*
 * A two-level wrapper: a success flag plus ReturnData, whose list holds the page's ListBean items.
 * A field missing from the data leaves ReturnData or its list null.
 */
package com.alvatia.vrnew.ui.video.entity;

import java.util.List;

/**
 * Page of videos of one column.
 */
public class VideoListEntity {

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
    }
}
