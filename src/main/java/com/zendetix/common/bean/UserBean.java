/*
 * Holds the logged-in user that CommonAppConfig keeps in memory. It is Serializable, so it can be
 * put in an Intent or Bundle. All values are strings except sex.
 */
package com.zendetix.common.bean;

import java.io.Serializable;

// The logged-in user as getBaseInfo returns it.
public class UserBean implements Serializable {

    private String avatar;
    private String avatarThumb;
    private String userNiceName;
    private String mobile;
    private String signature;
    /**
     * sex has a setter but no getter, so nothing in this class reads it back.
     */
    private int sex;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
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

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }
}
