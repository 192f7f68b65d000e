/*
 * Plays a course video above a two-page pager that shows the course's list page and its
 * introduction page. init reads the course extras and finds the views, event attaches the pager
 * adapter and the tab-sync listener, and initData builds and loads page 0; each page's view holder
 * is created on its first visit and cached in mViewHolders. Playback starts only when a
 * VideoPlayListResponse arrives on the EventBus: it either sets up the player and controller or
 * shows the VIP layout when the response has no course URL. The controller's share control opens a
 * bottom dialog whose grid positions map to share platforms or to copying the course link. init
 * must run before event and initData, because both use the pager, page list and holder array it
 * creates.
 */
package com.zendetix.main.activity;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.zendetix.common.CommonAppConfig;
import com.zendetix.common.activity.AbsActivity;
import com.zendetix.common.adapter.ViewPagerAdapter;
import com.zendetix.common.custom.MyViewPager;
import com.zendetix.common.mob.MobCallback;
import com.zendetix.common.mob.MobShareUtil;
import com.zendetix.common.mob.ShareData;
import com.zendetix.common.utils.ToastUtil;
import com.zendetix.common.utils.WordUtil;
import com.zendetix.main.R;
import com.zendetix.main.adapter.my_video.MyVideoModyDialogAdapter;
import com.zendetix.main.bean.MyVideoModyDialogBean;
import com.zendetix.main.response.VideoPlayListResponse;
import com.zendetix.main.utils.NullUtil;
import com.zendetix.main.views.AbsModifyMainViewHolder;
import com.zendetix.main.views.VideoPlayCourseIntroductionViewHolder;
import com.zendetix.main.views.VideoPlayListViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.yczbj.ycvideoplayerlib.controller.VideoPlayerController;
import org.yczbj.ycvideoplayerlib.inter.listener.OnVideoBackListener;
import org.yczbj.ycvideoplayerlib.inter.listener.OnVideoControlListener;
import org.yczbj.ycvideoplayerlib.player.VideoPlayer;

/**
 * 视频点播页
 */
public class VideoPlayModifyActivity extends AbsActivity implements View.OnClickListener {

