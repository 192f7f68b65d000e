/*
 * Shows the user's live-time detail records as a paged list in a CommonRefreshView. init calls
 * initData, which binds the view and sets an empty-state layout and a vertical layout manager. It
 * then installs a DataHelper that supplies the adapter, requests page p from getUserLiveDetail and
 * parses the returned strings into GetUserLiveDetailResponse items. Only after that setup does it
 * call the view's own initData to start loading.
 */
package com.zendetix.main.views;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSONArray;
import com.zendetix.common.adapter.RefreshAdapter;
import com.zendetix.common.custom.CommonRefreshView;
import com.zendetix.common.http.HttpCallback;
import com.zendetix.main.R;
import com.zendetix.main.adapter.mydetail.MyDetailTimeAdapter;
import com.zendetix.main.bean.MyDetailTimeBean;
import com.zendetix.main.http.MainHttpUtil;
import com.zendetix.main.response.GetUserLiveDetailResponse;

import java.util.Arrays;
import java.util.List;

/**
 * 明细页面 - 时间
 */
public class MyDetailTimeViewHolder extends AbsMainViewHolder {

    private CommonRefreshView mMydetailRvLayout;
    private MyDetailTimeAdapter adapter;
    /**
     * The list field is declared but never assigned anywhere in this code.
     */
    private List<MyDetailTimeBean> list;


    public MyDetailTimeViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_mydetail_time;
    }

    @Override
    public void init() {
        initData();

    }

    private void initData(){
        // The list view is looked up here rather than in init, so every call below depends on this
        // lookup running first.
        mMydetailRvLayout = findViewById(R.id.mydetail_rvLayout);

        mMydetailRvLayout.setEmptyLayoutId(R.layout.view_no_data_default);
        mMydetailRvLayout.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mMydetailRvLayout.setRecyclerViewAdapter(adapter);
        mMydetailRvLayout.setDataHelper(new CommonRefreshView.DataHelper<GetUserLiveDetailResponse>() {
            @Override
            public RefreshAdapter<GetUserLiveDetailResponse> getAdapter() {
                // The first call builds the adapter, and later calls return that same instance, so
                // pages of live records accumulate in one adapter.
                if (adapter == null){
                    adapter = new MyDetailTimeAdapter(mContext);
                }
                return adapter;
            }

            @Override
            public void loadData(int p, HttpCallback callback) {
                // The page index p is passed through unchanged, and the refresh view's callback
                // receives the server reply.
                MainHttpUtil.getUserLiveDetail(p,callback);
            }

            @Override
            public List<GetUserLiveDetailResponse> processData(String[] info) {
                // Each element of info is one record's JSON text. Arrays.toString joins them as
                // "[a, b]", which is valid JSON array syntax, so fastjson yields one
                // GetUserLiveDetailResponse per element, and an empty info array becomes "[]" and
                // an empty list.
                return JSONArray.parseArray(Arrays.toString(info),GetUserLiveDetailResponse.class);
            }

            @Override
            public void onRefreshSuccess(List<GetUserLiveDetailResponse> list, int listCount) {

            }

            @Override
            public void onRefreshFailure() {

            }

            @Override
            public void onLoadMoreSuccess(List<GetUserLiveDetailResponse> loadItemList, int loadItemCount) {

            }

            @Override
            public void onLoadMoreFailure() {

            }
        });
        mMydetailRvLayout.initData();
    }
}
