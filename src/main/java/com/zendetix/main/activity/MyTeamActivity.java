/*
 * Shows the signed-in user's team: summary counters in a header and a list of members fetched
 * through MainHttpUtil, with a search box that replaces the list. Both the refresh path in
 * initData() and the search path in event() receive a String[] whose first element is a summary
 * JSON object and whose remaining elements are member objects; each stores the first in firstInfo
 * and renders it through showTeamSummary(). init() binds the views and may open
 * MyTeamIntroductionActivity based on a date kept in SharedPreferences, and initData() runs on
 * every onResume(), so the list is rebuilt each time the screen comes back.
 */
package com.zendetix.main.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zendetix.common.CommonAppConfig;
import com.zendetix.common.activity.AbsActivity;
import com.zendetix.common.adapter.RefreshAdapter;
import com.zendetix.common.custom.CommonRefreshView;
import com.zendetix.common.http.HttpCallback;
import com.zendetix.common.utils.ToastUtil;
import com.zendetix.main.R;
import com.zendetix.main.adapter.team.MyTeamAdapter;
import com.zendetix.main.bean.MyTeamBean;
import com.zendetix.main.http.MainHttpUtil;
import com.zendetix.main.response.MyTeamTypeResponse;
import com.zendetix.main.utils.DateUtil;
import com.zendetix.main.utils.NullUtil;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class MyTeamActivity extends AbsActivity implements View.OnClickListener {
    private TextView mMyTeamTvHold, mMyTeamTvDirectPush, mMyTeamTvFee,mMyTeamTvTitle;
    private CommonRefreshView mMyTeamRvList;
    private LinearLayout mMyTeamLlFinish;
    private MyTeamAdapter adapter;
    private Context context;
    private EditText edit;
    private View mMyTeamVHoldLine;
    /**
     * Summary JSON from element 0 of the latest team or search response; null until a response has
     * arrived.
     */
    private String firstInfo;
    private LinearLayout myTeam_llHoldLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_myteam;
    }

    @Override
    protected void main() {
        super.main();
        init();
        event();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    private void event() {
        mMyTeamLlFinish.setOnClickListener(this);

        edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(final TextView v, int actionId, KeyEvent event) {
                // Search fires on the IME send action or an Enter key event; returning false
                // leaves the editor's default handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    MainHttpUtil.getUserTeamSearch2(v.getText().toString(), new HttpCallback() {
                        @Override
                        public void onSuccess(int code, String msg, String[] info) {
                            if (code == 0) {
                                // showTeamSummary() refreshes the header counters from the summary
                                // element; the list shows the members found in the others.
                                firstInfo = info[0];
                                // Assumes info holds at least the summary element: three elements
                                // give a two-item member array, one element gives an empty one.
                                String[] teamItems = new String[info.length - 1];
                                for (int i = 1; i < info.length; i++) {
                                    teamItems[i - 1] = info[i];
                                }
                                // Arrays.toString joins the member objects as JSON array text,
                                // e.g. members m1 and m2 become [m1, m2] and parse into two
                                // MyTeamBean.
                                adapter.refreshData(JSONArray.parseArray(Arrays.toString(teamItems), MyTeamBean.class));
                                showTeamSummary();
                            } else {
                                ToastUtil.show(msg);
                            }
                        }
                    });
                }
                return false;
            }
        });
    }

    private void initData() {
        // Runs on every resume, so the layout manager, adapter and data helper are set again and
        // the list loads from scratch each time.
        mMyTeamRvList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mMyTeamRvList.setRecyclerViewAdapter(adapter);
        mMyTeamRvList.setDataHelper(new CommonRefreshView.DataHelper<MyTeamBean>() {
            @Override
            public RefreshAdapter<MyTeamBean> getAdapter() {
                // Created on first request and kept afterwards, so later refreshes reuse the same
                // adapter.
                if (adapter == null) {
                    adapter = new MyTeamAdapter(context);
                }
                return adapter;
            }

            @Override
            public void loadData(int p, HttpCallback callback) {
                // The page number p is not sent; every load asks for the whole team of the current
                // uid with its token.
                MainHttpUtil.getUserTeam(CommonAppConfig.getInstance().getUid(), CommonAppConfig.getInstance().getToken(), callback);
            }

            @Override
            public List<MyTeamBean> processData(String[] info) {

                // Same split as the search path: element 0 is the summary and the rest become the
                // returned list.
                firstInfo = info[0];

                String[] teamItems = new String[info.length - 1];
                for (int i = 1; i < info.length; i++) {
                    teamItems[i - 1] = info[i];
                }
                return JSONArray.parseArray(Arrays.toString(teamItems), MyTeamBean.class);
            }

            @Override
            public void onRefreshSuccess(final List<MyTeamBean> list, int listCount) {
                // The item listener is set again on every successful refresh, replacing the
                // previous one.
                showTeamSummary();

                adapter.setOnitemClickLintener(new MyTeamAdapter.OnitemClick() {
                    @Override
                    public void onItemClick(int position) {
                        // Dials only when the number has at least 11 characters after trimming,
                        // e.g. 12345 shows the incomplete-number toast; a null number ignores the
                        // tap.
                        if (adapter.getList().get(position).getMobile()!=null){
                            if (adapter.getList().get(position).getMobile().trim().length()<11){
                                ToastUtil.show("此用户手机号码不完整");
                            }else{
                                // ACTION_DIAL opens the dialer with the number filled in and does
                                // not place the call itself.
                                Intent intent=new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+adapter.getList().get(position).getMobile()));
                                startActivity(intent);
                            }


                        }



                    }
                });
            }

            @Override
            public void onRefreshFailure() {

            }

            @Override
            public void onLoadMoreSuccess(List<MyTeamBean> loadItemList, int listCount) {

            }

            @Override
            public void onLoadMoreFailure() {
            }
        });
        mMyTeamRvList.initData();
    }

    private void showTeamSummary() {

        if (firstInfo != null) {
            MyTeamTypeResponse myTeamTypeResponse = JSONObject.parseObject(firstInfo, MyTeamTypeResponse.class);
            if (myTeamTypeResponse != null && myTeamTypeResponse.getType() != null) {
                // Types 2 and 3 fill all three counters; type 1 and any other value fill only the
                // direct-push and fee counters and hide the hold row and its divider line.
                if (myTeamTypeResponse.getType().equals("3") || myTeamTypeResponse.getType().equals("2")) {
                    mMyTeamTvHold.setText(NullUtil.getInstance().isNull(myTeamTypeResponse.getVip_sum_count()));
                    mMyTeamTvDirectPush.setText(NullUtil.getInstance().isNull(myTeamTypeResponse.getVip_count()));
                    mMyTeamTvFee.setText(NullUtil.getInstance().isNull(myTeamTypeResponse.getVip_money()));
                } else if (myTeamTypeResponse.getType().equals("1")) {
                    mMyTeamTvDirectPush.setText(NullUtil.getInstance().isNull(myTeamTypeResponse.getVip_count()));
                    mMyTeamTvFee.setText(NullUtil.getInstance().isNull(myTeamTypeResponse.getVip_money()));
                    mMyTeamVHoldLine.setVisibility(View.GONE);
                    myTeam_llHoldLayout.setVisibility(View.GONE);
                }else{
                    mMyTeamTvDirectPush.setText(NullUtil.getInstance().isNull(myTeamTypeResponse.getVip_count()));
                    mMyTeamTvFee.setText(NullUtil.getInstance().isNull(myTeamTypeResponse.getVip_money()));
                    mMyTeamVHoldLine.setVisibility(View.GONE);
                    myTeam_llHoldLayout.setVisibility(View.GONE);
                }

            }
        }
    }

    private void init() {
        context = this;
        mMyTeamTvHold = findViewById(R.id.myTeam_tvHold);
        mMyTeamTvDirectPush = findViewById(R.id.myTeam_tvDirectPush);
        mMyTeamTvFee = findViewById(R.id.myTeam_tvFee);
        mMyTeamRvList = findViewById(R.id.myTeam_rvList);
        mMyTeamLlFinish = findViewById(R.id.myTeam_llFinish);
        mMyTeamVHoldLine = findViewById(R.id.myTeam_vHoldLine);
        myTeam_llHoldLayout = findViewById(R.id.myTeam_llHoldLayout);
        mMyTeamTvTitle = findViewById(R.id.myTeam_tvTitle);
        edit = findViewById(R.id.edit);

        // The private preferences file data keeps, under newDate, the date string saved the last
        // time the introduction was opened, with an empty string as the default.
        SharedPreferences pref = getSharedPreferences("data", MODE_PRIVATE);
        String newDate = pref.getString("newDate", "");

        if (newDate != null) {
            //当前时间对比上次时间
            long oldTimes = DateUtil.getLongTime(newDate);

            String newTime = DateUtil.getDate(new Date().getTime());
            long newTimes = DateUtil.getLongTime(newTime);
            // When the stored date and the current DateUtil.getDate value convert to different
            // times, the introduction opens and the current date is saved, so it stays hidden
            // until that value changes again.
            if (oldTimes != newTimes) {
                context.startActivity(new Intent(context, MyTeamIntroductionActivity.class));
                SharedPreferences.Editor editor = pref.edit();
                editor.putString("newDate", DateUtil.getDate(new Date().getTime()));
                // commit() writes synchronously, so the new date is stored before init() returns.
                editor.commit();
            }

        } else {
            context.startActivity(new Intent(context, MyTeamIntroductionActivity.class));
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("newDate", DateUtil.getDate(new Date().getTime()));
            editor.commit();
        }



    }

    @Override
    public void onClick(View view) {
        // The back layout is the only view registered with this listener.
        if (view.getId() == R.id.myTeam_llFinish) {
            finish();
        }
    }
}
