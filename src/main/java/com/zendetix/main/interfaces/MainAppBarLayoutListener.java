/*
 * A callback that passes one flag: whether the app bar is fully shown.
 */
package com.zendetix.main.interfaces;

public interface MainAppBarLayoutListener {
    void onOffsetChanged(boolean isFullShown);
}
