package com.zendetix.video.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.tencent.live.TXVodPlayer;
import com.zendetix.common.activity.AbsActivity;
import com.zendetix.video.R;
import com.zendetix.video.bean.VideoBean;
import com.zendetix.video.utils.VideoStorge;

/**
 * Plays one video of a list kept in VideoStorge through the LiteAV on-demand player, under its
 * title.
 */
public class VideoPlayActivity extends AbsActivity {

    private TXVodPlayer mPlayer;

    /**
     * The video at that position of the list stored under videoKey. The page count of the list is
     * taken but not used: the player shows the one video.
     */
    public static void forward(Context context, int position, String videoKey, int page) {
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("videoKey", videoKey);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_play;
    }

    @Override
    protected void main() {
        VideoBean videoBean = VideoStorge.getInstance().get(getIntent().getStringExtra("videoKey"))
                .get(getIntent().getIntExtra("position", 0));
        ((TextView) findViewById(R.id.video_play_tvTitle)).setText(videoBean.getTitle());
        findViewById(R.id.video_play_btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mPlayer = new TXVodPlayer(mContext);
        mPlayer.startPlay(videoBean.getHref());
    }

    @Override
    protected void onDestroy() {
        mPlayer.stopPlay(true);
        super.onDestroy();
    }
}
