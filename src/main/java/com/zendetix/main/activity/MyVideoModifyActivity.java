/*
 * Shows the user's videos in a two-page swipeable pager, with a live-broadcast page at index 0 and
 * a short-video page at index 1, each chosen by a tab above it. main() runs init(), event() and
 * click() in that order: init() finds the views and creates two empty FrameLayout pages, event()
 * hands them to the pager through a ViewPagerAdapter, and click() wires the tabs. Each page's view
 * holder is built by loadPageData() the first time that page is loaded and is then kept in
 * mViewHolders. Tab styling is set both from onPageSelected() and from onClick(), so swiping and
 * tapping give the same look.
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
import com.zendetix.main.views.MyVideoModify_LiveBroadcastViewHolder;
import com.zendetix.main.views.MyVideoModify_ShortVideoViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MyVideoModifyActivity extends AbsActivity implements View.OnClickListener {
    private LinearLayout mItemLlFinish;
    private TextView mItemTvTitle;
    private TextView mMyVideoTvLiveNroadcastTitle;
    private View mMyVideoVLiveNroadcastLine;
    private LinearLayout mMyVideoLlLiveNroadcast;
    private TextView mMyVideoTvShortVideoTitle;
    private View mMyVideoVvShortVideoTitle;
    private LinearLayout mMyVideoLlShortVideo;
    private MyViewPager mMyVideoVpMyVideoLayout;


    /**
     * One FrameLayout per page, with the list index matching the pager position; each holder is
     * constructed with the frame for its own index as its parent.
     */
    private List<FrameLayout> mViewList;
    /**
     * Holders by pager position, length 2; a slot stays null until loadPageData() first builds
     * that page.
     */
    private AbsMainViewHolder[] mViewHolders;
    private MyVideoModify_ShortVideoViewHolder myShortVideoViewHolder;

    private MyVideoModify_LiveBroadcastViewHolder myLiveBroadcastViewHolder;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_myvideo_modify;
    }


    @Override
    protected void main() {
        super.main();
        // Order matters: event() gives mViewList to the adapter and click() uses views that init()
        // looks up, so init() must run first.
        init();
        event();
        click();
    }

    private void click() {
        mMyVideoLlLiveNroadcast.setOnClickListener(this);
        mMyVideoLlShortVideo.setOnClickListener(this);
        mItemLlFinish.setOnClickListener(this);
    }

    private void event() {
        mItemTvTitle.setText("我的视频");
        // A limit of 2 covers both pages, so the pager keeps both frames alive when they are off
        // screen.
        mMyVideoVpMyVideoLayout.setOffscreenPageLimit(2);
        mMyVideoVpMyVideoLayout.setAdapter(new ViewPagerAdapter(mViewList));
        mMyVideoVpMyVideoLayout.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Runs on every selection, so loadData() is called again each time a page is
                // revisited, not only when its holder is first built.
                loadPageData(position, true);
                if (mViewHolders != null) {
                    for (int i = 0, length = mViewHolders.length; i < length; i++) {
                        AbsMainViewHolder vh = mViewHolders[i];
                        if (vh != null) {
                            // Only the holder whose index equals the selected position is marked
                            // shown; the other is marked not shown.
                            vh.setShowed(position == i);
                        }
                    }
                }
                // Index 0 is the live-broadcast tab: its title turns home_green and its underline
                // shows, while the short-video title turns home_gray and its underline hides; any
                // other position gets the reverse.
                if (position == 0){
                    mMyVideoTvLiveNroadcastTitle.setTextColor(getResources().getColor(R.color.home_green));
                    mMyVideoTvShortVideoTitle.setTextColor(getResources().getColor(R.color.home_gray));
                    mMyVideoVLiveNroadcastLine.setVisibility(View.VISIBLE);
                    mMyVideoVvShortVideoTitle.setVisibility(View.INVISIBLE);
                }else{
                    mMyVideoTvLiveNroadcastTitle.setTextColor(getResources().getColor(R.color.home_gray));
                    mMyVideoTvShortVideoTitle.setTextColor(getResources().getColor(R.color.home_green));
                    mMyVideoVLiveNroadcastLine.setVisibility(View.INVISIBLE);
                    mMyVideoVvShortVideoTitle.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void init() {
        mItemLlFinish = findViewById(R.id.item_llFinish);
        mItemTvTitle = findViewById(R.id.item_tvTitle);
        mMyVideoTvLiveNroadcastTitle = findViewById(R.id.myVideo_tvLiveNroadcastTitle);
        mMyVideoVLiveNroadcastLine = findViewById(R.id.myVideo_vLiveNroadcastLine);
        mMyVideoLlLiveNroadcast = findViewById(R.id.myVideo_llLiveNroadcast);
        mMyVideoTvShortVideoTitle = findViewById(R.id.myVideo_tvShortVideoTitle);
        mMyVideoVvShortVideoTitle = findViewById(R.id.myVideo_vvShortVideoTitle);
        mMyVideoLlShortVideo = findViewById(R.id.myVideo_llShortVideo);
        mMyVideoVpMyVideoLayout = findViewById(R.id.myVideo_vpMyVideoLayout);

        mViewHolders = new AbsMainViewHolder[2];
        mViewList = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            FrameLayout frameLayout = new FrameLayout(this);
            // Frames fill the page and start empty; they get content only when a holder is
            // attached to them.
            frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mViewList.add(frameLayout);
        }
        // The pager has no adapter yet at this point; event() attaches it afterwards.
        mMyVideoVpMyVideoLayout.setCurrentItem(0, false);
        // Builds and loads only the live-broadcast page up front; the short-video page waits until
        // it is first selected.
        loadPageData(0, true);
        if (mViewHolders != null) {
            // After the call above only slot 0 is filled, so only the live-broadcast holder is
            // marked shown here.
            for (int i = 0, length = mViewHolders.length; i < length; i++) {
                AbsMainViewHolder vh = mViewHolders[i];
                if (vh != null) {
                    vh.setShowed(true);
                }
            }
        }
    }


    /**
     * 加载对应页面的数据
     */
    private void loadPageData(int position, boolean needLoadData) {
        if (mViewHolders == null) {
            return;
        }
        // position indexes the two-slot array directly, so callers pass 0 or 1.
        AbsMainViewHolder vh = mViewHolders[position];
        if (vh == null) {
            if (mViewList == null || position >= mViewList.size()) {
                return;
            }
            FrameLayout frameLayout = mViewList.get(position);
            if (frameLayout == null) {
                return;
            }
            // Only positions 1 and 0 have a holder type; for any other index vh stays null and the
            // check below returns without storing anything.
            if (position == 1) {
//短视频
                myShortVideoViewHolder = new MyVideoModify_ShortVideoViewHolder(this, frameLayout);
                vh = myShortVideoViewHolder;
            }
            else if (position == 0) {
//直播
                myLiveBroadcastViewHolder = new MyVideoModify_LiveBroadcastViewHolder(this, frameLayout);
                vh = myLiveBroadcastViewHolder;
            }
            if (vh == null) {
                return;
            }
            // Stored before attaching, so later calls for this position skip construction and only
            // reload; for example, returning to page 0 reuses the live-broadcast holder.
            mViewHolders[position] = vh;
            vh.addToParent();
            vh.subscribeActivityLifeCycle();
        }
        // With needLoadData false the holder would be built and attached without loading. Both callers
        // pass true.
        if (needLoadData && vh != null) {
            vh.loadData();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.item_llFinish){
            finish();
        }else if (id == R.id.myVideo_llLiveNroadcast){
            // Styles the tabs at once; if the pager actually moves to page 0, onPageSelected()
            // then applies the same styling and loads that page.
            mMyVideoTvLiveNroadcastTitle.setTextColor(getResources().getColor(R.color.home_green));
            mMyVideoTvShortVideoTitle.setTextColor(getResources().getColor(R.color.home_gray));
            mMyVideoVLiveNroadcastLine.setVisibility(View.VISIBLE);
            mMyVideoVvShortVideoTitle.setVisibility(View.INVISIBLE);
            mMyVideoVpMyVideoLayout.setCurrentItem(0,false);
        }else if (id == R.id.myVideo_llShortVideo){
            mMyVideoTvLiveNroadcastTitle.setTextColor(getResources().getColor(R.color.home_gray));
            mMyVideoTvShortVideoTitle.setTextColor(getResources().getColor(R.color.home_green));
            mMyVideoVLiveNroadcastLine.setVisibility(View.INVISIBLE);
            mMyVideoVvShortVideoTitle.setVisibility(View.VISIBLE);
            mMyVideoVpMyVideoLayout.setCurrentItem(1,false);
        }
    }
}
