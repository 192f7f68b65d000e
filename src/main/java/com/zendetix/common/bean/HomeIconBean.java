/*
 * Built only through its constructor and has no setters, so the id, name and thumb stay exactly as
 * given, nulls included.
 */
package com.zendetix.common.bean;

// An icon of the home grid.
public class HomeIconBean {

    private String id;
    private String name;
    private String thumb;

    public HomeIconBean(String id, String name, String thumb) {
        this.id = id;
        this.name = name;
        this.thumb = thumb;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getThumb() {
        return thumb;
    }
}
