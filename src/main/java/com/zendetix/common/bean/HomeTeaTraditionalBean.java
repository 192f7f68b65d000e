/*
 * Read-only course holder with getters only and no setters or constructor arguments; num is kept
 * as a string.
 */
package com.zendetix.common.bean;

// A course of the home "xiangtang" row.
public class HomeTeaTraditionalBean {

    private String thumb;
    private String title;
    private String num;
    private String name;

    public String getThumb() {
        return thumb;
    }

    public String getTitle() {
        return title;
    }

    public String getNum() {
        return num;
    }

    public String getName() {
        return name;
    }
}
