/*
 * Presents a grid of eight actions for one video: five share targets, delete, copy link and
 * download. It carries out the one the user taps. The video arrives as a Parcelable under the
 * "data" intent extra. event() builds the item list and adapter, then init() attaches the item
 * listener that sends a grid position to share(), which dispatches to shareVideoPage(),
 * deleteVideo(), copyLink() or downloadVideo(). A successful share is reported to the server and
 * posted as a VideoShareEvent, a deletion is posted as a VideoDeleteEvent, and a download saves
 * the file and records its duration. Tapping Cancel or the outer layout closes the screen.
 */
package com.zendetix.main.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zendetix.common.CommonAppConfig;
import com.zendetix.common.HtmlConfig;
import com.zendetix.common.activity.AbsActivity;
import com.zendetix.common.bean.ConfigBean;
import com.zendetix.common.http.HttpCallback;
import com.zendetix.common.interfaces.CommonCallback;
import com.zendetix.common.mob.MobBean;
import com.zendetix.common.mob.MobCallback;
import com.zendetix.common.mob.MobShareUtil;
import com.zendetix.common.mob.ShareData;
import com.zendetix.common.utils.DateFormatUtil;
import com.zendetix.common.utils.DialogUitl;
import com.zendetix.common.utils.DownloadUtil;
import com.zendetix.common.utils.ProcessResultUtil;
import com.zendetix.common.utils.StringUtil;
import com.zendetix.common.utils.ToastUtil;
import com.zendetix.common.utils.WordUtil;
import com.zendetix.main.R;
import com.zendetix.main.adapter.my_video.MyVideoModyDialogAdapter;
import com.zendetix.main.bean.MyVideoModyDialogBean;
import com.zendetix.video.bean.VideoBean;
import com.zendetix.video.event.VideoDeleteEvent;
import com.zendetix.video.event.VideoShareEvent;
import com.zendetix.video.http.VideoHttpUtil;
import com.zendetix.video.utils.VideoLocalUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyVideoModyDialog extends AbsActivity implements View.OnClickListener {

    private RecyclerView mDilogRvLayout;
    private TextView mDilogTvCancel;

    private VideoBean videoBean;
    private MyVideoModyDialogAdapter adapter;
    private List<MyVideoModyDialogBean> list;
    private RelativeLayout dilog_llLayout;
    private ClipboardManager mClipboardManager;
    /**
     * The video from the latest shareVideoPage() call; the shared callback reads it when a share
     * succeeds, so the most recently requested video is the one counted.
     */
    private VideoBean mShareVideoBean;
    private MobShareUtil mMobShareUtil;
    /**
     * Built on the first share and reused for every later one.
     */
    private MobCallback mMobCallback;
    /**
     * Filled by the getConfig callback in event(); shareVideoPage() reads the share title and
     * description from it.
     */
    private ConfigBean mConfigBean;

    private Dialog mDownloadVideoDialog;
    private DownloadUtil mDownloadUtil;

    /**
     * downloadVideo() requests the storage permissions through this and runs the download only
     * from the runnable it is given.
     */
    protected ProcessResultUtil mProcessResultUtil;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_myvideomody;
    }


    @Override
    protected void main() {
        super.main();
        init();
        click();
    }

    private void init() {
        mDilogRvLayout = findViewById(R.id.dilog_rvLayout);
        mDilogTvCancel = findViewById(R.id.dilog_tvCancel);
        dilog_llLayout = findViewById(R.id.dilog_llLayout);
        mProcessResultUtil = new ProcessResultUtil(this);
        // event() creates the adapter, so it must run before the item listener is set on it below.
        event();

        // Reads the "data" extra again, as a Parcelable like event() does, replacing the value
        // event() set.
        Bundle data = getIntent().getExtras();
        if (data != null) {
            videoBean = data.getParcelable("data");
            // Without extras no item listener is attached. The listener passes the field videoBean
            // as it is when the item is tapped.
            adapter.setOnitemClickLintener(new MyVideoModyDialogAdapter.OnitemClick() {
                @Override
                public void onItemClick(int position) {
                    share(position,videoBean);
                }
            });
        }
    }

    private void click() {
        mDilogTvCancel.setOnClickListener(this);
        dilog_llLayout.setOnClickListener(this);
    }

    /**
     * position is the grid index, matching the order items are added in event(); an index outside
     * 0 to 7 does nothing.
     */
    private void share(int position, VideoBean videoBean) {
        switch (position) {
            case 0://微信
                shareVideoPage("wx", videoBean);
                break;
            case 1://朋友圈
                shareVideoPage("wchat", videoBean);
                break;
            case 2://qq好友
                shareVideoPage("qq", videoBean);
                break;
            case 3://QQ空间
                shareVideoPage("qzone", videoBean);
                break;
            case 4://微博
                shareVideoPage("sina", videoBean);
                break;
            case 5://删除
                deleteVideo(videoBean);
                break;
            case 6://复制链接
                copyLink(videoBean);
                break;
            case 7://下载
                downloadVideo(videoBean);
                break;
        }

    }

    /*
     * 下载视频
     * */
    public void downloadVideo(final VideoBean videoBean) {
        if (mProcessResultUtil != null) {
            // Nothing happens when the bean is null or its href is empty, since href is the
            // download source.
            if (videoBean != null && !TextUtils.isEmpty(videoBean.getHref())) {
                mProcessResultUtil.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, new Runnable() {
                    @Override
                    public void run() {
                        // Runs only when the permission request calls the runnable; the loading
                        // dialog stays up until the download succeeds or fails.
                        mDownloadVideoDialog = DialogUitl.loadingDialog(mContext);
                        mDownloadVideoDialog.show();
                        if (mDownloadUtil == null) {
                            mDownloadUtil = new DownloadUtil();
                        }
                        // For a title "Cat" this gives "YB_VIDEO_Cat_" followed by the current
                        // time string and ".mp4", saved under CommonAppConfig.VIDEO_PATH; the
                        // title is used as given.
                        String fileName = "YB_VIDEO_" + videoBean.getTitle() + "_" + DateFormatUtil.getCurTimeString() + ".mp4";
                        mDownloadUtil.download(videoBean.getTag(), CommonAppConfig.VIDEO_PATH, fileName, videoBean.getHref(), new DownloadUtil.Callback() {
                            @Override
                            public void onSuccess(File file) {
                                ToastUtil.show(com.zendetix.video.R.string.video_download_success);
                                if (mDownloadVideoDialog != null && mDownloadVideoDialog.isShowing()) {
                                    mDownloadVideoDialog.dismiss();
                                }
                                mDownloadVideoDialog = null;
                                String path = file.getAbsolutePath();
                                MediaMetadataRetriever retriever = null;
                                try {
                                    retriever = new MediaMetadataRetriever();
                                    retriever.setDataSource(path);
                                    // The duration comes back as a string of milliseconds; only an
                                    // integer string such as "15000" is parsed and saved with the
                                    // path, otherwise no info is stored.
                                    String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);//时长
                                    if (StringUtil.isInt(time)) {
                                        long videoTime = Long.parseLong(time);
                                        VideoLocalUtil.saveVideoInfo(mContext, path, videoTime);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    if (retriever != null) {
                                        try { retriever.release(); } catch (IOException e) { e.printStackTrace(); }
                                    }
                                    // Placed in finally, so the screen closes whether or not
                                    // reading the metadata threw.
                                    MyVideoModyDialog.this.finish();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                ToastUtil.show(com.zendetix.video.R.string.video_download_failed);
                                if (mDownloadVideoDialog != null && mDownloadVideoDialog.isShowing()) {
                                    mDownloadVideoDialog.dismiss();
                                }
                                mDownloadVideoDialog = null;
                                // A failed download also closes the screen, after the failure
                                // toast.
                                MyVideoModyDialog.this.finish();
                            }

                            @Override
                            public void onProgress(int progress) {

                            }
                        });


                    }
                });
            }
        }

    }

    /*
     * 删除视频
     * */
    public void deleteVideo(final VideoBean videoBean) {
        // Only code 0 posts the deletion event; other codes are ignored, and this callback does
        // not close the screen.
        VideoHttpUtil.videoDelete(videoBean.getId(), new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    EventBus.getDefault().post(new VideoDeleteEvent(videoBean.getId()));
                }
            }
        });
    }

    private void event() {
        // The config arrives through a callback, so mConfigBean may be set only after this method
        // returns.
        CommonAppConfig.getInstance().getConfig(new CommonCallback<ConfigBean>() {
            @Override
            public void callback(ConfigBean configBean) {
                mConfigBean = configBean;
            }
        });
        //1、获取传过来的数据
        Bundle data = getIntent().getExtras();
        if (data != null) {
            // Reads the "data" extra as the Parcelable it is. init() reads the same key again afterwards.
            videoBean = data.getParcelable("data");
        }
        //2、加载适配器，在这里修改弹窗上的图标和对应的文字
        list = new ArrayList<>();
        // The order here fixes the positions share() switches on: 0 to 4 are share targets, 5 is
        // delete, 6 is copy link and 7 is download.
        list.add(new MyVideoModyDialogBean(R.mipmap.icon_share_wx, "微信"));
        list.add(new MyVideoModyDialogBean(R.mipmap.icon_share_wxfriend, "朋友圈"));
        list.add(new MyVideoModyDialogBean(R.mipmap.icon_share_qq, "QQ"));
        list.add(new MyVideoModyDialogBean(R.mipmap.icon_share_qqqure, "QQ空间"));
        list.add(new MyVideoModyDialogBean(R.mipmap.icon_share_sina, "微博"));
        list.add(new MyVideoModyDialogBean(R.mipmap.icon_share_delete, "删除"));
        list.add(new MyVideoModyDialogBean(R.mipmap.icon_share_copy, "复制链接"));
        list.add(new MyVideoModyDialogBean(R.mipmap.ison_share_download, "下载"));
        adapter = new MyVideoModyDialogAdapter(this, list);
        mDilogRvLayout.setAdapter(adapter);
        // Four columns, so the eight items form two rows.
        mDilogRvLayout.setLayoutManager(new GridLayoutManager(this, 4));
        /*** 读取后台配置的视频分享类型  */
        ConfigBean configBean = CommonAppConfig.getInstance().getConfig();
        if (configBean != null) {
            MobBean.getVideoShareTypeList(configBean.getVideoShareTypes());
        }
    }

    /*
     * 复制链接
     * */
    public void copyLink(VideoBean videoBean) {
        if (videoBean == null) {
            return;
        }
        if (mClipboardManager == null) {
            // Fetched on the first copy and reused afterwards.
            mClipboardManager = (ClipboardManager) mContext.getSystemService(CLIPBOARD_SERVICE);
        }
        // Copies the video's href as plain text labelled "text", then shows a success toast.
        ClipData clip = ClipData.newPlainText("text", videoBean.getHref());
        mClipboardManager.setPrimaryClip(clip);
        ToastUtil.show(WordUtil.getString(com.zendetix.video.R.string.copy_success));
    }
    /**
     * Builds the share payload from the server config's title and description, the video thumb as
     * image, and HtmlConfig.SHARE_VIDEO followed by the video id as the link. For example, id 42
     * gives SHARE_VIDEO + "42".
     */
    public void shareVideoPage(String platform, VideoBean videoBean) {
        if (mMobCallback == null) {
            mMobCallback = new MobCallback() {
                @Override
                public void onSuccess(Object data) {
                    if (mShareVideoBean == null) {
                        return;
                    }
                    VideoHttpUtil.setVideoShare(mShareVideoBean.getId(), new HttpCallback() {
                        @Override
                        public void onSuccess(int code, String msg, String[] info) {
                            // Parses info[0] as JSON and posts its "shares" value with the video
                            // id; a non-zero code or empty info shows msg instead.
                            if (code == 0 && info.length > 0 && mShareVideoBean != null) {
                                JSONObject obj = JSON.parseObject(info[0]);
                                EventBus.getDefault().post(new VideoShareEvent(mShareVideoBean.getId(), obj.getString("shares")));
                            } else {
                                ToastUtil.show(msg);
                            }
                        }
                    });
                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onError() {

                }

                @Override
                public void onFinish() {

                }
            };
        }
        // Set on every call before the share starts, so the reused callback reports the video just
        // shared.
        mShareVideoBean = videoBean;
        ShareData shareData = new ShareData();
        shareData.setTitle(mConfigBean.getVideoShareTitle());
        shareData.setDes(mConfigBean.getVideoShareDes());
        shareData.setImgUrl(videoBean.getThumb());
        shareData.setWebUrl(HtmlConfig.SHARE_VIDEO + videoBean.getId());
        if (mMobShareUtil == null) {
            mMobShareUtil = new MobShareUtil();
        }
        mMobShareUtil.execute(platform, shareData, mMobCallback);
    }

    @Override
    public void onClick(View v) {
        // Both the Cancel text and the surrounding layout close the screen, so a tap outside the
        // grid dismisses it.
        if (v.getId() == R.id.dilog_tvCancel) {
            finish();
        } else if (v.getId() == R.id.dilog_llLayout) {
            finish();
        }
    }
}
