// Stand-in for GSYVideoPlayer, not the real library: only the members the app calls. The standard
// player: which controls show in each state, the loading view and the start button's look.
package com.shuyu.gsyvideoplayer.video;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.shuyu.gsyvideoplayer.utils.NetworkUtils;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import moe.codeest.enviews.ENDownloadView;
import moe.codeest.enviews.ENPlayView;

public class StandardGSYVideoPlayer extends GSYBaseVideoPlayer {

    public StandardGSYVideoPlayer(Context context) {
        super(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    /** 0: no layout of its own, only a surface container; the app's players give theirs. */
    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void startPlayLogic() {
        // The library's standard player first reports onClickStartThumb to the VideoAllCallBack
        // before preparing, but this stub goes straight to prepareVideo and the hide timer, so
        // that callback is not fired from here.
        prepareVideo();
        startDismissControlViewTimer();
    }

    @Override
    protected void showWifiDialog() {
        if (!NetworkUtils.isAvailable(getContext())) {
            startPlayLogic();
            return;
        }
        new AlertDialog.Builder(mContext)
                .setMessage("当前为非WiFi网络，是否继续播放？")
                .setPositiveButton("继续播放", (dialog, which) -> {
                    dialog.dismiss();
                    startPlayLogic();
                })
                .setNegativeButton("停止播放", (dialog, which) -> dialog.dismiss())
                .show();
    }

    protected void updateStartImage() {
        // Only an ENPlayView start button follows the state here. The library also gives a plain
        // ImageView start button its play, pause or error image, while this stub leaves such a
        // button unchanged.
        if (mStartButton instanceof ENPlayView) {
            ENPlayView view = (ENPlayView) mStartButton;
            view.setDuration(500);
            if (mCurrentState == CURRENT_STATE_PLAYING) view.play();
            else view.pause();
        }
    }

    private void showLoading(boolean show) {
        setViewShowState(mLoadingProgressBar, show ? View.VISIBLE : View.INVISIBLE);
        if (mLoadingProgressBar instanceof ENDownloadView) {
            ENDownloadView loading = (ENDownloadView) mLoadingProgressBar;
            if (show) loading.start();
            else loading.reset();
        }
    }

    private void showControls(int bars, int start, int thumb, int bottomProgress) {
        setViewShowState(mTopContainer, bars);
        setViewShowState(mBottomContainer, bars);
        setViewShowState(mStartButton, start);
        setViewShowState(mThumbImageViewLayout, thumb);
        setViewShowState(mBottomProgressBar, bottomProgress);
        setViewShowState(mLockScreen, mIfCurrentIsFullscreen && mNeedLockFull && bars == View.VISIBLE ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void changeUiToNormal() {
        showControls(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.INVISIBLE);
        showLoading(false);
        updateStartImage();
    }

    @Override
    protected void changeUiToPreparingShow() {
        showControls(View.VISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE);
        showLoading(true);
    }

    @Override
    protected void changeUiToPlayingShow() {
        showControls(View.VISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE);
        showLoading(false);
        updateStartImage();
    }

    @Override
    protected void changeUiToPauseShow() {
        showControls(View.VISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE);
        showLoading(false);
        updateStartImage();
    }

    @Override
    protected void changeUiToError() {
        showControls(View.INVISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE);
        showLoading(false);
        updateStartImage();
    }

    @Override
    protected void changeUiToCompleteShow() {
        showControls(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.INVISIBLE);
        showLoading(false);
        updateStartImage();
    }

    @Override
    protected void changeUiToPlayingBufferingShow() {
        showControls(View.VISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE);
        showLoading(true);
    }

    @Override
    protected void changeUiToPlayingClear() {
        showControls(View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.VISIBLE);
        showLoading(false);
    }

    @Override
    protected void hideAllWidget() {
        showControls(View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.VISIBLE);
        setViewShowState(mLoadingProgressBar, View.INVISIBLE);
    }
}
