/*
 * Builds and sends one form POST to the app's API and hands the parsed answer back on the main
 * thread. post() starts a builder that already carries uid and token when a uid is saved, params()
 * and file() add fields, and execute() sends the multipart body once file() has been called,
 * otherwise the plain form. All requests share one OkHttp client, so cancel() can find calls by
 * their service-name tag in its dispatcher. Callbacks arrive through a main-thread Handler, and
 * onFinish follows onError or onSuccess except when the call was cancelled.
 */
package com.zendetix.common.http;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zendetix.common.CommonAppConfig;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends one API request: POST {HOST}/api/{service} with form (or multipart) parameters, plus the
 * saved uid and token. The answer is {"code":0,"msg":"","info":[{...},...]}. The service name is
 * also the tag that {@link #cancel(String)} takes.
 */
public class HttpClient {

    /**
     * Shared by every request so that cancel() sees all calls in one dispatcher; it allows 10 s to
     * connect and 30 s to read.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();
    /**
     * Moves every callback onto the main thread, because OkHttp calls back on its own worker
     * threads.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private final String mService;
    /**
     * Always filled, even after file(); later params() calls write to both builders, so each one
     * holds the full set.
     */
    private final FormBody.Builder mForm = new FormBody.Builder();
    /**
     * Null until the first file() call; once it is set, execute() sends multipart.
     */
    private MultipartBody.Builder mMultipart;

    private HttpClient(String service) {
        mService = service;
        String uid = CommonAppConfig.getInstance().getUid();
        // Guests without a uid send neither field; a saved uid sends the token too, which params()
        // drops if it is null.
        if (uid != null && uid.length() > 0) {
            params("uid", uid);
            params("token", CommonAppConfig.getInstance().getToken());
        }
    }

    public static HttpClient post(String service) {
        return new HttpClient(service);
    }

    public HttpClient params(String key, Object value) {
        // Null values are skipped rather than sent; other values go through String.valueOf, so the
        // Integer 5 is sent as "5".
        if (value != null) {
            mForm.add(key, String.valueOf(value));
            // Keeps the multipart copy in step once file() has switched the body.
            if (mMultipart != null) {
                mMultipart.addFormDataPart(key, String.valueOf(value));
            }
        }
        return this;
    }

    public HttpClient file(String key, File file) {
        // The first file() call copies the form fields gathered so far into the new multipart
        // builder.
        if (mMultipart == null) {
            mMultipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            FormBody form = mForm.build();
            for (int i = 0; i < form.size(); i++) {
                mMultipart.addFormDataPart(form.name(i), form.value(i));
            }
        }
        // A null file still switches the request to multipart but adds no part.
        if (file != null) {
            mMultipart.addFormDataPart(key, file.getName(), RequestBody.create(file, MediaType.parse("application/octet-stream")));
        }
        return this;
    }

    public void execute(final HttpCallback callback) {
        // Multipart is used as soon as file() was called once, even if that call passed a null
        // file.
        RequestBody body = mMultipart != null ? mMultipart.build() : mForm.build();
        Request request = new Request.Builder()
                .url(CommonAppConfig.HOST + "/api/" + mService)
                .tag(mService)
                .post(body)
                .build();
        // enqueue runs the call on OkHttp's threads, so execute() returns at once.
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A cancelled call reports nothing, not even onFinish.
                if (!call.isCanceled()) {
                    HANDLER.post(() -> {
                        callback.onError();
                        callback.onFinish();
                    });
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on the worker thread; a missing body reads as empty text.
                String text = response.body() != null ? response.body().string() : "";
                JSONObject obj = null;
                try {
                    // A non-2xx status gives null, and text that fails to parse throws and is
                    // caught, so both end in onError.
                    obj = response.isSuccessful() ? JSON.parseObject(text) : null;
                } catch (Exception e) {
                    obj = null;
                }
                final JSONObject result = obj;
                HANDLER.post(() -> {
                    // Checked again on the main thread because cancel() may run between the
                    // network answer and this post.
                    if (call.isCanceled()) {
                        return;
                    }
                    if (result == null) {
                        callback.onError();
                    } else {
                        // Each info entry is passed on as a string: strings as they are, objects
                        // and numbers as JSON text, so {"id":1} arrives as the string {"id":1}. A
                        // missing info gives an empty array.
                        JSONArray array = result.getJSONArray("info");
                        String[] info = new String[array != null ? array.size() : 0];
                        for (int i = 0; i < info.length; i++) {
                            Object item = array.get(i);
                            info[i] = item instanceof String ? (String) item : JSON.toJSONString(item);
                        }
                        // code and msg pass through unchanged; getIntValue reads a missing code as
                        // 0.
                        callback.onSuccess(result.getIntValue("code"), result.getString("msg"), info);
                    }
                    callback.onFinish();
                });
            }
        });
    }

    /**
     * Cancels both queued and running calls whose tag equals the given service name; tag must not
     * be null, because equals is called on it.
     */
    public static void cancel(String tag) {
        for (Call call : CLIENT.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : CLIENT.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}
