/*
 * Shows a bottom sheet whose pay buttons depend on the list given to setPayList. That list must be
 * set before the dialog is shown, because button visibility is decided once in onActivityCreated.
 * Any tap dismisses the sheet. A pay button passes entry 0 or 1 to the listener, and cancel passes
 * nothing.
 */
package com.zendetix.common.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.zendetix.common.R;
import com.zendetix.common.bean.CoinPayBean;

import java.util.List;

/**
 * The pay channels for an activity's sign-up fee: Alipay (the pay list's first entry) and WeChat
 * (its second), as the recharge screen orders them. A tap hands the channel to the listener.
 */
public class ActivityPayDialogFragment extends AbsDialogFragment implements View.OnClickListener {

    private List<CoinPayBean> mPayList;
    private ActionListener mActionListener;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_activity_pay;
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
        // Full width with gravity at the bottom makes the dialog sit as a sheet along the screen's
        // lower edge.
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A null list counts as 0 and hides both pay buttons; one entry shows only the first
        // button, two or more show both.
        int count = mPayList == null ? 0 : mPayList.size();
        findViewById(R.id.btn_ali_pay).setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        findViewById(R.id.btn_wx_pay).setVisibility(count > 1 ? View.VISIBLE : View.GONE);
        findViewById(R.id.btn_ali_pay).setOnClickListener(this);
        findViewById(R.id.btn_wx_pay).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
    }

    public void setPayList(List<CoinPayBean> payList) {
        mPayList = payList;
    }

    public void setActionListener(ActionListener actionListener) {
        mActionListener = actionListener;
    }

    @Override
    public void onClick(View v) {
        // Dismissing first closes the sheet even when no listener is set.
        dismiss();
        int id = v.getId();
        if (mActionListener != null && id != R.id.btn_cancel) {
            // Every id other than btn_ali_pay maps to index 1, so the second button always passes
            // the list's second entry.
            mActionListener.onChargeClick(mPayList.get(id == R.id.btn_ali_pay ? 0 : 1));
        }
    }

    public interface ActionListener {
        void onChargeClick(CoinPayBean bean);
    }
}
