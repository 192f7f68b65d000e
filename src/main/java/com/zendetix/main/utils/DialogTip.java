package com.zendetix.main.utils;

import android.app.AlertDialog;
import android.content.Context;

import com.zendetix.main.R;

/**
 * A tip box: a message (such as the server's refusal) with one button that closes it.
 */
public class DialogTip {

    private static DialogTip sInstance;

    public static DialogTip getInstance() {
        if (sInstance == null) {
            sInstance = new DialogTip();
        }
        return sInstance;
    }

    public void showDialog(Context context, String content) {
        new AlertDialog.Builder(context)
                .setMessage(content)
                .setPositiveButton(R.string.confirm, null)
                .show();
    }
}
