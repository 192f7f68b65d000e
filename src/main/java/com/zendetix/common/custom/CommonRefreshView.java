/*
 * Wraps a RecyclerView in a SwipeRefreshLayout and pages through a DataHelper supplied by the
 * screen. The helper makes the adapter, sends the request for a page number and turns the info
 * strings into items. initData loads page 1 and replaces the list; loadMore asks for mPage + 1 and
 * appends it. Each reports back to the helper's success or failure hooks. setDataHelper must come
 * before initData, which does nothing without a helper.
 */
package com.zendetix.common.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zendetix.common.adapter.RefreshAdapter;
import com.zendetix.common.http.HttpCallback;

import java.util.List;

/**
 * A list that loads itself page by page through its {@link DataHelper}: pull down loads page 1
 * again, scrolling to the end loads the next page, and an empty first page shows the empty view.
 */
public class CommonRefreshView extends FrameLayout {

    private final SwipeRefreshLayout mRefreshLayout;
    private final RecyclerView mRecyclerView;
    private View mEmptyView;
    private DataHelper mDataHelper;
    private RefreshAdapter mAdapter;
    /**
     * Number of the last page shown; initData resets it to 1 and only a non-empty next page raises
     * it.
     */
    private int mPage = 1;
    /**
     * Allows one load-more request at a time; it is set in loadMore and cleared in that request's
     * onFinish.
     */
    private boolean mLoading;

    public CommonRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRefreshLayout = new SwipeRefreshLayout(context);
        mRecyclerView = new RecyclerView(context);
        mRefreshLayout.addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Pull-down reloads page 1 through the same path as a direct initData call.
        mRefreshLayout.setOnRefreshListener(this::initData);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // dy > 0 means a downward scroll, and canScrollVertically(1) is false at the end
                // of the list, so each such scroll event at the bottom calls loadMore, where
                // mLoading stops repeats.
                if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                    loadMore();
                }
            }
        });
    }

    /**
     * A new empty layout replaces the old one; it is added after the refresh layout so it draws on
     * top, and it starts hidden until initData sees an empty page.
     */
    public void setEmptyLayoutId(int emptyLayoutId) {
        if (mEmptyView != null) {
            removeView(mEmptyView);
        }
        // Inflating against this view without attaching gives the empty view FrameLayout params
        // before addView.
        mEmptyView = LayoutInflater.from(getContext()).inflate(emptyLayoutId, this, false);
        mEmptyView.setVisibility(GONE);
        addView(mEmptyView);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
    }

    public void setRecyclerViewAdapter(RefreshAdapter adapter) {
        mAdapter = adapter;
        mRecyclerView.setAdapter(adapter);
    }

    public void setDataHelper(DataHelper dataHelper) {
        mDataHelper = dataHelper;
    }

    public int getPageCount() {
        return mPage;
    }

    /**
     * Loads page 1 and shows it in place of what was there.
     */
    @SuppressWarnings("unchecked")
    public void initData() {
        if (mDataHelper == null) {
            return;
        }
        // The helper's adapter is used only when none was set through setRecyclerViewAdapter.
        if (mAdapter == null) {
            setRecyclerViewAdapter(mDataHelper.getAdapter());
        }
        // The spinner also shows for a direct call, not only for pull-down; onFinish hides it
        // again.
        mRefreshLayout.setRefreshing(true);
        mDataHelper.loadData(1, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // A non-zero code goes to the failure hook below, leaving the old list and page as
                // they were.
                if (code != 0) {
                    onError();
                    return;
                }
                mPage = 1;
                List list = mDataHelper.processData(info);
                mAdapter.refreshData(list);
                if (mEmptyView != null) {
                    // A page of zero items or a null list shows the empty view; any items hide it.
                    mEmptyView.setVisibility(list == null || list.isEmpty() ? VISIBLE : GONE);
                }
                // The count is 0 for a null list, so the helper never has to check for null to get
                // the size.
                mDataHelper.onRefreshSuccess(list, list == null ? 0 : list.size());
            }

            @Override
            public void onError() {
                mDataHelper.onRefreshFailure();
            }

            @Override
            public void onFinish() {
                mRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Fetches the page after mPage and appends it to the adapter. It does nothing until there is
     * an adapter, which comes from initData or setRecyclerViewAdapter.
     */
    @SuppressWarnings("unchecked")
    private void loadMore() {
        if (mDataHelper == null || mAdapter == null || mLoading) {
            return;
        }
        mLoading = true;
        mDataHelper.loadData(mPage + 1, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code != 0) {
                    onError();
                    return;
                }
                List list = mDataHelper.processData(info);
                // With mPage at 2, page 3 is requested; only a non-empty answer makes mPage 3, so
                // after an empty one the next scroll asks for page 3 again.
                if (list != null && list.size() > 0) {
                    mPage++;
                    mAdapter.insertList(list);
                }
                // The helper is told even when nothing was added, with a count of 0.
                mDataHelper.onLoadMoreSuccess(list, list == null ? 0 : list.size());
            }

            @Override
            public void onError() {
                mDataHelper.onLoadMoreFailure();
            }

            @Override
            public void onFinish() {
                // Cleared on success and on failure alike, so a failed page can be tried again by
                // scrolling.
                mLoading = false;
            }
        });
    }

    /**
     * loadData must pass the answer to the given callback, because the spinner and mLoading are
     * reset only in that callback's onFinish.
     */
    public interface DataHelper<T> {
        RefreshAdapter<T> getAdapter();

        /**
         * p counts pages from 1.
         */
        void loadData(int p, HttpCallback callback);

        List<T> processData(String[] info);

        void onRefreshSuccess(List<T> list, int listCount);

        void onRefreshFailure();

        void onLoadMoreSuccess(List<T> loadItemList, int loadItemCount);

        void onLoadMoreFailure();
    }
}
