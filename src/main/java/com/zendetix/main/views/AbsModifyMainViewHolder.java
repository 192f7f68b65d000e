package com.zendetix.main.views;

import android.content.Context;
import android.view.ViewGroup;

/**
 * A page that takes arguments and can be started again ({@link #onReStart()}).
 */
public abstract class AbsModifyMainViewHolder extends AbsMainViewHolder {

    public AbsModifyMainViewHolder(Context context, ViewGroup parentView, Object... args) {
        super(context, parentView, args);
    }

    public void onReStart() {
    }
}
