/*
 * Builds the tea home page: a banner, a four-column icon grid, two horizontal course rows, a
 * vertical sectioned course list and a pull-to-refresh wrapper. init() looks up the views, creates
 * the lists and their adapters, and then fetches the channel data. On a successful fetch (code 0
 * with data) the shared lists are cleared and refilled in place and each adapter is notified, so
 * the adapters keep reading the same list objects. Sections with id "9" fill the free row and id
 * "10" fills the master row. Every other section is flattened into one list as a header row
 * followed by its courses.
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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.zendetix.common.activity.WebViewActivity;
import com.zendetix.common.bean.HomeIconBean;
import com.zendetix.common.bean.HomeTeaMasterBean;
import com.zendetix.common.bean.HomeTeaTraditionalBean;
import com.zendetix.common.glide.ImgLoader;
import com.zendetix.common.http.HttpCallback;
import com.zendetix.live.bean.LiveBean;
import com.zendetix.main.R;
import com.zendetix.main.activity.MainActivity;
import com.zendetix.main.activity.MoreCoursesActivity;
import com.zendetix.main.activity.SearchModifyActivity;
import com.zendetix.main.activity.VideoPlayModifyActivity;
import com.zendetix.main.adapter.home_tea.HomeTeaFreeAdapter;
import com.zendetix.main.adapter.home_tea.HomeTeaIconAdapter;
import com.zendetix.main.adapter.home_tea.HomeTeaMasterAdapter;
import com.zendetix.main.adapter.home_tea.HomeTeaTraditionalAdapter;
import com.zendetix.main.adapter.home_tea.HomeTeaXiangTangAdapter;
import com.zendetix.main.bean.HomeTeaFreeBean;
import com.zendetix.main.bean.HomeTeaTabBean;
import com.zendetix.main.bean.ScanQrCodeBean;
import com.zendetix.main.http.MainHttpUtil;
import com.zendetix.main.response.TeaChannelResponse;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as its own click listener for the search bar, the two "more" headers and the scan icon,
 * which initEvent registers and onClick tells apart by view id.
 */
public class MainHomeTeaHolder extends AbsTeaHomeParentViewModifyHolder implements View.OnClickListener  {

    private List<HomeIconBean> homeIconBeansList;
    private List<HomeTeaFreeBean> beanList;
    private List<HomeTeaMasterBean> homeTeaMasterBeansList;
    private List<HomeTeaTraditionalBean> homeTeaXiangTangList;
    private HomeTeaIconAdapter homeTeaIconAdapter; //主页软件icon列表适配器
    private ObservableScrollView mAppBarLayout;
    private LinearLayout mHomeTeaLlSearch;//主页布局-搜索部分
    private Banner mHomeTeaBanner;//主页布局-轮播图
    private RecyclerView mHomeTeaRvIcon;//主页布局-软件icon列表
    /**
     * Reassigned, not cleared, on each successful fetch, so it can be null if a response carries
     * no slides; banner clicks index into whatever list is current.
     */
    private List<TeaChannelResponse.SlideBean> bannerList;//轮播图数据列表
    /**
     * Stays false until the first non-empty slide list starts the banner; after that showBanner
     * only feeds new data through update.
     */
    private boolean mBannerShowed;//轮播图是否展示
    private RelativeLayout mHomeTeaRlFree;//主页布局-免费体验区（标题）
    private ImageView mHomeTeaIvFreeRight, home_icon_scan;//主页布局-免费体验区（箭头图片），右上方的二维码扫描
    private RecyclerView mHomeTeaRvFreeVideo;//主页布局-免费体验区（视频列表）
    /**
     * These lists are handed to the adapters once in event() and must never be reassigned, because
     * adapter click positions index straight into them. label_list mixes header rows, which carry
     * a section id and name, with course rows, which carry a course id and course fields.
     */
    private List<HomeTeaTabBean> label_list, freenList, MasterList;
    private HomeTeaFreeAdapter freeAdapter; //免费体验区视频列表适配器
    private HomeTeaMasterAdapter masterAdapter; //大咖来了适配器

    private RelativeLayout mHomeTeaRlMaster;//主页布局-大咖来了（标题）
    private ImageView mHomeTeaIvMasterRight;//主页布局-大咖来了（箭头图片）
    private RecyclerView mHomeTeaRvMaster;//主页布局-大咖来了（视频列表）

