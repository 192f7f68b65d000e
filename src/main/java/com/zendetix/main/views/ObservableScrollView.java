/*
 * A ScrollView subclass that adds only the inflation constructor taking a context and attributes.
 */
package com.zendetix.main.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The home tab's scrolling page.
 */
public class ObservableScrollView extends ScrollView {

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
