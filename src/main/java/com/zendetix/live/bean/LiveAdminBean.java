/*
 * One room manager as parsed from getAdminList. uid is what removeAdmin is sent, while
 * userNiceName and avatar fill the row and the removal prompt.
 */
package com.zendetix.live.bean;

// A manager of the user's live room, as getAdminList gives it.
public class LiveAdminBean {

    private String uid;
    private String userNiceName;
    private String avatar;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUserNiceName() {
        return userNiceName;
    }

    public void setUserNiceName(String userNiceName) {
        this.userNiceName = userNiceName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
