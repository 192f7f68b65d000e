/*
 * A live room, Serializable so it can travel as an intent extra; LiveAudienceActivity reads it
 * under LIVE_BEAN. Every field is a String or an int, so serialization needs nothing more. Of
 * these fields, the code shown reads only userNiceName, title and pull. avatarThumb, levelAnchor,
 * typeVal, goodNum and gameAction have setters but no getters, so they can be filled but not read
 * back through this class.
 */
package com.zendetix.live.bean;

import java.io.Serializable;

// A live room to watch.
public class LiveBean implements Serializable {

    private String uid;
    private String avatar;
    private String avatarThumb;
    /**
     * Shown as the anchor's name on the audience screen.
     */
    private String userNiceName;
    /**
     * Shown as the room title on the audience screen.
     */
    private String title;
    private String city;
    private String stream;
    /**
     * The URL LiveAudienceActivity plays as an RTMP live stream.
     */
    private String pull;
    private String thumb;
    /**
     * Held as a String here, while LiveRecordBean keeps its nums as an int.
     */
    private String nums;
    /**
     * sex, levelAnchor, type and gameAction are ints; every other field is a String.
     */
    private int sex;
    private int levelAnchor;
    private int type;
    private String typeVal;
    private String goodNum;
    private String game;
    private int gameAction;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getStream() {
        return stream;
    }

    public void setStream(String stream) {
        this.stream = stream;
    }

    public String getPull() {
        return pull;
    }

    public void setPull(String pull) {
        this.pull = pull;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getNums() {
        return nums;
    }

    public void setNums(String nums) {
        this.nums = nums;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setLevelAnchor(int levelAnchor) {
        this.levelAnchor = levelAnchor;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTypeVal(String typeVal) {
        this.typeVal = typeVal;
    }

    public void setGoodNum(String goodNum) {
        this.goodNum = goodNum;
    }

    public String getGame() {
        return game;
    }

    public void setGame(String game) {
        this.game = game;
    }

    public void setGameAction(int gameAction) {
        this.gameAction = gameAction;
    }
}
