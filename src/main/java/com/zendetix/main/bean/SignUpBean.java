/*
 * Three String fields with a getter and setter each, named in snake_case like the reply's keys;
 * addtime stays as the text received, so any date formatting is left to the caller.
 */
package com.zendetix.main.bean;

// A person signed up for an activity, as getActivepersons gives it.
public class SignUpBean {

    private String avatar_thumb;
    private String user_nicename;
    private String addtime;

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

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }
}
