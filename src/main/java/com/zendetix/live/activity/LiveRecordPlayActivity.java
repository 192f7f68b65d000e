/*
 * Plays a recorded live. forward starts this screen with the replay URL and the anchor's UserBean
 * as extras. main shows the avatar and name, wires the back button and starts the on-demand player
 * on that URL. onDestroy stops the player.
 */
package com.zendetix.live.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.tencent.live.TXVodPlayer;
import com.zendetix.common.activity.AbsActivity;
import com.zendetix.common.bean.UserBean;
import com.zendetix.common.glide.ImgLoader;
import com.zendetix.live.R;

/**
 * Plays a live record from its replay URL through the LiteAV on-demand player, under the
 * anchor's avatar and name.
 */
public class LiveRecordPlayActivity extends AbsActivity {

    private TXVodPlayer mPlayer;

    /**
     * The "url" and "userBean" keys used here are the ones main reads back, so they must change
     * together.
     */
    public static void forward(Context context, String url, UserBean userBean) {
        Intent intent = new Intent(context, LiveRecordPlayActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("userBean", userBean);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_record_play;
    }

    @Override
    protected void main() {
        // Read without a null check, so the extra must be present, as forward ensures.
        UserBean userBean = (UserBean) getIntent().getSerializableExtra("userBean");
        ImgLoader.displayAvatar(mContext, userBean.getAvatarThumb(), findViewById(R.id.record_play_ivAvatar));
        ((TextView) findViewById(R.id.record_play_tvName)).setText(userBean.getUserNiceName());
        findViewById(R.id.record_play_btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mPlayer = new TXVodPlayer(mContext);
        // The URL is the one forward stored under "url".
        mPlayer.startPlay(getIntent().getStringExtra("url"));
    }

    @Override
    protected void onDestroy() {
        // Playback stops when the screen goes away, so the player does not outlive it.
        mPlayer.stopPlay(true);
        super.onDestroy();
    }
}
