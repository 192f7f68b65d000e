package com.umeng.analytics;

import android.util.Log;

/**
 * Plain stand-in for Umeng's analytics SDK: the served com.umeng.umsdk:analytics jar fails
 * bytecode verification under Robolectric, so it can't run here. Sign-ins are only logged.
 */
public class MobclickAgent {

    public static void onProfileSignIn(String provider, String uid) {
        Log.i("MobclickAgent", "sign-in " + provider + " " + uid);
    }
}
