package com.alvatia.vrnew.model;

/**
 * One image of a multi-image news item.
 */
public class ImgTextEntity {

    private String img;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
