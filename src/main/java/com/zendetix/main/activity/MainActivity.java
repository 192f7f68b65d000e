package com.zendetix.main.activity;

import android.content.Context;
import android.content.Intent;

import com.zendetix.common.CommonAppConfig;
import com.zendetix.common.activity.AbsActivity;
import com.zendetix.live.bean.LiveBean;
import com.zendetix.main.R;
import com.zendetix.main.http.MainHttpUtil;

/**
 * The launcher. Without a saved login it sends the user to the login screen; with one it shows
 * the main screen and its tabs.
 */
public class MainActivity extends AbsActivity {

    public static void forward(Context context) {
        forward(context, false, false);
    }

    public static void forward(Context context, boolean showInvite) {
        forward(context, showInvite, false);
    }

    public static void forward(Context context, boolean showInvite, boolean isBind) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("showInvite", showInvite);
        intent.putExtra("isBind", isBind);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void main() {
        if (CommonAppConfig.getInstance().getUid().isEmpty() || CommonAppConfig.getInstance().getToken().isEmpty()) {
            LoginModifyActivity.forward();
            finish();
            return;
        }
        if (CommonAppConfig.getInstance().getUserBean() == null) {
            MainHttpUtil.getBaseInfo(null);
        }
        // tabs: home and messages (issue 3)

        // tabs: me (issue 4)

        // start button (issue 9)
        final com.zendetix.main.interfaces.MainStartChooseCallback startChooseCallback = new com.zendetix.main.interfaces.MainStartChooseCallback() {
            @Override
            public void onVideoClick() {
                startActivity(new Intent().setClassName(mContext, "com.zendetix.video.activity.VideoRecordActivity"));
            }

            @Override
            public void onLiveClick() {
                startActivity(new Intent(mContext, com.zendetix.live.activity.LiveAnchorActivity.class));
            }
        };
        findViewById(R.id.main_start).setOnClickListener(v -> com.zendetix.common.utils.DialogUitl.showStringArrayDialog(mContext,
                new Integer[]{R.string.video, R.string.main_start_live}, (text, tag) -> {
                    if (tag == R.string.video) {
                        startChooseCallback.onVideoClick();
                    } else {
                        startChooseCallback.onLiveClick();
                    }
                }));
    }

    /**
     * Opens a live room (a home banner slide of type 1).
     */
    public void watchLive(LiveBean liveBean, String key, int position) {
        new com.zendetix.main.presenter.CheckLivePresenter(mContext).watchLive(liveBean);
    }
}
