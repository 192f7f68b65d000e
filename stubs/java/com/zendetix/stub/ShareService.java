package com.zendetix.stub;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Plain stand-in for the share service (WeChat, QQ, Qzone and Weibo through the share SDK), which
 * is neither served nor reachable here. It keeps what was shared in {@link #SHARED} and answers on
 * the main thread; an unknown platform or a page without URL answers with an error.
 */
public class ShareService {

    public interface Listener {
        void onComplete();

        void onError();
    }

    public static final List<String> PLATFORMS = Arrays.asList("wx", "wchat", "qq", "qzone", "sina");
    public static final List<String> SHARED = new ArrayList<>();

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static final Set<Listener> CANCELLED = new HashSet<>();

    public static void share(String platform, String title, String des, String imgUrl, String webUrl, Listener listener) {
        HANDLER.post(() -> {
            if (CANCELLED.remove(listener)) {
                return;
            }
            if (!PLATFORMS.contains(platform) || webUrl == null || webUrl.isEmpty()) {
                listener.onError();
                return;
            }
            Log.i("ShareService", platform + ": " + title + " " + webUrl);
            SHARED.add(platform + " " + webUrl);
            listener.onComplete();
        });
    }

    public static void cancel(Listener listener) {
        if (listener != null) {
            CANCELLED.add(listener);
        }
    }
}
