/*
 * Lazily built app-wide holder of one WeChat API object. It is rebuilt and registered through the
 * app context each time setAppID receives a new non-null id. getWxApi() returns null until the
 * first such call, so callers check for null.
 */
package com.zendetix.common.pay.wx;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zendetix.common.CommonAppContext;

/**
 * Holds the WeChat API object registered for the app id the server gives.
 */
public class WxApiWrapper {

    private static WxApiWrapper sInstance;
    private String mAppID;
    private IWXAPI mWxApi;

    public static synchronized WxApiWrapper getInstance() {
        if (sInstance == null) {
            sInstance = new WxApiWrapper();
        }
        return sInstance;
    }

    public void setAppID(String appID) {
        if (appID == null || appID.equals(mAppID)) {
            return;
        }
        mAppID = appID;
        mWxApi = WXAPIFactory.createWXAPI(CommonAppContext.sInstance, appID);
        mWxApi.registerApp(appID);
    }

    public IWXAPI getWxApi() {
        return mWxApi;
    }
}
