package com.youth.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.List;

/**
 * Stand-in for the banner 1.x library (not served here). A FrameLayout that, on start(), makes
 * one ImageView per slide through the ImageLoader and shows one slide at a time; update() does the
 * same for new slides. A fling turns to the next or previous slide; a tap reports the shown
 * slide's position to the OnBannerListener. It turns no slides by itself, because the code sets
 * no delay.
 */
public class Banner extends FrameLayout {

    private ImageLoader mImageLoader;
    private OnBannerListener mListener;
    private List<?> mImages;
    private int mCurrent;
    private final GestureDetector mGestureDetector;

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (getChildCount() < 2 || Math.abs(velocityX) <= Math.abs(velocityY)) {
                    return false;
                }
                showSlide(velocityX < 0 ? mCurrent + 1 : mCurrent - 1);
                return true;
            }
        });
    }

    public void setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
    }

    public void setOnBannerListener(OnBannerListener listener) {
        mListener = listener;
    }

    public void setImages(List<?> images) {
        mImages = images;
    }

    public void update(List<?> images) {
        setImages(images);
        start();
    }

    public void start() {
        removeAllViews();
        if (mImages == null || mImageLoader == null) {
            return;
        }
        for (int i = 0; i < mImages.size(); i++) {
            final int position = i;
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.OnBannerClick(position);
                    }
                }
            });
            addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            mImageLoader.displayImage(getContext(), mImages.get(i), imageView);
        }
        showSlide(0);
    }

    private void showSlide(int position) {
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        mCurrent = (position % count + count) % count;
        for (int i = 0; i < count; i++) {
            getChildAt(i).setVisibility(i == mCurrent ? VISIBLE : GONE);
        }
    }

    // A fling takes the gesture from the slide, so it is not also reported as a tap.
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mGestureDetector.onTouchEvent(ev);
    }
}
