/*
 * Owns the item list that paged screens show. refreshData replaces the whole list, while
 * insertList appends a page and notifies only the new range. Subclasses build the view holders
 * with mInflater and report taps through mOnItemClickListener. They gate those taps with canClick.
 */
package com.zendetix.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zendetix.common.interfaces.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the lists that CommonRefreshView fills page by page.
 */
public abstract class RefreshAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * In milliseconds.
     */
    private static final long CLICK_INTERVAL = 500;

    protected Context mContext;
    protected List<T> mList = new ArrayList<>();
    protected LayoutInflater mInflater;
    protected OnItemClickListener<T> mOnItemClickListener;
    protected RecyclerView mRecyclerView;
    private long mLastClickTime;

    public RefreshAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * The items are copied into the adapter's own list, so later changes to the caller's list do
     * not show; a null list empties it.
     */
    public void refreshData(List<T> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void insertList(List<T> list) {
        if (list != null && list.size() > 0) {
            // With 20 items and a page of 10, the range notified is start 20, count 10.
            int start = mList.size();
            mList.addAll(list);
            notifyItemRangeInserted(start, list.size());
        }
    }

    public void clearData() {
        mList.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, not a copy, so changes made through it need a notify call to
     * appear.
     */
    public List<T> getList() {
        return mList;
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * False for a second tap within half a second, so one tap opens one screen.
     */
    protected boolean canClick() {
        long now = System.currentTimeMillis();
        // If a tap was accepted at 1000 ms, one at 1300 is refused and does not move the mark, so
        // a tap at 1500 is accepted.
        if (now - mLastClickTime < CLICK_INTERVAL) {
            return false;
        }
        mLastClickTime = now;
        return true;
    }
}
