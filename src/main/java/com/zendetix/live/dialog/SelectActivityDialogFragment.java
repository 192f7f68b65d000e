/*
 * Shows a centered dialog where the user picks one ActivityBean from the list passed in the
 * arguments under "activity_list", types a member count, and gets the bean back through a
 * CommonCallback. onActivityCreated wires the three buttons and builds the list. An item click
 * stores the bean, shows its title and toggles the list through showActivity. Confirm validates
 * both inputs, writes the count onto the bean, reports it and closes. The caller must call
 * setCommonCallback before the user confirms, and onDestroy clears it.
 */
package com.zendetix.live.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zendetix.common.dialog.AbsDialogFragment;
import com.zendetix.common.interfaces.CommonCallback;
import com.zendetix.common.interfaces.OnItemClickListener;
import com.zendetix.common.utils.DpUtil;
import com.zendetix.common.utils.ToastUtil;
import com.zendetix.common.utils.WordUtil;
import com.zendetix.live.R;
import com.zendetix.live.adapter.MyActivityListAdapter;
import com.zendetix.live.bean.ActivityBean;

import java.util.ArrayList;

/**
 * 选择活动的弹窗
 */

public class SelectActivityDialogFragment extends AbsDialogFragment implements View.OnClickListener, OnItemClickListener<ActivityBean> {

    private View mBtnShow;
    private EditText mEditText;
    private TextView mTvActivityName;
    private RecyclerView mRecyclerView;
    private ActivityBean mActivityBean;
    private MyActivityListAdapter mAdapter;
    private CommonCallback<ActivityBean> mCommonCallback;


    @Override
    protected boolean canCancel() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_activity_input;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialog2;
    }

    @Override
    protected void setWindowAttributes(Window window) {
        WindowManager.LayoutParams params = window.getAttributes();
        // The width is fixed at 280dp, converted to pixels, while the height follows the content
        // of dialog_activity_input.
        params.width = DpUtil.dp2px(280);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The buttons are wired before the arguments are checked, so cancel, confirm and show
        // still respond when no list was passed.
        mEditText = (EditText)findViewById(R.id.content);
        mTvActivityName = (TextView) findViewById(R.id.activity_name);
        mBtnShow = findViewById(R.id.btn_show);

        mRootView.findViewById(R.id.btn_cancel).setOnClickListener(this);
        mRootView.findViewById(R.id.btn_confirm).setOnClickListener(this);
        mBtnShow.setOnClickListener(this);


        // Without arguments the method returns before the list is built, so mRecyclerView and
        // mAdapter stay null. showActivity then does nothing and confirm never reaches the
        // callback.
        Bundle bundle = getArguments();
        if (bundle == null){
            return;
        }
        // Bundle.getParcelableArrayList returns null when the key is absent, and that value goes
        // to the adapter unchanged.
        ArrayList<ActivityBean> activityList = bundle.getParcelableArrayList("activity_list");

        mRecyclerView = mRootView.findViewById(R.id.activity_list);
        // This tells RecyclerView that changes to the adapter's contents do not change its own
        // size, so it can skip relayout on updates.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mAdapter = new MyActivityListAdapter(mContext, activityList);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);

    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_cancel) {
            dismiss();
        } else if (id == R.id.btn_confirm) {
            confirm();
        } else if (id == R.id.btn_show) {
            showActivity();
        }
    }


    /**
     * 展示/隐藏 活动列表
     */
    private void showActivity() {
        if (mRecyclerView != null) {
            // The list's visibility is the only toggle state. The button's rotation mirrors it: 0
            // when the list is shown and 180 when it is hidden. The starting visibility comes from
            // the layout.
            if (mRecyclerView.getVisibility() == View.GONE) {
                mRecyclerView.setVisibility(View.VISIBLE);
                mBtnShow.setRotation(0);
            } else {
                mRecyclerView.setVisibility(View.GONE);
                mBtnShow.setRotation(180);
            }
        }
    }

    /**
     * Needs a picked activity and a non-blank member count, toasting and returning otherwise, so
     * the dialog stays open for the missing input. The trimmed text is stored on the bean before
     * the bean goes to the callback, and then the dialog closes.
     */
    private void confirm() {
        if (mActivityBean == null) {
            ToastUtil.show(WordUtil.getString(R.string.select_activity));
            return;
        }
        String memberNum = mEditText.getText().toString().trim();
        if (TextUtils.isEmpty(memberNum)) {
            ToastUtil.show(WordUtil.getString(R.string.input_activity_member_tip));
            return;
        }
        mActivityBean.setMember(memberNum);
        // The mAdapter check ties reporting to a built list. Without a callback the dialog still
        // closes, and the member count set on the bean is simply not reported.
        if (mAdapter != null && mCommonCallback != null) {
            mCommonCallback.callback(mActivityBean);
        }
        dismiss();
    }


    /**
     * The callback is held until onDestroy clears it, so it must be set before the user presses
     * confirm.
     */
    public void setCommonCallback(CommonCallback<ActivityBean> commonCallback) {
        mCommonCallback = commonCallback;
    }

    @Override
    public void onDestroy() {
        // Dropping the callback keeps the destroyed dialog from holding on to the caller's
        // listener.
        mCommonCallback = null;
        super.onDestroy();
    }

    @Override
    public void onItemClick(ActivityBean bean, int position) {
        // A later click replaces the earlier choice. Calling showActivity here hides the list
        // after a pick, because the list was visible for the click to happen.
        mActivityBean = bean;
        mTvActivityName.setText(mActivityBean.getTitle());
        showActivity();
    }
}
