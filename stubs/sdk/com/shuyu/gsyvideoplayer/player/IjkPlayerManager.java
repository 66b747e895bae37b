// Stand-in for GSYVideoPlayer's IJK player manager, not the real library: there is no decoder. A source
// is checked (a blank url, an unknown scheme or a missing local file is an error), "prepares" after a
// short delay, and then plays along a main-thread timeline of a nominal length of 45 minutes (the real
// length would need decoding; an episode's length, so that the app's own time rules such as a 5-minute
// ad break come): position, speed, pause, seek, looping and completion behave as a player's would.
package com.shuyu.gsyvideoplayer.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;

import java.io.File;
import java.util.Map;

public class IjkPlayerManager implements IPlayerManager {
    /** Length of every source: nothing decodes it, so its real length is unknown. */
    public static final long NOMINAL_DURATION_MS = 45 * 60_000;
    private static final long PREPARE_MS = 300;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Listener listener;
    private boolean looping;
    private float speed = 1f;
    private boolean prepared;
    private boolean startWhenPrepared;
    private boolean playing;
    private long positionMs;
    private long anchorUptime;
    private final Runnable completion = this::onReachedEnd;

    @Override
    public void initVideoPlayer(Context context, String url, Map<String, String> headers, boolean looping, float speed,
                                Listener listener) {
        release();
        this.listener = listener;
        this.looping = looping;
        this.speed = speed > 0 ? speed : 1f;
        final int extra = sourceError(url);
        handler.postDelayed(() -> {
            if (this.listener == null) return;
            if (extra != 0) {
                this.listener.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, extra);
                return;
            }
            prepared = true;
            this.listener.onBufferingUpdate(100);
            this.listener.onPrepared();
            if (startWhenPrepared) start();
        }, PREPARE_MS);
    }

    /** 0 when the source can be opened, else MediaPlayer's MEDIA_ERROR_IO or MEDIA_ERROR_UNSUPPORTED. */
    private static int sourceError(String url) {
        if (url == null || url.trim().isEmpty()) return MediaPlayer.MEDIA_ERROR_IO;
        Uri uri = Uri.parse(url.trim());
        String scheme = uri.getScheme();
        if (scheme == null || scheme.equals("file")) {
            String path = scheme == null ? url.trim() : uri.getPath();
            return path != null && new File(path).isFile() ? 0 : MediaPlayer.MEDIA_ERROR_IO;
        }
        switch (scheme.toLowerCase()) {
            case "http":
            case "https":
            case "rtmp":
            case "rtsp":
            case "content":
            case "android.resource":
                return 0;
            default:
                return MediaPlayer.MEDIA_ERROR_UNSUPPORTED;
        }
    }

    @Override
    public void showDisplay(Surface surface) {
        // No frames are decoded, so there is nothing to draw on the surface.
    }

    @Override
    public void releaseSurface() {
    }

    @Override
    public void start() {
        if (!prepared) {
            startWhenPrepared = true;
            return;
        }
        if (playing) return;
        if (positionMs >= NOMINAL_DURATION_MS) positionMs = 0;
        playing = true;
        anchorUptime = SystemClock.uptimeMillis();
        scheduleCompletion();
    }

    @Override
    public void pause() {
        startWhenPrepared = false;
        if (!playing) return;
        positionMs = getCurrentPosition();
        playing = false;
        handler.removeCallbacks(completion);
    }

    @Override
    public void stop() {
        pause();
        prepared = false;
        positionMs = 0;
    }

    @Override
    public void seekTo(long position) {
        if (!prepared) return;
        positionMs = Math.max(0, Math.min(position, NOMINAL_DURATION_MS));
        if (playing) {
            anchorUptime = SystemClock.uptimeMillis();
            scheduleCompletion();
        }
        handler.post(() -> {
            if (listener != null) listener.onSeekComplete();
        });
    }

    @Override
    public long getCurrentPosition() {
        if (!playing) return positionMs;
        long advanced = (long) ((SystemClock.uptimeMillis() - anchorUptime) * speed);
        return Math.min(positionMs + advanced, NOMINAL_DURATION_MS);
    }

    @Override
    public long getDuration() {
        return prepared ? NOMINAL_DURATION_MS : 0;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public void setSpeed(float newSpeed) {
        if (newSpeed <= 0) return;
        if (playing) {
            positionMs = getCurrentPosition();
            anchorUptime = SystemClock.uptimeMillis();
        }
        speed = newSpeed;
        if (playing) scheduleCompletion();
    }

    @Override
    public void release() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
        prepared = false;
        startWhenPrepared = false;
        playing = false;
        positionMs = 0;
    }

    private void scheduleCompletion() {
        handler.removeCallbacks(completion);
        long left = (long) Math.ceil((NOMINAL_DURATION_MS - positionMs) / speed);
        handler.postDelayed(completion, Math.max(0, left));
    }

    private void onReachedEnd() {
        if (!playing) return;
        if (looping) {
            positionMs = 0;
            anchorUptime = SystemClock.uptimeMillis();
            scheduleCompletion();
            return;
        }
        playing = false;
        positionMs = NOMINAL_DURATION_MS;
        if (listener != null) listener.onCompletion();
    }
}
