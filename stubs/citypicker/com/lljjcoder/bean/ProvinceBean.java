// Stand-in for the lljjcoder city picker library (com.lljjcoder), holding only the members the app
// calls.
package com.lljjcoder.bean;

/**
 * 选中的省份.
 */
public class ProvinceBean {

    private final String name;

    public ProvinceBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
