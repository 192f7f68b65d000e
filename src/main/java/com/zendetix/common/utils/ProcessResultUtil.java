/*
 * Gates a task behind runtime permissions. requestPermissions either runs the task at once or
 * stores it in mPermissionTask and launches the system request. onPermissionResult later takes the
 * stored task and runs it only if no permission came back false. Each instance registers its own
 * launcher in the constructor, under a key from nextKey, and holds at most one pending task.
 */
package com.zendetix.common.utils;

import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.Map;

/**
 * Runs a task once the given permissions are granted, asking for those that are not.
 */
public class ProcessResultUtil {

    /**
     * Shared by all instances, so each key differs: the first instance gets "ProcessResultUtil1",
     * the next "ProcessResultUtil2".
     */
    private static int sNextKey;

    protected final FragmentActivity mActivity;
    private final ActivityResultLauncher<String[]> mPermissionLauncher;
    /**
     * A second request made before the result arrives replaces the first task.
     */
    private Runnable mPermissionTask;

    public ProcessResultUtil(FragmentActivity activity) {
        mActivity = activity;
        mPermissionLauncher = activity.getActivityResultRegistry().register(nextKey(),
                new ActivityResultContracts.RequestMultiplePermissions(), this::onPermissionResult);
    }

    protected static String nextKey() {
        return "ProcessResultUtil" + (++sNextKey);
    }

    public void requestPermissions(String[] permissions, Runnable runnable) {
        for (String permission : permissions) {
            // The first missing permission triggers a request for the whole array, including
            // permissions already granted, so the result map covers all of them.
            if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                mPermissionTask = runnable;
                mPermissionLauncher.launch(permissions);
                return;
            }
        }
        // Reached when every permission is held or the array is empty; the task then runs
        // synchronously on the caller's thread.
        runnable.run();
    }

    private void onPermissionResult(Map<String, Boolean> result) {
        Runnable task = mPermissionTask;
        // Cleared before the check so the same task can never run twice.
        mPermissionTask = null;
        // One denial is enough to skip the task. An empty map holds no false, so it lets the task
        // run.
        if (task != null && !result.containsValue(false)) {
            task.run();
        }
    }
}