    private TextView mVideoTvListName, mVideoTvOpenVip, mVideoTvCourseName, mVideoTvRewatch;
    private RelativeLayout mVideoRlList, mVideoRlCourse, mVideoLlVIPLayout;
    private View mVideoVListLine, mVideoVCourseLine;
    private RecyclerView mDilogRvLayout;
    private List<MyVideoModyDialogBean> list;
    private MyVideoModyDialogAdapter adapter;
    /**
     * One slot per pager page, indexed like mViewList; a null slot means that page's holder has
     * not been built yet.
     */
    private AbsModifyMainViewHolder[] mViewHolders;
    private MyViewPager mVideoVpLayout;
    /**
     * Containers handed to ViewPagerAdapter; loadPageData attaches each page holder into the
     * container at the same index.
     */
    private List<FrameLayout> mViewList;
    /**
     * Filled from the intent extras in init; shareUrl is built there from course_id and the
     * current uid, and stays null without extras.
     */
    private String course_id, imageUrl, des, title, shareUrl;
    private VideoPlayListViewHolder videoPlayListViewHolder;
    private VideoPlayCourseIntroductionViewHolder videoPlayCourseIntroductionViewHolder;
    private MobCallback mMobCallback;
    private MobShareUtil mMobShareUtil;
    private VideoPlayer mVideoPlayer;
    private VideoPlayerController controller;
    /**
     * Kept from the last playback event so the rewatch button can set up the same video again.
     */
    private String videoUrl;
    private String videoTitle;
    /**
     * Holds the most recently created share dialog so onDestroy can dismiss it.
     */
    private Dialog mShareDialog;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_player_modify;
    }

    @Override
    protected void main() {
        // init must come first, since event and initData read fields it assigns.
        super.main();
        init();

        initData();

        event();//事件监听
    }

    private void initData() {
        // Page 0 is built and loaded directly because the page listener only fires on a selection
        // change, not for the initial item; at this point only slot 0 is filled, so the loop below
        // marks only that holder as shown.
        loadPageData(0, true);
        if (mViewHolders != null) {
            for (AbsModifyMainViewHolder holder : mViewHolders) {
                if (holder != null) {
                    holder.setShowed(true);
                }
            }
        }
    }

    private void event() {


        // The adapter is attached here, after init has already called setCurrentItem(0, false) on
        // the still empty pager.
        mVideoVpLayout.setAdapter(new ViewPagerAdapter(mViewList));
        mVideoVpLayout.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Builds the holder on the first visit to a page, and because load is true, calls
                // loadData again on every selection.
                loadPageData(position, true);
                if (mViewHolders != null) {
                    for (int i = 0, length = mViewHolders.length; i < length; i++) {
                        AbsModifyMainViewHolder holder = mViewHolders[i];
                        if (holder != null) {
                            // Only the holder of the selected page is marked shown; the other
                            // holder, if built, is marked hidden.
                            holder.setShowed(position == i);
                        }
                    }
                }

                // Tab highlight: the selected tab gets the green text and its underline. Tapping a
                // tab in onClick sets the same state and, when the page changes, also leads here
                // through setCurrentItem.
                if (position == 0) {
                    mVideoTvListName.setTextColor(getResources().getColor(R.color.home_green));
                    mVideoTvCourseName.setTextColor(getResources().getColor(R.color.home_gray));
                    mVideoVListLine.setVisibility(View.VISIBLE);
                    mVideoVCourseLine.setVisibility(View.INVISIBLE);
                } else {
                    mVideoTvListName.setTextColor(getResources().getColor(R.color.home_gray));
                    mVideoTvCourseName.setTextColor(getResources().getColor(R.color.home_green));
                    mVideoVListLine.setVisibility(View.INVISIBLE);
                    mVideoVCourseLine.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }


    //初始化
    private void init() {
        Bundle bundle = getIntent().getExtras();
        // Without extras every course field stays null, the activity is not registered for events,
        // and shareUrl stays null, so copyLink returns without doing anything.
        if (bundle != null) {
            course_id = bundle.getString("course_id");
            imageUrl = bundle.getString("image");
            des = bundle.getString("des");
            title = bundle.getString("title");
            EventBus.getDefault().register(this);
            // With course_id "12" and uid "5" the link ends in "&course_id=12&uid=5"; a null
            // course_id is concatenated as the text "null".
            shareUrl = CommonAppConfig.HOST + "/index.php?g=Appapi&m=Home&a=course&course_id=" + course_id + "&uid=" + CommonAppConfig.getInstance().getUid();
        }

        mVideoVpLayout = findViewById(R.id.video_vpLayout);
        mViewList = new ArrayList<>();
        // Two pages: position 0 is the video list and position 1 the course introduction. This
        // count must match the size of mViewHolders and the positions handled in loadPageData.
        for (int i = 0; i < 2; i++) {
            FrameLayout pageLayout = new FrameLayout(this);
            pageLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mViewList.add(pageLayout);
        }
        mViewHolders = new AbsModifyMainViewHolder[2];

        mVideoTvListName = findViewById(R.id.video_tvListName);
        mVideoVListLine = findViewById(R.id.video_vListLine);
        mVideoRlList = findViewById(R.id.video_rlList);
        mVideoTvCourseName = findViewById(R.id.video_tvCourseName);
        mVideoVCourseLine = findViewById(R.id.video_vCourseLine);
        mVideoRlCourse = findViewById(R.id.video_rlCourse);
        mVideoTvRewatch = findViewById(R.id.video_tvRewatch);
        mVideoTvOpenVip = findViewById(R.id.video_tvOpenVip);
        mVideoLlVIPLayout = findViewById(R.id.video_llVIPLayout);
        mVideoPlayer = findViewById(R.id.videocontroller1);

        mVideoRlList.setOnClickListener(this);
        mVideoRlCourse.setOnClickListener(this);
        mVideoTvOpenVip.setOnClickListener(this);
        mVideoTvRewatch.setOnClickListener(this);

        mVideoVpLayout.setCurrentItem(0, false);

        // Created once and reattached to the player each time a video is set up, both from the
        // event and from the rewatch button.
        controller = new VideoPlayerController(this);
        // player type code of the video player library
        mVideoPlayer.setPlayerType(222);

    }

    //加载页面数据
    private void loadPageData(int position, boolean load) {
        // position must be below mViewHolders.length, or the array read throws. A position with no
        // matching branch leaves holder null and returns early.
        if (mViewHolders == null) {
            return;
        }
        AbsModifyMainViewHolder holder = mViewHolders[position];
        // Example: the first call with position 1 finds slot 1 empty, builds the introduction
        // holder in page 1's container, stores it and subscribes it. A later call with position 1
        // skips this block and only reloads.
        if (holder == null && mViewList != null && position < mViewList.size()) {
            FrameLayout pageLayout = mViewList.get(position);
            if (pageLayout == null) {
                return;
            }
            if (position == 0) {
                videoPlayListViewHolder = new VideoPlayListViewHolder(this, pageLayout, course_id);
                holder = videoPlayListViewHolder;
            } else if (position == 1) {
                videoPlayCourseIntroductionViewHolder = new VideoPlayCourseIntroductionViewHolder(this, pageLayout, course_id);
                holder = videoPlayCourseIntroductionViewHolder;
            }
            if (holder == null) {
                return;
            }
            // Stored before attaching, so later calls for this page reuse this holder instead of
            // building another.
            mViewHolders[position] = holder;
            holder.addToParent();
            holder.subscribeActivityLifeCycle();
        }
        // With load false the call only ensures that the holder exists.
        if (load) {
            if (holder != null) {
                holder.loadData();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback is paused when the activity leaves the foreground and is not resumed in this
        // class on return.
        if (mVideoPlayer != null) {
            mVideoPlayer.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing the dialog keeps its window from outliving the activity; the player is then
        // released.
        if (mShareDialog != null) {
            mShareDialog.dismiss();
        }
        if (mVideoPlayer != null) {
            mVideoPlayer.release();
        }
        course_id = null;
        imageUrl = null;
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowEvent(VideoPlayListResponse response) {
        try{
            mVideoPlayer.release();
            if (!TextUtils.isEmpty(response.getCourse_url())) {
                videoUrl=NullUtil.getInstance().isNull(response.getCourse_url());
                videoTitle=NullUtil.getInstance().isNull(response.getTitle());
                mVideoPlayer.setUp(videoUrl, null);
                controller.setTitle(videoTitle);
                controller.setTopVisibility(true);//显示顶部控件
                // Control codes other than the share code are ignored here.
                controller.setOnVideoControlListener(new OnVideoControlListener() {
                    @Override
                    public void onVideoControlClick(int controlCode) {
                        // control code that opens the share dialog
                        if (controlCode == 2007) {
                            dialog();
                        }
                    }
                });
                controller.setOnVideoBackListener(new OnVideoBackListener() {
                    @Override
                    public void onBackClick() {
                        finish();
                    }
                });
                mVideoPlayer.setController(controller);
                mVideoPlayer.start();
                // The cover image comes from the intent's image extra and goes into the
                // controller's image view, with a placeholder shown until it loads.
                Glide.with(this).load(imageUrl).placeholder(R.mipmap.icon_placeholder_chart).into(
                		controller.imageView());
                mVideoLlVIPLayout.setVisibility(View.GONE);
            } else {
                mVideoLlVIPLayout.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void dialog() {
        // Each call pauses playback and builds a new dialog, so mShareDialog always refers to the
        // latest one.
        mVideoPlayer.pause();
        final Dialog dialog = new Dialog(mContext, R.style.DialogTheme);
        mShareDialog = dialog;
        View view = View.inflate(mContext, R.layout.dialog_modifyvideomody, null);
        dialog.setContentView(view);
        TextView tvCancel = view.findViewById(R.id.dilog_tvCancel);
        mDilogRvLayout = view.findViewById(R.id.dilog_rvLayout);
        LinearLayout llLayout = view.findViewById(R.id.dilog_llLayout);
        // Must run after mDilogRvLayout is found in the inflated view, because setData attaches
        // the adapter to it.
        setData();
        llLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel() dismisses the dialog, so the dismiss listener set below also calls
                // restart.
                dialog.cancel();
                mVideoPlayer.restart();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                mVideoPlayer.restart();
            }
        });
        // Shown as a full-width sheet anchored to the bottom of the screen.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
        dialog.setCancelable(true);
        // Any dismissal, including a back press or a tap outside, resumes playback.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mVideoPlayer.restart();
            }
        });
    }

    private void setData() {
        // The list is rebuilt for each dialog. Five items in a four-column grid put the copy-link
        // entry alone on a second row. The order here fixes the positions that share() maps.
        list = new ArrayList<>();
        list.add(new MyVideoModyDialogBean(R.mipmap.icon_share_wx, "微信"));
        list.add(new MyVideoModyDialogBean(R.mipmap.icon_share_wxfriend, "朋友圈"));
        list.add(new MyVideoModyDialogBean(R.mipmap.icon_share_qq, "QQ"));
        list.add(new MyVideoModyDialogBean(R.mipmap.icon_share_qqqure, "QQ空间"));
        list.add(new MyVideoModyDialogBean(R.mipmap.icon_share_copy, "复制链接"));
        adapter = new MyVideoModyDialogAdapter(this, list);
        mDilogRvLayout.setAdapter(adapter);
        mDilogRvLayout.setLayoutManager(new GridLayoutManager(this, 4));
        adapter.setOnitemClickLintener(new MyVideoModyDialogAdapter.OnitemClick() {
            @Override
            public void onItemClick(int position) {
                share(position);
            }
        });
    }

    private void share(int position) {
        // The strings are platform codes handed to MobShareUtil. Each must line up with the
        // item at the same position in setData().
        switch (position) {
            case 0:
                shareVideoPage("wx");
                break;
            case 1:
                shareVideoPage("wchat");
                break;
            case 2:
                shareVideoPage("qq");
                break;
            case 3:
                shareVideoPage("qzone");
                break;
            case 4:
                copyLink();
                break;
            // Positions outside 0–4 do nothing.
            default:
                break;
        }

    }

    //复制链接
    private void copyLink() {
        // A null or empty link returns without a toast.
        if (TextUtils.isEmpty(shareUrl)) {
            return;
        }
        ClipboardManager clipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData data = ClipData.newPlainText("text", shareUrl);
        clipboardManager.setPrimaryClip(data);
        ToastUtil.show(WordUtil.getString(com.zendetix.live.R.string.copy_success));
        // The activity closes after a successful copy.
        finish();
    }

    public void shareVideoPage(String platform) {
        // The callback is created once and reused for every share. Only onSuccess acts, by closing
        // the activity.
        if (mMobCallback == null) {
            mMobCallback = new MobCallback() {
                @Override
                public void onSuccess(Object data) {
                    finish();
                }

                @Override
                public void onError() {

                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onFinish() {

                }
            };
        }
        ShareData shareData = new ShareData();
        // Title and description pass through NullUtil, while the image and web URLs are passed as
        // they are.
        shareData.setTitle(NullUtil.getInstance().isNull(title));
        shareData.setDes(NullUtil.getInstance().isNull(des));
        shareData.setImgUrl(imageUrl);
        shareData.setWebUrl(shareUrl);
        if (mMobShareUtil == null) {
            // One share helper is created lazily and reused for later shares.
            mMobShareUtil = new MobShareUtil();
        }
        mMobShareUtil.execute(platform, shareData, mMobCallback);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first leaves full screen, then the tiny window, and only then closes the activity.
        // One press undoes one level: a press that leaves a level is used up here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //如果全屏了
            if (mVideoPlayer.isFullScreen()) {
                mVideoPlayer.exitFullScreen();
                return true;
            }else if (mVideoPlayer.isTinyWindow()) {
                mVideoPlayer.exitTinyWindow();
                return true;
            } else {
                // After finish() the event still falls through to super.onKeyDown below.
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.video_tvOpenVip) {
            // Opens the VIP screen from the VIP layout shown when a response has no course URL.
            startActivity(new Intent(this, VIPActivity.class));
        } else if (id == R.id.video_tvRewatch) {
            // Reuses the URL and title saved by the last event; before any event both are null.
            mVideoPlayer.setUp(videoUrl, null);
            controller.setTitle(videoTitle);
            controller.setTopVisibility(true);//显示顶部控件
            controller.setOnVideoBackListener(new OnVideoBackListener() {
                @Override
                public void onBackClick() {
                    finish();
                }
            });
            mVideoPlayer.setController(controller);
            mVideoPlayer.start();
            mVideoLlVIPLayout.setVisibility(View.GONE);
        } else if (id == R.id.video_rlCourse) {
            this.mVideoTvListName.setTextColor(getResources().getColor(R.color.home_gray));
            this.mVideoTvCourseName.setTextColor(getResources().getColor(R.color.home_green));
            this.mVideoVListLine.setVisibility(View.INVISIBLE);
            this.mVideoVCourseLine.setVisibility(View.VISIBLE);
            // Jumps to the page without animation. The pager listener then loads the page and
            // repeats this highlight.
            this.mVideoVpLayout.setCurrentItem(1, false);
        } else if (id == R.id.video_rlList) {
            this.mVideoTvListName.setTextColor(getResources().getColor(R.color.home_green));
            this.mVideoTvCourseName.setTextColor(getResources().getColor(R.color.home_gray));
            this.mVideoVListLine.setVisibility(View.VISIBLE);
            this.mVideoVCourseLine.setVisibility(View.INVISIBLE);
            // Same as the course tab, mirrored for page 0.
            this.mVideoVpLayout.setCurrentItem(0, false);
        }
    }
}
