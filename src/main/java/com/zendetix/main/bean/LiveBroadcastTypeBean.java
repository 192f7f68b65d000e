package com.zendetix.main.bean;

// A live category tab.
public class LiveBroadcastTypeBean {

    private String title;

    public LiveBroadcastTypeBean() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
