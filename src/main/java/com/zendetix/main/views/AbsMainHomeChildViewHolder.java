package com.zendetix.main.views;

import android.content.Context;
import android.view.ViewGroup;

/**
 * A page inside one of the main screen's tabs.
 */
public abstract class AbsMainHomeChildViewHolder extends AbsMainViewHolder {

    public AbsMainHomeChildViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }
}
