/*
 * Lists the user's short videos in a two-column refreshable grid and keeps it in step with
 * deletions. Each refresh stores the loaded list in VideoStorge under a key unique to this holder.
 * That key is passed, with position and page count, to VideoPlayActivity when a video is tapped.
 * Tapping the edit action instead opens MyVideoModyDialog with the video. The holder registers
 * with the default EventBus in init and unregisters in onDestroy. In between, each
 * VideoDeleteEvent drops matching videos from the adapter on the main thread.
 */
package com.zendetix.main.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;

import com.alibaba.fastjson.JSON;
import com.zendetix.common.CommonAppConfig;
import com.zendetix.common.adapter.RefreshAdapter;
import com.zendetix.common.custom.CommonRefreshView;
import com.zendetix.common.http.HttpCallback;
import com.zendetix.main.R;
import com.zendetix.main.activity.MyVideoModyDialog;
import com.zendetix.main.adapter.my_video.MyVideoModifyAdapter;
import com.zendetix.video.activity.VideoPlayActivity;
import com.zendetix.video.bean.VideoBean;
import com.zendetix.video.event.VideoDeleteEvent;
import com.zendetix.video.http.VideoHttpUtil;
import com.zendetix.video.utils.VideoStorge;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyVideoModify_ShortVideoViewHolder extends AbsMainHomeChildViewHolder {
    private CommonRefreshView mItemMyvideoLivebroadcast;
    private MyVideoModifyAdapter adapter;
    /**
     * Built in init as "videoUser_" plus this object's hash code, so separate holders store their
     * lists under separate keys.
     */
    private String mKey;

    public MyVideoModify_ShortVideoViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_myvideo_shortvideo;
    }

    @Override
    public void init() {
        mKey = "videoUser_" + hashCode();
        mItemMyvideoLivebroadcast = findViewById(R.id.item_myvideo_livebroadcast);
        initEvent();
        // onVideoDeleteEvent checks the adapter for null, so an event that arrives before the
        // first refresh does nothing.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in init; without it the bus would keep delivering delete
        // events to a destroyed holder.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoDeleteEvent(VideoDeleteEvent e) {
        if (adapter != null) {
            List<VideoBean> list = adapter.getList();
            // Removes entries whose id equals the deleted video's id, straight from the adapter's
            // own list; i steps back so the entry that moved into place is checked too.
            for (int i = 0; i < list.size(); i++) {
                // For example, with ids [a, b, b] and b deleted: i=1 removes, steps back to 0,
                // rechecks index 1, removes the second b and leaves [a].
                if (list.get(i).getId().equals(e.getVideoId())) {
                    list.remove(i);
                    adapter.notifyItemRemoved(i--);
                }
            }
        }
    }

    private void initEvent() {
        mItemMyvideoLivebroadcast.setLayoutManager(new GridLayoutManager(mContext, 2));
        mItemMyvideoLivebroadcast.setRecyclerViewAdapter(adapter);
        mItemMyvideoLivebroadcast.setDataHelper(new CommonRefreshView.DataHelper<VideoBean>() {
            @Override
            public RefreshAdapter<VideoBean> getAdapter() {
                if (adapter == null) {
                    adapter = new MyVideoModifyAdapter(mContext);
                }
                return adapter;
            }

            @Override
            public void loadData(int p, HttpCallback callback) {
                // Loads page p of the current uid's videos.
                VideoHttpUtil.getHomeVideo(CommonAppConfig.getInstance().getUid(), p, callback);
            }

            @Override
            public List<VideoBean> processData(String[] info) {
                return JSON.parseArray(Arrays.toString(info), VideoBean.class);
            }

            @Override
            public void onRefreshSuccess(List<VideoBean> list, int count) {
                // Stored before the handlers are set, so the key passed to the player already
                // refers to this refresh's list.
                VideoStorge.getInstance().put(mKey, list);
                adapter.setOnitemClickLintener(new MyVideoModifyAdapter.OnitemClick() {
                    @Override
                    public void onItemClick(int position) {
                        Intent intent = new Intent(mContext, MyVideoModyDialog.class);
                        Bundle bundle = new Bundle();
                        // VideoBean is passed as a Parcelable under the key "data".
                        bundle.putParcelable("data", list.get(position));
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                });
                adapter.setOnitemVideoClickLintener(new MyVideoModifyAdapter.OnVideoClick() {
                    @Override
                    public void onItemClick(int position) {
                        // Falls back to page count 1 when the refresh view is not available;
                        // otherwise it sends the refresh view's current page count.
                        int p = 1;
                        if (mItemMyvideoLivebroadcast != null) {
                            p = mItemMyvideoLivebroadcast.getPageCount();
                        }
                        VideoPlayActivity.forward(mContext, position, mKey, p);
                    }
                });
            }

            @Override
            public void onRefreshFailure() {

            }

            @Override
            public void onLoadMoreSuccess(List<VideoBean> loadItemList, int loadItemCount) {

            }

            @Override
            public void onLoadMoreFailure() {

            }
        });
        mItemMyvideoLivebroadcast.initData();
    }
}
