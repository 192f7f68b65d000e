/*
 * Flat bean for one live room: sixteen text fields, each with a plain getter and setter and no
 * checks or conversion. TeaChannelResponse.SlideBean.LiveBean extends it without adding anything,
 * so a slide's rooms have exactly this shape, and any field added here appears there too. Every
 * field stays null until its setter runs.
 */
package com.zendetix.main.response;

// A live room of GetHotLive.
public class LiveBroadcastTypeContentResponse {

    /**
     * The id is text, not a number, so compare ids with equals rather than ==.
     */
    private String uid;
    private String avatar;
    private String thumb;
    private String city;
    private String game;
    private String game_action;
    private String goodnum;
    /**
     * The level is text, so ordering levels means parsing them first; a string comparison would
     * put "10" before "9".
     */
    private String level_anchor;
    /**
     * Kept as text, so a count like "12345" can be passed as is to DataUtil.formatBigNum for
     * display, which gives "1.2万".
     */
    private String nums;
    private String pull;
    private String sex;
    private String stream;
    private String title;
    /**
     * type and type_val are stored separately and both as text; nothing in this class links one to
     * the other.
     */
    private String type;
    private String type_val;
    /**
     * Set through setUser_nicename, matching the snake_case of the field.
     */
    private String user_nicename;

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

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getGame() {
        return game;
    }

    public void setGame(String game) {
        this.game = game;
    }

    public String getGame_action() {
        return game_action;
    }

    public void setGame_action(String game_action) {
        this.game_action = game_action;
    }

    public String getGoodnum() {
        return goodnum;
    }

    public void setGoodnum(String goodnum) {
        this.goodnum = goodnum;
    }

    public String getLevel_anchor() {
        return level_anchor;
    }

    public void setLevel_anchor(String level_anchor) {
        this.level_anchor = level_anchor;
    }

    public String getNums() {
        return nums;
    }

    public void setNums(String nums) {
        this.nums = nums;
    }

    public String getPull() {
        return pull;
    }

    public void setPull(String pull) {
        this.pull = pull;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getStream() {
        return stream;
    }

    public void setStream(String stream) {
        this.stream = stream;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType_val() {
        return type_val;
    }

    public void setType_val(String type_val) {
        this.type_val = type_val;
    }

    public String getUser_nicename() {
        return user_nicename;
    }

    public void setUser_nicename(String user_nicename) {
        this.user_nicename = user_nicename;
    }
}
