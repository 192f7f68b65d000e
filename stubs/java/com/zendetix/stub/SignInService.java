package com.zendetix.stub;

import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

/**
 * Plain stand-in for the third-party sign-in service (WeChat / QQ authorisation through the share
 * SDK), which is neither served nor reachable here. It "authorises" one local account per platform,
 * named by the system property phonelive.signin.user (default "tester"), and answers on the main
 * thread like the real service; an unknown platform answers with an error.
 */
public class SignInService {

    public interface Listener {
        void onComplete(String userId, String openId, String nickName, String avatar);

        void onError();

        void onCancel();
    }

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static final Set<Listener> CANCELLED = new HashSet<>();

    public static void authorize(final String platform, final Listener listener) {
        final String user = System.getProperty("phonelive.signin.user", "tester");
        HANDLER.post(() -> {
            if (CANCELLED.remove(listener)) {
                return;
            }
            if (!"wx".equals(platform) && !"qq".equals(platform)) {
                listener.onError();
                return;
            }
            String openId = platform + "_" + user;
            listener.onComplete(platform + "_id_" + user, openId, platform + "用户" + user, "");
        });
    }

    public static void cancel(Listener listener) {
        if (listener != null) {
            CANCELLED.add(listener);
        }
    }
}
