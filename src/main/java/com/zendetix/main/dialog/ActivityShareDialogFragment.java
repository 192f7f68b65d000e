/*
 * Shows share buttons as a bottom sheet, first hiding each one and then revealing only the types
 * that the config's video share list names. IDS and TYPES are matched by index, and both
 * onActivityCreated and onClick rely on that pairing.
 */
package com.zendetix.main.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.zendetix.common.CommonAppConfig;
import com.zendetix.common.bean.ConfigBean;
import com.zendetix.common.dialog.AbsDialogFragment;
import com.zendetix.common.mob.MobBean;
import com.zendetix.main.R;
import com.zendetix.main.activity.ActivityDetailsActivity;

import java.util.Arrays;

/**
 * The share targets that the config lists, for an activity's details screen; a tap shares the
 * activity through that screen's shareActivity.
 */
public class ActivityShareDialogFragment extends AbsDialogFragment implements View.OnClickListener {

    /**
     * Kept in the same order as TYPES, so IDS[i] is the button for TYPES[i]; for example, index 2
     * pairs btn_share_qq with "qq". Reordering one array alone pairs buttons with the wrong types.
     */
    private static final int[] IDS = {R.id.btn_share_wx, R.id.btn_share_wchat, R.id.btn_share_qq, R.id.btn_share_qzone, R.id.btn_share_sina};
    private static final String[] TYPES = {"wx", "wchat", "qq", "qzone", "sina"};

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_activity_share;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.DialogTheme;
    }

    @Override
    protected boolean canCancel() {
        return true;
    }

    @Override
    protected void setWindowAttributes(Window window) {
        // Full width, content height and bottom gravity make the dialog sit as a sheet along the
        // bottom edge of the screen.
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ConfigBean configBean = CommonAppConfig.getInstance().getConfig();
        for (int i = 0; i < IDS.length; i++) {
            // Every button starts hidden with the listener already attached, so a type the config
            // leaves out stays invisible.
            findViewById(IDS[i]).setVisibility(View.GONE);
            findViewById(IDS[i]).setOnClickListener(this);
        }
        // With no config, all share buttons stay hidden and only cancel is shown.
        if (configBean != null) {
            for (MobBean bean : MobBean.getVideoShareTypeList(configBean.getVideoShareTypes())) {
                findViewById(IDS[Arrays.asList(TYPES).indexOf(bean.getType())]).setVisibility(View.VISIBLE);
            }
        }
        findViewById(R.id.btn_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismisses before anything else, so cancel and every share button close the dialog; a
        // share tap on a host other than ActivityDetailsActivity does nothing more.
        dismiss();
        for (int i = 0; i < IDS.length; i++) {
            if (v.getId() == IDS[i] && mContext instanceof ActivityDetailsActivity) {
                ((ActivityDetailsActivity) mContext).shareActivity(TYPES[i]);
            }
        }
    }
}
