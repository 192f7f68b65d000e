/*
 * A two-tab detail screen, gifts and time, built on a ViewPager whose pages are plain FrameLayout
 * placeholders that are filled lazily with view holders. init creates both placeholders and builds
 * and loads the gift holder before event attaches the adapter and page listener. Each page
 * selection loads that page's holder, reloads its data and marks only it as showed. Swiping and
 * tapping a tab header both end with the same highlight state. mViewHolders is indexed by page
 * position and keeps an entry null until that page is first selected.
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
import com.zendetix.main.views.MyDetailGiftViewHolder;
import com.zendetix.main.views.MyDetailTimeViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MyDetailActivity extends AbsActivity implements View.OnClickListener {
    private LinearLayout mItemLlFinish;
    private TextView mItemTvTitle;
    private TextView mMydetailLlGiftTitle;
    private LinearLayout mMydetailLlGiftLine;
    private LinearLayout mMydetailLlGiftLayout;
    private TextView mMydetailLlTimeTitle;
    private LinearLayout mMydetailLlTimeLine;
    private LinearLayout mMydetailLlTimeLayout;
    private MyViewPager mMydetailVpLayout;

    /**
     * One slot per page position; index 0 holds the gift holder and index 1 the time holder once
     * created.
     */
    private AbsMainViewHolder[] mViewHolders;
    /**
     * Placeholder containers that the pager adapter shows and the holders attach themselves to.
     */
    private List<FrameLayout> mViewList;
    private MyDetailGiftViewHolder myDetailGiftViewHolder;
    private MyDetailTimeViewHolder myDetailTimeViewHolder;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mydetail;
    }

    @Override
    protected void main() {
        super.main();
        init();
        event();
    }

    private void init() {
        mItemLlFinish = findViewById(R.id.item_llFinish);
        mItemTvTitle = findViewById(R.id.item_tvTitle);
        mMydetailLlGiftTitle = findViewById(R.id.mydetail_llGiftTitle);
        mMydetailLlGiftLine = findViewById(R.id.mydetail_llGiftLine);
        mMydetailLlGiftLayout = findViewById(R.id.mydetail_llGiftLayout);
        mMydetailLlTimeTitle = findViewById(R.id.mydetail_llTimeTitle);
        mMydetailLlTimeLine = findViewById(R.id.mydetail_llTimeLine);
        mMydetailLlTimeLayout = findViewById(R.id.mydetail_llTimeLayout);
        mMydetailVpLayout = findViewById(R.id.mydetail_vpLayout);
        mMydetailLlGiftLayout.setOnClickListener(this);
        mMydetailLlTimeLayout.setOnClickListener(this);
        mItemLlFinish.setOnClickListener(this);

        // Both arrays have size 2, one entry per tab, and loadPageData relies on them sharing
        // positions.
        mViewHolders = new AbsMainViewHolder[2];
        mViewList = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            FrameLayout frameLayout = new FrameLayout(this);
            frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mViewList.add(frameLayout);
        }
        mMydetailVpLayout.setCurrentItem(0, false);
        // Builds and loads the gift page before the adapter exists, so the first tab has content
        // immediately.
        loadPageData(0, true);
        if (mViewHolders != null) {
            int length = mViewHolders.length;
            // At this point only index 0 is filled, so only the gift holder gets marked as showed.
            for (int i = 0; i < length; i++) {
                AbsMainViewHolder absMainViewHolder = mViewHolders[i];
                if (absMainViewHolder != null) {
                    absMainViewHolder.setShowed(true);
                }
            }
        }
    }

    private void event() {
        mItemTvTitle.setText("我的明细");
        // A limit of 2 keeps both pages attached, so their holders and views survive switching.
        mMydetailVpLayout.setOffscreenPageLimit(2);
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(mViewList);
        mMydetailVpLayout.setAdapter(viewPagerAdapter);
        mMydetailVpLayout.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every selection reloads the page's data, not only the first one.
                loadPageData(position, true);
                if (mViewHolders != null) {
                    int length = mViewHolders.length;
                    for (int j = 0; j < length; j++) {
                        AbsMainViewHolder viewHolder = mViewHolders[j];
                        if (viewHolder != null) {
                            // For example, position 1 marks holder 0 as not showed and holder 1 as
                            // showed.
                            viewHolder.setShowed(position == j);
                        }
                    }
                }
                // Applies the tab highlight after a swipe, mirroring what the header clicks do.
                if(position == 0){
                    mMydetailLlGiftTitle.setTextColor(getResources().getColor(R.color.home_green));
                    mMydetailLlTimeTitle.setTextColor(getResources().getColor(R.color.home_gray));
                    mMydetailLlGiftLine.setVisibility(View.VISIBLE);
                    mMydetailLlTimeLine.setVisibility(View.INVISIBLE);
                }else {
                    mMydetailLlGiftTitle.setTextColor(getResources().getColor(R.color.home_gray));
                    mMydetailLlTimeTitle.setTextColor(getResources().getColor(R.color.home_green));
                    mMydetailLlGiftLine.setVisibility(View.INVISIBLE);
                    mMydetailLlTimeLine.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void loadPageData(int position, boolean needLoadData) {
        if (mViewHolders == null) {
            return;
        }
        // A position beyond the two tabs is never created here; positions other than 0 and 1 leave
        // vh null and return.
        AbsMainViewHolder vh = mViewHolders[position];
        if (vh == null) {
            if (mViewList == null || position >= mViewList.size()) {
                return;
            }
            FrameLayout frameLayout = mViewList.get(position);
            if (frameLayout == null) {
                return;
            }
            if (position == 0) {
                myDetailGiftViewHolder = new MyDetailGiftViewHolder(this, frameLayout);
                vh = myDetailGiftViewHolder;
            } else if (position == 1) {
                myDetailTimeViewHolder = new MyDetailTimeViewHolder(this, frameLayout);
                vh = myDetailTimeViewHolder;
            }
            if (vh == null) {
                return;
            }
            // The holder is stored before it is attached, so later calls for this position skip
            // creation and only reload.
            mViewHolders[position] = vh;
            vh.addToParent();
            // Ties the holder to this activity's lifecycle callbacks.
            vh.subscribeActivityLifeCycle();
        }
        if (needLoadData && vh != null) {
            vh.loadData();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.mydetail_llGiftLayout) {
            mMydetailLlGiftTitle.setTextColor(getResources().getColor(R.color.home_green));
            mMydetailLlTimeTitle.setTextColor(getResources().getColor(R.color.home_gray));
            mMydetailLlGiftLine.setVisibility(View.VISIBLE);
            mMydetailLlTimeLine.setVisibility(View.INVISIBLE);
            // Switching without animation fires onPageSelected for a new position, which loads
            // that page's holder.
            mMydetailVpLayout.setCurrentItem(0,false);
        } else if (id == R.id.mydetail_llTimeLayout) {
            mMydetailLlGiftTitle.setTextColor(getResources().getColor(R.color.home_gray));
            mMydetailLlTimeTitle.setTextColor(getResources().getColor(R.color.home_green));
            mMydetailLlGiftLine.setVisibility(View.INVISIBLE);
            mMydetailLlTimeLine.setVisibility(View.VISIBLE);
            mMydetailVpLayout.setCurrentItem(1,false);
        } else if (id == R.id.item_llFinish) {
            finish();
        }

    }
}
