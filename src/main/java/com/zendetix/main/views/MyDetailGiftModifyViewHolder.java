/*
 * Inflates the gift detail layout and, in init, looks up its mydetail_rvLayout view as a
 * RecyclerView field before it calls initData. The list and adapter fields are declared but never
 * assigned anywhere in this code.
 */
package com.zendetix.main.views;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zendetix.main.R;
import com.zendetix.main.adapter.mydetail.MyDetailGiftAdapter;
import com.zendetix.main.bean.MyDetailGiftBean;

import java.util.List;

public class MyDetailGiftModifyViewHolder extends AbsMainViewHolder {

    private List<MyDetailGiftBean> list;
    private MyDetailGiftAdapter adapter;
    private RecyclerView mMydetailRvLayout;

    public MyDetailGiftModifyViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_mydetail_gift;
    }

    @Override
    public void init() {
        mMydetailRvLayout = findViewById(R.id.mydetail_rvLayout);
        initData();
    }

    private void initData() {
    }
}
