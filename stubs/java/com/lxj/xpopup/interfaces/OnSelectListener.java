package com.lxj.xpopup.interfaces;

/**
 * Stand-in for XPopup (not served here): told which item of a list popup was picked.
 */
public interface OnSelectListener {

    void onSelect(int position, String text);
}
