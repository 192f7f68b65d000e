/*
 * Shows two paged ranking lists on one screen: anchors by earnings and users by spending. Two
 * header labels switch between them. Both lists go through setUp, which differs only in the
 * endpoint it calls, and showBoard swaps visibility and label colours, then loads the chosen list.
 * A FollowEvent posted anywhere while the screen lives is applied to both adapters. onDestroy
 * unregisters from EventBus and cancels both requests.
 */
package com.zendetix.main.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.zendetix.common.activity.AbsActivity;
import com.zendetix.common.adapter.RefreshAdapter;
import com.zendetix.common.custom.CommonRefreshView;
import com.zendetix.common.event.FollowEvent;
import com.zendetix.common.http.HttpCallback;
import com.zendetix.main.R;
import com.zendetix.main.adapter.rank.RankingAnchorsAnchorAdapter;
import com.zendetix.main.adapter.rank.RankingUserAnchorAdapter;
import com.zendetix.main.bean.ListBean;
import com.zendetix.main.http.MainHttpConsts;
import com.zendetix.main.http.MainHttpUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Arrays;
import java.util.List;

/**
 * 排行榜: the anchors' board (what they earned, profitList) and the users' board (what they
 * spent, consumeList). Following from either board updates the rows that show that user.
 */
public class RankingActivity extends AbsActivity implements View.OnClickListener {

    /**
     * Header labels; the selected board's label is green and the other is gray.
     */
    private TextView mTvAnchor, mTvUser;
    private CommonRefreshView mRvAnchor, mRvUser;
    private RankingAnchorsAnchorAdapter mAnchorAdapter;
    private RankingUserAnchorAdapter mUserAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ranking;
    }

    @Override
    protected void main() {
        ((TextView) findViewById(R.id.item_tvTitle)).setText(R.string.ranking_title);
        findViewById(R.id.item_llFinish).setOnClickListener(this);
        mTvAnchor = findViewById(R.id.rank_tvAnchor);
        mTvUser = findViewById(R.id.rank_tvUser);
        mTvAnchor.setOnClickListener(this);
        mTvUser.setOnClickListener(this);
        mRvAnchor = findViewById(R.id.rank_rvAnchor);
        mRvUser = findViewById(R.id.rank_rvUser);
        mAnchorAdapter = new RankingAnchorsAnchorAdapter(mContext);
        mUserAdapter = new RankingUserAnchorAdapter(mContext);
        // The boolean picks the endpoint: true for profitList, false for consumeList.
        setUp(mRvAnchor, mAnchorAdapter, true);
        setUp(mRvUser, mUserAdapter, false);
        // Registration lasts until onDestroy, so follow changes made from other screens reach
        // these rows while the screen is open.
        EventBus.getDefault().register(this);
        showBoard(true);
    }

    /**
     * Wires one CommonRefreshView to its adapter. The page number p comes from the refresh view
     * and is passed straight to the endpoint that anchors selects.
     */
    private void setUp(CommonRefreshView view, final RefreshAdapter<ListBean> adapter, final boolean anchors) {
        view.setEmptyLayoutId(R.layout.view_no_data_default);
        view.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        view.setRecyclerViewAdapter(adapter);
        view.setDataHelper(new CommonRefreshView.DataHelper<ListBean>() {
            @Override
            public RefreshAdapter<ListBean> getAdapter() {
                return adapter;
            }

            @Override
            public void loadData(int p, HttpCallback callback) {
                if (anchors) {
                    MainHttpUtil.profitList(p, callback);
                } else {
                    MainHttpUtil.consumeList(p, callback);
                }
            }

            @Override
            public List<ListBean> processData(String[] info) {
                // Each element of info is one JSON object string. Arrays.toString joins them into
                // a JSON array, so {"{a}","{b}"} becomes "[{a}, {b}]", which fastjson parses into
                // ListBean items.
                return JSON.parseArray(Arrays.toString(info), ListBean.class);
            }

            @Override
            public void onRefreshSuccess(List<ListBean> list, int listCount) {
            }

            @Override
            public void onRefreshFailure() {
            }

            @Override
            public void onLoadMoreSuccess(List<ListBean> loadItemList, int loadItemCount) {
            }

            @Override
            public void onLoadMoreFailure() {
            }
        });
    }

    /**
     * Called on every label tap, not only the first. Tapping the board that is already shown calls
     * initData on it again.
     */
    private void showBoard(boolean anchors) {
        mTvAnchor.setTextColor(getResources().getColor(anchors ? R.color.home_green : R.color.home_gray));
        mTvUser.setTextColor(getResources().getColor(anchors ? R.color.home_gray : R.color.home_green));
        mRvAnchor.setVisibility(anchors ? View.VISIBLE : View.GONE);
        mRvUser.setVisibility(anchors ? View.GONE : View.VISIBLE);
        (anchors ? mRvAnchor : mRvUser).initData();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rank_tvAnchor) {
            showBoard(true);
        } else if (v.getId() == R.id.rank_tvUser) {
            showBoard(false);
        } else {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowEvent(FollowEvent e) {
        // Both boards get the same update, since the same user can appear on both lists.
        mAnchorAdapter.updateItem(e.getTouid(), e.getIsAttention());
        mUserAdapter.updateItem(e.getTouid(), e.getIsAttention());
    }

    @Override
    protected void onDestroy() {
        // Unregistering here matches the register in main(). Cancelling by tag stops pending
        // profit and consume requests from calling back into a destroyed screen.
        EventBus.getDefault().unregister(this);
        MainHttpUtil.cancel(MainHttpConsts.PROFIT_LIST);
        MainHttpUtil.cancel(MainHttpConsts.CONSUME_LIST);
        super.onDestroy();
    }
}
