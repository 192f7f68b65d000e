package com.zendetix.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zendetix.common.CommonAppConfig;
import com.zendetix.common.CommonAppContext;
import com.zendetix.common.http.HttpClient;
import com.zendetix.server.ApiServer;

import okhttp3.OkHttpClient;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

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
        long end = System.currentTimeMillis() + 30000;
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

    /**
     * Runs the main looper until every request the app has sent is answered and handled, for
     * answers that show nothing.
     */
    protected static void waitForReplies() {
        OkHttpClient client = (OkHttpClient) field(HttpClient.post("waitForReplies"), "CLIENT");
        waitFor(() -> client.dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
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
     * A new user on the server (not logged in).
     */
    protected static JSONObject newUser(String name) {
        JSONObject user = new JSONObject();
        user.put("id", SERVER.store().nextId());
        user.put("mobile", newPhone());
        user.put("user_pass", "secret1");
        user.put("userNiceName", name);
        user.put("token", SERVER.store().newToken());
        SERVER.store().users.add(user);
        return user;
    }

    /**
     * A new user on the server, logged in on the app as the login screen would do.
     */
    protected static JSONObject loggedInUser() {
        JSONObject user = newUser("测试用户");
        CommonAppConfig.getInstance().setLoginInfo(user.getString("id"), user.getString("token"), true);
        return user;
    }

    /**
     * A verification code that is not the one sent.
     */
    protected static String wrongCode(String sent) {
        return sent.equals("000000") ? "111111" : "000000";
    }

    /**
     * The first view in the tree under view (itself included) that passes the test, or null.
     */
    protected static View find(View view, Predicate<View> test) {
        if (test.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The first view of that class in the tree under view (itself included), or null.
     */
    protected static <T extends View> T find(View view, Class<T> cls) {
        return cls.cast(find(view, cls::isInstance));
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Lays a view out in an area shorter than a page of rows, so that a list binds its first rows
     * and can scroll to the next page.
     */
    protected static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 400);
    }

    /**
     * A private field of an object, for state a screen shows nowhere (a list it loads for later).
     */
    protected static Object field(Object object, String name) {
        try {
            Field field = object.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(object);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * With the photo chooser open: taps "album", then answers the album's pick with the file.
     */
    protected static void pickFromAlbum(Activity activity, File file) {
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(chooser).clickOnItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The bytes the server serves at that URL, or null when it serves none.
     */
    protected static byte[] get(String url) {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        } catch (Exception e) {
            return null;
        }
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
