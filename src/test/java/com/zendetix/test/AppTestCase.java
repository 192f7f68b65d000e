package com.zendetix.test;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zendetix.common.CommonAppConfig;
import com.zendetix.common.CommonAppContext;
import com.zendetix.server.ApiServer;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.function.BooleanSupplier;

/**
 * Base of the app's tests: one API server replacement on a free port for the whole run (its
 * address reaches the app through the phonelive.host setting), and helpers that wait for the
 * server's answers while the main looper runs.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected static final ApiServer SERVER;

    static {
        try {
            SERVER = new ApiServer(0).start();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("phonelive.host", SERVER.url());
    }

    private static int sPhone = 0;

    /**
     * Runs the main looper until the condition holds (answers arrive on OkHttp's threads).
     */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    protected static <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(CommonAppContext.sInstance, cls));
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        ShadowToast.reset();
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /**
     * The next activity the app started, waiting for it; fails if it is not of that class.
     */
    protected static Intent waitForStarted(Class<? extends Activity> cls) {
        final Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent intent = shadowOf((android.app.Application) CommonAppContext.sInstance).getNextStartedActivity();
            if (intent != null && intent.getComponent() != null && intent.getComponent().getClassName().equals(cls.getName())) {
                found[0] = intent;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * The latest toast since the last start() or click(), waiting for one.
     */
    protected static String waitForToast() {
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    protected static String newPhone() {
        return String.format("139%08d", (System.nanoTime() / 1000 + ++sPhone) % 100000000);
    }

    /**
     * A new user on the server, logged in on the app as the login screen would do.
     */
    protected static JSONObject loggedInUser() {
        JSONObject user = new JSONObject();
        user.put("id", SERVER.store().nextId());
        user.put("mobile", newPhone());
        user.put("user_pass", "secret1");
        user.put("userNiceName", "测试用户");
        user.put("token", SERVER.store().newToken());
        SERVER.store().users.add(user);
        CommonAppConfig.getInstance().setLoginInfo(user.getString("id"), user.getString("token"), true);
        return user;
    }

    /**
     * The first view of that class in the tree under view (itself included), or null.
     */
    protected static <T extends View> T find(View view, Class<T> cls) {
        if (cls.isInstance(view)) {
            return cls.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), cls);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * Taps a view; toasts shown before are forgotten, so waitForToast() waits for one of this tap.
     */
    protected static void click(Activity activity, int id) {
        ShadowToast.reset();
        View view = activity.findViewById(id);
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
