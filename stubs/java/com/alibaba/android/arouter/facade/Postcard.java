package com.alibaba.android.arouter.facade;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Stand-in for ARouter's Postcard (see ARouter): the path to open.
 */
public class Postcard {

    private final String mPath;

    public Postcard(String path) {
        mPath = path;
    }

    public String getPath() {
        return mPath;
    }

    public void navigation() {
        ARouter.getInstance().navigation(this);
    }
}
