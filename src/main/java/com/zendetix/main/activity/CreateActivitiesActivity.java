/*
 * Collects a title, start and end dates, an intro and one media item, then publishes them to the
 * server as a new activity. The media item is either an image picked or shot through
 * ProcessImageUtil (mType 1) or a recorded video delivered by a VideoUploadEvent (mType 2), which
 * also starts looped local playback in the preview view. On create, the fields are checked in
 * order. An image is then uploaded directly. A video first gets a first-frame JPEG cover, shrunk
 * by Luban, and the video and cover are uploaded together. Both paths end in commit with the
 * uploaded URLs. EventBus registration in main is paired with unregistration in onDestroy, which
 * also stops playback and cancels uploads and the pending request.
 */
package com.zendetix.main.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendetix.common.CommonAppConfig;
import com.zendetix.common.activity.AbsActivity;
import com.zendetix.common.glide.ImgLoader;
import com.zendetix.common.http.HttpCallback;
import com.zendetix.common.interfaces.ImageResultCallback;
import com.zendetix.common.utils.DialogUitl;
import com.zendetix.common.utils.L;
import com.zendetix.common.utils.ProcessImageUtil;
import com.zendetix.common.utils.ToastUtil;
import com.zendetix.common.utils.WordUtil;
import com.zendetix.main.R;
import com.zendetix.main.event.CreateActivitySuccessEvent;
import com.zendetix.main.http.MainHttpUtil;
import com.zendetix.video.activity.VideoRecordActivity;
import com.zendetix.video.event.VideoUploadEvent;
import com.zendetix.video.upload.FileUploadBean;
import com.zendetix.video.upload.FileUploadCallback;
import com.zendetix.video.upload.FileUploadQnImpl;
import com.zendetix.video.upload.FileUploadStrategy;
import com.zendetix.video.upload.VideoUploadBean;
import com.zendetix.video.upload.VideoUploadCallback;
import com.zendetix.video.upload.VideoUploadQnImpl;
import com.zendetix.video.upload.VideoUploadStrategy;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;
import top.zibin.luban.OnRenameListener;

/**
 * Acts as its own click listener for every button and as the play listener of the preview player.
 */
public class CreateActivitiesActivity extends AbsActivity implements View.OnClickListener, ITXLivePlayListener {

    /**
     * Upload button, hidden once an image or a video has been chosen.
     */
    private View mUploadView;
    private EditText mEtTitle;
    private TextView mTvStime;
    private TextView mTvEtime;

    private EditText mEtIntro;
    private ImageView mImg;
    private ProcessImageUtil mImageUtil;
    private FileUploadBean mImgUploadBean;
    private FileUploadStrategy mUploadStrategy;
    private VideoUploadStrategy mVideoUploadStrategy;
    private String mTitle;
    private String mStime;
    private String mEtime;
    private String mIntro;
    private int mMusicId;

