/*
 * Shows a placeholder screen with a fixed header title and a back control that closes it, and
 * registers it under an ARouter route path. forward() starts it from the application context with
 * NEW_TASK and CLEAR_TASK. NEW_TASK is needed because the start comes from a non-activity context,
 * and CLEAR_TASK clears the task's existing activities, leaving this one as its only activity.
 */
package com.zendetix.main.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zendetix.common.CommonAppContext;
import com.zendetix.common.activity.AbsActivity;
import com.zendetix.main.R;

@Route(path = "/mainmodify/NoDataActivity")
public class NoDataActivity extends AbsActivity implements View.OnClickListener {
    private LinearLayout mItemLlFinish;
    private TextView mItemTvTitle;
    public static void forward(){
        Intent intent = new Intent(CommonAppContext.sInstance,NoDataActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        CommonAppContext.sInstance.startActivity(intent);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_no_data_view;
    }
    @Override
    protected void main() {
        super.main();
        init();
        event();
    }

    private void event() {
        mItemTvTitle.setText("茶合人意");
        mItemLlFinish.setOnClickListener(this);
    }

    private void init() {
        mItemLlFinish = findViewById(R.id.item_llFinish);
        mItemTvTitle = findViewById(R.id.item_tvTitle);

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.item_llFinish){
            finish();
        }
    }
}
