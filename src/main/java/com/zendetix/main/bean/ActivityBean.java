/*
 * Holds one activity as the server sends it. All fields are strings, including the time fields,
 * which the home activity adapter parses as epoch seconds and multiplies by 1000.
 */
package com.zendetix.main.bean;

// An activity (event) as getActive's "activeinfo" and getMyActivelist give it.
public class ActivityBean {

    private String id;
    private String uid;
    private String title;
    /**
     * Epoch seconds as text; it must parse as a long for MainHomeActivityAdapter to bind the row.
     */
    private String starttime;
    /**
     * Same format as starttime; shown as the end of the row's date range.
     */
    private String endtime;
    private String desc;
    private String thumb;
    /**
     * Kept as sent by the server.
     */
    private String href;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }
}
