// Stand-in for the lljjcoder city picker library (com.lljjcoder), holding only the members the app
// calls.
package com.lljjcoder.bean;

/**
 * 选中的区县.
 */
public class DistrictBean {

    private final String name;

    public DistrictBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
