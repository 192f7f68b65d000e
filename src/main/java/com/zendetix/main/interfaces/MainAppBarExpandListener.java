/*
 * A callback that reports through a boolean whether the app bar is expanded.
 */
package com.zendetix.main.interfaces;

public interface MainAppBarExpandListener {
    void onExpand(boolean isExpand);
}
