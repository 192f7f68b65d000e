package com.zendetix.common;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.live.TXLiveKit;

/**
 * The Application: it keeps itself in {@link #sInstance} for code that has no Context at hand,
 * and starts the live SDK with the licence values from the settings (system properties
 * phonelive.licence.url and phonelive.licence.key).
 */
public class CommonAppContext extends Application {

    public static Context sInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        ARouter.init(this);
        TXLiveKit.getInstance().init(this, System.getProperty("phonelive.licence.url", ""),
                System.getProperty("phonelive.licence.key", ""));
    }
}
