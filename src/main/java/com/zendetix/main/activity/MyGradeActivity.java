/*
 * Shows user grade and anchor grade as two tabs of a view pager. event builds one empty
 * FrameLayout per tab, fills the first tab and installs the adapter. loadPageData creates a tab's
 * view holder the first time that tab is loaded, attaches it to the tab's container, ties it to
 * the activity lifecycle and asks it to load data. Each page change reloads the selected holder,
 * marks only that holder as shown and moves the green title colour and underline to the selected
 * tab.
 */
package com.zendetix.main.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zendetix.common.activity.AbsActivity;
import com.zendetix.common.adapter.ViewPagerAdapter;
import com.zendetix.common.custom.MyViewPager;
import com.zendetix.main.R;
import com.zendetix.main.views.AbsMainViewHolder;
import com.zendetix.main.views.AnchorGraderViewHolder;
import com.zendetix.main.views.UserGradeViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 等级
 */
public class MyGradeActivity extends AbsActivity {
    private LinearLayout mItemLlFinish;
    private TextView mItemTvTitle;
    private TextView mGradeTvUserGradeTitle;
    private View mGradeVGradeLine;
    private TextView mGradeTvAnchorTitle;
    private View mGradeTvAnchorLine;
    private MyViewPager mGradeVpLayout;
    /**
     * One container per tab, created up front; the tab's view holder fills it later.
     */
    private List<FrameLayout> mViewList;
    /**
     * Indexed by page position; an entry stays null until that page is first loaded.
     */
    private AbsMainViewHolder[] mViewHolders;
    private LinearLayout mItemLlShare;//分享
    private UserGradeViewHolder userGradeViewHolder;
    private AnchorGraderViewHolder anchorGraderViewHolder;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_grade;
    }
    @Override
    protected void main() {
        super.main();
        init();
        event();
    }
    private void event(){
        mItemTvTitle.setText("我的等级");
        mViewList = new ArrayList<>();
        // The array length fixes the page count at two; loadPageData indexes it directly.
        mViewHolders = new AbsMainViewHolder[2];
        for (int i = 0; i < 2; i++) {
            FrameLayout frameLayout = new FrameLayout(this);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            frameLayout.setLayoutParams(params);
            mViewList.add(frameLayout);
        }
        mGradeVpLayout.setCurrentItem(0, false);
        // Only the first tab's holder is created at this point, so the loop below marks just index
        // 0 as shown.
        loadPageData(0, true);
        if (mViewHolders != null) {
            for (AbsMainViewHolder absMainViewHolder : mViewHolders) {
                if (absMainViewHolder != null) {
                    absMainViewHolder.setShowed(true);
                }
            }
        }
        // A limit of 2 keeps both pages attached once created, so switching tabs does not destroy
        // the holders' views.
        mGradeVpLayout.setOffscreenPageLimit(2);
        mGradeVpLayout.setAdapter(new ViewPagerAdapter(mViewList));
        mGradeVpLayout.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // isLoad is true on every selection, so a tab reloads its data each time it is
                // revisited, not only on its first visit.
                loadPageData(position, true);
                if (mViewHolders != null) {
                    for (int i = 0, length = mViewHolders.length; i < length; i++) {
                        AbsMainViewHolder viewHolder = mViewHolders[i];
                        if (viewHolder != null) {
                            viewHolder.setShowed(position == i);
                        }
                    }
                }
                // Position 0 makes the user-grade title green with its underline shown; any other
                // position moves both to the anchor tab.
                if (position == 0){
                    mGradeTvUserGradeTitle.setTextColor(getResources().getColor(R.color.home_green));
                    mGradeTvAnchorTitle.setTextColor(getResources().getColor(R.color.home_gray));
                    mGradeVGradeLine.setVisibility(View.VISIBLE);
                    mGradeTvAnchorLine.setVisibility(View.INVISIBLE);
                }
                else{
                    mGradeTvUserGradeTitle.setTextColor(getResources().getColor(R.color.home_gray));
                    mGradeTvAnchorTitle.setTextColor(getResources().getColor(R.color.home_green));
                    mGradeVGradeLine.setVisibility(View.INVISIBLE);
                    mGradeTvAnchorLine.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    private void init(){
        mItemLlFinish = findViewById(R.id.item_llFinish);
        mItemTvTitle = findViewById(R.id.item_tvTitle);
        mGradeTvUserGradeTitle = findViewById(R.id.grade_tvUserGradeTitle);//用户等级
        mGradeVGradeLine = findViewById(R.id.grade_vGradeLine);//用户等级线
        mGradeTvAnchorTitle = findViewById(R.id.grade_tvAnchorTitle);//主播等级
        mGradeTvAnchorLine = findViewById(R.id.grade_tvAnchorLine);//主播等级线
        mGradeVpLayout = findViewById(R.id.grade_vpLayout);//切换viewpageer
        mItemLlShare = findViewById(R.id.item_llShare);
    }
    /**
     * 加载页面数据
     */
    private void loadPageData(int position, boolean isLoad) {
        if (mViewHolders == null) {
            return;
        }
        AbsMainViewHolder vh = mViewHolders[position];
        if (vh == null) {
            if (mViewList != null && position < mViewList.size()) {
                FrameLayout flContainer = mViewList.get(position);
                if (flContainer == null) {
                    return;
                }
                if (position == 0) {
                    userGradeViewHolder = new UserGradeViewHolder(this, flContainer);
                    vh = userGradeViewHolder;
                } else if (position == 1) {
                    anchorGraderViewHolder = new AnchorGraderViewHolder(this, flContainer);
                    vh = anchorGraderViewHolder;
                }
                // Only positions 0 and 1 have a holder type; for any other position vh stays null
                // and nothing is stored.
                if (vh == null) {
                    return;
                }
                // Storing the holder before attaching it means later calls for this position skip
                // creation and go straight to loading.
                mViewHolders[position] = vh;
                vh.addToParent();
                vh.subscribeActivityLifeCycle();
            }
        }
        if (isLoad && vh != null) {
            vh.loadData();
        }
    }
}
