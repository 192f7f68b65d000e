/*
 * Lists the people signed up for one activity, with paging, using the activity id from the
 * "activity_id" extra. A CommonRefreshView drives the paging and calls loadData with a page
 * number, and the reply passes through a wrapper that toasts server errors before handing it to
 * the view. The load starts from initData at the end of main(), and onDestroy cancels the request
 * by tag.
 */
package com.zendetix.main.activity;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.zendetix.common.activity.AbsActivity;
import com.zendetix.common.adapter.RefreshAdapter;
import com.zendetix.common.custom.CommonRefreshView;
import com.zendetix.common.http.HttpCallback;
import com.zendetix.common.utils.ToastUtil;
import com.zendetix.main.R;
import com.zendetix.main.adapter.SignUpListAdapter;
import com.zendetix.main.bean.SignUpBean;
import com.zendetix.main.http.MainHttpConsts;
import com.zendetix.main.http.MainHttpUtil;

import java.util.Arrays;
import java.util.List;

/**
 * The people signed up for one of the user's activities (extra "activity_id").
 */
public class SignUpListActivity extends AbsActivity {

    /**
     * Read once in main() and sent with every page request.
     */
    private String mActivityId;
    /**
     * Made on the first getAdapter call and reused after that, so every page goes into the same
     * adapter.
     */
    private SignUpListAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign_up_list;
    }

    @Override
    protected void main() {
        // Runs the base class's main() before this screen's own setup.
        super.main();
        mActivityId = getIntent().getStringExtra("activity_id");
        CommonRefreshView refreshView = findViewById(R.id.refreshView);
        refreshView.setEmptyLayoutId(R.layout.view_no_data_default);
        refreshView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        refreshView.setDataHelper(new CommonRefreshView.DataHelper<SignUpBean>() {
            @Override
            public RefreshAdapter<SignUpBean> getAdapter() {
                if (mAdapter == null) {
                    mAdapter = new SignUpListAdapter(mContext);
                }
                return mAdapter;
            }

            @Override
            public void loadData(int p, final HttpCallback callback) {
                // The wrapper adds only a toast. Every callback (success, error, finish) is passed
                // on to the refresh view's callback, so its paging state still advances or resets.
                MainHttpUtil.getActivePersons(mActivityId, p, new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        if (code != 0) {
                            ToastUtil.show(msg);
                        }
                        // Passed on even when code is nonzero, so the refresh view still finishes
                        // its load after the toast.
                        callback.onSuccess(code, msg, info);
                    }

                    @Override
                    public void onError() {
                        callback.onError();
                    }

                    @Override
                    public void onFinish() {
                        callback.onFinish();
                    }
                });
            }

            @Override
            public List<SignUpBean> processData(String[] info) {
                // Each info string is one JSON object, and Arrays.toString wraps them into a JSON
                // array for fastjson.
                return JSON.parseArray(Arrays.toString(info), SignUpBean.class);
            }

            @Override
            public void onRefreshSuccess(List<SignUpBean> list, int listCount) {
            }

            @Override
            public void onRefreshFailure() {
            }

            @Override
            public void onLoadMoreSuccess(List<SignUpBean> loadItemList, int loadItemCount) {
            }

            @Override
            public void onLoadMoreFailure() {
            }
        });
        // Must come after setDataHelper, since the first load goes through the helper.
        refreshView.initData();
    }

    @Override
    protected void onDestroy() {
        MainHttpUtil.cancel(MainHttpConsts.GET_ACTIVE_PERSONS);
        super.onDestroy();
    }
}
