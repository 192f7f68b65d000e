/*
 * Builds the app's small dialogs in code. The loading variants return a non-cancelable dialog, not
 * yet shown, holding a spinner and a text, so the caller shows and dismisses it. The choice list,
 * the confirm box and the date picker show at once and answer through the nested callback
 * interfaces.
 */
package com.zendetix.common.utils;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zendetix.common.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * The app's small dialogs: loading, a list of choices, a confirm box and a date picker.
 */
public class DialogUitl {

    public static Dialog loadingDialog(Context context) {
        return loadingDialog(context, WordUtil.getString(R.string.loading));
    }

    public static Dialog loadingDialog(Context context, String text) {
        Dialog dialog = new Dialog(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(40, 40, 40, 40);
        layout.addView(new ProgressBar(context));
        TextView textView = new TextView(context);
        textView.setText(text);
        layout.addView(textView);
        dialog.setContentView(layout);
        // The back key cannot close it; only the caller's dismiss() does.
        dialog.setCancelable(false);
        return dialog;
    }

    public static Dialog loginAuthDialog(Context context) {
        return loadingDialog(context, WordUtil.getString(R.string.login_auth));
    }

    public static void showStringArrayDialog(Context context, final Integer[] stringIds, final StringArrayDialogCallback callback) {
        // Texts are looked up in the same order as the ids, so the tapped index picks both; the
        // callback gets the text and its string id as the tag.
        final String[] texts = new String[stringIds.length];
        for (int i = 0; i < stringIds.length; i++) {
            texts[i] = WordUtil.getString(stringIds[i]);
        }
        new AlertDialog.Builder(context)
                .setItems(texts, (dialog, which) -> callback.onItemClick(texts[which], stringIds[which]))
                .show();
    }

    public static void showSimpleDialog(Context context, final String content, boolean cancelable, boolean autoDismiss, final SimpleCallback callback) {
        // Both buttons start with null listeners; cancel then just dismisses, and the confirm
        // listener is replaced after show().
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage(content)
                .setCancelable(cancelable)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.confirm, null)
                .create();
        // getButton only returns the buttons after show(), so the confirm listener has to be set
        // after this line.
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            // With autoDismiss false the box stays open, and the callback can close it through the
            // dialog it receives.
            if (autoDismiss) {
                dialog.dismiss();
            }
            callback.onConfirmClick(dialog, content);
        });
    }

    /**
     * Picks a day; the picker opens on {@code date} ("yyyy-MM-dd") or, when that is empty, today.
     */
    public static void showDatePickerDialog(Context context, String date, final DataPickerCallback callback) {
        Calendar c = Calendar.getInstance();
        // Only text shaped exactly like dddd-dd-dd moves the picker; anything else opens on today.
        // Calendar months count from 0, so month 05 is set as 4, and a matching but out-of-range
        // month such as 13 rolls into the next year because Calendar is lenient by default.
        if (date != null && date.matches("\\d{4}-\\d{2}-\\d{2}")) {
            c.set(Integer.parseInt(date.substring(0, 4)), Integer.parseInt(date.substring(5, 7)) - 1, Integer.parseInt(date.substring(8, 10)));
        }
        // The picker's 0-based month is shifted back, and the parts are zero-padded: month 4 and
        // day 9 give "-05-09" at the end.
        new DatePickerDialog(context, (view, year, month, day) ->
                callback.onConfirmClick(String.format(Locale.CHINA, "%04d-%02d-%02d", year, month + 1, day)),
                c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }

    public interface StringArrayDialogCallback {
        void onItemClick(String text, int tag);
    }

    public interface SimpleCallback {
        void onConfirmClick(Dialog dialog, String content);
    }

    public interface DataPickerCallback {
        void onConfirmClick(String date);
    }
}
