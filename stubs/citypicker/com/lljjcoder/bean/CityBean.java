// Stand-in for the lljjcoder city picker library (com.lljjcoder), holding only the members the app
// calls.
package com.lljjcoder.bean;

/**
 * 选中的城市.
 */
public class CityBean {

    private final String name;

    public CityBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
