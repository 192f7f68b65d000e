package com.lxj.xpopup;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

/**
 * Stand-in for XPopup (not served here): builds the list popups the app asks for, shown in a
 * plain Dialog (see BasePopupView).
 */
public class XPopup {

    public static class Builder {

        private final Context mContext;
        private View mAtView;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder atView(View view) {
            mAtView = view;
            return this;
        }

        public BasePopupView asBottomList(String title, String[] data, OnSelectListener selectListener) {
            return new BasePopupView(mContext, title, data, null, null, selectListener);
        }

        public BasePopupView asAttachList(String[] data, int[] iconIds, OnSelectListener selectListener) {
            return new BasePopupView(mContext, null, data, iconIds, mAtView, selectListener);
        }
    }
}
