/*
 * Each URL is fixed when the class loads, from HOST as it was read then. SHARE_VIDEO ends in "id="
 * so its caller appends the video id. ACTIVITY_SHARE already has a query, so any further argument
 * needs "&".
 */
package com.zendetix.common;

/**
 * Web pages the app opens, all served by {@link CommonAppConfig#HOST}.
 */
public class HtmlConfig {
    public static final String SHARE_VIDEO = CommonAppConfig.HOST + "/page/video?id=";
    public static final String ALI_PAY_COIN_URL = CommonAppConfig.HOST + "/pay/notify_ali";
    public static final String ALI_PAY_COIN_URL_ACTIVITY = CommonAppConfig.HOST + "/pay/notify_ali_activity";
    public static final String REGISTERPROTOCOL = CommonAppConfig.HOST + "/page/register_protocol";
    public static final String PRIVACYPROTOCOL = CommonAppConfig.HOST + "/page/privacy_protocol";
    public static final String CHARGE_PRIVCAY = CommonAppConfig.HOST + "/page/charge_protocol";
    public static final String ACTIVITY_SHARE = CommonAppConfig.HOST + "/page/activity?from=share";
}
