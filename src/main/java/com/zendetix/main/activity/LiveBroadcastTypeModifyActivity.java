/*
 * Lists live rooms for one category whose id arrives in the intent extra "id". A CommonRefreshView
 * pages through MainHttpUtil.getHotLive and parses each page into LiveBroadcastTypeContentResponse
 * items. Tapping an item copies its fields into a LiveBean and passes it to
 * CheckLivePresenter.watchLive. Without extras the list is never set up; the finish view closes
 * the screen.
 */
package com.zendetix.main.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSONArray;
import com.zendetix.common.activity.AbsActivity;
import com.zendetix.common.adapter.RefreshAdapter;
import com.zendetix.common.custom.CommonRefreshView;
import com.zendetix.common.http.HttpCallback;
import com.zendetix.live.bean.LiveBean;
import com.zendetix.main.R;
import com.zendetix.main.adapter.live_broadcast_type.LiveBroadcastTypeAdapter;
import com.zendetix.main.adapter.live_broadcast_type.LiveBroadcastTypeContentAdapter;
import com.zendetix.main.http.MainHttpUtil;
import com.zendetix.main.presenter.CheckLivePresenter;
import com.zendetix.main.response.LiveBroadcastTypeContentResponse;

import java.util.Arrays;
import java.util.List;

public class LiveBroadcastTypeModifyActivity extends AbsActivity implements View.OnClickListener {

    private CommonRefreshView mLivebroadcastCrvLayout;
    private LiveBroadcastTypeContentAdapter adapter;
    private Context context;
    private String typeId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_livebroadcst;
    }

    @Override
    protected void main() {
        super.main();
        init();

        event();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The presenter is created lazily on the first tap, so it is null if no item was ever
        // tapped.
        if (mCheckLivePresenter != null) {
            mCheckLivePresenter.cancel();
        }
    }

    private void click() {
        // Installed from onRefreshSuccess, once the adapter exists and holds data.
        adapter.setOnitemClickLintener(new LiveBroadcastTypeAdapter.OnitemClick() {
            @Override
            public void onItemClick(int pos) {

                // pos indexes the adapter's current list, so the tapped item maps directly to its
                // response object.
                LiveBroadcastTypeContentResponse broadcastTypeResponse = adapter.getList().get(pos);
                LiveBean liveBean = new LiveBean();
                liveBean.setAvatar(broadcastTypeResponse.getAvatar());
                liveBean.setAvatarThumb(broadcastTypeResponse.getThumb());
                liveBean.setCity(broadcastTypeResponse.getCity());
                liveBean.setGame(broadcastTypeResponse.getGame());
                // Numeric fields arrive as strings and are parsed only when non-null; a null
                // leaves the LiveBean default, and a non-numeric string makes parseInt throw
                // NumberFormatException.
                if (broadcastTypeResponse.getGame_action() != null) {

                    liveBean.setGameAction(Integer.parseInt(broadcastTypeResponse.getGame_action()));
                }
                liveBean.setGoodNum(broadcastTypeResponse.getGoodnum());
                if (broadcastTypeResponse.getLevel_anchor() != null) {

                    liveBean.setLevelAnchor(Integer.parseInt(broadcastTypeResponse.getLevel_anchor()));
                }
                liveBean.setNums(broadcastTypeResponse.getNums());
                liveBean.setPull(broadcastTypeResponse.getPull());
                if (broadcastTypeResponse.getSex() != null) {

                    liveBean.setSex(Integer.parseInt(broadcastTypeResponse.getSex()));
                }
                liveBean.setStream(broadcastTypeResponse.getStream());
                liveBean.setThumb(broadcastTypeResponse.getThumb());
                liveBean.setTitle(broadcastTypeResponse.getTitle());
                if (broadcastTypeResponse.getType() != null) {

                    liveBean.setType(Integer.parseInt(broadcastTypeResponse.getType()));
                }
                liveBean.setTypeVal(broadcastTypeResponse.getType_val());
                liveBean.setUid(broadcastTypeResponse.getUid());
                liveBean.setUserNiceName(broadcastTypeResponse.getUser_nicename());

                // page is passed as the position argument; watchLive forwards only the LiveBean to
                // the presenter.
                watchLive(liveBean, "liveHome", page);

            }
        });
    }

    private CheckLivePresenter mCheckLivePresenter;

    public void watchLive(LiveBean liveBean, String from, int position) {
        // One presenter is reused for every tap, and onDestroy cancels it.
        if (mCheckLivePresenter == null) {
            mCheckLivePresenter = new CheckLivePresenter(mContext);
        }
        mCheckLivePresenter.watchLive(liveBean);
    }


    /**
     * The most recent page number that loadData requested.
     */
    private int page = 0;

    private void event() {
        // typeId is read only when extras exist, and the list is wired up only in that case.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            typeId = bundle.getString("id");
            initEvent();
        }


    }

    private void initEvent() {
        mLivebroadcastCrvLayout.setLayoutManager(new LinearLayoutManager(context));
        mLivebroadcastCrvLayout.setRecyclerViewAdapter(adapter);
        mLivebroadcastCrvLayout.setDataHelper(new CommonRefreshView.DataHelper<LiveBroadcastTypeContentResponse>() {
            @Override
            public RefreshAdapter<LiveBroadcastTypeContentResponse> getAdapter() {
                // Creates the adapter on first request and returns the same instance afterwards.
                if (adapter == null) {
                    adapter = new LiveBroadcastTypeContentAdapter(context);
                }
                return adapter;
            }

            @Override
            public void loadData(int p, HttpCallback callback) {
                MainHttpUtil.getHotLive(typeId, p, callback);
                // Records the page after the request is issued, so a tap refers to the last page
                // requested.
                page = p;
            }

            @Override
            public List<LiveBroadcastTypeContentResponse> processData(String[] info) {


                // Arrays.toString joins the info entries into JSON array text. For example, two
                // entries {"uid":"1"} and {"uid":"2"} become [{"uid":"1"}, {"uid":"2"}] and parse
                // into two items; an empty info array becomes [] and gives an empty list.
                return JSONArray.parseArray(Arrays.toString(info), LiveBroadcastTypeContentResponse.class);
            }

            @Override
            public void onRefreshSuccess(List<LiveBroadcastTypeContentResponse> list, int listCount) {
                click();
            }

            @Override
            public void onRefreshFailure() {

            }

            @Override
            public void onLoadMoreSuccess(List<LiveBroadcastTypeContentResponse> loadItemList, int listCount) {

            }

            @Override
            public void onLoadMoreFailure() {

            }
        });
        // Starts the first load, which goes through loadData with the view's first page.
        mLivebroadcastCrvLayout.initData();


    }

    private void init() {
        // Keeps this activity as the context used by the layout manager and the adapter.
        context = this;
        mLivebroadcastCrvLayout = findViewById(R.id.livebroadcast_crvLayout);
        // Keeps the soft keyboard hidden on entry even though the layout contains a text field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        mItemLlFinish = findViewById(R.id.item_llFinish);
        mItemEtWord = findViewById(R.id.item_etWord);
        mItemTvSearch = findViewById(R.id.item_tvSearch);
        // Only the finish view gets a click listener, so onClick handles just that id.
        mItemLlFinish.setOnClickListener(this);
    }

    private LinearLayout mItemLlFinish;
    private EditText mItemEtWord;
    private TextView mItemTvSearch;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.item_llFinish) {
            finish();
        }

    }
}
