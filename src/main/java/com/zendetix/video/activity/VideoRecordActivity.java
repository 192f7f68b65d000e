package com.zendetix.video.activity;

import android.view.View;

import com.zendetix.common.CommonAppConfig;
import com.zendetix.common.activity.AbsActivity;
import com.zendetix.common.utils.ToastUtil;
import com.zendetix.common.utils.WordUtil;
import com.zendetix.video.R;
import com.zendetix.video.event.VideoUploadEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Plain stand-in for the video recorder: the camera is a device, and the LiteAV recording SDK
 * cannot load here. Its record button writes a video file of its own (an MP4 header with an empty
 * media box, not a playable video) into CommonAppConfig.VIDEO_PATH, hands it back as a
 * VideoUploadEvent, as the recorder does when a video is ready, and closes.
 */
public class VideoRecordActivity extends AbsActivity implements View.OnClickListener {

    private static final byte[] VIDEO = {
            0, 0, 0, 20, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm',
            0, 0, 0, 8, 'm', 'd', 'a', 't'};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_record;
    }

    @Override
    protected void main() {
        super.main();
        findViewById(R.id.btn_record).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        File dir = new File(CommonAppConfig.VIDEO_PATH);
        File file = new File(dir, "record_" + System.currentTimeMillis() + ".mp4");
        try {
            dir.mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(VIDEO);
            }
        } catch (IOException e) {
            ToastUtil.show(WordUtil.getString(R.string.video_record_failed));
            return;
        }
        EventBus.getDefault().post(new VideoUploadEvent(file.getAbsolutePath(), 0, false, 0));
        finish();
    }
}
