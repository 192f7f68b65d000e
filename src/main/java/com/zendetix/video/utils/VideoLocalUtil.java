/*
 * Inserts a row for an existing video file into the external video media store. The row holds the
 * file's path, name, MIME type, duration and the time it was added.
 */
package com.zendetix.video.utils;

import android.content.ContentValues;
import android.content.Context;
import android.provider.MediaStore;

import java.io.File;

/**
 * Local videos: a downloaded video is entered into the media store, so the gallery lists it.
 */
public class VideoLocalUtil {

    public static void saveVideoInfo(Context context, String videoPath, long duration) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, videoPath);
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, new File(videoPath).getName());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");
        values.put(MediaStore.Video.VideoColumns.DURATION, duration);
        // DATE_ADDED counts seconds, so the millisecond clock is divided by 1000.
        values.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
        context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
    }
}
