/*
 * Runs the anchor side of a live. main wires the buttons and creates the pusher. Once camera and
 * microphone are granted, it starts the camera preview and calls startLive. startLive's answer
 * supplies the stream name, kept in mStream, and the push URL that the pusher sends to. mStream
 * unlocks the activity and votes buttons, goes to setLiveActivity and the votes dialog, and on
 * destroy is passed to stopLive.
 */
package com.zendetix.live.activity;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.live.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.zendetix.common.CommonAppConfig;
import com.zendetix.common.activity.AbsActivity;
import com.zendetix.common.http.HttpCallback;
import com.zendetix.common.interfaces.CommonCallback;
import com.zendetix.common.utils.ProcessResultUtil;
import com.zendetix.common.utils.ToastUtil;
import com.zendetix.live.R;
import com.zendetix.live.bean.ActivityBean;
import com.zendetix.live.dialog.SelectActivityDialogFragment;
import com.zendetix.live.dialog.TicketStatisticsDialogFragment;
import com.zendetix.live.http.LiveHttpUtil;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The anchor's live screen: starts a live session on the server and pushes to its push URL. The
 * anchor picks an activity for the live (with its member count) and sees the votes.
 */
public class LiveAnchorActivity extends AbsActivity implements View.OnClickListener {

    /**
     * Created in main before the permission request, so onDestroy can call stopPusher on it even
     * when permissions were refused.
     */
    private TXLivePusher mPusher;
    private TextView mActivityName;
    /**
     * Null until startLive succeeds; onClick and onDestroy both test it.
     */
    private String mStream;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_anchor;
    }

    @Override
    protected void main() {
        super.main();
        mActivityName = findViewById(R.id.activity_name);
        findViewById(R.id.btn_activity).setOnClickListener(this);
        findViewById(R.id.btn_votes).setOnClickListener(this);
        findViewById(R.id.btn_close).setOnClickListener(this);
        mPusher = new TXLivePusher(mContext);
        // The runnable runs at once if both permissions are already held. Otherwise it runs after
        // the system dialog, and not at all if either permission is denied.
        new ProcessResultUtil(this).requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, new Runnable() {
            @Override
            public void run() {
                // The preview starts before the server call, so the camera shows while startLive
                // is still pending.
                mPusher.startCameraPreview((TXCloudVideoView) findViewById(R.id.video_view));
                startLive();
            }
        });
    }

    private void startLive() {
        LiveHttpUtil.startLive(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // A non-zero code or an empty info array leaves mStream null. The activity and
                // votes buttons then keep showing the not-started toast.
                if (code != 0 || info.length == 0) {
                    ToastUtil.show(msg);
                    return;
                }
                // info[0] is a JSON object, read for its "stream" and "push" fields.
                JSONObject obj = JSON.parseObject(info[0]);
                mStream = obj.getString("stream");
                // Once live, the label shows the prompt to pick an activity.
                mActivityName.setText(R.string.select_activity);
                mPusher.startPusher(obj.getString("push"));
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_close) {
            finish();
        } else if (mStream == null) {
            ToastUtil.show(R.string.live_not_started);
        } else if (id == R.id.btn_activity) {
            selectActivity();
        } else if (id == R.id.btn_votes) {
            TicketStatisticsDialogFragment fragment = new TicketStatisticsDialogFragment();
            // The anchor's own uid serves as the live uid, since this screen belongs to the
            // anchor.
            fragment.setLiveUid(CommonAppConfig.getInstance().getUid());
            fragment.setLiveStream(mStream);
            fragment.show(getSupportFragmentManager(), "TicketStatisticsDialogFragment");
        }
    }

    private void selectActivity() {
        LiveHttpUtil.getMyActivelist(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code != 0) {
                    ToastUtil.show(msg);
                    return;
                }
                // A success with no entries gets its own toast instead of an empty dialog.
                if (info.length == 0) {
                    ToastUtil.show(R.string.live_no_activity);
                    return;
                }
                Bundle bundle = new Bundle();
                // Arrays.toString joins the info strings as "[a, b]", which fastjson reads as a
                // JSON array. For example, the single element {"title":"A","member":"3"} becomes
                // [{"title":"A","member":"3"}], giving one ActivityBean. The result is wrapped in
                // an ArrayList because putParcelableArrayList takes one.
                bundle.putParcelableArrayList("activity_list", new ArrayList<>(JSON.parseArray(Arrays.toString(info), ActivityBean.class)));
                SelectActivityDialogFragment fragment = new SelectActivityDialogFragment();
                fragment.setArguments(bundle);
                fragment.setCommonCallback(new CommonCallback<ActivityBean>() {
                    @Override
                    public void callback(ActivityBean bean) {
                        // The chosen activity is sent to the server before the label changes.
                        setLiveActivity(bean);
                    }
                });
                fragment.show(getSupportFragmentManager(), "SelectActivityDialogFragment");
            }
        });
    }

    private void setLiveActivity(final ActivityBean bean) {
        LiveHttpUtil.setLiveActivity(mStream, bean.getTitle(), bean.getMember(), new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code != 0) {
                    ToastUtil.show(msg);
                    return;
                }
                // The label changes only after the server accepts the activity. It fills the
                // live_activity_member format with the title and the member count.
                mActivityName.setText(getString(R.string.live_activity_member, bean.getTitle(), bean.getMember()));
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancels, by name, each request this screen may still have pending.
        LiveHttpUtil.cancel("startLive");
        LiveHttpUtil.cancel("getMyActivelist");
        LiveHttpUtil.cancel("setLiveActivity");
        mPusher.stopPusher();
        if (mStream != null) {
            // stopLive runs only if a live was started. Its answer is ignored, since the screen is
            // closing.
            LiveHttpUtil.stopLive(mStream, new HttpCallback() {
                @Override
                public void onSuccess(int code, String msg, String[] info) {
                }
            });
        }
        super.onDestroy();
    }
}
