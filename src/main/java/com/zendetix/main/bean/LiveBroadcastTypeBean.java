package com.zendetix.main.bean;

// A live category tab.
public class LiveBroadcastTypeBean {

    private String title;

    public String getTitle() {
        return title;
    }
}
