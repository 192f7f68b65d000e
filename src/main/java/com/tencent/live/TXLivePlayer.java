/*
 * Live player subclass whose startPlay reaches the SDK only while TXLiveKit reports itself
 * initialised.
 */
package com.tencent.live;

import android.content.Context;

public class TXLivePlayer extends com.tencent.rtmp.TXLivePlayer {

    public TXLivePlayer(Context context) {
        super(context);
    }

    @Override
    public int startPlay(String s, int i) {
        // Returns 0 without playing when the flag is false, after isInited may have opened the tip
        // screen.
        return TXLiveKit.getInstance().isInited() ? super.startPlay(s, i) : 0;
    }

}
