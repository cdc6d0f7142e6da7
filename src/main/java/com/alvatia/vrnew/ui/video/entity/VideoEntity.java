package com.alvatia.vrnew.ui.video.entity;

import java.util.List;

/**
 * EventBus event carrying the video list of one column (type_id) back to the list screen.
 */
public class VideoEntity {

    private List<ListBean> details_list;
    private String type_id;

    public List<ListBean> getDetails_list() {
        return details_list;
    }

    public void setDetails_list(List<ListBean> details_list) {
        this.details_list = details_list;
    }

    public String getType_id() {
        return type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }
}
