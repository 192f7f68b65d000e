/*
 * Read-only holder for the account a third-party sign-in returned: the sign-in type the login was
 * started with, the platform user id, the open id, the nickname and the avatar. All are set once
 * in the constructor and read through getters.
 */
package com.zendetix.common.mob;

/**
 * The account a third-party sign-in returned.
 */
public class LoginData {
    private String type;
    private String id;
    private String openID;
    private String nickName;
    private String avatar;

    public LoginData(String type, String id, String openID, String nickName, String avatar) {
        this.type = type;
        this.id = id;
        this.openID = openID;
        this.nickName = nickName;
        this.avatar = avatar;
    }

    public String getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public String getOpenID() {
        return openID;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }
}
