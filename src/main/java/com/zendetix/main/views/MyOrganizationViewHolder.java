/*
 * Shows a pull-to-refresh, paged list of activities and opens the details screen for a tapped
 * item. init hands CommonRefreshView a DataHelper that supplies one adapter, fetches each page
 * through MainHttpUtil.getMyActiveList and parses the page into ActivityBean objects. loadData
 * starts the first load once init has run. release, which onDestroy also calls, passes
 * "getMyActivelist" to MainHttpUtil.cancel.
 */
package com.zendetix.main.views;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.zendetix.common.adapter.RefreshAdapter;
import com.zendetix.common.custom.CommonRefreshView;
import com.zendetix.common.http.HttpCallback;
import com.zendetix.common.interfaces.OnItemClickListener;
import com.zendetix.main.R;
import com.zendetix.main.activity.ActivityDetailsActivity;
import com.zendetix.main.adapter.MainHomeActivityAdapter;
import com.zendetix.main.bean.ActivityBean;
import com.zendetix.main.http.MainHttpUtil;

import java.util.Arrays;
import java.util.List;

/**
 * 机构空间
 */

public class MyOrganizationViewHolder extends AbsMainHomeChildViewHolder implements OnItemClickListener<ActivityBean> {
    private CommonRefreshView mRefreshView;
    private MainHomeActivityAdapter mAdapter;

    public MyOrganizationViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_main_home_activities;
    }

    @Override
    public void init() {
        mRefreshView = findViewById(R.id.refreshView);
        // Shown by the refresh view when a load yields no items.
        mRefreshView.setEmptyLayoutId(R.layout.view_no_data_default);
        mRefreshView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));

        mRefreshView.setDataHelper(new CommonRefreshView.DataHelper<ActivityBean>() {
            @Override
            public RefreshAdapter<ActivityBean> getAdapter() {
                // Created once and reused, so later refreshes keep the same adapter and its click
                // listener.
                if (mAdapter == null) {
                    mAdapter = new MainHomeActivityAdapter(mContext);
                    mAdapter.setOnItemClickListener(MyOrganizationViewHolder.this);
                }
                return mAdapter;
            }

            @Override
            public void loadData(int p, HttpCallback callback) {
                // p is the page number chosen by the refresh view; the callback hands the result
                // back to it.
                MainHttpUtil.getMyActiveList(p, callback);
            }

            @Override
            public List<ActivityBean> processData(String[] info) {
                // Each element is one JSON object string; Arrays.toString joins them as "[a, b]",
                // so two objects become JSON array text, and an empty array becomes "[]", which
                // parses to an empty list.
                return JSON.parseArray(Arrays.toString(info), ActivityBean.class);
            }

            @Override
            public void onRefreshSuccess(List<ActivityBean> list, int listCount) {
            }

            @Override
            public void onRefreshFailure() {

            }

            @Override
            public void onLoadMoreSuccess(List<ActivityBean> loadItemList, int loadItemCount) {

            }

            @Override
            public void onLoadMoreFailure() {

            }

        });
    }


    @Override
    public void loadData() {
        // The refresh view is null before init, so a call at that point does nothing.
        if (mRefreshView != null) {
            mRefreshView.initData();
        }
    }

    @Override
    public void onItemClick(ActivityBean bean, int position) {
        // Only the bean's id is passed on.
        forwardDetails(bean.getId());
    }

    /**
     * 进入详情
     *
     * @param id id
     */
    private void forwardDetails(String id) {
        Intent intent = new Intent(mContext, ActivityDetailsActivity.class);
        // The details screen receives the id under the key "activity_id".
        intent.putExtra("activity_id", id);
        mContext.startActivity(intent);
    }

    @Override
    public void release() {
        MainHttpUtil.cancel("getMyActivelist");
    }

    @Override
    public void onDestroy() {
        // Pending requests are cancelled before the base class tears down.
        release();
        super.onDestroy();
    }
}
