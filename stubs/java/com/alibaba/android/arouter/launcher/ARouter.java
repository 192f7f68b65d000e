package com.alibaba.android.arouter.launcher;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for ARouter. The served arouter-api finds routes by scanning the APK's dex files for
 * generated classes, which fails here. This one, on the first navigation, reads the @Route
 * annotation of every activity the app's manifest declares, and starts the activity of the
 * path asked for from the application context given to init. A path with no route is logged
 * and nothing opens.
 */
public class ARouter {

    private static final String TAG = "ARouter";
    private static final ARouter sInstance = new ARouter();
    private static Context sContext;

    private Map<String, Class<?>> mRoutes;

    private ARouter() {
    }

    public static void init(Application application) {
        sContext = application;
    }

    public static ARouter getInstance() {
        if (sContext == null) {
            throw new IllegalStateException("ARouter.init(Application) must be called first");
        }
        return sInstance;
    }

    public Postcard build(String path) {
        return new Postcard(path);
    }

    public void navigation(Postcard postcard) {
        Class<?> activityClass = findRoutes().get(postcard.getPath());
        if (activityClass == null) {
            Log.w(TAG, "No route matches " + postcard.getPath());
            return;
        }
        Intent intent = new Intent(sContext, activityClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        sContext.startActivity(intent);
    }

    private synchronized Map<String, Class<?>> findRoutes() {
        if (mRoutes == null) {
            mRoutes = new HashMap<>();
            try {
                PackageInfo packageInfo = sContext.getPackageManager().getPackageInfo(sContext.getPackageName(), PackageManager.GET_ACTIVITIES);
                if (packageInfo.activities != null) {
                    for (ActivityInfo activityInfo : packageInfo.activities) {
                        try {
                            Class<?> activityClass = Class.forName(activityInfo.name, false, sContext.getClassLoader());
                            Route route = activityClass.getAnnotation(Route.class);
                            if (route != null) {
                                mRoutes.put(route.path(), activityClass);
                            }
                        } catch (ClassNotFoundException e) {
                            Log.w(TAG, "Declared activity not found: " + activityInfo.name);
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                Log.w(TAG, "Cannot read the app's activities", e);
            }
        }
        return mRoutes;
    }
}
