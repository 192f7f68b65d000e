package com.tencent.rtmp;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the LiteAV SDK, whose native code cannot load here. The licence is never
 * accepted: setLicence checks nothing and always reports that there is no valid licence.
 */
public class TXLiveBase {

    private static final String TAG = "TXLiveBase";
    private static final TXLiveBase sInstance = new TXLiveBase();

    private TXLiveBase() {
    }

    public static TXLiveBase getInstance() {
        return sInstance;
    }

    public void setLicence(Context context, String url, String key) {
        Log.w(TAG, "No valid licence: the stand-in SDK accepts no licence (" + url + ")");
    }
}
