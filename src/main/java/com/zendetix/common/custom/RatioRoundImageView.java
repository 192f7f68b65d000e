package com.zendetix.common.custom;

import android.content.Context;
import android.util.AttributeSet;

import com.makeramen.roundedimageview.RoundedImageView;

/**
 * A rounded image view (avatars and covers).
 */
public class RatioRoundImageView extends RoundedImageView {

    public RatioRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
