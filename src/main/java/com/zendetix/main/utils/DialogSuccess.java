package com.zendetix.main.utils;

import android.app.Activity;
import android.app.AlertDialog;

import com.zendetix.main.R;

/**
 * Shows the server's answer to an action in a small dialog with an OK button.
 */
public class DialogSuccess {

    private static DialogSuccess sInstance;

    public static DialogSuccess getInstance() {
        if (sInstance == null) {
            sInstance = new DialogSuccess();
        }
        return sInstance;
    }

    public void showDialog(Activity activity, String msg) {
        new AlertDialog.Builder(activity)
                .setMessage(msg)
                .setPositiveButton(R.string.confirm, null)
                .show();
    }
}
