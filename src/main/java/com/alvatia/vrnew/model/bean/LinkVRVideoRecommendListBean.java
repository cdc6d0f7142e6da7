/*
 * Maps a list reply of recommendations. Success and Message give the outcome, and ReturnData lists
 * items whose members all come from the inherited RecommendNewsBean.
 */
package com.alvatia.vrnew.model.bean;

import com.alvatia.vrnew.model.TempEntity.LinkRecommendListBean;

import java.util.List;

/**
 * Recommended items under a VR video.
 */
public class LinkVRVideoRecommendListBean {

    private boolean Success;
    private String Message;
    /**
     * The element type is the empty subclass below, so each item has exactly the fields and
     * accessors of RecommendNewsBean.
     */
    private List<ReturnDataBean> ReturnData;

    public boolean isSuccess() {
        return Success;
    }

    public void setSuccess(boolean Success) {
        this.Success = Success;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public List<ReturnDataBean> getReturnData() {
        return ReturnData;
    }

    public void setReturnData(List<ReturnDataBean> ReturnData) {
        this.ReturnData = ReturnData;
    }

    /** 一条推荐：与推荐阅读同样的字段 */
    public static class ReturnDataBean extends LinkRecommendListBean.ReturnDataBean.RecommendNewsBean {
    }
}
