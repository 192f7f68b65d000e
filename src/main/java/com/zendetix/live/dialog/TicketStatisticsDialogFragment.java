/*
 * Shows vote statistics for one live stream in a 300dp bottom sheet. The caller sets the live uid
 * and stream before the dialog is created. onActivityCreated gives the CommonRefreshView a
 * DataHelper and then calls initData to start loading. Every load sends the same statistics
 * request and parses the first response string as a JSON array. onDestroy cancels the pending
 * request by its tag.
 */
package com.zendetix.live.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.zendetix.common.adapter.RefreshAdapter;
import com.zendetix.common.custom.CommonRefreshView;
import com.zendetix.common.dialog.AbsDialogFragment;
import com.zendetix.common.http.HttpCallback;
import com.zendetix.common.utils.DpUtil;
import com.zendetix.live.R;
import com.zendetix.live.adapter.TicketStatisticsAdapter;
import com.zendetix.live.bean.ActivityVoteBean;
import com.zendetix.live.http.LiveHttpUtil;

import java.util.List;

/**
 * 投票统计弹窗
 */

public class TicketStatisticsDialogFragment extends AbsDialogFragment implements View.OnClickListener {

    private CommonRefreshView mCommonRefreshView;
    private TicketStatisticsAdapter mStatisticsAdapter;
    /**
     * These are read only inside loadData, so setLiveUid and setLiveStream must be called before
     * initData runs, or the request gets null values.
     */
    private String mLiveUid;
    private String mLiveStream;

    public void setLiveUid(String liveUid){
        mLiveUid = liveUid;
    }

    public void setLiveStream(String liveStream){
        mLiveStream = liveStream;
    }

    @Override
    protected boolean canCancel() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_ticket_statistics;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialog;
    }

    @Override
    protected void setWindowAttributes(Window window) {
        WindowManager.LayoutParams params = window.getAttributes();
        // The bottomToTopAnim style is applied along with full width, 300dp height and bottom
        // gravity, so the sheet rises from the bottom edge.
        window.setWindowAnimations(R.style.bottomToTopAnim);
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = DpUtil.dp2px(300);
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mCommonRefreshView = (CommonRefreshView) findViewById(R.id.refreshView);
        findViewById(R.id.btn_close).setOnClickListener(this);
        mCommonRefreshView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mCommonRefreshView.setDataHelper(new CommonRefreshView.DataHelper<ActivityVoteBean>() {
            @Override
            public RefreshAdapter<ActivityVoteBean> getAdapter() {
                // The adapter is created on the first call and reused afterwards, so every
                // getAdapter call returns the same instance.
                if(mStatisticsAdapter == null){
                    mStatisticsAdapter = new TicketStatisticsAdapter(mContext);
                }
                return mStatisticsAdapter;
            }

            @Override
            public void loadData(int p, HttpCallback callback) {
                // The page number p is ignored, so a load-more request is identical to the first
                // load.
                LiveHttpUtil.getStatisticsVotes(mLiveUid, mLiveStream, callback);
            }

            @Override
            public List<ActivityVoteBean> processData(String[] info) {
                // Only info[0] is parsed, as a JSON array mapped to ActivityVoteBean items. Any
                // further strings in info are ignored.
                return JSON.parseArray(info[0], ActivityVoteBean.class);
            }

            // None of the success and failure hooks does any extra work in this dialog.
            @Override
            public void onRefreshSuccess(List<ActivityVoteBean> list, int listCount) {

            }

            @Override
            public void onRefreshFailure() {

            }

            @Override
            public void onLoadMoreSuccess(List<ActivityVoteBean> loadItemList, int loadItemCount) {

            }

            @Override
            public void onLoadMoreFailure() {
            }
        });
        mCommonRefreshView.initData();
    }



    @Override
    public void onClick(View v) {
        // Only btn_close registers this listener, so every click here closes the dialog.
        dismiss();
    }

    @Override
    public void onDestroy() {
        // The tag matches the request method's name. It cancels the statistics request still
        // pending when the dialog is destroyed.
        LiveHttpUtil.cancel("getStatisticsVotes");
        super.onDestroy();
    }
}
