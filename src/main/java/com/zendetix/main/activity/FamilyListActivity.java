/*
 * Shows a paged family list fetched from the server. main binds the views in init, then eventData
 * gives the CommonRefreshView a data helper and starts the first load, and event hooks up the back
 * row. The helper supplies one shared adapter, the request for each page in loadData, and the
 * parsing of each response in processData.
 */
package com.zendetix.main.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.zendetix.common.activity.AbsActivity;
import com.zendetix.common.adapter.RefreshAdapter;
import com.zendetix.common.custom.CommonRefreshView;
import com.zendetix.common.http.HttpCallback;
import com.zendetix.main.R;
import com.zendetix.main.adapter.family_list.FamilyListAdapter;
import com.zendetix.main.bean.FamilyListBean;
import com.zendetix.main.http.MainHttpUtil;

import java.util.Arrays;
import java.util.List;

/**
 * 家族列表
 */
public class FamilyListActivity extends AbsActivity implements View.OnClickListener{

    private LinearLayout mItemLlFinish;
    private TextView mItemTvTitle;
    private CommonRefreshView mFamilyListRvList;
    /**
     * Created lazily in getAdapter and reused after that; onRefreshSuccess calls it directly, so
     * it depends on getAdapter having already run.
     */
    private FamilyListAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_family_list;
    }


    @Override
    protected void main(){
        super.main();
        init();
        // Must run after init, since it configures mFamilyListRvList, which init binds.
        eventData();
        event();
    }

    private void event(){
        mItemLlFinish.setOnClickListener(this);
    }

    private void eventData(){
        mFamilyListRvList.setEmptyLayoutId(R.layout.view_no_data_default);
        mFamilyListRvList.setLayoutManager(new LinearLayoutManager(mContext));
        mFamilyListRvList.setDataHelper(new CommonRefreshView.DataHelper<FamilyListBean>() {
            @Override
            public RefreshAdapter<FamilyListBean> getAdapter() {
                // Lazy creation keeps the same adapter instance for every call.
                if (adapter == null) {
                    adapter = new FamilyListAdapter(mContext);
                }
                return adapter;
            }
            @Override
            public void loadData(int p, HttpCallback callback) {
                // The page number p is passed through unchanged, with a fixed second argument of
                // "1".
                MainHttpUtil.familyList(p, "1", callback);
            }
            @Override
            public List<FamilyListBean> processData(String[] info) {
                // Arrays.toString wraps the elements in brackets with comma separators. So if info
                // holds {"id":1} and {"id":2}, the text becomes [{"id":1}, {"id":2}], a JSON
                // array. An empty info gives "[]", which parses to an empty list.
                return JSON.parseArray(Arrays.toString(info), FamilyListBean.class);
            }
            @Override
            public void onRefreshSuccess(List<FamilyListBean> list, int listCount) {

                // The listener is set again on each successful refresh, and its item click does
                // nothing.
                adapter.setOnitemClickLintener(new FamilyListAdapter.OnitemClick() {
                    @Override
                    public void onItemClick(int position) {
                    }
                });
            }

            @Override
            public void onRefreshFailure() {
            }

            @Override
            public void onLoadMoreSuccess(List<FamilyListBean> list, int listCount) {

            }

            @Override
            public void onLoadMoreFailure() {

            }

        });
        // Called last, so the empty layout, layout manager and helper are all in place before the
        // first load begins.
        mFamilyListRvList.initData();
    }

    private void init(){
        mItemLlFinish = findViewById(R.id.item_llFinish);
        mItemTvTitle = findViewById(R.id.item_tvTitle);
        mFamilyListRvList = findViewById(R.id.familyList_rvList);
        // Sets the header title from the escaped string literal.
        mItemTvTitle.setText("\u5bb6\u65cf\u4e2d\u5fc3");
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.item_llFinish) {
            finish();
        }
    }
}
