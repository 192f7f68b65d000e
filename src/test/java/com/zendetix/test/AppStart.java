/*
 * One test method launches the app and pumps the looper for about a second, then follows each
 * activity that finished after starting another until one stays. printTexts walks that activity's
 * view tree, and the same tree is measured, laid out and drawn at 1080 by 1920 into a PNG.
 */
package com.zendetix.test;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zendetix.common.CommonAppContext;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as a launcher would (README: "Start the app"): the manifest's launcher activity
 * through the real Application, with the API server replacement running; then follows the
 * activities it opens, prints the texts on screen and saves the screen to target/start-screen.png.
 * Not part of the test suite (run with -Dtest=AppStart).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestCase {

    @Test
    public void start() throws Exception {
        // The package manager's launch intent names the launcher activity from the manifest, and
        // its class is loaded by name.
        Intent launch = CommonAppContext.sInstance.getPackageManager()
                .getLaunchIntentForPackage(CommonAppContext.sInstance.getPackageName());
        // setup() takes the activity through its lifecycle up to resumed and visible.
        Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // Fifty rounds of idle, each followed by a 20 ms sleep, give about one second for replies
        // from other threads to be posted and handled.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        Intent next;
        // For example, a first screen that starts another and finishes is replaced by the one it
        // started. The loop stops at the first activity that is not finishing, or when no activity
        // was started.
        while (activity.isFinishing()
                && (next = shadowOf((android.app.Application) CommonAppContext.sInstance).getNextStartedActivity()) != null) {
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("Screen: " + activity.getClass().getName());
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        // Measuring and laying out at a fixed 1080 by 1920 gives the tree a size before it is
        // drawn, and the native graphics mode makes the draw produce real pixels.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + file.getAbsolutePath());
    }

    /**
     * Prints depth first in tree order. A view that is not visible is skipped together with its
     * whole subtree, and an empty EditText prints its hint in brackets instead.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            String text = textView.getText().toString();
            if (text.isEmpty() && view instanceof EditText && textView.getHint() != null) {
                text = "[" + textView.getHint() + "]";
            }
            if (!text.isEmpty()) {
                System.out.println("  " + text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
