/*
 * Serves a fixed list of FrameLayouts as pages, which are only attached and detached, never
 * rebuilt. instantiateItem returns the view itself as the page key, so isViewFromObject compares
 * identity.
 */
package com.zendetix.common.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Pages that are plain FrameLayouts, made once and kept.
 */
public class ViewPagerAdapter extends PagerAdapter {

    private final List<FrameLayout> mViewList;

    public ViewPagerAdapter(List<FrameLayout> list) {
        mViewList = list;
    }

    @Override
    public int getCount() {
        return mViewList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = mViewList.get(position);
        // addView throws for a view that already has a parent, so a page still attached is not
        // added again.
        if (view.getParent() == null) {
            container.addView(view);
        }
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The view leaves the container but stays in the list, so it keeps its contents for the
        // next instantiateItem.
        container.removeView(mViewList.get(position));
    }
}
