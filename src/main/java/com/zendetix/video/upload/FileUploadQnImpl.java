/*
 * Runs one upload at a time per instance. It first asks for a token, then hands the file to an
 * UploadManager shared by all instances, and both answers arrive asynchronously. A per-instance
 * cancel flag is checked after each answer and is also read by the SDK's cancellation signal, so a
 * cancelled upload stops quietly at its next check.
 */
package com.zendetix.video.upload;

import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.qiniu.android.collect.Config;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.zendetix.common.CommonAppConfig;
import com.zendetix.common.http.HttpCallback;
import com.zendetix.common.utils.StringUtil;
import com.zendetix.common.utils.ToastUtil;
import com.zendetix.common.utils.WordUtil;
import com.zendetix.video.R;
import com.zendetix.video.http.VideoHttpUtil;

import java.util.HashMap;

/**
 * Uploads one file through Qiniu's SDK: an upload token from the API server, then a form upload to
 * the upload host, which is the API server's own host (CommonAppConfig.HOST). The file's URL is
 * the token answer's domain followed by the file's key.
 */
public class FileUploadQnImpl implements FileUploadStrategy {

    /**
     * Built on the first upload and kept for the life of the process. It reads
     * CommonAppConfig.HOST only at that moment, so a later change of host is not picked up.
     */
    private static UploadManager sUploadManager;
    private boolean mCancelled;

    private static UploadManager getUploadManager() {
        if (sUploadManager == null) {
            // The encoded authority keeps the host and any explicit port, without the scheme or
            // path.
            String host = Uri.parse(CommonAppConfig.HOST).getEncodedAuthority();
            // no upload statistics, and the zone query goes to the upload host too
            Config.isRecord = false;
            Config.isUpload = false;
            Config.preQueryHost = host;
            // HTTPS is used exactly when HOST starts with "https", so uploads follow the API
            // server's scheme.
            sUploadManager = new UploadManager(new Configuration.Builder()
                    .zone(new FixedZone(new String[]{host}))
                    .useHttps(CommonAppConfig.HOST.startsWith("https"))
                    .build());
        }
        return sUploadManager;
    }

    @Override
    public void upload(final FileUploadBean bean, final FileUploadCallback callback) {
        // Cleared at each start, so a cancel of an earlier upload on this instance does not stop
        // this one.
        mCancelled = false;
        VideoHttpUtil.getQiNiuToken(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (mCancelled) {
                    return;
                }
                // An error code or an empty info shows the server's message and reports failure
                // without uploading.
                if (code != 0 || info.length == 0) {
                    ToastUtil.show(msg);
                    callback.onFailure();
                    return;
                }
                JSONObject obj = JSON.parseObject(info[0]);
                final String domain = obj.getString("domain");
                // The key joins the uid, the current milliseconds and the file name with
                // underscores. Uploads by the same user in different milliseconds therefore get
                // different keys, even for the same file name.
                String key = StringUtil.contact(CommonAppConfig.getInstance().getUid(), "_",
                        String.valueOf(System.currentTimeMillis()), "_", bean.getOriginFile().getName());
                getUploadManager().put(bean.getOriginFile(), key, obj.getString("token"), new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, org.json.JSONObject response) {
                        if (mCancelled) {
                            return;
                        }
                        if (info.isOK()) {
                            // Nothing is inserted between domain and key, so any separating slash
                            // must already end domain.
                            bean.setResultUrl(domain + key);
                            callback.onSuccess(bean);
                        } else {
                            ToastUtil.show(WordUtil.getString(R.string.video_upload_failed));
                            callback.onFailure();
                        }
                    }
                }, new UploadOptions(new HashMap<String, String>(), null, false, null, new UpCancellationSignal() {
                    @Override
                    public boolean isCancelled() {
                        return mCancelled;
                    }
                }));
            }

            @Override
            public void onError() {
                super.onError();
                callback.onFailure();
            }
        });
    }

    @Override
    public void cancel() {
        // Set before the token request is cancelled, so any answer that still arrives is ignored.
        mCancelled = true;
        VideoHttpUtil.cancel("getQiniuToken");
    }
}
