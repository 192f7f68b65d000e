/*
 * A process-wide singleton map from a key to a video list. One screen stores a list under a key,
 * and another fetches it by the same key.
 */
package com.zendetix.video.utils;

import com.zendetix.video.bean.VideoBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Video lists by key, so a list screen can hand its list to the player.
 */
public class VideoStorge {

    private static VideoStorge sInstance;
    private final Map<String, List<VideoBean>> mMap = new HashMap<>();

    private VideoStorge() {
    }

    public static VideoStorge getInstance() {
        if (sInstance == null) {
            synchronized (VideoStorge.class) {
                if (sInstance == null) {
                    sInstance = new VideoStorge();
                }
            }
        }
        return sInstance;
    }

    public void put(String key, List<VideoBean> list) {
        // A repeated key replaces the earlier list. HashMap keeps the list by reference and does
        // not copy it.
        mMap.put(key, list);
    }

    public List<VideoBean> get(String key) {
        return mMap.get(key);
    }
}
