/*
 * Shows a sheet of six share targets for a live recording passed in the launching Intent, then
 * either shares the recording or copies its link. main() binds the views, event() builds the
 * target list, adapter and grid and caches the app config, and click() wires the item listener, so
 * click() must run after event() has created the adapter. A tapped position goes to share(), which
 * either hands a ShareData built from mConfigBean and the recording to MobShareUtil or writes a
 * link to the clipboard, and then closes the screen. After a successful share, the server is told
 * about it and the returned share count is posted over EventBus.
 */
package com.zendetix.main.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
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
import com.zendetix.common.utils.ToastUtil;
import com.zendetix.common.utils.WordUtil;
import com.zendetix.live.bean.LiveRecordBean;
import com.zendetix.main.R;
import com.zendetix.main.adapter.my_video.MyVideoModyDialogAdapter;
import com.zendetix.main.bean.MyVideoModyDialogBean;
import com.zendetix.video.event.VideoShareEvent;
import com.zendetix.video.http.VideoHttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyLiveVideoModyDialog extends AbsActivity implements View.OnClickListener {
    private RecyclerView mDilogRvLayout;
    private TextView mDilogTvCancel;
    private RelativeLayout dilog_llLayout;
    /**
     * Targets shown in the grid; index i here is the position share() switches on, so the two must
     * stay in the same order.
     */
    private List<MyVideoModyDialogBean> list;
    private MyVideoModyDialogAdapter adapter;
    private ClipboardManager mClipboardManager;

    private MobCallback mMobCallback;
    private MobShareUtil mMobShareUtil;
    /**
     * Recording from the latest shareVideoPage() call; the shared MobCallback reads it when a
     * share succeeds.
     */
    private LiveRecordBean mShareVideoBean;
    /**
     * Filled by the getConfig callback in event(); shareVideoPage() reads the share title and
     * description from it.
     */
    private ConfigBean mConfigBean;
    /**
     * Recording from the Intent extra named data; it stays null when the activity was started
     * without extras.
     */
    private LiveRecordBean liveRecordBean;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_myvideomody;
    }

    @Override
    protected void main() {
        super.main();
        // init() only reads the Intent, so it can run before the views are looked up; event()
        // needs mDilogRvLayout and creates adapter, which click() then uses.
        init();
        mDilogRvLayout = findViewById(R.id.dilog_rvLayout);
        mDilogTvCancel = findViewById(R.id.dilog_tvCancel);
        dilog_llLayout = findViewById(R.id.dilog_llLayout);
        event();
        click();

    }
    private void init(){
        Bundle bundle = getIntent().getExtras();
        if(bundle!=null){
            liveRecordBean=(LiveRecordBean)bundle.getSerializable("data");
        }

    }

    private void click() {
        mDilogTvCancel.setOnClickListener(this);
        dilog_llLayout.setOnClickListener(this);
        adapter.setOnitemClickLintener(new MyVideoModyDialogAdapter.OnitemClick() {
            @Override
            public void onItemClick(int position) {
                share(position);
            }
        });

    }

    private void share(int position) {
        // Positions follow the list built in event(): 0 to 4 pass the platform keys below to
        // MobShareUtil, 5 copies the link, and any other position does nothing and leaves the
        // sheet open.
        switch (position){
            case 0:
                shareVideoPage("wx",liveRecordBean);
                finish();
                break;
            case 1:
                shareVideoPage("wchat",liveRecordBean);
                finish();
                break;
            case 2:
                shareVideoPage("qq",liveRecordBean);
                finish();
                break;
            case 3:
                shareVideoPage("qzone",liveRecordBean);
                finish();
                break;
            case 4:
                shareVideoPage("sina",liveRecordBean);
                finish();
                break;
            case 5:
                copyLink(liveRecordBean);
                finish();
                break;
        }


    }

    private void event() {

        CommonAppConfig.getInstance().getConfig(new CommonCallback<ConfigBean>() {
            @Override
            public void callback(ConfigBean bean) {
                mConfigBean=bean;
            }
        });

        Bundle bundle = getIntent().getExtras();
        if(bundle!=null){
            liveRecordBean=(LiveRecordBean)bundle.getSerializable("data");
        }
        list=new ArrayList<>();
        list.add(new MyVideoModyDialogBean(R.mipmap.icon_share_wx,"微信"));
        list.add(new MyVideoModyDialogBean(R.mipmap.icon_share_wxfriend,"朋友圈"));
        list.add(new MyVideoModyDialogBean(R.mipmap.icon_share_qq,"QQ"));
        list.add(new MyVideoModyDialogBean(R.mipmap.icon_share_qqqure,"QQ空间"));
        list.add(new MyVideoModyDialogBean(R.mipmap.icon_share_sina,"微博"));
        list.add(new MyVideoModyDialogBean(R.mipmap.icon_share_copy,"复制链接"));
        adapter=new MyVideoModyDialogAdapter(this,list);
        mDilogRvLayout.setAdapter(adapter);
        // Four columns, so the six targets wrap into a row of four and a row of two.
        mDilogRvLayout.setLayoutManager(new GridLayoutManager(this,4));

        ConfigBean configBean = CommonAppConfig.getInstance().getConfig();
        if (configBean != null) {
            MobBean.getVideoShareTypeList(configBean.getVideoShareTypes());

        }

    }

    private void copyLink(LiveRecordBean liveRecordBean) {
        // Nothing is copied and no toast is shown when the recording has no uid or no config is
        // cached yet.
        if (TextUtils.isEmpty(liveRecordBean.getUid())) {
            return;
        }

        ConfigBean configBean = CommonAppConfig.getInstance().getConfig();
        if (configBean == null) {
            return;
        }

        // The link is the configured live share URL with the uid appended, e.g. a uid of 123 gives
        // that URL followed by 123.
        String clipContent =  configBean.getLiveWxShareUrl() + liveRecordBean.getUid();
        ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        //文本型数据
        ClipData clipData = ClipData.newPlainText("text", clipContent);
        cmb.setPrimaryClip(clipData);

        ToastUtil.show(WordUtil.getString(com.zendetix.live.R.string.copy_success));

    }

    /**
     * 分享
     */
    public void shareVideoPage(String mobName, LiveRecordBean shareVideoBean) {
        // One callback is built on the first call and reused by every later share; it reads
        // mShareVideoBean when the share completes instead of capturing the argument.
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
                            // On code 0 the first info element is a JSON object whose shares field
                            // carries the updated count, posted with the recording id; any other
                            // code, or an empty info, shows the server message.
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
        // Stored before execute() so that the callback reports the share for this recording.
        mShareVideoBean = shareVideoBean;
        ShareData data = new ShareData();
        data.setTitle(mConfigBean.getVideoShareTitle());
        data.setDes(mConfigBean.getVideoShareDes());
        data.setImgUrl(shareVideoBean.getThumb());
        // The shared page address is HtmlConfig.SHARE_VIDEO followed by the recording id.
        data.setWebUrl(HtmlConfig.SHARE_VIDEO + shareVideoBean.getId());
        if (mMobShareUtil == null) {
            mMobShareUtil = new MobShareUtil();
        }
        mMobShareUtil.execute(mobName, data, mMobCallback);
    }

    @Override
    public void onClick(View view) {
        // Both the cancel text and the surrounding layout dismiss the sheet.
        if (view.getId() == R.id.dilog_tvCancel) {
            finish();
        }else if(view.getId() == R.id.dilog_llLayout){
            finish();
        }
    }


}
