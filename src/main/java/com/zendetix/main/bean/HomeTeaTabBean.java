/*
 * Holds one row as eight Strings, all set once by the constructor and read through getters. Since
 * there are no setters, a row cannot change after it is built, and any field a row kind does not
 * use keeps whatever the caller passed.
 */
package com.zendetix.main.bean;

// A row of the home course lists: a header (id, title) or a course (contentId and the rest).
public class HomeTeaTabBean {

    private String id;
    private String contentId;
    private String title;
    private String icon;
    private String num;
    private String dec;
    private String name;
    private String lable;

    /**
     * All eight parameters are Strings, so swapping two of them, such as title and icon, still
     * compiles; keep the argument order exact.
     */
    public HomeTeaTabBean(String id, String contentId, String title, String icon, String num, String dec, String name, String lable) {
        this.id = id;
        this.contentId = contentId;
        this.title = title;
        this.icon = icon;
        this.num = num;
        this.dec = dec;
        this.name = name;
        this.lable = lable;
    }

    public String getId() {
        return id;
    }

    public String getContentId() {
        return contentId;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public String getNum() {
        return num;
    }

    public String getDec() {
        return dec;
    }

    public String getName() {
        return name;
    }

    public String getLable() {
        return lable;
    }
}
