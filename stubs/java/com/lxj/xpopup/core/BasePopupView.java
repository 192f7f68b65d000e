/*
 * Unlike XPopup, whose BasePopupView is itself a view with its own dismiss(), this stub is a plain
 * object that builds a new Dialog on each show() and keeps no handle to it, so the popup closes
 * only when an item is picked or the dialog is cancelled.
 */
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lxj.xpopup.interfaces.OnSelectListener;

/**
 * Stand-in for XPopup's list popups (not served here; the real ones are animated views). show()
 * opens a plain Dialog with an optional title and a ListView of the items: at the bottom of the
 * screen, or, when the popup is attached to a view, just below that view. A picked item closes
 * the dialog and is reported to the OnSelectListener.
 */
public class BasePopupView {

    private final Context mContext;
    private final String mTitle;
    private final String[] mData;
    private final int[] mIconIds;
    private final View mAtView;
    private final OnSelectListener mSelectListener;

    public BasePopupView(Context context, String title, String[] data, int[] iconIds, View atView, OnSelectListener selectListener) {
        mContext = context;
        mTitle = title;
        mData = data;
        mIconIds = iconIds;
        mAtView = atView;
        mSelectListener = selectListener;
    }

    public void show() {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        if (!TextUtils.isEmpty(mTitle)) {
            TextView titleView = new TextView(mContext);
            titleView.setText(mTitle);
            titleView.setGravity(Gravity.CENTER);
            int padding = (int) (12 * mContext.getResources().getDisplayMetrics().density);
            titleView.setPadding(padding, padding, padding, padding);
            layout.addView(titleView);
        }
        ListView listView = new ListView(mContext);
        listView.setAdapter(new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1, mData) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                int iconId = mIconIds != null && position < mIconIds.length ? mIconIds[position] : 0;
                view.setCompoundDrawablesWithIntrinsicBounds(iconId, 0, 0, 0);
                return view;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                if (mSelectListener != null) {
                    mSelectListener.onSelect(position, mData[position]);
                }
            }
        });
        layout.addView(listView);
        dialog.setContentView(layout);

        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            if (mAtView != null) {
                int[] location = new int[2];
                mAtView.getLocationOnScreen(location);
                params.gravity = Gravity.TOP | Gravity.START;
                params.x = location[0];
                params.y = location[1] + mAtView.getHeight();
                params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            } else {
                params.gravity = Gravity.BOTTOM;
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
            }
            window.setAttributes(params);
        }
        dialog.show();
    }
}
