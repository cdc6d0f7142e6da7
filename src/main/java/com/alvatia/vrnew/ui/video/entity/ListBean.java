/*
 * The no-argument constructor leaves every field null or false. The seven-argument one fills
 * exactly the stored columns. The two list flags and video_url are only ever set through setters.
 */
package com.alvatia.vrnew.ui.video.entity;

/**
 * One video of a column list. Also the row of the greenDAO table LIST_BEAN (see
 * greendao.ListBeanDao): id is the row key, type_id the column the row is cached for.
 * is_playing and is_special_item are list state only and are not stored.
 */
public class ListBean {

    /**
     * Boxed, so it can be null, as in a bean built with the no-argument constructor.
     */
    private Long id;
    private String news_id;
    /**
     * VideoListAdapter2 compares this with the string "2" to show the VR tag.
     */
    private String category;
    private String title;
    private String cover_image;
    private String abstracts;
    /**
     * The column key the row is cached under. VideoEntity carries the same kind of key with its
     * list.
     */
    private String type_id;
    private boolean is_playing;
    /**
     * When true, VideoListAdapter2 draws this item as the refresh separator and reports action 1
     * on tap.
     */
    private boolean is_special_item;
    /** 视频播放地址，详情列表的每一行用它播放 */
    private String video_url;

    public ListBean() {
    }

    /**
     * Arguments follow the field order. A bean rebuilt from the stored columns has video_url null
     * and both flags false.
     */
    public ListBean(Long id, String news_id, String category, String title, String cover_image,
                    String abstracts, String type_id) {
        this.id = id;
        this.news_id = news_id;
        this.category = category;
        this.title = title;
        this.cover_image = cover_image;
        this.abstracts = abstracts;
        this.type_id = type_id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getNews_id() {
        return news_id;
    }

    public void setNews_id(String news_id) {
        this.news_id = news_id;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover_image() {
        return cover_image;
    }

    public void setCover_image(String cover_image) {
        this.cover_image = cover_image;
    }

    public String getAbstracts() {
        return abstracts;
    }

    public void setAbstracts(String abstracts) {
        this.abstracts = abstracts;
    }

    public String getType_id() {
        return type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public boolean getIs_playing() {
        return is_playing;
    }

    public void setIs_playing(boolean is_playing) {
        this.is_playing = is_playing;
    }

    public boolean getIs_special_item() {
        return is_special_item;
    }

    public void setIs_special_item(boolean is_special_item) {
        this.is_special_item = is_special_item;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }
}
