/*
 * Fetches a URL with a shared OkHttp client and streams the body into dir/name, tagging the
 * request with the caller's tag. Progress, success and errors are all posted to the main thread,
 * and progress is reported only when the whole percentage changes. HTTP errors, a folder that
 * cannot be made and write errors are all raised as IOException inside onResponse, so one catch
 * handles them.
 */
package com.zendetix.common.utils;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a URL into a file of the given folder, off the main thread. The callback runs on the
 * main thread; a failed download leaves no file behind.
 */
public class DownloadUtil {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public void download(String tag, String dir, String name, String url, final Callback callback) {
        // FileOutputStream truncates, so an existing file with this name is overwritten.
        final File file = new File(dir, name);
        Request request = new Request.Builder().url(url).tag(tag).build();
        CLIENT.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                HANDLER.post(() -> callback.onError(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the body on every path, including when the status
                // error is thrown.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        throw new IOException("HTTP " + response.code() + " " + url);
                    }
                    File folder = file.getParentFile();
                    // The write goes on only if the folder exists or can be created; otherwise it
                    // fails the same way as a network error.
                    if (!folder.exists() && !folder.mkdirs()) {
                        throw new IOException("cannot create " + folder);
                    }
                    long total = body.contentLength();
                    long done = 0;
                    int lastProgress = -1;
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buf = new byte[8192];
                        int n;
                        while ((n = in.read(buf)) > 0) {
                            out.write(buf, 0, n);
                            done += n;
                            // Without a known length (contentLength is -1) progress stays 0; with
                            // one, 4096 of 8192 bytes gives 50.
                            int progress = total > 0 ? (int) (done * 100 / total) : 0;
                            // Posting only on change keeps the main thread to one post per whole
                            // percent.
                            if (progress != lastProgress) {
                                lastProgress = progress;
                                HANDLER.post(() -> callback.onProgress(progress));
                            }
                        }
                    }
                    // Posted after the inner streams have closed, so the file is complete when
                    // onSuccess runs.
                    HANDLER.post(() -> callback.onSuccess(file));
                } catch (IOException e) {
                    // Removes the partly written file before the error is reported.
                    file.delete();
                    HANDLER.post(() -> callback.onError(e));
                }
            }
        });
    }

    public interface Callback {
        void onSuccess(File file);

        void onProgress(int progress);

        void onError(Throwable e);
    }
}
