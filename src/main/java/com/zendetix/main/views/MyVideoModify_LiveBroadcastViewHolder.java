/*
 * Lists the user's live broadcast recordings in a two-column refreshable grid, requested page by
 * page for the current uid. An empty layout from the live module is shown when there are none.
 * After each refresh it attaches two tap handlers to the lazily created adapter. One opens
 * MyLiveVideoModyDialog with the tapped record. The other requests the record's playback URL and
 * opens the replay player for the current user. onDestroy cancels the list request by its tag.
 */
package com.zendetix.main.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zendetix.common.CommonAppConfig;
import com.zendetix.common.adapter.RefreshAdapter;
import com.zendetix.common.bean.UserBean;
import com.zendetix.common.custom.CommonRefreshView;
import com.zendetix.common.http.HttpCallback;
import com.zendetix.common.utils.L;
import com.zendetix.common.utils.ToastUtil;
import com.zendetix.live.activity.LiveRecordPlayActivity;
import com.zendetix.live.bean.LiveRecordBean;
import com.zendetix.live.http.LiveHttpUtil;
import com.zendetix.live.views.LiveRecordViewHolder;
import com.zendetix.main.R;
import com.zendetix.main.activity.MyLiveVideoModyDialog;
import com.zendetix.main.adapter.my_video.MyVideoLiveModifyAdapter;

import java.util.Arrays;
import java.util.List;

public class MyVideoModify_LiveBroadcastViewHolder extends AbsMainHomeChildViewHolder {
    private CommonRefreshView mItemMyvideoLivebroadcast;
    private MyVideoLiveModifyAdapter adapter;

    private LiveRecordViewHolder.ActionListener mActionListener;

    public   interface ActionListener {
        UserBean getUserBean();
    }
    public MyVideoModify_LiveBroadcastViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.item_myvideo_livebroadcast;
    }

    @Override
    public void init() {
        mItemMyvideoLivebroadcast = findViewById(R.id.item_myvideo_livebroadcast);
        event();
    }
    private void event() {
        mItemMyvideoLivebroadcast.setLayoutManager(new GridLayoutManager(mContext, 2));
        // The empty layout lives in the live module's resources, hence the fully qualified R.
        mItemMyvideoLivebroadcast.setEmptyLayoutId(com.zendetix.live.R.layout.view_no_data_live_record);
        mItemMyvideoLivebroadcast.setDataHelper(new CommonRefreshView.DataHelper<LiveRecordBean>() {
            @Override
            public RefreshAdapter<LiveRecordBean> getAdapter() {
                // Created on the refresh view's first request and reused, so the tap handlers set
                // later act on the same adapter.
                if (adapter == null) {
                    adapter = new MyVideoLiveModifyAdapter(mContext);
                }
                return adapter;
            }

            @Override
            public void loadData(int p, HttpCallback callback) {
                // p is the page number the refresh view asks for, passed straight to the request.
                LiveHttpUtil.getLiveRecord(CommonAppConfig.getInstance().getUid(), p, callback);
            }

            @Override
            public List<LiveRecordBean> processData(String[] info) {
                // Arrays.toString wraps the JSON elements as "[a, b]" so fastjson reads them as
                // one array of records.
                return JSON.parseArray(Arrays.toString(info), LiveRecordBean.class);
            }

            @Override
            public void onRefreshSuccess(List<LiveRecordBean> list, int count) {
                // Both handlers index into list, the result of this refresh, and are replaced each
                // time a refresh succeeds.
                adapter.setOnitemClickLintener(new MyVideoLiveModifyAdapter.OnitemClick() {
                    @Override
                    public void onItemClick(int position) {
                        Intent intent = new Intent(mContext, MyLiveVideoModyDialog.class);
                        Bundle bundle = new Bundle();
                        // The record goes in as Serializable under the key "data".
                        bundle.putSerializable("data", list.get(position));
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                });
                adapter.setOnitemVideoClickLintener(new MyVideoLiveModifyAdapter.OnVideoClick() {
                    @Override
                    public void onItemClick(int position) {
                        fowardLiveRecord(list.get(position).getId());
                    }
                });
            }

            @Override
            public void onRefreshFailure() {

            }

            @Override
            public void onLoadMoreSuccess(List<LiveRecordBean> loadItemList, int loadItemCount) {

            }

            @Override
            public void onLoadMoreFailure() {

            }
        });
        mItemMyvideoLivebroadcast.initData();
    }

    /**
     * Requests the CDN replay address for the record id. On code 0 it reads "url" from the first
     * info element and starts LiveRecordPlayActivity with the current user bean, or does nothing
     * when there is no user bean. Any other code shows the server's message.
     */
    private void fowardLiveRecord(String id) {
        LiveHttpUtil.getAliCdnRecord(id, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    JSONObject obj = JSON.parseObject(info[0]);
                    String url = obj.getString("url");
                    L.e("直播回放的url--->" + url);
                    UserBean u = CommonAppConfig.getInstance().getUserBean();
                    if (u != null) {
                        LiveRecordPlayActivity.forward(mContext, url, u);
                    }
                } else {
                    ToastUtil.show(msg);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the list request by its "getLiveRecord" tag so it does not complete after the
        // holder is destroyed.
        LiveHttpUtil.cancel("getLiveRecord");
        mActionListener=null;
    }

}
