/*
 * Holds one entry's name and sort letters, set only in the constructor; there are no setters, so
 * an entry never changes afterwards.
 */
package com.alvatia.vrnew.model;

/**
 * 城市列表的一项：名称和它的首字母（分组、排序用）
 */
public class SortModel {
    private String name;
    private String sortLetters;

    public SortModel(String name, String sortLetters) {
        this.name = name;
        this.sortLetters = sortLetters;
    }

    public String getName() {
        return name;
    }

    public String getSortLetters() {
        return sortLetters;
    }
}
