/*
 * Four String fields, each with a getter and setter, and no field that says which kind of row an
 * object is; a header and a member are the same class and differ only in which fields are filled.
 */
package com.zendetix.main.bean;

// A team row: a header (title) or a member.
public class MyTeamBean {

    private String title;
    private String avatar_thumb;
    private String user_nicename;
    private String mobile;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAvatar_thumb() {
        return avatar_thumb;
    }

    public void setAvatar_thumb(String avatar_thumb) {
        this.avatar_thumb = avatar_thumb;
    }

    public String getUser_nicename() {
        return user_nicename;
    }

    public void setUser_nicename(String user_nicename) {
        this.user_nicename = user_nicename;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
