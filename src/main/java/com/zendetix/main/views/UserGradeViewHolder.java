/*
 * Lists the user's grade entries. init binds an empty list to a RecyclerView through
 * MyGradeContentAdapter. loadData asks for the "user" grade list, refills that same list in place
 * and then notifies the adapter.
 */
package com.zendetix.main.views;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.zendetix.common.http.HttpCallback;
import com.zendetix.main.R;
import com.zendetix.main.adapter.my_grade.MyGradeContentAdapter;
import com.zendetix.main.bean.MyGradeContentBean;
import com.zendetix.main.http.MainHttpUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 用户等级: the user's grade and its privileges (getGradeList "user").
 */
public class UserGradeViewHolder extends AbsMainViewHolder {

    /**
     * Shared by reference with mAdapter, so loadData must change this list in place. Swapping in a
     * new list object after init would leave the adapter showing the old one.
     */
    private List<MyGradeContentBean> mList;
    private MyGradeContentAdapter mAdapter;

    public UserGradeViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_grade_list;
    }

    @Override
    public void init() {
        // runs inside the super constructor, before field initialisers
        mList = new ArrayList<>();
        RecyclerView list = findViewById(R.id.grade_rvList);
        list.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new MyGradeContentAdapter(mList, mContext);
        list.setAdapter(mAdapter);
    }

    @Override
    public void loadData() {
        MainHttpUtil.getGradeList("user", new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // A nonzero code leaves the current rows as they are.
                if (code == 0) {
                    mList.clear();
                    // Arrays.toString turns info into "[a, b]". fastjson reads that as a JSON
                    // array when each element is an object's JSON text, so two elements give two
                    // beans.
                    mList.addAll(JSON.parseArray(Arrays.toString(info), MyGradeContentBean.class));
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }
}