    private RecyclerView mHomeTeaRvTabList;//主页布局-标签列表
    private HomeTeaTraditionalAdapter homeTeaTraditionalAdapter; //标签列表适配器
    private HomeTeaXiangTangAdapter homeTeaXiangTangAdapter; //香堂适配器
    private SwipeRefreshLayout mHomeTeaSrLayout;//主页-下拉刷新layout

    public MainHomeTeaHolder(Context context, ViewGroup parentView) {
        super(context, parentView, true);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_main_home_tea;
    }

    @Override
    public void onReStart() {
        super.onReStart();

    }

    @Override
    public void init() {
        // The views must be found before the setup calls below, since every one of them
        // dereferences these fields.
        mHomeTeaLlSearch = findViewById(R.id.homeTea_llSearch);
        mHomeTeaBanner = findViewById(R.id.homeTea_banner);
        mHomeTeaRvIcon = findViewById(R.id.homeTea_rvIcon);

        mHomeTeaIvFreeRight = findViewById(R.id.homeTea_ivFreeRight);
        mHomeTeaRlFree = findViewById(R.id.homeTea_rlFree);
        mHomeTeaRvFreeVideo = findViewById(R.id.homeTea_rvFreeVideo);

        mHomeTeaIvMasterRight = findViewById(R.id.homeTea_ivMasterRight);
        mHomeTeaRlMaster = findViewById(R.id.homeTea_rlMaster);
        mHomeTeaRvMaster = findViewById(R.id.homeTea_rvMaster);
        home_icon_scan = findViewById(R.id.home_icon_scan);

        mHomeTeaRvTabList = findViewById(R.id.homeTea_rvTabList);

        mHomeTeaSrLayout = findViewById(R.id.homeTea_srLayout);
        // event() must run before iniNetWork() and click(), because the fetch callback and the
        // click wiring use the lists and adapters it creates.
        eventBanner();
        event();
        iniNetWork();
        initDataXiangTang();
        initEvent();
        refreshEvent();
        click();
        mAppBarLayout = findViewById(R.id.homeTea_nvLayout);
    }

