/*
 * Mutable holder of ten profile fields with getters and setters, Serializable so it can be written
 * with Java serialization. The types are mixed: sex, fans and status are ints that read 0 until
 * set, and the rest are Strings that stay null until set.
 */
package com.zendetix.main.response;

import java.io.Serializable;

// getBaseModifyInfo's reply: the profile of the "me" tab.
public class BaseModifyInfoResponse implements Serializable {

    private String avatar_thumb;
    private String user_nicename;
    private String signature;
    /**
     * This code is a String field of the profile, separate from the numeric code passed to
     * HttpCallback.onSuccess.
     */
    private String code;
    private String mobile;
    /**
     * Stored as a number; its values are not mapped to anything here.
     */
    private int sex;
    /**
     * fans is an int but follows is a String, so showing both together needs a conversion on one
     * side, e.g. String.valueOf(fans).
     */
    private int fans;
    private String follows;
    private String types;
    private int status;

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

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getFans() {
        return fans;
    }

    public void setFans(int fans) {
        this.fans = fans;
    }

    public String getFollows() {
        return follows;
    }

    public void setFollows(String follows) {
        this.follows = follows;
    }

    public String getTypes() {
        return types;
    }

    public void setTypes(String types) {
        this.types = types;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
