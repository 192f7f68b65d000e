/*
 * Plays a live room for a viewer. main reads the LiveBean passed under LIVE_BEAN and shows the
 * anchor's name and the room title. It then attaches the player to the video view and starts RTMP
 * live playback of the bean's pull URL. onDestroy stops playback.
 */
package com.zendetix.live.activity;

import android.view.View;
import android.widget.TextView;

import com.tencent.live.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.zendetix.common.activity.AbsActivity;
import com.zendetix.live.R;
import com.zendetix.live.bean.LiveBean;

/**
 * The audience's live screen: plays the room's pull URL.
 */
public class LiveAudienceActivity extends AbsActivity {

    /**
     * Callers must put a LiveBean under this key. main casts the extra and reads it without a null
     * check.
     */
    public static final String LIVE_BEAN = "liveBean";

    private TXLivePlayer mPlayer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_audience;
    }

    @Override
    protected void main() {
        super.main();
        LiveBean liveBean = (LiveBean) getIntent().getSerializableExtra(LIVE_BEAN);
        ((TextView) findViewById(R.id.name)).setText(liveBean.getUserNiceName());
        ((TextView) findViewById(R.id.title)).setText(liveBean.getTitle());
        findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mPlayer = new TXLivePlayer(mContext);
        // The view is attached before startPlay, so frames have somewhere to draw.
        mPlayer.setPlayerView((TXCloudVideoView) findViewById(R.id.video_view));
        mPlayer.startPlay(liveBean.getPull(), TXLivePlayer.PLAY_TYPE_LIVE_RTMP);
    }

    @Override
    protected void onDestroy() {
        // Stops playback before the activity is torn down; true is the clear-last-frame flag.
        mPlayer.stopPlay(true);
        super.onDestroy();
    }
}
