// Stand-in for GSYVideoPlayer, not the real library: only the members the app calls. A manager owns one
// player (getPlayManager) and forwards its events, on the main thread, to the view registered as
// listener(); lastListener() is the small-window view while a full-screen copy plays.
package com.shuyu.gsyvideoplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.shuyu.gsyvideoplayer.player.IPlayerManager;
import com.shuyu.gsyvideoplayer.player.IjkPlayerManager;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Map;

public abstract class GSYVideoBaseManager implements GSYVideoViewBridge {
    protected Context context;
    protected Handler mainThreadHandler;
    protected IPlayerManager playerManager;
    protected String playTag = "";
    protected int playPosition = -22;
    private WeakReference<GSYMediaPlayerListener> listener;
    private WeakReference<GSYMediaPlayerListener> lastListener;

    protected void init() {
        mainThreadHandler = new Handler(Looper.getMainLooper());
    }

    /** The player this manager creates for each prepare. */
    protected IPlayerManager getPlayManager() {
        return new IjkPlayerManager();
    }

    public void initContext(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public GSYMediaPlayerListener listener() {
        return listener == null ? null : listener.get();
    }

    @Override
    public GSYMediaPlayerListener lastListener() {
        return lastListener == null ? null : lastListener.get();
    }

    @Override
    public void setListener(GSYMediaPlayerListener listener) {
        this.listener = listener == null ? null : new WeakReference<>(listener);
    }

    @Override
    public void setLastListener(GSYMediaPlayerListener lastListener) {
        this.lastListener = lastListener == null ? null : new WeakReference<>(lastListener);
    }

    @Override
    public String getPlayTag() {
        return playTag;
    }

    @Override
    public void setPlayTag(String playTag) {
        this.playTag = playTag;
    }

    @Override
    public int getPlayPosition() {
        return playPosition;
    }

    @Override
    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }

    /** The cache flags are accepted and not used: the stand-in player reads nothing to cache. */
    @Override
    public void prepare(String url, Map<String, String> mapHeadData, boolean loop, float speed, boolean cache,
                        File cachePath, String overrideExtension) {
        if (mainThreadHandler == null) init();
        // Here the old player is released and the new one is set up at once on the calling thread,
        // whereas GSYVideoPlayer posts both steps to its own worker thread.
        releaseMediaPlayer();
        final IPlayerManager player = getPlayManager();
        playerManager = player;
        player.initVideoPlayer(context, url, mapHeadData, loop, speed, new IPlayerManager.Listener() {
            @Override
            public void onPrepared() {
                GSYMediaPlayerListener l = current(player);
                if (l != null) l.onPrepared();
            }

            @Override
            public void onCompletion() {
                GSYMediaPlayerListener l = current(player);
                if (l != null) l.onAutoCompletion();
            }

            @Override
            public void onError(int what, int extra) {
                GSYMediaPlayerListener l = current(player);
                if (l != null) l.onError(what, extra);
            }

            @Override
            public void onSeekComplete() {
                GSYMediaPlayerListener l = current(player);
                if (l != null) l.onSeekComplete();
            }

            @Override
            public void onBufferingUpdate(int percent) {
                GSYMediaPlayerListener l = current(player);
                if (l != null) l.onBufferingUpdate(percent);
            }
        });
    }

    /** The listener, if the event comes from the player this manager still holds. */
    private GSYMediaPlayerListener current(IPlayerManager player) {
        return player == playerManager ? listener() : null;
    }

    @Override
    public void releaseMediaPlayer() {
        if (playerManager != null) {
            playerManager.release();
            playerManager = null;
        }
    }

    @Override
    public void setDisplay(Surface surface) {
        if (playerManager != null) playerManager.showDisplay(surface);
    }

    @Override
    public void releaseSurface(Surface surface) {
        if (playerManager != null) playerManager.releaseSurface();
    }

    @Override
    public void setSpeed(float speed, boolean soundTouch) {
        // soundTouch is ignored here, whereas GSYVideoPlayer passes it to the player along with
        // the speed.
        if (playerManager != null) playerManager.setSpeed(speed);
    }

    @Override
    public void setSpeedPlaying(float speed, boolean soundTouch) {
        setSpeed(speed, soundTouch);
    }

    @Override
    public void start() {
        if (playerManager != null) playerManager.start();
    }

    @Override
    public void stop() {
        if (playerManager != null) playerManager.stop();
    }

    @Override
    public void pause() {
        if (playerManager != null) playerManager.pause();
    }

    @Override
    public void seekTo(long time) {
        if (playerManager != null) playerManager.seekTo(time);
    }

    @Override
    public long getCurrentPosition() {
        return playerManager != null ? playerManager.getCurrentPosition() : 0;
    }

    @Override
    public long getDuration() {
        return playerManager != null ? playerManager.getDuration() : 0;
    }

    @Override
    public boolean isPlaying() {
        return playerManager != null && playerManager.isPlaying();
    }
}
