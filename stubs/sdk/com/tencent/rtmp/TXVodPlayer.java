// Stand-in for Tencent LiteAV's TXVodPlayer, not the real SDK: only the members the app calls. There is no
// decoder: startVodPlay checks the source and then plays along a main-thread timeline as long as the play info
// (the psign) says, else of a nominal 45 minutes (the real length would need decoding), reporting PLAY_EVT_VOD_PLAY_PREPARED, PLAY_EVT_PLAY_BEGIN,
// PLAY_EVT_PLAY_PROGRESS (every progress interval) and PLAY_EVT_PLAY_END as the SDK does; pause, resume,
// seek, rate and stopPlay act on that timeline. A cloud file id (TXPlayInfoParams) plays when its psign (a JWT
// the app's backend issues) is for that file and not expired; without the decryption key granted in it the
// key request fails (PLAY_ERR_HLS_KEY), and an unreadable, foreign or expired psign gives
// PLAY_ERR_GET_PLAYINFO_FAIL, as Tencent's VOD service answers.
package com.tencent.rtmp;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;

import com.tencent.rtmp.ui.TXCloudVideoView;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;

public class TXVodPlayer {
    /** Length of a source whose play info gives none: nothing decodes it, so its real length is unknown. */
    public static final long NOMINAL_DURATION_MS = 45 * 60_000;
    private static final long PREPARE_MS = 300;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TXVodPlayConfig config = new TXVodPlayConfig();
    private ITXVodPlayListener listener;
    private TXCloudVideoView playerView;
    private boolean autoPlay = true;
    private boolean mute;
    private boolean mirror;
    private boolean hardwareDecode;
    private int volume = 100;
    private int renderMode;
    private int renderRotation;
    private float rate = 1f;
    private String token;

    /** Bumped by every start/stop, so the callbacks of an earlier source are dropped. */
    private int generation;
    private boolean prepared;
    private boolean playing;
    private long positionMs;
    private long anchorUptime;
    private long durationMs = NOMINAL_DURATION_MS;
    private final Runnable progressTick = new Runnable() {
        @Override
        public void run() {
            onTick();
        }
    };

