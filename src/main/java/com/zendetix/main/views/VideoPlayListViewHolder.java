/*
 * Shows a vertical, refreshable list of one course's videos and broadcasts the selected video over
 * EventBus. On construction and on each restart, eventData wires the refresh view to a data helper
 * that fetches pages through MainHttpUtil, parses each response into VideoPlayListResponse items
 * and starts loading. After a successful refresh the first item is posted, and tapping a row posts
 * that row's item, so a subscriber elsewhere receives the video to play. The adapter is created
 * lazily inside the helper and kept across restarts.
 */
package com.zendetix.main.views;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.zendetix.common.CommonAppConfig;
import com.zendetix.common.adapter.RefreshAdapter;
import com.zendetix.common.custom.CommonRefreshView;
import com.zendetix.common.http.HttpCallback;
import com.zendetix.main.R;
import com.zendetix.main.adapter.video_play.VideoPlayListAdapter;
import com.zendetix.main.http.MainHttpUtil;
import com.zendetix.main.response.VideoPlayListResponse;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class VideoPlayListViewHolder extends AbsModifyMainViewHolder {

    private CommonRefreshView mItemRvVideoList;

    private VideoPlayListAdapter adapter;
    /**
     * Kept so onReStart can reload the same course.
     */
    private String courseId;

    public VideoPlayListViewHolder(Context context, ViewGroup parentView, String courseId) {
        super(context, parentView, courseId);
        // Uses the constructor argument directly, so it does not depend on the field assignment
        // that follows.
        eventData(courseId);
        this.courseId = courseId;
    }

    @Override
    public void onReStart() {
        super.onReStart();
        // Reinstalls the data helper and reloads the list each time the view restarts.
        eventData(courseId);
    }

    /**
     * Relies on init() having already assigned mItemRvVideoList; otherwise every call here would
     * fail on a null view.
     */
    private void eventData(String courseId) {
        mItemRvVideoList.setLayoutManager(new LinearLayoutManager(mContext));
        mItemRvVideoList.setEmptyLayoutId(R.layout.view_no_data_default);
        mItemRvVideoList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mItemRvVideoList.setRecyclerViewAdapter(adapter);
        mItemRvVideoList.setDataHelper(new CommonRefreshView.DataHelper<VideoPlayListResponse>() {
            @Override
            public RefreshAdapter<VideoPlayListResponse> getAdapter() {
                // Built only on the first request, so the click listener is registered once even
                // though eventData runs again on every restart.
                if (adapter == null) {
                    adapter = new VideoPlayListAdapter(mContext);
                    click();
                }
                return adapter;
            }

            @Override
            public void loadData(int p, HttpCallback callback) {
                // Requests page p for this course, scoped to the logged-in user's id.
                MainHttpUtil.getTeaCourseList(courseId,CommonAppConfig.getInstance().getUid(), p, callback);
            }

            @Override
            public List<VideoPlayListResponse> processData(String[] info) {
                // The first response string is a JSON object whose "list" field holds the item
                // array.
                return JSON.parseArray(JSON.parseObject(info[0]).getString("list"), VideoPlayListResponse.class);
            }

            @Override
            public void onRefreshSuccess(List<VideoPlayListResponse> list, int listCount) {
                // Announce the first item so the player can start with it
                if (list.size() > 0) {
                    EventBus.getDefault().post(list.get(0));

                }
            }

            @Override
            public void onRefreshFailure() {

            }

            @Override
            public void onLoadMoreSuccess(List<VideoPlayListResponse> loadItemList, int loadItemCount) {

            }

            @Override
            public void onLoadMoreFailure() {

            }
        });
        // Starts the first load, which goes through getAdapter, loadData and processData above.
        mItemRvVideoList.initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_video_list;
    }

    @Override
    public void init() {
        mItemRvVideoList = findViewById(R.id.item_rvVideoList);
    }

    private void click() {
        adapter.setOnitemClickLintener(new VideoPlayListAdapter.OnitemClick() {
            @Override
            public void onItemClick(int position, boolean isFree) {
                // Posts the item on the same channel as the first item after a refresh, so
                // subscribers handle a tap like an automatic selection.
                EventBus.getDefault().post(adapter.getList().get(position));
            }
        });
    }


}
