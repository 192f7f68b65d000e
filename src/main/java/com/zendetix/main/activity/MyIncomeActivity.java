/*
 * Shows an income screen with two swipeable tabs, each a lazily built view holder placed in its
 * own full-size FrameLayout inside a MyViewPager. main binds the header views and click listeners,
 * then event builds the page containers, creates and loads page 0, and attaches the adapter and
 * page listener. Page selection, from a swipe or a tab click, goes through loadPageData, which
 * builds the holder for that index on first use and reloads its data every time. mViewHolders and
 * mViewList share positions: index 0 is the lore page and index 1 the live broadcast page.
 */
package com.zendetix.main.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zendetix.common.activity.AbsActivity;
import com.zendetix.common.adapter.ViewPagerAdapter;
import com.zendetix.common.custom.MyViewPager;
import com.zendetix.main.R;
import com.zendetix.main.views.AbsMainViewHolder;
import com.zendetix.main.views.MyIncomeLiveBroadcastViewHolder;
import com.zendetix.main.views.MyIncomeLoreViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MyIncomeActivity extends AbsActivity implements  View.OnClickListener{
    /**
     * Indexed by page position; a slot stays null until loadPageData builds that page's holder, so
     * every reader checks for null.
     */
    private AbsMainViewHolder[] mViewHolders;
    /**
     * Empty containers that the pager shows; each holder adds its own view into the FrameLayout at
     * its index.
     */
    private List<FrameLayout> mViewList;

    private LinearLayout mItemLlFinish;
    private TextView mItemTvTitle, mItemTvLore, mItemTvLiveNroadcast;
    private View mItemTvLoreLine,mItemTvLiveNroadcastLine;
    private RelativeLayout item_rlLoreLayout,item_rlLiveNroadcastLayout;
    private MyViewPager mItemVpLatyout;

    private MyIncomeLoreViewHolder myIncomeLoreViewHolder;
    private MyIncomeLiveBroadcastViewHolder myIncomeLiveBroadcastViewHolder;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_myincome;
    }

    @Override
    protected void main() {
        super.main();
        mItemLlFinish = findViewById(R.id.item_llFinish);
        mItemTvTitle = findViewById(R.id.item_tvTitle);
        mItemTvLore = findViewById(R.id.item_tvLore);
        mItemTvLoreLine = findViewById(R.id.item_tvLoreLine);
        mItemTvLiveNroadcast = findViewById(R.id.item_tvLiveNroadcast);
        mItemTvLiveNroadcastLine = findViewById(R.id.item_tvLiveNroadcastLine);
        mItemVpLatyout = findViewById(R.id.item_vpLatyout);
        item_rlLoreLayout = findViewById(R.id.item_rlLoreLayout);
        item_rlLiveNroadcastLayout = findViewById(R.id.item_rlLiveNroadcastLayout);

        item_rlLoreLayout.setOnClickListener(this);
        item_rlLiveNroadcastLayout.setOnClickListener(this);
        mItemLlFinish.setOnClickListener(this);

        event();
    }

    /**
     * Must run after main has bound the views, since it sets the title and configures
     * mItemVpLatyout. The containers are created before loadPageData(0, true) so that index 0
     * already has a parent to hold the first holder.
     */
    private void event(){
        mItemTvTitle.setText("我的收益");
        int pageCount = 2;
        mViewList = new ArrayList<>();
        mViewHolders = new AbsMainViewHolder[pageCount];
        for (int i = 0; i < pageCount; i++) {
            FrameLayout frameLayout = new FrameLayout(this);
            frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mViewList.add(frameLayout);
        }
        mItemVpLatyout.setCurrentItem(0, false);
        loadPageData(0, true);
        // At this point only slot 0 can be filled, so only the lore holder is marked as shown.
        if (mViewHolders != null) {
            for (AbsMainViewHolder viewHolder : mViewHolders) {
                if (viewHolder != null) {
                    viewHolder.setShowed(true);
                }
            }
        }
        // With two pages and a limit of two, both containers stay within the pager's retained
        // range whichever page is current.
        mItemVpLatyout.setOffscreenPageLimit(pageCount);
        mItemVpLatyout.setAdapter(new ViewPagerAdapter(mViewList));
        mItemVpLatyout.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Runs on every selection, so returning to a page reloads its data, not only its
                // first visit.
                loadPageData(position, true);
                if (mViewHolders != null) {
                    for (int i = 0, len = mViewHolders.length; i < len; i++) {
                        AbsMainViewHolder viewHolder = mViewHolders[i];
                        if (viewHolder != null) {
                            // Only the holder at the selected index is marked shown; every other
                            // built holder is marked hidden.
                            viewHolder.setShowed(position == i);
                        }
                    }
                }
                if(position ==0){
                    mItemTvLore.setTextColor(getResources().getColor(R.color.home_green));
                    mItemTvLiveNroadcast.setTextColor(getResources().getColor(R.color.home_gray));
                    mItemTvLoreLine.setVisibility(View.VISIBLE);
                    mItemTvLiveNroadcastLine.setVisibility(View.INVISIBLE);
                }else {
                    mItemTvLore.setTextColor(getResources().getColor(R.color.home_gray));
                    mItemTvLiveNroadcast.setTextColor(getResources().getColor(R.color.home_green));
                    mItemTvLoreLine.setVisibility(View.INVISIBLE);
                    mItemTvLiveNroadcastLine.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }
    /**
     * Builds the holder for a position on first request and reuses it afterwards. Example: the
     * first time page 1 is selected, slot 1 is null, so a MyIncomeLiveBroadcastViewHolder is made
     * inside mViewList.get(1), stored, added to that parent and subscribed to the activity
     * lifecycle; a later selection of page 1 skips all of that and only calls loadData. A position
     * with no container or no switch case returns without building anything.
     */
    private void loadPageData(int position, boolean loadData) {
        if (mViewHolders == null) {
            return;
        }
        AbsMainViewHolder viewHolder = mViewHolders[position];
        if (viewHolder == null) {
            if (mViewList == null || position >= mViewList.size()) {
                return;
            }
            ViewGroup parent = mViewList.get(position);
            if (parent == null) {
                return;
            }
            switch (position) {

                case 1:
                    myIncomeLiveBroadcastViewHolder = new MyIncomeLiveBroadcastViewHolder(this, parent);
                    viewHolder = myIncomeLiveBroadcastViewHolder;
                    break;
                case 0:
                    myIncomeLoreViewHolder = new MyIncomeLoreViewHolder(this,parent);
                    viewHolder = myIncomeLoreViewHolder;
                    break;

            }

            if (viewHolder == null) {
                return;
            }
            // Stored before addToParent so later calls reuse this instance rather than building a
            // second one.
            mViewHolders[position] = viewHolder;
            viewHolder.addToParent();
            viewHolder.subscribeActivityLifeCycle();
        }
        if (loadData) {
            viewHolder.loadData();
        }
    }
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.item_rlLoreLayout) {
            mItemTvLore.setTextColor(getResources().getColor(R.color.home_green));
            mItemTvLiveNroadcast.setTextColor(getResources().getColor(R.color.home_gray));
            mItemTvLoreLine.setVisibility(View.VISIBLE);
            mItemTvLiveNroadcastLine.setVisibility(View.INVISIBLE);
            mItemVpLatyout.setCurrentItem(0,false);
        } else if (id == R.id.item_rlLiveNroadcastLayout) {
            mItemTvLore.setTextColor(getResources().getColor(R.color.home_gray));
            mItemTvLiveNroadcast.setTextColor(getResources().getColor(R.color.home_green));
            mItemTvLoreLine.setVisibility(View.INVISIBLE);
            mItemTvLiveNroadcastLine.setVisibility(View.VISIBLE);
            mItemVpLatyout.setCurrentItem(1,false);
        } else if (id == R.id.item_llFinish) {
            finish();
        }
    }
}
