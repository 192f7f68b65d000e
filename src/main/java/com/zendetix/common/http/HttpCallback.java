package com.zendetix.common.http;

import com.zendetix.common.R;
import com.zendetix.common.utils.ToastUtil;

/**
 * Answer of one request, delivered on the main thread. {@code info} holds the JSON text of each
 * object the server sent.
 */
public abstract class HttpCallback {

    public abstract void onSuccess(int code, String msg, String[] info);

    /**
     * The request failed (no answer or not JSON).
     */
    public void onError() {
        ToastUtil.show(R.string.load_failure);
    }

    /**
     * Called last, after onSuccess or onError.
     */
    public void onFinish() {
    }
}
