package com.zendetix.live.music;

// A music entry; only passed through MusicUrlCallback.
public class LiveMusicBean {

    public LiveMusicBean() {
    }
}
