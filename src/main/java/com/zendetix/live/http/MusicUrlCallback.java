/*
 * Abstract HttpCallback that also carries one LiveMusicBean, stored with setLiveMusicBean and read
 * back with getLiveMusicBean. Its subclasses supply the rest.
 */
package com.zendetix.live.http;

import com.zendetix.common.http.HttpCallback;
import com.zendetix.live.music.LiveMusicBean;

public abstract class MusicUrlCallback extends HttpCallback {

    private LiveMusicBean mLiveMusicBean;

    public void setLiveMusicBean(LiveMusicBean liveMusicBean) {
        mLiveMusicBean = liveMusicBean;
    }

    public LiveMusicBean getLiveMusicBean() {
        return mLiveMusicBean;
    }
}
