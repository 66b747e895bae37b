// Stand-in for Tencent LiteAV, not the real SDK: only the members the app calls.
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXVodPlayListener {
    /** event: one of TXLiveConstants.PLAY_EVT_* (negative: an error, described under EVT_DESCRIPTION). */
    void onPlayEvent(TXVodPlayer player, int event, Bundle param);

    void onNetStatus(TXVodPlayer player, Bundle status);
}
