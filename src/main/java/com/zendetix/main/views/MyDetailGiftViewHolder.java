/*
 * Shows the user's gift records as a paged list backed by a CommonRefreshView. init binds that
 * view and event() configures it: an empty-state layout, a vertical layout manager and a
 * DataHelper. The DataHelper supplies the adapter, a page request to getUserGiftDetail and a
 * parser that turns the response strings into GetUserGiftDetailResponse items. The configuration
 * comes before the final initData call, which starts loading.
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
import com.zendetix.main.adapter.mydetail.MyDetailGiftAdapter;
import com.zendetix.main.http.MainHttpUtil;
import com.zendetix.main.response.GetUserGiftDetailResponse;

import java.util.Arrays;
import java.util.List;

public class MyDetailGiftViewHolder extends AbsMainViewHolder{

    private CommonRefreshView mMydetailRvLayout;
    private MyDetailGiftAdapter adapter;

    public MyDetailGiftViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_mydetail_gift;
    }

    @Override
    public void init() {
        mMydetailRvLayout = findViewById(R.id.mydetail_rvLayout);
        event();
    }

    private void event() {
        mMydetailRvLayout.setEmptyLayoutId(R.layout.view_no_data_default);
        mMydetailRvLayout.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mMydetailRvLayout.setRecyclerViewAdapter(adapter);
        mMydetailRvLayout.setDataHelper(new CommonRefreshView.DataHelper<GetUserGiftDetailResponse>() {
            @Override
            public RefreshAdapter<GetUserGiftDetailResponse> getAdapter() {
                // The adapter is created on the first call and the same instance is returned
                // afterwards, so every page of data lands in one adapter.
                if (adapter == null){
                    adapter = new MyDetailGiftAdapter(mContext);
                }
                return adapter;
            }

            @Override
            public void loadData(int p, HttpCallback callback) {
                // The page number p and the callback come from the refresh view and go straight to
                // the request.
                MainHttpUtil.getUserGiftDetail(p,callback);
            }

            @Override
            public List<GetUserGiftDetailResponse> processData(String[] info) {
                // Arrays.toString wraps the elements in brackets, separated by ", ". For example,
                // {"{\"id\":1}","{\"id\":2}"} becomes "[{\"id\":1}, {\"id\":2}]", a JSON array
                // that fastjson parses into two items. An empty info array gives "[]", which
                // parses to an empty list.
                return JSONArray.parseArray(Arrays.toString(info),GetUserGiftDetailResponse.class);
            }

            @Override
            public void onRefreshSuccess(List<GetUserGiftDetailResponse> list, int listCount) {

            }

            @Override
            public void onRefreshFailure() {

            }

            @Override
            public void onLoadMoreSuccess(List<GetUserGiftDetailResponse> loadItemList, int loadItemCount) {

            }

            @Override
            public void onLoadMoreFailure() {

            }
        });
        mMydetailRvLayout.initData();
    }
}
