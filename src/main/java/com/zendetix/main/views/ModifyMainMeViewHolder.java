/*
 * Shows the signed-in user's profile page. It loads the profile from the server, fills the header
 * views and builds three fixed menus: a four-column grid and two vertical lists, where each item's
 * position selects the screen it opens. init() binds the views, starts the first profile request
 * and builds the adapters before it attaches their click listeners; onResume and pull-to-refresh
 * request the profile again. Each successful load replaces the shared response field, which the
 * name row and the avatar hand to the profile editor, while both share entries forward the
 * referral code text currently shown in the header.
 */
package com.zendetix.main.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.zendetix.common.custom.RatioRoundImageView;
import com.zendetix.common.http.HttpCallback;
import com.zendetix.live.activity.RoomManageActivity;
import com.zendetix.main.R;
import com.zendetix.main.activity.AnchorApplicationActivity;
import com.zendetix.main.activity.FamilyApplicationActivity;
import com.zendetix.main.activity.MyCoinModifyActivity;
import com.zendetix.main.activity.MyDetailActivity;
import com.zendetix.main.activity.MyIncomeActivity;
import com.zendetix.main.activity.MyInfoActivity;
import com.zendetix.main.activity.MyTeamActivity;
import com.zendetix.main.activity.MyVideoModifyActivity;
import com.zendetix.main.activity.NoDataActivity;
import com.zendetix.main.activity.RankingActivity;
import com.zendetix.main.activity.SettingModifyActivity;
import com.zendetix.main.activity.ShareActivity;
import com.zendetix.main.activity.VIPActivity;
import com.zendetix.main.adapter.modify_mine.ModifyMineBannerAdapter;
import com.zendetix.main.adapter.modify_mine.ModifyMineFeaturesAdapter;
import com.zendetix.main.adapter.modify_mine.ModifyMineFeaturesBottomAdapter;
import com.zendetix.main.bean.ModifyMineBannerBean;
import com.zendetix.main.http.MainHttpUtil;
import com.zendetix.main.response.BaseModifyInfoResponse;
import com.zendetix.main.utils.DataUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页 - 个人中心
 */

public class ModifyMainMeViewHolder extends AbsMainViewHolder implements View.OnClickListener {
    /**
     * View references are bound in initViews(), and response holds the last profile loaded. All of
     * these are null until init() runs; response stays null until the first successful request.
     */
    private TextView mActivityTvCompanyName,mMineTvName,mActivityTvPhoneNumber,mActivityTvSupporterNum,mActivityTvAttentionNum,activity_tvCompanyName,mActivityTvRecommendNum;
    /**
     * Banner, top and bottom menu lists, filled in initBanner and initFeature.
     */
    private RecyclerView mActivityRvBanner,mActivityRvTopSelect,mActivityRvBottomSelect;
    private RatioRoundImageView mMineRvModifyIcon;
    private RelativeLayout mMineRlModifyName;
    private ImageView mActivityIvRecharge,mActivityIvQrcode;
    private LinearLayout mActivityLlRecommend,mActivityTvCompanyNameLayout;
    /**
     * The three adapters stay null until initBanner and initFeature create them; bannerClick and
     * contentClick dereference them.
     */
    private ModifyMineBannerAdapter modifyMineBannerAdapter;
    private ModifyMineFeaturesAdapter modifyMineFeaturesAdapter;
    private ModifyMineFeaturesBottomAdapter modifyMineFeaturesBottomAdapter;
    /**
     * beanList holds the four grid items. featureBeanList is reused, so after initFeature it
     * refers to the six-item bottom list.
     */
    private List<ModifyMineBannerBean> beanList,featureBeanList;
    private BaseModifyInfoResponse response;
    private SwipeRefreshLayout mMineResfreshLayout;

