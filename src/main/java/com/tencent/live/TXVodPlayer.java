/*
 * VOD player subclass whose two startPlay overloads, one taking a URL and one an auth builder,
 * reach the SDK only when TXLiveKit reports itself initialised.
 */
package com.tencent.live;

import android.content.Context;

import com.tencent.rtmp.TXPlayerAuthBuilder;

public class TXVodPlayer extends com.tencent.rtmp.TXVodPlayer {

    public TXVodPlayer(Context context) {
        super(context);
    }

    @Override
    public int startPlay(String s) {
        // Returns 0 without playing when the flag is false.
        return TXLiveKit.getInstance().isInited() ? super.startPlay(s) : 0;
    }

    @Override
    public int startPlay(TXPlayerAuthBuilder txPlayerAuthBuilder) {
        // The auth-builder overload is gated the same way, returning 0 when the flag is false.
        return TXLiveKit.getInstance().isInited() ? super.startPlay(txPlayerAuthBuilder) : 0;
    }
}
