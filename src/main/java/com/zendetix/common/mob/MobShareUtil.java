package com.zendetix.common.mob;

import com.zendetix.stub.ShareService;

/**
 * Shares a web page to a platform: "wx" (WeChat friends), "wchat" (WeChat moments), "qq",
 * "qzone" or "sina", through the share service.
 */
public class MobShareUtil {

    private ShareService.Listener mListener;

    public void execute(String platform, ShareData data, final MobCallback callback) {
        mListener = new ShareService.Listener() {
            @Override
            public void onComplete() {
                if (callback != null) {
                    callback.onSuccess(null);
                    callback.onFinish();
                }
            }

            @Override
            public void onError() {
                if (callback != null) {
                    callback.onError();
                    callback.onFinish();
                }
            }
        };
        ShareService.share(platform, data.getTitle(), data.getDes(), data.getImgUrl(), data.getWebUrl(), mListener);
    }

    public void release() {
        ShareService.cancel(mListener);
        mListener = null;
    }
}
