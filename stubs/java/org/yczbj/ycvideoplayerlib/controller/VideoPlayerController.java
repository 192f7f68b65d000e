package org.yczbj.ycvideoplayerlib.controller;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.yczbj.ycvideoplayerlib.inter.listener.OnVideoBackListener;
import org.yczbj.ycvideoplayerlib.inter.listener.OnVideoControlListener;

/**
 * Stand-in for YCVideoPlayer's controller (not served here). A FrameLayout holding the cover
 * image and a top bar with a back button, the title and a share button. Back goes to the
 * OnVideoBackListener; share goes to the OnVideoControlListener with code 2007, the code the
 * app reads as share. It has no playback controls.
 */
public class VideoPlayerController extends FrameLayout {

    private static final int CONTROL_SHARE = 2007;

    private final ImageView mImageView;
    private final LinearLayout mTopLayout;
    private final TextView mTitleView;
    private OnVideoBackListener mBackListener;
    private OnVideoControlListener mControlListener;

    public VideoPlayerController(Context context) {
        super(context);
        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mTopLayout = new LinearLayout(context);
        mTopLayout.setOrientation(LinearLayout.HORIZONTAL);
        mTopLayout.setGravity(Gravity.CENTER_VERTICAL);
        mTopLayout.setVisibility(GONE);

        ImageView backView = new ImageView(context);
        backView.setImageResource(android.R.drawable.ic_menu_revert);
        backView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBackListener != null) {
                    mBackListener.onBackClick();
                }
            }
        });
        mTopLayout.addView(backView);

        mTitleView = new TextView(context);
        mTitleView.setTextColor(Color.WHITE);
        mTitleView.setSingleLine(true);
        mTopLayout.addView(mTitleView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        ImageView shareView = new ImageView(context);
        shareView.setImageResource(android.R.drawable.ic_menu_share);
        shareView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mControlListener != null) {
                    mControlListener.onVideoControlClick(CONTROL_SHARE);
                }
            }
        });
        mTopLayout.addView(shareView);

        addView(mTopLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    public void setTitle(String title) {
        mTitleView.setText(title);
    }

    public void setTopVisibility(boolean visible) {
        mTopLayout.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setOnVideoBackListener(OnVideoBackListener listener) {
        mBackListener = listener;
    }

    public void setOnVideoControlListener(OnVideoControlListener listener) {
        mControlListener = listener;
    }

    public ImageView imageView() {
        return mImageView;
    }
}
