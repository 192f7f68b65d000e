/*
 * Screen with a back row, a title and a refreshable list. main only binds these three views in
 * init after the base setup runs. No data loading, click handling or title text is set here.
 */
package com.zendetix.main.activity;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendetix.common.activity.AbsActivity;
import com.zendetix.common.custom.CommonRefreshView;
import com.zendetix.main.R;

/**
 * 家族中心
 */
public class FamilyCenterActivity extends AbsActivity {

    private LinearLayout mItemLlFinish;
    private TextView mItemTvTitle;
    private CommonRefreshView mFamilyCrvList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_family_center;
    }

    @Override
    protected void main(){
        super.main();
        init();
    }

    private void init(){
        mItemLlFinish = findViewById(R.id.item_llFinish);
        mItemTvTitle = findViewById(R.id.item_tvTitle);
        mFamilyCrvList = findViewById(R.id.family_crvList);
    }



}