    public TXVodPlayer(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setConfig(TXVodPlayConfig config) {
        this.config = config;
    }

    public void setVodListener(ITXVodPlayListener listener) {
        this.listener = listener;
    }

    public void setPlayerView(TXCloudVideoView view) {
        playerView = view;
    }

    public void setRenderMode(int mode) {
        renderMode = mode;
    }

    public void setRenderRotation(int rotation) {
        renderRotation = rotation;
    }

    public boolean enableHardwareDecode(boolean enable) {
        hardwareDecode = enable;
        return true;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void setAudioPlayoutVolume(int volume) {
        this.volume = volume;
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    /** Whether a started source plays as soon as it is prepared (else it waits for resume()). */
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /** The HLS encryption token for the next url. */
    public void setToken(String token) {
        this.token = token;
    }

    public void setRate(float rate) {
        if (rate <= 0) return;
        if (playing) {
            positionMs = currentPositionMs();
            anchorUptime = SystemClock.uptimeMillis();
        }
        this.rate = rate;
    }

    /** 0 when started; -1 for an empty url, -2 for a url it can't play. */
    public int startVodPlay(String url) {
        stopPlay(true);
        durationMs = NOMINAL_DURATION_MS;
        if (url == null || url.trim().isEmpty()) return -1;
        Uri uri = Uri.parse(url.trim());
        String scheme = uri.getScheme() == null ? "file" : uri.getScheme().toLowerCase();
        final int gen = generation;
        if (scheme.equals("file")) {
            String path = uri.getScheme() == null ? url.trim() : uri.getPath();
            if (path == null || !new File(path).isFile()) {
                handler.postDelayed(() -> {
                    if (gen == generation) error(TXLiveConstants.PLAY_ERR_FILE_NOT_FOUND, "file not found: " + path);
                }, PREPARE_MS);
                return 0;
            }
        } else if (!scheme.equals("http") && !scheme.equals("https") && !scheme.equals("rtmp")
                && !scheme.equals("content")) {
            return -2;
        }
        handler.postDelayed(() -> prepare(gen), PREPARE_MS);
        return 0;
    }

    private void prepare(int gen) {
        if (gen != generation) return;
        prepared = true;
        Bundle b = new Bundle();
        b.putInt(TXLiveConstants.EVT_PLAY_DURATION_MS, (int) durationMs);
        event(TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED, b);
        if (autoPlay && gen == generation) play();
    }

    public void startVodPlay(TXPlayInfoParams params) {
        stopPlay(true);
        final int gen = generation;
        final JSONObject sign = params == null ? null : playInfo(params);
        handler.postDelayed(() -> {
            if (gen != generation) return;
            if (sign == null) {
                error(TXLiveConstants.PLAY_ERR_GET_PLAYINFO_FAIL,
                        "no play info for file " + (params == null ? null : params.getFileId()));
            } else if (!sign.optBoolean("keyGranted", false)) {
                error(TXLiveConstants.PLAY_ERR_HLS_KEY, "decryption key refused for file " + params.getFileId());
            } else {
                durationMs = sign.optLong("duration", NOMINAL_DURATION_MS / 1000) * 1000;
                prepare(gen);
            }
        }, PREPARE_MS);
    }

    /** The psign's payload when it is for this app and file and not expired, else null. */
    private static JSONObject playInfo(TXPlayInfoParams params) {
        String[] parts = params.getPSign() == null ? new String[0] : params.getPSign().split("\\.");
        if (parts.length != 3) return null;
        try {
            JSONObject p = new JSONObject(new String(Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING),
                    StandardCharsets.UTF_8));
            boolean valid = p.optInt("appId") == params.getAppId() && p.optString("fileId").equals(params.getFileId())
                    && p.optLong("expireTimeStamp") > System.currentTimeMillis() / 1000;
            return valid ? p : null;
        } catch (JSONException | IllegalArgumentException e) {
            return null;
        }
    }

    /** Seconds from the start. */
    public void seek(float seconds) {
        if (!prepared) return;
        positionMs = Math.max(0, Math.min((long) (seconds * 1000), durationMs));
        anchorUptime = SystemClock.uptimeMillis();
        if (playing) {
            handler.removeCallbacks(progressTick);
            handler.post(progressTick);
        }
    }

    public void pause() {
        if (!playing) return;
        positionMs = currentPositionMs();
        playing = false;
        handler.removeCallbacks(progressTick);
    }

    public void resume() {
        if (prepared && !playing) play();
    }

    public boolean isPlaying() {
        return playing;
    }

    /** Seconds played. */
    public float getCurrentPlaybackTime() {
        return currentPositionMs() / 1000f;
    }

    /** Seconds; 0 until prepared. */
    public float getDuration() {
        return prepared ? durationMs / 1000f : 0f;
    }

    public int stopPlay(boolean clearLastFrame) {
        generation++;
        handler.removeCallbacksAndMessages(null);
        prepared = false;
        playing = false;
        positionMs = 0;
        return 0;
    }

    private void play() {
        if (positionMs >= durationMs) positionMs = 0;
        playing = true;
        anchorUptime = SystemClock.uptimeMillis();
        event(TXLiveConstants.PLAY_EVT_PLAY_BEGIN, new Bundle());
        handler.removeCallbacks(progressTick);
        handler.post(progressTick);
    }

    private long currentPositionMs() {
        if (!playing) return positionMs;
        return Math.min(positionMs + (long) ((SystemClock.uptimeMillis() - anchorUptime) * rate), durationMs);
    }

    private void onTick() {
        if (!playing) return;
        long position = currentPositionMs();
        Bundle b = new Bundle();
        b.putInt(TXLiveConstants.EVT_PLAY_PROGRESS_MS, (int) position);
        b.putInt(TXLiveConstants.EVT_PLAY_DURATION_MS, (int) durationMs);
        b.putFloat(TXLiveConstants.EVT_PLAY_PROGRESS, position / 1000f);
        b.putFloat(TXLiveConstants.EVT_PLAY_DURATION, durationMs / 1000f);
        int gen = generation;
        event(TXLiveConstants.PLAY_EVT_PLAY_PROGRESS, b);
        if (gen != generation || !playing) return;
        if (position >= durationMs) {
            playing = false;
            positionMs = durationMs;
            event(TXLiveConstants.PLAY_EVT_PLAY_END, new Bundle());
            return;
        }
        long interval = Math.max(100, config.progressIntervalMs);
        long untilEnd = (long) Math.ceil((durationMs - position) / rate);
        handler.postDelayed(progressTick, Math.min(interval, Math.max(1, untilEnd)));
    }

    private void error(int code, String message) {
        prepared = false;
        playing = false;
        Bundle b = new Bundle();
        b.putString(TXLiveConstants.EVT_DESCRIPTION, message);
        event(code, b);
    }

    private void event(int event, Bundle param) {
        if (listener != null) listener.onPlayEvent(this, event, param);
    }
}
