/*
 * Shows the user's recommend code from the "qrCode" extra and loads the invite page's QR image and
 * link from getQrCode. A WeChat button shares that link, with the code as the description. Sharing
 * waits for the link to arrive, and onDestroy cancels the request and releases the share helper.
 */
package com.zendetix.main.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zendetix.common.activity.AbsActivity;
import com.zendetix.common.glide.ImgLoader;
import com.zendetix.common.http.HttpCallback;
import com.zendetix.common.mob.MobCallback;
import com.zendetix.common.mob.MobShareUtil;
import com.zendetix.common.mob.ShareData;
import com.zendetix.common.utils.ToastUtil;
import com.zendetix.main.R;
import com.zendetix.main.http.MainHttpConsts;
import com.zendetix.main.http.MainHttpUtil;

/**
 * 一键分享: the user's recommend code (extra "qrCode"), the QR code of the invite page
 * (getQrCode) and sharing that page to WeChat friends.
 */
public class ShareActivity extends AbsActivity {

    /**
     * Created on each share; only the most recent instance is released in onDestroy.
     */
    private MobShareUtil mShareUtil;
    /**
     * Stays null until getQrCode succeeds with at least one info entry; share() reads it.
     */
    private String mHref;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share;
    }

    @Override
    protected void main() {
        ((TextView) findViewById(R.id.item_tvTitle)).setText(R.string.share_title);
        findViewById(R.id.item_llFinish).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.share_tvCode)).setText(getIntent().getStringExtra("qrCode"));
        final ImageView qr = findViewById(R.id.share_ivQrCode);
        MainHttpUtil.getQrCode(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // info[0] must be a JSON object with "href" and "qr". A code of 0 with an empty
                // info array counts as failure and shows msg.
                if (code == 0 && info.length > 0) {
                    JSONObject obj = JSON.parseObject(info[0]);
                    mHref = obj.getString("href");
                    ImgLoader.display(mContext, obj.getString("qr"), qr);
                } else {
                    ToastUtil.show(msg);
                }
            }
        });
        // The button works at once, but share() does nothing until mHref is set.
        findViewById(R.id.share_btnWx).setOnClickListener(v -> share());
    }

    private void share() {
        // Tapping before the QR reply, or after a failed one, does nothing and shows no message.
        if (mHref == null) {
            return;
        }
        ShareData data = new ShareData();
        data.setTitle(getString(R.string.share_title));
        // The description is whatever share_tvCode displays, which is the recommend code from the
        // intent.
        data.setDes(((TextView) findViewById(R.id.share_tvCode)).getText().toString());
        data.setWebUrl(mHref);
        mShareUtil = new MobShareUtil();
        // "wx" is the platform key passed to MobShareUtil. Success and error each show a toast;
        // cancel and finish do nothing.
        mShareUtil.execute("wx", data, new MobCallback() {
            @Override
            public void onSuccess(Object data) {
                ToastUtil.show(R.string.share_success);
            }

            @Override
            public void onError() {
                ToastUtil.show(R.string.share_failure);
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onFinish() {
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancels a pending QR request and releases the share helper if a share was ever started.
        MainHttpUtil.cancel(MainHttpConsts.GET_QR_CODE);
        if (mShareUtil != null) {
            mShareUtil.release();
        }
        super.onDestroy();
    }
}