    private String mVideoPath;
    /**
     * Save type from the video event; 3 makes the local video get deleted after a successful
     * upload.
     */
    private int mSaveType;
    /**
     * Set by videoPlay; replay and stop do nothing with the player until it is true.
     */
    private boolean mPlayStarted;
    /**
     * Last progress in milliseconds reported by the player, compared with the next report to spot
     * stalled playback.
     */
    private int mVideoLastProgress;
    private TXLivePlayer mPlayer;
    private TXCloudVideoView mVideoView;
    private int mType; // 1 image and 2 video
    private boolean mIsUseBeauty;
    /**
     * Created only by createThumb, so it stays null on the image path.
     */
    private Dialog mLoading;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_activities;
    }

    @Override
    protected void main() {
        super.main();
        setTitle(WordUtil.getString(R.string.activities_create));
        mEtTitle = findViewById(R.id.et_title);
        mTvStime = findViewById(R.id.tv_stime);
        mTvEtime = findViewById(R.id.tv_etime);
        mEtIntro = findViewById(R.id.et_intro);
        mVideoView = findViewById(R.id.video_view);
        mImg = findViewById(R.id.activity_img);
        mUploadView=findViewById(R.id.btn_upload);
        mUploadView.setOnClickListener(this);
        findViewById(R.id.btn_stime).setOnClickListener(this);
        findViewById(R.id.btn_etime).setOnClickListener(this);
        findViewById(R.id.btn_create).setOnClickListener(this);

        mVideoView.setOnClickListener(this);
        mImg.setOnClickListener(this);
        // Image results arrive through this callback, whether they come from the camera or the
        // album.
        mImageUtil = new ProcessImageUtil(this);
        mImageUtil.setImageResultCallback(new ImageResultCallback() {
            @Override
            public void beforeCamera() {
            }

            @Override
            public void onSuccess(File file) {
                // Marks the form as an image activity; a later video event switches mType to 2.
                mType = 1;
                mImgUploadBean = new FileUploadBean(file);
                if (mImg != null) {
                    mImg.setVisibility(View.VISIBLE);
                }
                if (mUploadView != null) {
                    mUploadView.setVisibility(View.GONE);
                }
                ImgLoader.display(mContext, file, mImg);

            }

            @Override
            public void onFailure() {
            }

        });
        // Needed for onVideoGenerateSucEvent to receive recorded videos.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_upload) {
            upload();
        } else if (id == R.id.btn_stime) {
            selectTime(mTvStime,true);
        } else if (id == R.id.btn_etime) {
            selectTime(mTvEtime,false);
        } else if (id == R.id.btn_create) {
            createActivity();
        } else if (id == R.id.activity_img) {
            chooseImage();
        } else if (id == R.id.video_view) {
            // Tapping the preview reopens the recorder with the same extra as mStartVideoRunnable,
            // but without the permission request.
            Intent intent = new Intent(mContext, VideoRecordActivity.class);
            intent.putExtra("isfromactiivty",true);
            startActivity(intent);
        }
    }

    /**
     * Writes the picked date into the given TextView. The end picker is seeded with the current
     * start text, the start picker with an empty string.
     */
    private void selectTime(TextView view,boolean isStime) {
        DialogUitl.showDatePickerDialog(mContext,isStime?"":mTvStime.getText().toString(), new DialogUitl.DataPickerCallback() {
            @Override
            public void onConfirmClick(String date) {
                view.setText(date);
            }
        });
    }

    private void upload() {
        DialogUitl.showStringArrayDialog(mContext, new Integer[]{
                R.string.photo,
                R.string.video
        }, new DialogUitl.StringArrayDialogCallback() {
            @Override
            public void onItemClick(String text, int tag) {
                if (tag==R.string.photo){
                    chooseImage();
                }else {
                    // The video option asks for storage, camera and audio permissions and passes
                    // mStartVideoRunnable as the action for the request.
                    mImageUtil.requestPermissions(new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA,
                            Manifest.permission.RECORD_AUDIO}, mStartVideoRunnable);
                }
            }
        });
    }

    private void chooseImage() {
        DialogUitl.showStringArrayDialog(mContext, new Integer[]{
                R.string.take_photo,
                R.string.from_album}, new DialogUitl.StringArrayDialogCallback() {
            @Override
            public void onItemClick(String text, int tag) {
                if (tag == R.string.take_photo) {
                    mImageUtil.getImageByCamera();
                } else {
                    mImageUtil.getImageByAlumb();
                }
            }
        });
    }


    /**
     * Opens the recorder flagged as started from this screen; its result comes back as a
     * VideoUploadEvent.
     */
    private Runnable mStartVideoRunnable = new Runnable() {
        @Override
        public void run() {
            Intent intent = new Intent(mContext, VideoRecordActivity.class);
            intent.putExtra("isfromactiivty",true);
            startActivity(intent);
        }
    };

    /**
     * Runs on the main thread because videoPlay changes view visibility and drives the player.
     * Path, save type, beauty flag and music id are kept for createThumb, uploadVideoFile and
     * commit.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoGenerateSucEvent(VideoUploadEvent e) {
        mVideoPath = e.getVideoPath();
        mSaveType = e.getSaveType();
        mType = 2;
        mIsUseBeauty = e.isUserBeauty();
        mMusicId = e.getMusicId();
        videoPlay();
    }

    private void videoPlay() {
        if (mUploadView != null && mUploadView.getVisibility() == View.VISIBLE) {
            mUploadView.setVisibility(View.GONE);
        }
        if (mVideoView != null && mVideoView.getVisibility() != View.VISIBLE) {
            mVideoView.setVisibility(View.VISIBLE);
        }
        // The player is built once and reused, so a second recorded video restarts playback on the
        // same instance.
        if (mPlayer == null) {
            mPlayer = new TXLivePlayer(mContext);
            mPlayer.setConfig(new TXLivePlayConfig());
            mPlayer.setPlayerView(mVideoView);
            mPlayer.enableHardwareDecode(false);
            mPlayer.setRenderRotation(0);
            mPlayer.setRenderMode(1);
            mPlayer.setPlayListener(this);
        }
        // play type 6: local video file
        int result = mPlayer.startPlay(mVideoPath, 6);
        // Set even if startPlay returned a failure code, which is only logged.
        mPlayStarted = true;
        L.e("-result-" + result);
    }


    /**
     * Loops the preview by seeking to 0 and resuming; it does nothing before the first play.
     */
    private void onReplay() {
        if (mPlayStarted) {
            if (mPlayer != null) {
                mPlayer.seek(0);
                mPlayer.resume();
            }
        }
    }

    /**
     * Clearing mVideoPath makes createThumb return early until another video event arrives.
     */
    private void onStopPlay() {
        mVideoPath = "";
        if (mVideoView != null && mVideoView.getVisibility() == View.VISIBLE) {
            mVideoView.setVisibility(View.GONE);
            mVideoView.clearLastFrame(true);
        }
        if (mPlayStarted) {
            if (mPlayer != null) {
                mPlayer.stopPlay(true);
            }
        }
    }

    /**
     * Builds the cover for the video upload. It grabs the frame at time 0, writes it as a
     * full-quality JPEG next to the video, and lets Luban compress it into VIDEO_PATH.
     * uploadVideoFile then gets the compressed file, or the uncompressed one if compression fails.
     * A failed frame grab or write dismisses the loading dialog, toasts, and stops.
     */
    private void createThumb() {
        if (TextUtils.isEmpty(mVideoPath)) {
            return;
        }
        // Stays up through the upload and is dismissed by a failure here, by the upload's failure
        // callback or by commit's onFinish.
        mLoading = DialogUitl.loadingDialog(mContext, WordUtil.getString(R.string.video_pub_ing));
        mLoading.show();
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = null;
        try {
            retriever = new MediaMetadataRetriever();
            retriever.setDataSource(mVideoPath);
            // OPTION_CLOSEST takes the frame nearest to time 0 rather than only a sync frame.
            bitmap = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The retriever is released even when setDataSource or the frame grab throws.
            if (retriever != null) {
                try { retriever.release(); } catch (IOException e) { e.printStackTrace(); }
            }
        }
        if (bitmap == null) {
            mLoading.dismiss();
            ToastUtil.show(com.zendetix.video.R.string.video_cover_img_failed);
            return;
        }
        File file = null;
        // For example, "/v/clip.mp4" gives "/v/clip.jpg".
        String imgPath = mVideoPath.replace(".mp4", ".jpg");
        File f = new File(imgPath);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(f);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            // file is set only after the write and close succeed, so null below means the cover
            // could not be written.
            file = f;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if (bitmap != null) {
            bitmap.recycle();
        }
        if (file == null) {
            mLoading.dismiss();
            ToastUtil.show(com.zendetix.video.R.string.video_cover_img_failed);
            return;
        }
        // The inner listener needs a final reference to the uncompressed cover.
        final File finalImageFile = file;
        Luban.with(this)
                .load(file)
                .setFocusAlpha(false)
                .ignoreBy(8)
                .setTargetDir(CommonAppConfig.VIDEO_PATH)
                .setRenameListener(new OnRenameListener() {
                    @Override
                    public String rename(String filePath) {
                        // Keeps only the file name and adds a suffix, e.g. "/v/clip.jpg" becomes
                        // "clip_c.jpg" inside VIDEO_PATH.
                        int index = filePath.lastIndexOf("/");
                        String thumbName = filePath.substring(index + 1, filePath.length());
                        return thumbName.replace(".jpg", "_c.jpg");
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // Deletes the uncompressed cover only when Luban produced a different
                        // file, so the file about to be uploaded is kept.
                        if (finalImageFile.exists() && !finalImageFile.equals(file)) {
                            finalImageFile.delete();
                        }
                        uploadVideoFile(file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Falls back to the uncompressed cover so the upload still goes ahead.
                        uploadVideoFile(finalImageFile);
                    }
                }).launch();
    }

    /**
     * Keeps the preview looping. If a progress report repeats the previous value, playback is
     * treated as stalled and restarted. For example, 1500 then 1500 calls onReplay. An end event
     * restarts it too.
     */
    @Override
    public void onPlayEvent(int e, Bundle bundle) {
        if (e == TXLiveConstants.PLAY_EVT_PLAY_PROGRESS) {
            int progress = bundle.getInt(TXLiveConstants.EVT_PLAY_PROGRESS_MS);
            if (mVideoLastProgress == progress) {
                onReplay();
            } else {
                mVideoLastProgress = progress;
            }
        } else if (e == TXLiveConstants.PLAY_EVT_PLAY_END) {
            onReplay();
        }
    }

    @Override
    public void onNetStatus(Bundle bundle) {

    }

    /**
     * Reads and trims each field in order; the first empty one shows its hint and stops. The
     * trimmed values stay in fields for commit to send.
     */
    private void createActivity() {
        mTitle = mEtTitle.getText().toString().trim();
        if (TextUtils.isEmpty(mTitle)) {
            ToastUtil.show(WordUtil.getString(R.string.activities_title_hint));
            return;
        }
        mStime = mTvStime.getText().toString().trim();
        if (TextUtils.isEmpty(mStime)) {
            ToastUtil.show(WordUtil.getString(R.string.activities_start_time_tip));
            return;
        }
        mEtime = mTvEtime.getText().toString().trim();
        if (TextUtils.isEmpty(mEtime)) {
            ToastUtil.show(WordUtil.getString(R.string.activities_end_time_tip));
            return;
        }
        mIntro = mEtIntro.getText().toString().trim();
        if (TextUtils.isEmpty(mIntro)) {
            ToastUtil.show(WordUtil.getString(R.string.activities_intro_hint));
            return;
        }
        // 0 means neither an image nor a video has been chosen yet.
        if (mType == 0) {
            ToastUtil.show(WordUtil.getString(R.string.activities_create_tip));
            return;
        }
        if (mType == 1) {
            uploadImgFile();
        } else if (mType == 2) {
            createThumb();
        }
    }

    /**
     * thumb is the image or cover URL, and video is empty for image activities. The server message
     * is toasted on every reply, while only code 0 posts the success event and closes the screen.
     * Every reply or failure closes the video's loading dialog.
     */
    private void commit(String thumb, String video) {
        // mMusicId and mIsUseBeauty are set only by a video event, so an image activity sends
        // their defaults, 0 and false.
        MainHttpUtil.setActive(thumb, video, mTitle, mStime, mEtime, mIntro, mMusicId, mIsUseBeauty, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    EventBus.getDefault().post(new CreateActivitySuccessEvent());
                    finish();
                }
                ToastUtil.show(msg);
            }

            @Override
            public void onFinish() {
                if (mLoading != null) {
                    mLoading.dismiss();
                }
            }
        });
    }

    /**
     * Pairs the recorded video at mVideoPath with the given cover. The strategy is created on
     * first use from the app config and reused.
     */
    private void uploadVideoFile(File imageFile) {
        if (mVideoUploadStrategy == null) {
            mVideoUploadStrategy = new VideoUploadQnImpl(CommonAppConfig.getInstance().getConfig());
        }
        mVideoUploadStrategy.upload(new VideoUploadBean(new File(mVideoPath), imageFile), new VideoUploadCallback() {

            @Override
            public void onSuccess(VideoUploadBean file) {
                if (mSaveType == 3) {
                    //如果视频保存再录制，需要删除视频
                    file.deleteFile();
                }
                // Both resulting URLs go to commit, the cover as thumb and the video as video.
                commit(file.getResultImageUrl(), file.getResultVideoUrl());
            }

            @Override
            public void onFailure() {
                // The upload has told the user why; the form stays for another try.
                mLoading.dismiss();
            }

        });
    }

    /**
     * mImgUploadBean holds the file from the image callback. Its uploaded URL becomes thumb, with
     * an empty video URL.
     */
    private void uploadImgFile() {
        if (mUploadStrategy == null) {
            mUploadStrategy = new FileUploadQnImpl();
        }
        mUploadStrategy.upload(mImgUploadBean, new FileUploadCallback() {

            @Override
            public void onSuccess(FileUploadBean file) {
                commit(file.getResultUrl(), "");
            }

            @Override
            public void onFailure() {
            }

        });
    }

    /**
     * Stops playback and detaches the listener before dropping the player, and cancels both
     * uploads before their strategies are nulled.
     */
    @Override
    protected void onDestroy() {
        if (mVideoView != null) mVideoView.onDestroy();
        mPlayStarted = false;
        if (mPlayer != null) {
            mPlayer.stopPlay(false);
            mPlayer.setPlayListener(null);
        }
        if (mUploadStrategy != null) {
            mUploadStrategy.cancel();
        }
        if (mVideoUploadStrategy != null) {
            mVideoUploadStrategy.cancel();
        }
        mPlayer = null;
        mUploadStrategy = null;
        mVideoUploadStrategy = null;
        // Balances the register call in main.
        EventBus.getDefault().unregister(this);
        // Cancels the server request issued by commit, by its "setActive" tag.
        MainHttpUtil.cancel("setActive");
        super.onDestroy();
    }
}
