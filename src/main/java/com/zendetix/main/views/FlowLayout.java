/*
 * Places children left to right in rows, with an 8 dp gap between items and between rows. When the
 * width is bounded, onMeasure and onLayout use the same wrap test, so the measured height matches
 * where the children land. setUrls fills the layout with 40 dp square images.
 */
package com.zendetix.main.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zendetix.common.glide.ImgLoader;
import com.zendetix.common.utils.DpUtil;

import java.util.List;

/**
 * Lays its children out in rows, starting a new row where one is full; {@link #setUrls} fills it
 * with avatars.
 */
public class FlowLayout extends ViewGroup {

    private final int mSpace = DpUtil.dp2px(8);

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows one avatar per URL, in place of what was shown.
     */
    public void setUrls(List<String> urls) {
        removeAllViews();
        int size = DpUtil.dp2px(40);
        for (String url : urls) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Fixed 40 dp square params, so each child measures at that size when the row has
            // room.
            addView(imageView, new LayoutParams(size, size));
            ImgLoader.displayAvatar(getContext(), url, imageView);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // When the width is UNSPECIFIED, maxWidth means nothing, so nothing wraps and every child
        // is counted in one row.
        boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        int x = 0;
        int width = 0;
        int height = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // The x > 0 check puts a child wider than the row on a row of its own, instead of
            // leaving an empty row before it. Example: maxWidth 100, children 40 wide, gap 8.
            // After two children x = 96, and 96 + 40 > 100, so the third starts a new row.
            if (bounded && x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                height += rowHeight + mSpace;
                x = 0;
                rowHeight = 0;
            }
            x += child.getMeasuredWidth() + mSpace;
            // Subtracting mSpace drops the trailing gap, so a row of two 40-wide children counts
            // as 88, not 96.
            width = Math.max(width, x - mSpace);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // Adds the last row, which the loop never closes; with no children the height is just the
        // padding.
        height += rowHeight;
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxX = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // The same test as in onMeasure, but counted from the left padding instead of from 0.
            if (x > getPaddingLeft() && x + w > maxX) {
                x = getPaddingLeft();
                y += rowHeight + mSpace;
                rowHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + mSpace;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
