// Stand-in for GSYVideoPlayer, not the real library: the player a manager drives (no decoder here).
package com.shuyu.gsyvideoplayer.player;

import android.content.Context;
import android.view.Surface;

import java.util.Map;

public interface IPlayerManager {
    /** Reported on the main thread. what/extra follow android.media.MediaPlayer's error codes. */
    interface Listener {
        void onPrepared();

        void onCompletion();

        void onError(int what, int extra);

        void onSeekComplete();

        void onBufferingUpdate(int percent);
    }

    void initVideoPlayer(Context context, String url, Map<String, String> headers, boolean looping, float speed,
                         Listener listener);

    void showDisplay(Surface surface);

    void releaseSurface();

    void start();

    void pause();

    void stop();

    void seekTo(long positionMs);

    long getCurrentPosition();

    long getDuration();

    boolean isPlaying();

    void setSpeed(float speed);

    void release();
}
