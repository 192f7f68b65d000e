/*
 * Builds a four-column grid in init and fills it from one request in loadData. The adapter is
 * handed mList itself, so new rows reach the screen by clearing and refilling that same list and
 * then calling notifyDataSetChanged.
 */
package com.zendetix.main.views;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.zendetix.common.http.HttpCallback;
import com.zendetix.main.R;
import com.zendetix.main.adapter.my_grade.MyGradeAchorContentAdapter;
import com.zendetix.main.bean.MyGradeContentBean;
import com.zendetix.main.http.MainHttpUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 主播等级: the anchor grade and its privileges (getGradeList "anchor"), four to a row.
 */
public class AnchorGraderViewHolder extends AbsMainViewHolder {

    private List<MyGradeContentBean> mList;
    private MyGradeAchorContentAdapter mAdapter;

    public AnchorGraderViewHolder(Context context, ViewGroup parentView) {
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
        list.setLayoutManager(new GridLayoutManager(mContext, 4));
        // From here on, mList is only cleared and refilled and never reassigned, so it stays the
        // list the adapter was given.
        mAdapter = new MyGradeAchorContentAdapter(mList, mContext);
        list.setAdapter(mAdapter);
    }

    @Override
    public void loadData() {
        MainHttpUtil.getGradeList("anchor", new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Any non-zero code leaves the current rows as they were.
                if (code == 0) {
                    mList.clear();
                    // Arrays.toString joins the info strings as "[a, b]". That text parses as a
                    // JSON array when each element is the text of a JSON object. An empty info
                    // gives "[]" and an empty grid.
                    mList.addAll(JSON.parseArray(Arrays.toString(info), MyGradeContentBean.class));
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }
}
