// Stand-in for GSYVideoPlayer, not the real library: only the members the app calls. Collects options
// and applies the ones that were set to a player in build(); a url set here is handed to setUp last.
package com.shuyu.gsyvideoplayer.builder;

import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public class GSYVideoOptionBuilder {
    private String url;
    private String playTag;
    private Integer playPosition;
    private boolean cacheWithPlay;
    private Boolean isTouchWiget;
    private Boolean looping;
    private Boolean needShowWifiTip;
    private Boolean onlyRotateLand;
    private Boolean rotateViewAuto;
    private Boolean rotateWithSystem;
    private Boolean showPauseCover;
    private Boolean startAfterPrepared;
    private Boolean autoFullWithSize;
    private Boolean needLockFull;
    private Boolean showFullAnimation;
    private Boolean surfaceErrorPlay;
    private GSYVideoProgressListener progressListener;
    private LockClickListener lockClickListener;
    private VideoAllCallBack videoAllCallBack;

    public GSYVideoOptionBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    public GSYVideoOptionBuilder setCacheWithPlay(boolean cacheWithPlay) {
        this.cacheWithPlay = cacheWithPlay;
        return this;
    }

    public GSYVideoOptionBuilder setIsTouchWiget(boolean isTouchWiget) {
        this.isTouchWiget = isTouchWiget;
        return this;
    }

    public GSYVideoOptionBuilder setLooping(boolean looping) {
        this.looping = looping;
        return this;
    }

    public GSYVideoOptionBuilder setNeedShowWifiTip(boolean needShowWifiTip) {
        this.needShowWifiTip = needShowWifiTip;
        return this;
    }

    public GSYVideoOptionBuilder setOnlyRotateLand(boolean onlyRotateLand) {
        this.onlyRotateLand = onlyRotateLand;
        return this;
    }

    public GSYVideoOptionBuilder setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
        return this;
    }

    public GSYVideoOptionBuilder setPlayTag(String playTag) {
        this.playTag = playTag;
        return this;
    }

    public GSYVideoOptionBuilder setRotateViewAuto(boolean rotateViewAuto) {
        this.rotateViewAuto = rotateViewAuto;
        return this;
    }

    public GSYVideoOptionBuilder setRotateWithSystem(boolean rotateWithSystem) {
        this.rotateWithSystem = rotateWithSystem;
        return this;
    }

    public GSYVideoOptionBuilder setShowPauseCover(boolean showPauseCover) {
        this.showPauseCover = showPauseCover;
        return this;
    }

    public GSYVideoOptionBuilder setStartAfterPrepared(boolean startAfterPrepared) {
        this.startAfterPrepared = startAfterPrepared;
        return this;
    }

    public GSYVideoOptionBuilder setAutoFullWithSize(boolean autoFullWithSize) {
        this.autoFullWithSize = autoFullWithSize;
        return this;
    }

    public GSYVideoOptionBuilder setNeedLockFull(boolean needLockFull) {
        this.needLockFull = needLockFull;
        return this;
    }

    public GSYVideoOptionBuilder setShowFullAnimation(boolean showFullAnimation) {
        this.showFullAnimation = showFullAnimation;
        return this;
    }

    public GSYVideoOptionBuilder setSurfaceErrorPlay(boolean surfaceErrorPlay) {
        this.surfaceErrorPlay = surfaceErrorPlay;
        return this;
    }

    public GSYVideoOptionBuilder setGSYVideoProgressListener(GSYVideoProgressListener listener) {
        this.progressListener = listener;
        return this;
    }

    public GSYVideoOptionBuilder setLockClickListener(LockClickListener listener) {
        this.lockClickListener = listener;
        return this;
    }

    public GSYVideoOptionBuilder setVideoAllCallBack(VideoAllCallBack callBack) {
        this.videoAllCallBack = callBack;
        return this;
    }

    /**
     * Options never set here leave the player's own values untouched, whereas GSYVideoPlayer's
     * builder applies its default for each option. With no url set, setUp is skipped, whereas
     * GSYVideoPlayer's builder always calls it.
     */
    public void build(GSYBaseVideoPlayer player) {
        if (playTag != null) player.setPlayTag(playTag);
        if (playPosition != null) player.setPlayPosition(playPosition);
        if (isTouchWiget != null) player.setIsTouchWiget(isTouchWiget);
        if (looping != null) player.setLooping(looping);
        if (needShowWifiTip != null) player.setNeedShowWifiTip(needShowWifiTip);
        if (onlyRotateLand != null) player.setOnlyRotateLand(onlyRotateLand);
        if (rotateViewAuto != null) player.setRotateViewAuto(rotateViewAuto);
        if (rotateWithSystem != null) player.setRotateWithSystem(rotateWithSystem);
        if (showPauseCover != null) player.setShowPauseCover(showPauseCover);
        if (startAfterPrepared != null) player.setStartAfterPrepared(startAfterPrepared);
        if (autoFullWithSize != null) player.setAutoFullWithSize(autoFullWithSize);
        if (needLockFull != null) player.setNeedLockFull(needLockFull);
        if (showFullAnimation != null) player.setShowFullAnimation(showFullAnimation);
        if (surfaceErrorPlay != null) player.setSurfaceErrorPlay(surfaceErrorPlay);
        if (progressListener != null) player.setGSYVideoProgressListener(progressListener);
        if (lockClickListener != null) player.setLockClickListener(lockClickListener);
        if (videoAllCallBack != null) player.setVideoAllCallBack(videoAllCallBack);
        if (url != null) player.setUp(url, cacheWithPlay, null, null, null);
    }
}
