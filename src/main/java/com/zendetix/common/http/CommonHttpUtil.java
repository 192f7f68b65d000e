package com.zendetix.common.http;

import com.alibaba.fastjson.JSON;
import com.zendetix.common.event.FollowEvent;
import com.zendetix.common.interfaces.CommonCallback;
import com.zendetix.common.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Requests shared by the modules.
 */
public class CommonHttpUtil {

    public static void cancel(String tag) {
        HttpClient.cancel(tag);
    }

    /**
     * The app's config (coin name, pay keys, share types...).
     */
    public static void getConfig(HttpCallback callback) {
        HttpClient.post("getConfig").execute(callback);
    }

    /**
     * The user's coin balance and the recharge packages.
     */
    public static void getBalance(HttpCallback callback) {
        HttpClient.post("getBalance").execute(callback);
    }

    /**
     * Follows or unfollows touid; the callback gets 1 when now followed, 0 when not, and a
     * FollowEvent tells the lists that show touid.
     */
    public static void setUserAttention(String touid, final CommonCallback<Integer> callback) {
        HttpClient.post("setAttent").params("touid", touid).execute(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0 && info.length > 0) {
                    int isAttention = JSON.parseObject(info[0]).getIntValue("isattent");
                    EventBus.getDefault().post(new FollowEvent(touid, isAttention));
                    if (callback != null) {
                        callback.callback(isAttention);
                    }
                } else {
                    ToastUtil.show(msg);
                }
            }
        });
    }
}
