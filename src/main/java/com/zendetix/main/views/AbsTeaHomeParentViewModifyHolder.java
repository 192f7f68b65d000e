package com.zendetix.main.views;

import android.content.Context;
import android.view.ViewGroup;

/**
 * A home tab page that may hold pages of its own: it tells how many, their titles, and loads one.
 */
public abstract class AbsTeaHomeParentViewModifyHolder extends AbsModifyMainViewHolder {

    public AbsTeaHomeParentViewModifyHolder(Context context, ViewGroup parentView, Object... args) {
        super(context, parentView, args);
    }

    protected abstract int getPageCount();

    protected abstract String[] getTitles();

    protected abstract void loadPageData(int position);
}
