package com.zendetix.main.activity;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.zendetix.common.CommonAppConfig;
import com.zendetix.common.activity.AbsActivity;
import com.zendetix.live.bean.LiveBean;
import com.zendetix.main.R;
import com.zendetix.main.http.MainHttpUtil;
import com.zendetix.main.views.ModifyMainMeViewHolder;

/**
 * The launcher. Without a saved login it sends the user to the login screen; with one it shows
 * the main screen and its tabs.
 */
public class MainActivity extends AbsActivity {

    private ModifyMainMeViewHolder mMeViewHolder;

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
        ((RadioButton) findViewById(R.id.main_tab_me)).setOnCheckedChangeListener((button, checked) -> {
            if (checked) {
                showMeTab();
            }
        });

        // start button (issue 9)
    }

    /**
     * The me tab (ModifyMainMeViewHolder) in main_container, made the first time it is shown.
     */
    private void showMeTab() {
        if (mMeViewHolder == null) {
            mMeViewHolder = new ModifyMainMeViewHolder(this, (ViewGroup) findViewById(R.id.main_container));
            mMeViewHolder.addToParent();
            mMeViewHolder.subscribeActivityLifeCycle();
        }
        mMeViewHolder.loadData();
    }

    /**
     * Opens a live room (a home banner slide of type 1).
     */
    public void watchLive(LiveBean liveBean, String key, int position) {
        // watching live (issue 9)
    }
}