    public ModifyMainMeViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_maine;
    }

    /**
     * Order matters. initViews binds the views that every later step writes to. initBanner and
     * initFeature create the adapters that bannerClick and contentClick attach listeners to, so
     * the click setup must come after them.
     */
    @Override
    public void init() {
        initViews();
        initUserInfo();
        initBanner();
        initFeature();
        bannerClick();
        contentClick();
        initEvent();
    }

    @Override
    public void onResume() {
        super.onResume();
        initUserInfo();
    }
    /**
     * 请求我的个人信息
     */
    private void initUserInfo() {
        // Only onSuccess is overridden here, so the views and the response field change only when
        // a request succeeds.
        MainHttpUtil.getBaseModifyInfo(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // The profile is the JSON in the first element of info. It is stored in the field
                // before showing, so later taps on the name or avatar pass this same object.
                response = JSONObject.parseObject(info[0],BaseModifyInfoResponse.class);
                showData(response);
            }
        });
    }

    private void initEvent(){
        // The refresh gesture waits 200 ms on the current thread's looper, hides the spinner and
        // then starts a new request. The spinner is therefore gone before the new data arrives.
        mMineResfreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mMineResfreshLayout.setRefreshing(false);
                        initUserInfo();
                    }
                },200);
            }
        });
    }

    private void showData(BaseModifyInfoResponse response) {
        // The avatar thumbnail loads asynchronously, and the placeholder image is shown until it
        // arrives.
        Glide.with(mContext)
                .load(response.getAvatar_thumb())
                .placeholder(R.mipmap.icon_placeholder_chart)
                .into(mMineRvModifyIcon);

        mMineTvName.setText(response.getUser_nicename());
        mActivityTvPhoneNumber.setText(response.getMobile());
        // The fan count is turned into a String before formatting, while the follow count is
        // passed to formatBigNum as returned. The word fans or follows is appended after the
        // number.
        mActivityTvSupporterNum.setText(DataUtil.getInstance().formatBigNum(String.valueOf(response.getFans()),false)+"粉丝");
        mActivityTvAttentionNum.setText(DataUtil.getInstance().formatBigNum(response.getFollows(),false)+"关注" );
        // The member label text comes from changeType, so a null or unknown type reads as an
        // ordinary user.
        activity_tvCompanyName.setText(changeType(response.getTypes()));
        mActivityTvRecommendNum.setText(response.getCode());

        // Only a status of exactly 1 gets the highlighted label background; any other value, 0
        // included, gets the gray one.
        if (response.getStatus() != 1){
            mActivityTvCompanyNameLayout.setBackgroundResource(R.drawable.bg_mine_company_gray);
        }else {
            mActivityTvCompanyNameLayout.setBackgroundResource(R.drawable.bg_mine_company_label);
        }

        // The VIP/recharge icon is visible for ordinary users (type "0" or null) and hidden for
        // every other type. For example, type "2" sets it to GONE.
        if (response.getTypes() != null){
            if (response.getTypes().equals("0")){
                mActivityIvRecharge.setVisibility(View.VISIBLE);
            }else {
                mActivityIvRecharge.setVisibility(View.GONE);
            }
        }else {
            mActivityIvRecharge.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Maps the server's type code to its display name: null or "0" gives ordinary user, "1" VIP
     * member, "2" spokesperson, "3" city exclusive. Any other code, for example "7", matches no
     * branch and keeps the ordinary-user default.
     */
    private String changeType(String types) {
        String types_name = "普通用户";
        if (types==null||types.equals("0")){
            types_name = "普通用户";
        }else if(types.equals("1")){
            types_name = "VIP会员";
        }else if(types.equals("2")){
            types_name = "代言人";
        }else if(types.equals("3")){
            types_name = "城市独家";
        }
        return types_name;
    }

    //顶部监听
    private void contentClick() {
        // Positions follow the order of the top list built in initFeature: 0 video, 1 income, 2
        // certification. Any other position does nothing.
        modifyMineFeaturesAdapter.setOnitemClickLintener(new ModifyMineFeaturesAdapter.OnitemClick() {
            @Override
            public void onItemClick(int position) {
                switch (position){
                    case 0:
                        mContext.startActivity(new Intent(mContext, MyVideoModifyActivity.class)); //我的视频
                        break;
                    case 1:
                        mContext.startActivity(new Intent(mContext, MyIncomeActivity.class)); //我的收益
                        break;
                    case 2:
                        mContext.startActivity(new Intent(mContext, AnchorApplicationActivity.class)); //我的认证
                        break;
                }
            }
        });
    }
    //Banner与底部功能点击事件
    private void bannerClick() {
        // Grid positions follow the order in initBanner (wallet, details, gifts, team). The gifts
        // entry opens the empty-data screen.
        modifyMineBannerAdapter.setOnitemClickLintener(new ModifyMineBannerAdapter.OnitemClick() {
            @Override
            public void onItemClick(int position) {
                switch (position){
                    case 0:
                        mContext.startActivity(new Intent(mContext, MyCoinModifyActivity.class)); //卡豆钱包页面
                        break;
                    case 1:
                        mContext.startActivity(new Intent(mContext, MyDetailActivity.class)); //明细页面
                        break;
                    case 2:
                        mContext.startActivity(new Intent(mContext, NoDataActivity.class)); //我的礼物
                        break;
                    case 3:
                        mContext.startActivity(new Intent(mContext, MyTeamActivity.class)); //我的团队
                        break;
                }
            }
        });
        // Bottom positions follow the six-item list in initFeature. The organisation entry opens
        // the empty-data screen.
        modifyMineFeaturesBottomAdapter.setOnitemClickLintener(new ModifyMineFeaturesBottomAdapter.OnitemClick() {
            @Override
            public void onItemClick(int position) {
                switch (position){
                    case 0:
                        mContext.startActivity(new Intent(mContext, RoomManageActivity.class)); //房间管理
                        break;
                    case 1:
                        mContext.startActivity(new Intent(mContext, NoDataActivity.class)); //我的机构
                        break;
                    case 2:
                        mContext.startActivity(new Intent(mContext, FamilyApplicationActivity.class)); //家族申请
                        break;
                    case 3:
                        // The share screen receives whatever text the referral code view holds
                        // under the "qrCode" key, the same as tapping the header's recommend row.
                        // Before the first profile load, that is the layout's initial text.
                        if (mActivityTvRecommendNum.getText() != null){
                            Intent intent = new Intent(mContext, ShareActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("qrCode",mActivityTvRecommendNum.getText().toString());
                            intent.putExtras(bundle);
                            mContext.startActivity(intent); //一键分享
                        }
                        break;
                    case 4:
                        mContext.startActivity(new Intent(mContext, RankingActivity.class)); //排行榜
                        break;
                    case 5:
                        mContext.startActivity(new Intent(mContext, SettingModifyActivity.class)); //个人设置
                        break;
                }
            }
        });
    }
    /**
     * 功能选择
     */
    private void initFeature() {
        // Top list: video, income, certification. These positions are the cases handled in
        // contentClick.
        featureBeanList = new ArrayList<>();
        featureBeanList.add(new ModifyMineBannerBean("", R.mipmap.mine_vedio,"我的视频"));
        featureBeanList.add(new ModifyMineBannerBean("", R.mipmap.mine_profit,"我的收益"));
        featureBeanList.add(new ModifyMineBannerBean("", R.mipmap.mine_authentication,"我的认证"));
        // The same bean type serves both menus. Its first argument is left empty, and the icon
        // resource and title supply what is shown.
        modifyMineFeaturesAdapter = new ModifyMineFeaturesAdapter(featureBeanList, mContext);
        mActivityRvTopSelect.setAdapter(modifyMineFeaturesAdapter);
        mActivityRvTopSelect.setLayoutManager(new LinearLayoutManager(mContext));


        // The field is pointed at a new list for the bottom menu, and the top adapter was already
        // built from the first list.
        featureBeanList = new ArrayList<>();
        featureBeanList.add(new ModifyMineBannerBean("", R.mipmap.mine_room, "房间管理"));
        featureBeanList.add(new ModifyMineBannerBean("", R.mipmap.mine_building, "我的机构"));
        featureBeanList.add(new ModifyMineBannerBean("", R.mipmap.mine_family, "家族驻地"));
        featureBeanList.add(new ModifyMineBannerBean("", R.mipmap.mine_distribution, "一键分享"));
        featureBeanList.add(new ModifyMineBannerBean("", R.mipmap.mine_ranking, "排行榜"));
        featureBeanList.add(new ModifyMineBannerBean("", R.mipmap.mine_settings, "个人设置"));
        modifyMineFeaturesBottomAdapter = new ModifyMineFeaturesBottomAdapter(featureBeanList, mContext);
        mActivityRvBottomSelect.setAdapter(modifyMineFeaturesBottomAdapter);
        mActivityRvBottomSelect.setLayoutManager(new LinearLayoutManager(mContext));

    }
    /**
     * Banner
     */
    private void initBanner() {
        // Four entries in a four-column grid fill exactly one row, and the index of each entry is
        // the position bannerClick switches on.
        beanList = new ArrayList<>();
        beanList.add(new ModifyMineBannerBean("", R.mipmap.mine_wallet,"充值"));
        beanList.add(new ModifyMineBannerBean("", R.mipmap.mine_detailed, "明细"));
        beanList.add(new ModifyMineBannerBean("", R.mipmap.mine_shop, "礼物商品"));
        beanList.add(new ModifyMineBannerBean("", R.mipmap.mine_team, "团队"));
        modifyMineBannerAdapter = new ModifyMineBannerAdapter(beanList, mContext);
        mActivityRvBanner.setAdapter(modifyMineBannerAdapter);
        mActivityRvBanner.setLayoutManager(new GridLayoutManager(mContext, 4));
    }


    private void initViews() {
        // Every view that showData and the click handlers touch is looked up here, so these
        // lookups must run before any of that code.
        mActivityTvCompanyNameLayout = findViewById(R.id.activity_tvCompanyNameLayout);
        mMineResfreshLayout = findViewById(R.id.mine_slLayout);
        mMineRvModifyIcon = findViewById(R.id.mine_rvModifyIcon);
        mActivityTvRecommendNum = findViewById(R.id.activity_tvRecommendNum);
        mActivityLlRecommend = findViewById(R.id.activity_llRecommend);
        mMineTvName = findViewById(R.id.mine_tvName);
        mMineRlModifyName = findViewById(R.id.mine_rlModifyName);
        mActivityTvPhoneNumber = findViewById(R.id.activity_tvPhoneNumber);
        mActivityTvSupporterNum = findViewById(R.id.activity_tvSupporterNum);
        mActivityTvAttentionNum = findViewById(R.id.activity_tvAttentionNum);
        mActivityRvBanner = findViewById(R.id.activity_rvBanner);
        mActivityIvRecharge = findViewById(R.id.activity_ivRecharge);
        mActivityRvTopSelect = findViewById(R.id.activity_rvTopSelect);
        mActivityRvBottomSelect = findViewById(R.id.activity_rvBottomSelect);
        activity_tvCompanyName = findViewById(R.id.activity_tvCompanyName);
        mActivityIvQrcode = findViewById(R.id.activity_ivQrcode);
        // These four views route their taps to onClick, which tells them apart by view id.
        mActivityIvRecharge.setOnClickListener(this);
        mMineRlModifyName.setOnClickListener(this);
        mMineRvModifyIcon.setOnClickListener(this);
        mActivityLlRecommend.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The recharge icon always opens the VIP screen, with no data attached.
        if (v.getId() == R.id.activity_ivRecharge){
            mContext.startActivity(new Intent(mContext, VIPActivity.class));
        } else if (v.getId() == R.id.mine_rlModifyName){
            // The name row and the avatar open the profile editor only after a profile has loaded,
            // and they pass the whole response as a Serializable under "data". A tap before the
            // first successful request does nothing.
            if (response != null){
                Intent intent = new Intent(mContext, MyInfoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("data",response);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        } else if (v.getId() == R.id.mine_rvModifyIcon){
            if (response != null){
                Intent intent = new Intent(mContext, MyInfoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("data",response);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        } else if (v.getId() == R.id.activity_llRecommend){
            // The recommend row builds the same share intent as bottom-menu position 3, taking the
            // code from the header text rather than from the response field.
            if (mActivityTvRecommendNum.getText() != null){
                Intent intent = new Intent(mContext, ShareActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("qrCode",mActivityTvRecommendNum.getText().toString());
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        }
    }
}
