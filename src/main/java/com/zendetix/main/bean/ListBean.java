/*
 * Mutable holder with a getter and setter for each of six fields and an implicit no-argument
 * constructor, so it can be filled one property at a time. Every field except attention is a
 * String.
 */
package com.zendetix.main.bean;

// A ranking entry.
public class ListBean {

    private String uid;
    private String avatarThumb;
    private String userNiceName;
    /**
     * islive is text, so any check against it compares strings, not numbers.
     */
    private String islive;
    /**
     * An int, so an entry whose attention was never set reads 0, not null.
     */
    private int attention;
    private String totalCoinFormat;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAvatarThumb() {
        return avatarThumb;
    }

    public void setAvatarThumb(String avatarThumb) {
        this.avatarThumb = avatarThumb;
    }

    public String getUserNiceName() {
        return userNiceName;
    }

    public void setUserNiceName(String userNiceName) {
        this.userNiceName = userNiceName;
    }

    public String getIslive() {
        return islive;
    }

    public void setIslive(String islive) {
        this.islive = islive;
    }

    public int getAttention() {
        return attention;
    }

    public void setAttention(int attention) {
        this.attention = attention;
    }

    public String getTotalCoinFormat() {
        return totalCoinFormat;
    }

    public void setTotalCoinFormat(String totalCoinFormat) {
        this.totalCoinFormat = totalCoinFormat;
    }
}
