/*
 * One past live as getLiveRecord lists it, Serializable so it can travel in an intent or bundle.
 * Every field is a String except nums, an int, unlike LiveBean's String nums.
 */
package com.zendetix.live.bean;

import java.io.Serializable;

// A live record of getLiveRecord.
public class LiveRecordBean implements Serializable {

    private String id;
    private String uid;
    private String title;
    private String thumb;
    /**
     * The only numeric field, so the parsed value must be a whole number.
     */
    private int nums;
    private String dateEndTime;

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

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public int getNums() {
        return nums;
    }

    public void setNums(int nums) {
        this.nums = nums;
    }

    public String getDateEndTime() {
        return dateEndTime;
    }

    public void setDateEndTime(String dateEndTime) {
        this.dateEndTime = dateEndTime;
    }
}
