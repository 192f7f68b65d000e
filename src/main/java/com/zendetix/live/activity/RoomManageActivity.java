/*
 * Lists the managers of the user's live room and lets the user remove one. main sets up a
 * CommonRefreshView whose DataHelper creates the RoomAdminAdapter lazily and loads page p through
 * getAdminList. The helper parses the info array into LiveAdminBean objects, and initData starts
 * the first load. A remove tap reaches onItemClick, which asks for confirmation, calls removeAdmin
 * and reloads the list on success.
 */
package com.zendetix.live.activity;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.zendetix.common.activity.AbsActivity;
import com.zendetix.common.adapter.RefreshAdapter;
import com.zendetix.common.custom.CommonRefreshView;
import com.zendetix.common.http.HttpCallback;
import com.zendetix.common.interfaces.OnItemClickListener;
import com.zendetix.common.utils.DialogUitl;
import com.zendetix.common.utils.ToastUtil;
import com.zendetix.live.R;
import com.zendetix.live.adapter.RoomAdminAdapter;
import com.zendetix.live.bean.LiveAdminBean;
import com.zendetix.live.http.LiveHttpUtil;

import java.util.Arrays;
import java.util.List;

/**
 * Room management: the managers of the user's live room, with removing one.
 */
public class RoomManageActivity extends AbsActivity implements OnItemClickListener<LiveAdminBean> {

    private CommonRefreshView mRefreshView;
    private RoomAdminAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_room_manage;
    }

    @Override
    protected void main() {
        super.main();
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mRefreshView = findViewById(R.id.refreshView);
        mRefreshView.setEmptyLayoutId(R.layout.view_no_data_default);
        mRefreshView.setLayoutManager(new LinearLayoutManager(mContext));
        // The refresh view calls these hooks for the adapter, the page request and the parsing of
        // each answer.
        mRefreshView.setDataHelper(new CommonRefreshView.DataHelper<LiveAdminBean>() {
            @Override
            public RefreshAdapter<LiveAdminBean> getAdapter() {
                // The adapter is created on first use and then reused. This activity registers as
                // its item listener, so remove taps arrive in onItemClick.
                if (mAdapter == null) {
                    mAdapter = new RoomAdminAdapter(mContext);
                    mAdapter.setOnItemClickListener(RoomManageActivity.this);
                }
                return mAdapter;
            }

            @Override
            public void loadData(int p, HttpCallback callback) {
                // p is the page number the refresh view asks for; the callback it supplies
                // receives the answer.
                LiveHttpUtil.getAdminList(p, callback);
            }

            @Override
            public List<LiveAdminBean> processData(String[] info) {
                // Same joining as elsewhere: the element {"uid":"7"} becomes [{"uid":"7"}], which
                // parses to one LiveAdminBean.
                return JSON.parseArray(Arrays.toString(info), LiveAdminBean.class);
            }

            // This hook and the three after it do nothing here.
            @Override
            public void onRefreshSuccess(List<LiveAdminBean> list, int listCount) {
            }

            @Override
            public void onRefreshFailure() {
            }

            @Override
            public void onLoadMoreSuccess(List<LiveAdminBean> loadItemList, int loadItemCount) {
            }

            @Override
            public void onLoadMoreFailure() {
            }
        });
        // Starts the first load; onItemClick calls it again after a removal.
        mRefreshView.initData();
    }

    @Override
    public void onItemClick(final LiveAdminBean bean, int position) {
        // The confirmation names the manager, so the user sees whom they are removing.
        DialogUitl.showSimpleDialog(mContext, getString(R.string.live_admin_remove_tip, bean.getUserNiceName()), true, true, new DialogUitl.SimpleCallback() {
            @Override
            public void onConfirmClick(Dialog dialog, String content) {
                LiveHttpUtil.removeAdmin(bean.getUid(), new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        // The server's message is shown whether or not the removal succeeded.
                        ToastUtil.show(msg);
                        if (code == 0) {
                            // Reloads the whole list so the removed manager disappears.
                            mRefreshView.initData();
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancels both kinds of request this screen sends.
        LiveHttpUtil.cancel("getAdminList");
        LiveHttpUtil.cancel("removeAdmin");
        super.onDestroy();
    }
}
