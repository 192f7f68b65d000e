/*
 * Shows the signed-in user's team as a header of summary figures above a refreshable list of
 * members. Each member can be dialled, and the list can be replaced by a search. On init it may
 * first open an introduction screen, once per calendar day, using a date kept in the "data"
 * preferences. It then wires the list and the search box. Both the initial load and a search
 * return a String array: the first element is a summary JSON and the rest are member JSON objects.
 * Each path stores the first element in firstInfo for showTeamSummary and gives the rest to the
 * one shared adapter.
 */
package com.zendetix.main.views;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zendetix.common.CommonAppConfig;
import com.zendetix.common.adapter.RefreshAdapter;
import com.zendetix.common.custom.CommonRefreshView;
import com.zendetix.common.http.HttpCallback;
import com.zendetix.common.utils.ToastUtil;
import com.zendetix.common.views.AbsViewHolder;
import com.zendetix.main.R;
import com.zendetix.main.activity.MyTeamIntroductionActivity;
import com.zendetix.main.adapter.team.MyTeamAdapter;
import com.zendetix.main.bean.MyTeamBean;
import com.zendetix.main.http.MainHttpUtil;
import com.zendetix.main.response.MyTeamTypeResponse;
import com.zendetix.main.utils.DateUtil;
import com.zendetix.main.utils.NullUtil;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class MyTeamViewHolder extends AbsViewHolder implements View.OnClickListener {
    private LinearLayout mMyTeamLlFinish;
    private TextView mMyTeamTvTitle;
    private TextView mMyTeamTvHold;
    private LinearLayout myTeam_llHoldLayout;
    private View mMyTeamVHoldLine;
    private TextView mMyTeamTvDirectPush;
    private TextView mMyTeamTvFee;
    private CommonRefreshView mMyTeamRvList;
    /**
     * Summary JSON from the latest load or search, read by showTeamSummary; it stays null until a
     * response has been processed.
     */
    private String firstInfo;
    /**
     * Assigned only by the data helper's getAdapter, so the search callback and the tap handler
     * work on that same instance.
     */
    private MyTeamAdapter adapter;
    private EditText mEdit;
    private LinearLayout mMyTeamLlHoldLayout;


    public MyTeamViewHolder(Context context, ViewGroup parentView,int model) {
        super(context, parentView,model);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_myteams;
    }

    @Override
    public void init() {

        mMyTeamLlFinish =  findViewById(R.id.myTeam_llFinish);
        mMyTeamTvTitle =  findViewById(R.id.myTeam_tvTitle);
        mMyTeamTvHold =  findViewById(R.id.myTeam_tvHold);
        myTeam_llHoldLayout = findViewById(R.id.myTeam_llHoldLayout);
        mMyTeamVHoldLine =  findViewById(R.id.myTeam_vHoldLine);
        mMyTeamTvDirectPush =  findViewById(R.id.myTeam_tvDirectPush);
        mMyTeamTvFee = findViewById(R.id.myTeam_tvFee);
        mEdit = findViewById(R.id.edit);
        mMyTeamRvList = findViewById(R.id.myTeam_rvList);
        // The introduction opens when the stored date differs from today's date, both turned into
        // longs by DateUtil. Today's date is then saved, so later inits on the same day skip it.
        SharedPreferences preferences = mContext.getSharedPreferences("data", Context.MODE_PRIVATE);
        String newDate = preferences.getString("newDate", "");
        if(newDate!=null) {
            if (DateUtil.getLongTime(String.valueOf(newDate)) != DateUtil.getLongTime(DateUtil.getDate(new Date().getTime()))) {
                mContext.startActivity(new Intent(mContext, MyTeamIntroductionActivity.class));
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("newDate", DateUtil.getDate(new Date().getTime()));
                // commit writes the new date synchronously before init goes on to build the list.
                editor.commit();

            }
        }else{
            // Same steps as the branch above, taken when no stored date is returned.
            mContext.startActivity(new Intent(mContext, MyTeamIntroductionActivity.class));
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("newDate", DateUtil.getDate(new Date().getTime()));
            editor.commit();
        }

        // initData sets up the list and its data helper before event attaches the handlers that
        // use the adapter.
        initData();
        event();
    }

    /**
     * Makes the search box send its text to getUserTeamSearch2, and registers this holder as the
     * click listener of the finish row.
     */
    private void event() {
        mMyTeamLlFinish.setOnClickListener(this);
        mEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // event is null for IME actions, so the key code is checked only when a key event
                // came with the action.
                if (actionId == EditorInfo.IME_ACTION_SEND ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {

                    MainHttpUtil.getUserTeamSearch2(v.getText().toString(), new HttpCallback() {
                        @Override
                        public void onSuccess(int code, String msg, String[] info) {
                            if (code == 0) {
                                // Assumes info has at least one element. info[0] is the team
                                // summary JSON, which redraws the header; the list shows the
                                // members found in the others.
                                firstInfo = info[0];
                                String[] subInfos = new String[info.length - 1];
                                for (int i = 1;i< info.length;i++){
                                    subInfos[i - 1] = info[i];
                                }
                                // Arrays.toString joins the strings as "[a, b]", which parses as a
                                // JSON array of the member objects. For example, an info of length
                                // 3 yields two members.
                                adapter.refreshData(JSONArray.parseArray(Arrays.toString(subInfos), MyTeamBean.class));
                                //如果搜索有结果
                                showTeamSummary();

                            }else {
                                ToastUtil.show(msg);
                            }
                        }
                    });
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });
    }

    /**
     * Configures the vertical member list and its data helper, then calls the refresh view's
     * initData.
     */
    private void initData() {

        mMyTeamRvList.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false));
        mMyTeamRvList.setRecyclerViewAdapter(adapter);
        mMyTeamRvList.setDataHelper(new CommonRefreshView.DataHelper<MyTeamBean>() {
            @Override
            public RefreshAdapter<MyTeamBean> getAdapter() {
                // Built on first request and reused on later calls.
                if (adapter == null) {
                    adapter = new MyTeamAdapter(mContext);
                }
                return adapter;
            }

            @Override
            public void loadData(int p, HttpCallback callback) {
                // The page number p is not sent; the team request carries only the uid and token.
                MainHttpUtil.getUserTeam(CommonAppConfig.getInstance().getUid(), CommonAppConfig.getInstance().getToken(),callback);
            }

            @Override
            public List<MyTeamBean> processData(String[] info) {

                // Same split as the search result: info[0] is kept for the header and info[1]
                // onward become members. An info of length 1 gives "[]" and so an empty list.
                firstInfo = info[0];
                String[] subInfos = new String[info.length - 1];
                for (int i = 1;i< info.length;i++){
                    subInfos[i - 1] = info[i];
                }
                return JSONArray.parseArray(Arrays.toString(subInfos), MyTeamBean.class);
            }

            @Override
            public void onRefreshSuccess(List<MyTeamBean> list, int listCount) {
                // Runs after processData, so firstInfo holds this refresh's summary. The click
                // listener is replaced on each refresh and indexes the list the adapter shows.
                showTeamSummary();
                adapter.setOnitemClickLintener(new MyTeamAdapter.OnitemClick()  {
                    @Override
                    public void onItemClick(int position) {
                       // A tap dials only when the member's mobile, trimmed, has at least 11
                       // characters. A shorter value shows a toast, and a null value does nothing.
                       if(adapter.getList().get(position).getMobile()!=null) {
                           if( adapter.getList().get(position).getMobile().trim().length()<11){
                               ToastUtil.show("此用户手机号码不完整");
                           }else{
                           // ACTION_DIAL fills in the dialer and leaves placing the call to the
                           // user, so no call permission is involved.
                           Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" +  adapter.getList().get(position).getMobile()));//跳转到拨号界面，同时传递电话号码
                           mContext.startActivity(intent);
                       }}

                    }
                });
            }

            @Override
            public void onRefreshFailure() {

            }

            @Override
            public void onLoadMoreSuccess(List<MyTeamBean> loadItemList, int loadItemCount) {

            }

            @Override
            public void onLoadMoreFailure() {

            }
        });
        mMyTeamRvList.initData();
    }

    /**
     * Parses firstInfo and fills the header by type. Types "2" and "3" set the held, direct and
     * fee figures. Type "1" and any other type set direct and fee, then hide the held row and its
     * divider. Nothing changes when firstInfo is null, parses to null, or has no type.
     */
    private void showTeamSummary() {
        if(firstInfo!=null){
            MyTeamTypeResponse myTeamTypeResponse = JSONObject.parseObject(firstInfo, MyTeamTypeResponse.class);
            if(myTeamTypeResponse!=null&&myTeamTypeResponse.getType()!=null) {
                if (myTeamTypeResponse.getType().equals("3")) {
                    mMyTeamTvHold.setText(NullUtil.getInstance().isNull(myTeamTypeResponse.getVip_sum_count()));
                    mMyTeamTvDirectPush.setText(NullUtil.getInstance().isNull(myTeamTypeResponse.getVip_count()));
                    mMyTeamTvFee.setText(NullUtil.getInstance().isNull(myTeamTypeResponse.getVip_money()));
                }else if(myTeamTypeResponse.getType().equals("2")){
                    mMyTeamTvHold.setText(NullUtil.getInstance().isNull(myTeamTypeResponse.getVip_sum_count()));
                    mMyTeamTvDirectPush.setText(NullUtil.getInstance().isNull(myTeamTypeResponse.getVip_count()));
                    mMyTeamTvFee.setText(NullUtil.getInstance().isNull(myTeamTypeResponse.getVip_money()));
                } else if (myTeamTypeResponse.getType().equals("1")) {
                    //只有直推
                    mMyTeamTvDirectPush.setText(NullUtil.getInstance().isNull(myTeamTypeResponse.getVip_count()));
                    mMyTeamTvFee.setText(NullUtil.getInstance().isNull(myTeamTypeResponse.getVip_money()));
                    // Nothing in this class makes these two views visible again, so once hidden
                    // they stay hidden for this holder's life.
                    mMyTeamVHoldLine.setVisibility(View.GONE);
                    myTeam_llHoldLayout.setVisibility(View.GONE);
                }else {//和上面的情况一模一样
                    mMyTeamTvDirectPush.setText(NullUtil.getInstance().isNull(myTeamTypeResponse.getVip_count()));
                    mMyTeamTvFee.setText(NullUtil.getInstance().isNull(myTeamTypeResponse.getVip_money()));
                    mMyTeamVHoldLine.setVisibility(View.GONE);
                    myTeam_llHoldLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
    }
}
