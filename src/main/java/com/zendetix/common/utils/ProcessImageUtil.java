/*
 * Gets a picture as a local file from the camera or the picker, and starts other screens for a
 * result, using mActivity, nextKey() and requestPermissions() from ProcessResultUtil. The
 * constructor registers three result launchers with the activity's registry, one per purpose.
 * Camera pictures are written straight into a cache file shared through the app's FileProvider,
 * while picked pictures are copied into a cache file. Both paths report to a single
 * ImageResultCallback, and results are dropped while it is null.
 */
package com.zendetix.common.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.zendetix.common.interfaces.ActivityResultCallback;
import com.zendetix.common.interfaces.ImageResultCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Gets a picture from the camera or the album as a file, and starts screens for a result.
 */
public class ProcessImageUtil extends ProcessResultUtil {

    private final ActivityResultLauncher<Intent> mCameraLauncher;
    private final ActivityResultLauncher<Intent> mAlbumLauncher;
    private final ActivityResultLauncher<Intent> mResultLauncher;
    private ImageResultCallback mImageResultCallback;
    private ActivityResultCallback mActivityResultCallback;
    /**
     * Set each time the camera is opened and read when its result comes back; a later camera call
     * replaces it.
     */
    private File mCameraFile;

    public ProcessImageUtil(FragmentActivity activity) {
        super(activity);
        // Each launcher is registered once here under its own key and reused for every launch of
        // that kind.
        mCameraLauncher = register(this::onCameraResult);
        mAlbumLauncher = register(this::onAlbumResult);
        mResultLauncher = register(result -> {
            // A cancelled screen calls nothing.
            if (result.getResultCode() == Activity.RESULT_OK && mActivityResultCallback != null) {
                mActivityResultCallback.onSuccess(result.getData());
            }
        });
    }

    private ActivityResultLauncher<Intent> register(androidx.activity.result.ActivityResultCallback<ActivityResult> callback) {
        return mActivity.getActivityResultRegistry().register(nextKey(), new ActivityResultContracts.StartActivityForResult(), callback);
    }

    public void setImageResultCallback(ImageResultCallback callback) {
        mImageResultCallback = callback;
    }

    public void getImageByCamera() {
        // The file, the intent and the camera launch happen only when requestPermissions runs this
        // block.
        requestPermissions(new String[]{Manifest.permission.CAMERA}, () -> {
            // The current time in milliseconds gives each capture its own cache file.
            mCameraFile = new File(mActivity.getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
            // The authority is the package name plus ".fileprovider", which has to match the
            // provider the app declares.
            Uri uri = FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".fileprovider", mCameraFile);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            // Lets the camera app write into that uri.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            if (mImageResultCallback != null) {
                // beforeCamera runs just before the launch, after the permission step.
                mImageResultCallback.beforeCamera();
            }
            mCameraLauncher.launch(intent);
        });
    }

    /**
     * No permission is requested here; the picker returns a content uri that copyToCache reads.
     */
    public void getImageByAlumb() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        mAlbumLauncher.launch(intent);
    }

    public void startActivityForResult(Intent intent, ActivityResultCallback callback) {
        // Only one pending result callback is kept; a second call before the first returns
        // replaces it.
        mActivityResultCallback = callback;
        mResultLauncher.launch(intent);
    }

    private void onCameraResult(ActivityResult result) {
        if (mImageResultCallback == null) {
            return;
        }
        // An empty file counts as a failure even with RESULT_OK, so a camera that wrote nothing
        // reports onFailure.
        if (result.getResultCode() == Activity.RESULT_OK && mCameraFile != null && mCameraFile.length() > 0) {
            mImageResultCallback.onSuccess(mCameraFile);
        } else {
            mImageResultCallback.onFailure();
        }
    }

    private void onAlbumResult(ActivityResult result) {
        if (mImageResultCallback == null) {
            return;
        }
        File file = null;
        // RESULT_OK without an intent or without a uri falls through to onFailure.
        if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null && result.getData().getData() != null) {
            file = copyToCache(result.getData().getData());
        }
        if (file != null) {
            mImageResultCallback.onSuccess(file);
        } else {
            mImageResultCallback.onFailure();
        }
    }

    /**
     * Copies the picked content into a new cache file ending in .jpg, whatever its real type; any
     * error, including a null stream, returns null, so the caller reports onFailure.
     */
    private File copyToCache(Uri uri) {
        File file = new File(mActivity.getCacheDir(), "album_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = mActivity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return file;
        } catch (Exception e) {
            return null;
        }
    }
}
