package com.zendetix.common.bean;

// A course of the home "xiangtang" row.
public class HomeTeaTraditionalBean {

    private String thumb;
    private String title;
    private String num;
    private String name;

    public HomeTeaTraditionalBean() {
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