    /**
     * On pull, the spinner is hidden after a 1000 ms delay and a new fetch is started at the same
     * moment, so the spinner is gone before fresh data arrives. The no-argument Handler posts to
     * the looper of the thread running onRefresh.
     */
    private void refreshEvent(){
        mHomeTeaSrLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mHomeTeaSrLayout.setRefreshing(false);
                        iniNetWork();
                    }
                },1000);
            }
        });
    }

    /**
     * Creates the four backing lists empty and binds each to its adapter and layout manager. Data
     * arrives later through the fetch callback, which mutates these same lists.
     */
    private void event() {
        //标签列表
        label_list = new ArrayList<>();
        //免费视频
        freenList = new ArrayList<>();
        //大咖专属视频
        MasterList = new ArrayList<>();
        //中间图标
        homeIconBeansList = new ArrayList<>();

        //免费体验区
        freeAdapter = new HomeTeaFreeAdapter(freenList,mContext);
        // The free and master rows scroll sideways, while the section list below them stacks
        // vertically.
        mHomeTeaRvFreeVideo.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mHomeTeaRvFreeVideo.setAdapter(freeAdapter);

        //大咖来了 适配器
        masterAdapter = new HomeTeaMasterAdapter(MasterList,mContext);
        mHomeTeaRvMaster.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mHomeTeaRvMaster.setAdapter(masterAdapter);

        //全部课程 适配器
        homeTeaTraditionalAdapter = new HomeTeaTraditionalAdapter(label_list, mContext);
        mHomeTeaRvTabList.setLayoutManager(new LinearLayoutManager(mContext));
        mHomeTeaRvTabList.setAdapter(homeTeaTraditionalAdapter);

        //第一个图标适配器
        homeTeaIconAdapter = new HomeTeaIconAdapter(mContext, homeIconBeansList);
        mHomeTeaRvIcon.setAdapter(homeTeaIconAdapter);
        // Four icons per row, so for example six menu entries lay out as one row of four and one
        // row of two.
        mHomeTeaRvIcon.setLayoutManager(new GridLayoutManager(mContext, 4));
    }

    private void eventBanner() {
        // setImages receives the SlideBean objects themselves, so each path here is cast back to a
        // SlideBean and its picture URL is loaded.
        mHomeTeaBanner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                TeaChannelResponse.SlideBean slideBean = (TeaChannelResponse.SlideBean) path;
                ImgLoader.display(mContext, slideBean.getSlide_pic(), imageView);
            }
        });
        mHomeTeaBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Checks the click position against the current bannerList, which a refresh may
                // have replaced.
                if (bannerList != null && position >= 0 && position < bannerList.size()) {
                    TeaChannelResponse.SlideBean bean = bannerList.get(position);
                    if (bean != null) {
                        // Slide type "3" opens its URL in the in-app web view. Type "1" opens the
                        // first attached live stream. Any other type does nothing on click.
                        if (bean.getSlide_type().equals("3")) {
                            if (bean.getSlide_url() != null) {
                                WebViewActivity.forward(mContext, bean.getSlide_url(), false);
                            }
                        } else if (bean.getSlide_type().equals("1")) {
                            // Copies the slide's live entry into a LiveBean field by field.
                            // Numeric fields arrive as strings and are parsed only when non-null,
                            // so a missing one keeps the LiveBean default.
                            LiveBean liveBean = new LiveBean();
                            List<TeaChannelResponse.SlideBean.LiveBean> liveList = bean.getLive();
                            // An empty live list leaves the click with no effect.
                            if (liveList.size() > 0) {
                                TeaChannelResponse.SlideBean.LiveBean liveBeanChild = liveList.get(0);
                                liveBean.setAvatar(liveBeanChild.getAvatar());
                                liveBean.setAvatarThumb(liveBeanChild.getThumb());
                                liveBean.setCity(liveBeanChild.getCity());
                                liveBean.setGame(liveBeanChild.getGame());
                                if (liveBeanChild.getGame_action() != null) {
                                    liveBean.setGameAction(Integer.parseInt(liveBeanChild.getGame_action()));
                                }
                                liveBean.setGoodNum(liveBeanChild.getGoodnum());
                                if (liveBeanChild.getLevel_anchor() != null) {
                                    liveBean.setLevelAnchor(Integer.parseInt(liveBeanChild.getLevel_anchor()));
                                }
                                liveBean.setNums(liveBeanChild.getNums());
                                liveBean.setPull(liveBeanChild.getPull());
                                if (liveBeanChild.getSex() != null) {
                                    liveBean.setSex(Integer.parseInt(liveBeanChild.getSex()));
                                }
                                liveBean.setStream(liveBeanChild.getStream());
                                liveBean.setThumb(liveBeanChild.getThumb());
                                liveBean.setTitle(liveBeanChild.getTitle());
                                if (liveBeanChild.getType() != null) {
                                    liveBean.setType(Integer.parseInt(liveBeanChild.getType()));
                                }
                                liveBean.setTypeVal(liveBeanChild.getType_val());
                                liveBean.setUid(liveBeanChild.getUid());
                                liveBean.setUserNiceName(liveBeanChild.getUser_nicename());
                                // Passes the banner position along with the "liveHome" key to the
                                // activity's watchLive.
                                watchLive(liveBean, "liveHome", position);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Relies on mContext being a MainActivity; any other context makes this cast throw
     * ClassCastException.
     */
    public void watchLive(LiveBean liveBean, String key, int position) {//观看直播
        ((MainActivity) mContext).watchLive(liveBean, key, position);
    }

    private void showBanner() {
        // A null or empty slide list leaves the banner as it was, so slides shown earlier stay
        // visible.
        if (bannerList == null || bannerList.size() == 0) {
            return;
        }
        if (mHomeTeaBanner != null) {
            // The banner is started once per holder. A later refresh hands it the new bannerList,
            // which clicks read, so the slides shown match the positions clicked.
            if (mBannerShowed) {
                mHomeTeaBanner.update(bannerList);
                return;
            }
            mBannerShowed = true;
            mHomeTeaBanner.setImages(bannerList);
            mHomeTeaBanner.start();
        }
    }

    /**
     * Fetches the channel data. The success callback rebuilds the icon grid, the free row, the
     * master row and the section list, then updates the banner and installs the row click
     * listeners.
     */
    private void iniNetWork() {
        MainHttpUtil.getTeaChannel(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] data) {
                // Only the first element of data is parsed; a non-zero code or an empty array
                // skips all list updates. The banner and listener steps below still run in that
                // case.
                if (code == 0 && data.length > 0) {
                    //数据
                    TeaChannelResponse teaChannelResponse = JSON.parseObject(data[0], TeaChannelResponse.class);
                    //轮播图
                    bannerList = teaChannelResponse.getSlide();
                    //大咖来了 ， 免费体验， 标签列表
                    List<TeaChannelResponse.ListBean> list = teaChannelResponse.getList();
                    //菜单标签
                    List<TeaChannelResponse.MenuBean> menuBeanList = teaChannelResponse.getMenu();

                    //清空数组
                    homeIconBeansList.clear();
                    // Each menu entry becomes one icon holding its id, name and thumb, and the
                    // icon click handler reads the id and thumb back by position.
                    for (int i = 0; i < menuBeanList.size(); i++) {
                        TeaChannelResponse.MenuBean bean = menuBeanList.get(i);
                        homeIconBeansList.add(new HomeIconBean(bean.getId(), bean.getName(), bean.getThumb()));
                    }
                    homeTeaIconAdapter.notifyDataSetChanged();

                    //清空数组
                    freenList.clear();
                    MasterList.clear();
                    label_list.clear();
                    // Example: sections with ids "9" (3 courses), "10" (2 courses) and "5" (4
                    // courses) give a free row of 3 and a master row of 2. label_list gets 5 rows:
                    // the header for section 5 at index 0 and its courses at indexes 1 to 4.
                    for (int i = 0; i < list.size(); i++) {
                        TeaChannelResponse.ListBean section = list.get(i);
                        if (section.getId().equals("9") || section.getId().equals("10")) {
                            if (section.getId().equals("9")) {
                                for (int j = 0; j < section.getCourse_list().size(); j++) {
                                    TeaChannelResponse.ListBean.CourseListBean course = section.getCourse_list().get(j);
                                    freenList.add(new HomeTeaTabBean(null, course.getId(), null, course.getThumb(), course.getPeople_count(), course.getTitle(), course.getAuthor(), course.getSubtitle()));
                                }
                            } else {
                                for (int j = 0; j < section.getCourse_list().size(); j++) {
                                    TeaChannelResponse.ListBean.CourseListBean course = section.getCourse_list().get(j);
                                    MasterList.add(new HomeTeaTabBean(null, course.getId(), null, course.getThumb(), course.getPeople_count(), course.getTitle(), course.getAuthor(), course.getSubtitle()));
                                }
                            }
                        } else {
                            // The header row takes the section id and name with the course fields
                            // null. It is what the title click reads to open that section's course
                            // list.
                            label_list.add(new HomeTeaTabBean(section.getId(), null, section.getName(), null, null, null, null, null));
                            for (int k = 0; k < section.getCourse_list().size(); k++) {
                                TeaChannelResponse.ListBean.CourseListBean course = section.getCourse_list().get(k);
                                label_list.add(new HomeTeaTabBean(null,course.getId(), course.getCategory_name(), course.getThumb(), course.getPeople_count(), course.getTitle(), course.getAuthor(), course.getSubtitle()));
                            }
                        }
                    }

                    //更新适配器
                    freeAdapter.notifyDataSetChanged();
                    masterAdapter.notifyDataSetChanged();
                    homeTeaTraditionalAdapter.notifyDataSetChanged();
                }
                //轮播图
                showBanner();
                // Runs after every success callback, so each refresh installs new listener objects
                // on the two adapters in place of the earlier ones.
                initClick();
            }
            // Both list callbacks receive an adapter position and read the matching row from
            // label_list or MasterList. This works only because header rows sit in label_list at
            // the same positions the adapter shows them. Course clicks open the player with title,
            // des, course_id and image; header clicks open the course list with title and id.
            private void initClick(){
                //标签列表课程的单击事件回调
                homeTeaTraditionalAdapter.setOnitemClickLintener(new HomeTeaTraditionalAdapter.OnitemClick() {
                    @Override
                    public void onItemClick(int position) {
                        Intent intent = new Intent(mContext, VideoPlayModifyActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("title",label_list.get(position).getTitle());
                        bundle.putString("des",label_list.get(position).getDec());
                        bundle.putString("course_id",label_list.get(position).getContentId());
                        bundle.putString("image",String.valueOf(label_list.get(position).getIcon()));
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                });
                homeTeaTraditionalAdapter.setOnitemTitleClickLintener(new HomeTeaTraditionalAdapter.OnitemTitleClick() {
                    //标题
                    @Override
                    public void onItemClick(int position) {
                        Intent intent = new Intent(mContext, MoreCoursesActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("title",label_list.get(position).getTitle());
                        bundle.putString("id",label_list.get(position).getId());
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                });
                //大咖来了的单击事件回调
                masterAdapter.setOnitemClickLintener(new HomeTeaMasterAdapter.OnitemClick() {
                    @Override
                    public void onItemClick(int position) {
                        Intent intent = new Intent(mContext, VideoPlayModifyActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("title",MasterList.get(position).getTitle());
                        bundle.putString("des",MasterList.get(position).getDec());
                        bundle.putString("course_id",MasterList.get(position).getContentId());
                        bundle.putString("image",String.valueOf(MasterList.get(position).getIcon()));
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                });
            }
        });
    }
    /**
     * Wires the free row and the icon grid once at init, whereas the section list and master row
     * are wired inside the fetch callback.
     */
    private void click(){
        //免费体验的单击事件回调
        freeAdapter.setOnitemClickLintener(new HomeTeaFreeAdapter.OnitemClick() {
            @Override
            public void onItemClick(int position, boolean isFree) {
                Intent intent = new Intent(mContext, VideoPlayModifyActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("title",freenList.get(position).getTitle());
                bundle.putString("des",freenList.get(position).getDec());
                bundle.putString("course_id",freenList.get(position).getContentId());
                bundle.putString("image",String.valueOf(freenList.get(position).getIcon()));
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
        //中间第一个图标点击事件
        homeTeaIconAdapter.setOnitemClickLintener(new HomeTeaIconAdapter.OnitemClick() {
            @Override
            public void onItemClick(int position, String title) {
                // The icon click sends only the icon's id and thumb; the title passed to the
                // callback is not forwarded.
                Intent intent = new Intent(mContext,MoreCoursesActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id",homeIconBeansList.get(position).getId());
                bundle.putString("image",String.valueOf(homeIconBeansList.get(position).getThumb()));
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Disables nested scrolling on all four lists so they move with the outer scrolling layout
     * instead of scrolling on their own. Fixed size is declared for the icon grid and the two
     * horizontal rows, but not for the section list.
     */
    private void initEvent() {
        mHomeTeaLlSearch.setOnClickListener(this);
        mHomeTeaRlFree.setOnClickListener(this);
        mHomeTeaRlMaster.setOnClickListener(this);
        home_icon_scan.setOnClickListener(this);
        mHomeTeaRvIcon.setHasFixedSize(true);
        mHomeTeaRvIcon.setNestedScrollingEnabled(false);
        mHomeTeaRvFreeVideo.setHasFixedSize(true);
        mHomeTeaRvFreeVideo.setNestedScrollingEnabled(false);
        mHomeTeaRvMaster.setHasFixedSize(true);
        mHomeTeaRvMaster.setNestedScrollingEnabled(false);
        mHomeTeaRvTabList.setNestedScrollingEnabled(false);
    }


    @Override
    public void onClick(View v) {
        // Built ahead of the branches for the course-list screen, but only the free and master
        // branches use it.
        Intent intent = new Intent(mContext,MoreCoursesActivity.class);
        if (v.getId() == R.id.homeTea_llSearch) {
            mContext.startActivity(new Intent(mContext,SearchModifyActivity.class)); //搜索

        }else if (v.getId() == R.id.homeTea_rlFree){
            //免费体验区更多
            Bundle bundle = new Bundle();
            bundle.putString("title","免费体验区");
            // Section ids "9" and "10" match the ids that the fetch callback routes into the free
            // and master rows, so the "more" screen opens the same section the row shows.
            bundle.putString("id","9");
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        }else if (v.getId() == R.id.homeTea_rlMaster){
            //大咖来了更多
            Bundle bundle = new Bundle();
            bundle.putString("title","大咖来了");
            bundle.putString("id","10");
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        }else if (v.getId() == R.id.home_icon_scan){//右上角的二维码扫描
            // Posts a ScanQrCodeBean on the default EventBus; this holder starts no scanner
            // itself, so whichever subscriber is registered handles the scan.
            EventBus.getDefault().post(new ScanQrCodeBean());
        }
    }

    /**
     * Reports zero pages, and getTitles returns an empty array, so the paging hooks inherited from
     * the parent get nothing from this holder.
     */
    @Override
    protected int getPageCount() {
        return 0;
    }

    @Override
    protected String[] getTitles() {
        return new String[0];
    }

    @Override
    protected void loadPageData(int pos) {}

    private void initDataXiangTang(){
    }

}
