/*
 * Filled by CommonAppConfig.getConfig, which parses the first info entry with fastjson. The
 * property names, including the underscore ones, have to match the keys the server sends. A key
 * the server leaves out stays null, so callers must allow for null on every field.
 */
package com.zendetix.common.bean;

// The app configuration the server sends.
public class ConfigBean {

    private String videoShareTitle;
    private String videoShareDes;
    /**
     * Array of strings; null when the server sends no such key.
     */
    private String[] videoShareTypes;
    private String liveWxShareUrl;
    /**
     * Kept as a string, like every other value here; callers convert it themselves.
     */
    private String active_money;
    private String active_share_title;
    private String active_share_desc;
    /**
     * Read by CommonAppConfig.getCoinName, which returns "" only while no config is cached; if the
     * server omits this key, the result is null.
     */
    private String name_coin;

    public String getVideoShareTitle() {
        return videoShareTitle;
    }

    public void setVideoShareTitle(String videoShareTitle) {
        this.videoShareTitle = videoShareTitle;
    }

    public String getVideoShareDes() {
        return videoShareDes;
    }

    public void setVideoShareDes(String videoShareDes) {
        this.videoShareDes = videoShareDes;
    }

    public String[] getVideoShareTypes() {
        return videoShareTypes;
    }

    public void setVideoShareTypes(String[] videoShareTypes) {
        this.videoShareTypes = videoShareTypes;
    }

    public String getLiveWxShareUrl() {
        return liveWxShareUrl;
    }

    public void setLiveWxShareUrl(String liveWxShareUrl) {
        this.liveWxShareUrl = liveWxShareUrl;
    }

    public String getActive_money() {
        return active_money;
    }

    public void setActive_money(String active_money) {
        this.active_money = active_money;
    }

    public String getActive_share_title() {
        return active_share_title;
    }

    public void setActive_share_title(String active_share_title) {
        this.active_share_title = active_share_title;
    }

    public String getActive_share_desc() {
        return active_share_desc;
    }

    public void setActive_share_desc(String active_share_desc) {
        this.active_share_desc = active_share_desc;
    }

    public String getName_coin() {
        return name_coin;
    }

    public void setName_coin(String name_coin) {
        this.name_coin = name_coin;
    }
}
