// Stand-in for GSYVideoPlayer, not the real library: only the members the app calls. The player's
// controls (start button, seek bar, times, top/bottom bars, found by the ids in the subclass's layout),
// the progress timer (GSYVideoProgressListener), showing/hiding the controls, and the full-screen copy.
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.R;
import com.shuyu.gsyvideoplayer.listener.GSYStateUiListener;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.NetworkUtils;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import java.lang.reflect.Constructor;
import java.util.Locale;

public abstract class GSYBaseVideoPlayer extends GSYVideoView {
    private static final long PROGRESS_TICK_MS = 300;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE) {
                updateProgress();
            }
            mHandler.postDelayed(this, PROGRESS_TICK_MS);
        }
    };

    private final Runnable dismissControlTask = new Runnable() {
        @Override
        public void run() {
            if (mCurrentState != CURRENT_STATE_NORMAL && mCurrentState != CURRENT_STATE_ERROR
                    && mCurrentState != CURRENT_STATE_AUTO_COMPLETE) {
                hideAllWidget();
            }
        }
    };

    public GSYBaseVideoPlayer(Context context) {
        super(context);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GSYBaseVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        mStartButton = findViewById(R.id.start);
        mTitleTextView = findViewById(R.id.title);
        mBackButton = findViewById(R.id.back);
        mFullscreenButton = findViewById(R.id.fullscreen);
        mProgressBar = findViewById(R.id.progress);
        mCurrentTimeTextView = findViewById(R.id.current);
        mTotalTimeTextView = findViewById(R.id.total);
        mBottomContainer = findViewById(R.id.layout_bottom);
        mTopContainer = findViewById(R.id.layout_top);
        mBottomProgressBar = findViewById(R.id.bottom_progressbar);
        mThumbImageViewLayout = findViewById(R.id.thumb);
        mLockScreen = findViewById(R.id.lock_screen);
        mLoadingProgressBar = findViewById(R.id.loading);

        if (mStartButton != null) mStartButton.setOnClickListener(v -> clickStartIcon());
        if (mLockScreen != null) {
            // Here the click only flips mLockCurScreen and reports it. The library also swaps the
            // lock icon between its locked and unlocked images and hides the other controls on
            // locking, which this stub does not do.
            mLockScreen.setOnClickListener(v -> {
                if (mCurrentState == CURRENT_STATE_AUTO_COMPLETE || mCurrentState == CURRENT_STATE_ERROR) return;
                mLockCurScreen = !mLockCurScreen;
                if (mLockClickListener != null) mLockClickListener.onClick(v, mLockCurScreen);
            });
        }
        if (mProgressBar != null) {
            mProgressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    cancelDismissControlViewTimer();
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    if (mHadPlay && (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE)) {
                        seekTo(seekBar.getProgress() * getDuration() / 100);
                    }
                    startDismissControlViewTimer();
                }
            });
        }
        // Only single taps are handled, to toggle the controls. The library's player also turns
        // drags on the video into seeking, volume and brightness changes when mIsTouchWiget is
        // set. In this file that flag is only stored and copied.
        final GestureDetector taps = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (!mLockCurScreen) onClickUiToggle(e);
                return true;
            }
        });
        mTextureViewContainer.setOnTouchListener((v, event) -> taps.onTouchEvent(event));
    }

    // ---------------------------------------------------------------- state and controls

    @Override
    protected void setStateAndUi(int state) {
        mCurrentState = state;
        if ((state == CURRENT_STATE_NORMAL && isCurrentMediaListener())
                || state == CURRENT_STATE_AUTO_COMPLETE || state == CURRENT_STATE_ERROR) {
            mHadPrepared = false;
        }
        switch (state) {
            case CURRENT_STATE_NORMAL:
                if (isCurrentMediaListener()) {
                    cancelProgressTimer();
                    getGSYVideoManager().releaseMediaPlayer();
                    mBufferPoint = 0;
                    mSaveChangeViewTIme = 0;
                }
                cancelDismissControlViewTimer();
                changeUiToNormal();
                break;
            case CURRENT_STATE_PREPAREING:
                resetProgressAndTime();
                changeUiToPreparingShow();
                startDismissControlViewTimer();
                break;
            case CURRENT_STATE_PLAYING:
                if (isCurrentMediaListener()) startProgressTimer();
                changeUiToPlayingShow();
                startDismissControlViewTimer();
                break;
            case CURRENT_STATE_PAUSE:
                startProgressTimer();
                changeUiToPauseShow();
                cancelDismissControlViewTimer();
                break;
            case CURRENT_STATE_ERROR:
                if (isCurrentMediaListener()) getGSYVideoManager().releaseMediaPlayer();
                cancelProgressTimer();
                changeUiToError();
                break;
            case CURRENT_STATE_AUTO_COMPLETE:
                cancelProgressTimer();
                if (mProgressBar != null) mProgressBar.setProgress(100);
                if (mCurrentTimeTextView != null && mTotalTimeTextView != null) {
                    mCurrentTimeTextView.setText(mTotalTimeTextView.getText());
                }
                if (mBottomProgressBar != null) mBottomProgressBar.setProgress(100);
                cancelDismissControlViewTimer();
                changeUiToCompleteShow();
                break;
            case CURRENT_STATE_PLAYING_BUFFERING_START:
                changeUiToPlayingBufferingShow();
                break;
            default:
                break;
        }
        if (mGsyStateUiListener != null) mGsyStateUiListener.onStateChanged(state);
    }

    /** The start button: play, pause or resume depending on the state. */
    protected void clickStartIcon() {
        if (mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == CURRENT_STATE_ERROR) {
            boolean local = mUrl != null && (mUrl.startsWith("file") || mUrl.startsWith("/"));
            if (!local && mNeedShowWifiTip && !NetworkUtils.isWifiConnected(getContext())) {
                showWifiDialog();
                return;
            }
            startButtonLogic();
        } else if (mCurrentState == CURRENT_STATE_PLAYING) {
            onVideoPause();
            if (mVideoAllCallBack != null && isCurrentMediaListener()) {
                if (mIfCurrentIsFullscreen) mVideoAllCallBack.onClickStopFullscreen(mOriginUrl, mTitle, this);
                else mVideoAllCallBack.onClickStop(mOriginUrl, mTitle, this);
            }
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            if (mVideoAllCallBack != null && isCurrentMediaListener()) {
                if (mIfCurrentIsFullscreen) mVideoAllCallBack.onClickResumeFullscreen(mOriginUrl, mTitle, this);
                else mVideoAllCallBack.onClickResume(mOriginUrl, mTitle, this);
            }
            if (!mHadPlay && !mStartAfterPrepared) {
                startAfterPrepared();
            } else {
                getGSYVideoManager().start();
                setStateAndUi(CURRENT_STATE_PLAYING);
            }
        } else if (mCurrentState == CURRENT_STATE_AUTO_COMPLETE) {
            startButtonLogic();
        }
    }

    protected void startButtonLogic() {
        if (mVideoAllCallBack != null) {
            if (mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == CURRENT_STATE_AUTO_COMPLETE) {
                mVideoAllCallBack.onClickStartIcon(mOriginUrl, mTitle, this);
            } else {
                mVideoAllCallBack.onClickStartError(mOriginUrl, mTitle, this);
            }
        }
        prepareVideo();
    }

    /** A tap on the video shows or hides the controls. */
    protected void onClickUiToggle(MotionEvent e) {
        boolean showing = mBottomContainer != null && mBottomContainer.getVisibility() == View.VISIBLE;
        if (showing) {
            hideAllWidget();
            return;
        }
        switch (mCurrentState) {
            case CURRENT_STATE_PREPAREING:
                changeUiToPreparingShow();
                break;
            case CURRENT_STATE_PLAYING:
                changeUiToPlayingShow();
                startDismissControlViewTimer();
                break;
            case CURRENT_STATE_PAUSE:
                changeUiToPauseShow();
                break;
            case CURRENT_STATE_AUTO_COMPLETE:
                changeUiToCompleteShow();
                break;
            case CURRENT_STATE_PLAYING_BUFFERING_START:
                changeUiToPlayingBufferingShow();
                break;
            default:
                changeUiToNormal();
                break;
        }
    }

    /** Asks before playing over a non-Wi-Fi network; the standard player shows a dialog. */
    protected void showWifiDialog() {
        startPlayLogic();
    }

    protected abstract void changeUiToNormal();

    protected abstract void changeUiToPreparingShow();

    protected abstract void changeUiToPlayingShow();

    protected abstract void changeUiToPauseShow();

    protected abstract void changeUiToError();

    protected abstract void changeUiToCompleteShow();

    protected abstract void changeUiToPlayingBufferingShow();

    protected abstract void changeUiToPlayingClear();

    protected abstract void hideAllWidget();

    protected void setViewShowState(View view, int visibility) {
        if (view != null) view.setVisibility(visibility);
    }

    @Override
    public void onBufferingUpdate(int percent) {
        super.onBufferingUpdate(percent);
        if (mProgressBar != null && percent > 0) mProgressBar.setSecondaryProgress(percent);
    }

    // ---------------------------------------------------------------- progress

    protected void startProgressTimer() {
        cancelProgressTimer();
        mHandler.post(progressTask);
    }

    protected void cancelProgressTimer() {
        mHandler.removeCallbacks(progressTask);
    }

    protected void startDismissControlViewTimer() {
        cancelDismissControlViewTimer();
        mHandler.postDelayed(dismissControlTask, mDismissControlTime);
    }

    protected void cancelDismissControlViewTimer() {
        mHandler.removeCallbacks(dismissControlTask);
    }

    private void updateProgress() {
        long position = getCurrentPositionWhenPlaying();
        long duration = getDuration();
        long progress = duration > 0 ? position * 100 / duration : 0;
        if (mGSYVideoProgressListener != null && mCurrentState == CURRENT_STATE_PLAYING) {
            mGSYVideoProgressListener.onProgress(progress, mBufferPoint, position, duration);
        }
        if (mProgressBar != null) mProgressBar.setProgress((int) progress);
        if (mBottomProgressBar != null) mBottomProgressBar.setProgress((int) progress);
        if (mCurrentTimeTextView != null) mCurrentTimeTextView.setText(timeText(position));
        if (mTotalTimeTextView != null && duration > 0) mTotalTimeTextView.setText(timeText(duration));
    }

    protected void resetProgressAndTime() {
        mBufferPoint = 0;
        if (mProgressBar != null) {
            mProgressBar.setProgress(0);
            mProgressBar.setSecondaryProgress(0);
        }
        if (mBottomProgressBar != null) mBottomProgressBar.setProgress(0);
        if (mCurrentTimeTextView != null) mCurrentTimeTextView.setText(timeText(0));
        if (mTotalTimeTextView != null) mTotalTimeTextView.setText(timeText(0));
    }

    private static String timeText(long ms) {
        long seconds = ms / 1000;
        long hours = seconds / 3600;
        return hours > 0
                ? String.format(Locale.US, "%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60)
                : String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    // ---------------------------------------------------------------- the manager

    @Override
    public GSYVideoViewBridge getGSYVideoManager() {
        GSYVideoManager.instance().initContext(getContext().getApplicationContext());
        return GSYVideoManager.instance();
    }

    @Override
    protected void releaseVideos() {
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    protected boolean backFromFull(Context context) {
        return GSYVideoManager.backFromWindowFull(context);
    }

    // ---------------------------------------------------------------- full screen

    /**
     * Plays on in a copy of this player (same class, made with its (Context, Boolean) constructor) laid over
     * the activity's content; the manager reports to the copy until onBackFullscreen.
     */
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        Activity activity = activityOf(context);
        if (activity == null) return null;
        ViewGroup content = activity.findViewById(Window.ID_ANDROID_CONTENT);
        View old = content.findViewById(GSYVideoManager.FULLSCREEN_ID);
        if (old != null && old.getParent() instanceof ViewGroup) content.removeView((View) old.getParent());
        if (mTextureViewContainer.getChildCount() > 0) mTextureViewContainer.removeAllViews();
        cancelProgressTimer();
        cancelDismissControlViewTimer();
        // The actionBar argument is ignored, and statusBar only adds FLAG_FULLSCREEN. The library
        // hides the action bar and the status bar as these two flags ask.
        if (statusBar) activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        GSYBaseVideoPlayer full;
        // On a class without a (Context, Boolean) constructor this stub throws. The library
        // catches the failure and returns null instead.
        try {
            Constructor<? extends GSYBaseVideoPlayer> constructor = getClass().getConstructor(Context.class, Boolean.class);
            full = constructor.newInstance(mContext, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(getClass().getName() + " needs a (Context, Boolean) constructor", e);
        }
        full.setId(GSYVideoManager.FULLSCREEN_ID);
        full.setIfCurrentIsFullscreen(true);
        full.setVideoAllCallBack(mVideoAllCallBack);
        cloneParams(this, full);
        FrameLayout frame = new FrameLayout(context);
        frame.setBackgroundColor(Color.BLACK);
        frame.addView(full, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        content.addView(frame, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (full.mFullscreenButton != null) {
            if (getShrinkImageRes() != 0) full.mFullscreenButton.setImageResource(getShrinkImageRes());
            full.mFullscreenButton.setOnClickListener(v -> backFromFull(context));
        }
        if (full.mBackButton != null) full.mBackButton.setOnClickListener(v -> backFromFull(context));
        // Only mLockLand turns the activity here. The library also gives the full-screen copy its
        // own OrientationUtils and, with mShowFullAnimation, animates the change. In this file
        // those rotation and animation options are only copied.
        if (mLockLand && activity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        full.addTextureView();
        getGSYVideoManager().setLastListener(this);
        getGSYVideoManager().setListener(full);
        full.setStateAndUi(full.mCurrentState);
        if (mVideoAllCallBack != null) mVideoAllCallBack.onEnterFullscreen(mOriginUrl, mTitle, full);
        return full;
    }

    /** Copies the source, state and options of one player to another (small window to full screen and back). */
    protected void cloneParams(GSYBaseVideoPlayer from, GSYBaseVideoPlayer to) {
        to.mHadPlay = from.mHadPlay;
        to.mHadPrepared = from.mHadPrepared;
        to.mCache = from.mCache;
        to.mCachePath = from.mCachePath;
        to.mOriginUrl = from.mOriginUrl;
        to.mUrl = from.mUrl;
        to.mTitle = from.mTitle;
        to.mMapHeadData = from.mMapHeadData;
        to.mPlayTag = from.mPlayTag;
        to.mPlayPosition = from.mPlayPosition;
        to.mLooping = from.mLooping;
        to.mSpeed = from.mSpeed;
        to.mStartAfterPrepared = from.mStartAfterPrepared;
        to.mShowPauseCover = from.mShowPauseCover;
        to.mCurrentState = from.mCurrentState;
        to.mBufferPoint = from.mBufferPoint;
        to.mNeedShowWifiTip = from.mNeedShowWifiTip;
        to.mIsTouchWiget = from.mIsTouchWiget;
        to.mLockLand = from.mLockLand;
        to.mRotateViewAuto = from.mRotateViewAuto;
        to.mOnlyRotateLand = from.mOnlyRotateLand;
        to.mNeedLockFull = from.mNeedLockFull;
        to.mAutoFullWithSize = from.mAutoFullWithSize;
        to.mShowFullAnimation = from.mShowFullAnimation;
        to.mRotateWithSystem = from.mRotateWithSystem;
        to.mSurfaceErrorPlay = from.mSurfaceErrorPlay;
        to.mGSYVideoProgressListener = from.mGSYVideoProgressListener;
        to.mLockClickListener = from.mLockClickListener;
        if (to.mTitleTextView != null && from.mTitle != null) to.mTitleTextView.setText(from.mTitle);
    }

    /** The full-screen copy of this player while one is shown, else null. */
    public GSYBaseVideoPlayer getFullWindowPlayer() {
        Activity activity = activityOf(getContext());
        if (activity == null) return null;
        ViewGroup content = activity.findViewById(Window.ID_ANDROID_CONTENT);
        View full = content == null ? null : content.findViewById(GSYVideoManager.FULLSCREEN_ID);
        return full instanceof GSYBaseVideoPlayer ? (GSYBaseVideoPlayer) full : null;
    }

    /** Called on the small-window player when full screen is left: it takes the playback back. */
    @Override
    public void onBackFullscreen() {
        Activity activity = activityOf(getContext());
        if (activity == null) return;
        ViewGroup content = activity.findViewById(Window.ID_ANDROID_CONTENT);
        View old = content.findViewById(GSYVideoManager.FULLSCREEN_ID);
        GSYBaseVideoPlayer full = old instanceof GSYBaseVideoPlayer ? (GSYBaseVideoPlayer) old : null;
        if (old != null && old.getParent() instanceof ViewGroup) content.removeView((View) old.getParent());
        // Only the window flag is cleared here, while the library also shows the action bar and
        // status bar again on leaving full screen.
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (mLockLand && activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if (full != null) {
            full.cancelProgressTimer();
            full.cancelDismissControlViewTimer();
            cloneParams(full, this);
        }
        GSYVideoViewBridge manager = getGSYVideoManager();
        manager.setListener(manager.lastListener() != null ? manager.lastListener() : this);
        manager.setLastListener(null);
        setStateAndUi(mCurrentState);
        addTextureView();
        mSaveChangeViewTIme = System.currentTimeMillis();
        if (mVideoAllCallBack != null) mVideoAllCallBack.onQuitFullscreen(mOriginUrl, mTitle, this);
        mIfCurrentIsFullscreen = false;
    }

    /** Landscape: go full screen; portrait: leave it. */
    public void onConfigurationChanged(Activity activity, Configuration newConfig, OrientationUtils orientationUtils) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (!isIfCurrentIsFullscreen() && getFullWindowPlayer() == null) startWindowFullscreen(activity, true, true);
        } else {
            if (getFullWindowPlayer() != null) backFromFull(activity);
            if (orientationUtils != null) orientationUtils.setEnable(true);
        }
    }

    // ---------------------------------------------------------------- options and views

    public int getShrinkImageRes() {
        // This and getEnlargeImageRes return 0 in this stub, so the full-screen copy keeps the
        // button image from its layout. The library returns its own shrink and enlarge drawables
        // unless the app set others.
        return 0;
    }

    public int getEnlargeImageRes() {
        return 0;
    }

    public View getStartButton() {
        return mStartButton;
    }

    public android.widget.ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    public android.widget.ImageView getBackButton() {
        return mBackButton;
    }

    public android.widget.TextView getTitleTextView() {
        return mTitleTextView;
    }

    public void setIsTouchWiget(boolean isTouchWiget) {
        mIsTouchWiget = isTouchWiget;
    }

    public void setNeedShowWifiTip(boolean needShowWifiTip) {
        mNeedShowWifiTip = needShowWifiTip;
    }

    /** Full screen always turns the activity to landscape. */
    public void setLockLand(boolean lockLand) {
        mLockLand = lockLand;
    }

    public void setRotateViewAuto(boolean rotateViewAuto) {
        mRotateViewAuto = rotateViewAuto;
    }

    public void setOnlyRotateLand(boolean onlyRotateLand) {
        mOnlyRotateLand = onlyRotateLand;
    }

    public void setNeedLockFull(boolean needLockFull) {
        mNeedLockFull = needLockFull;
        setViewShowState(mLockScreen, needLockFull && mIfCurrentIsFullscreen ? View.VISIBLE : View.GONE);
    }

    public void setAutoFullWithSize(boolean autoFullWithSize) {
        mAutoFullWithSize = autoFullWithSize;
    }

    public void setShowFullAnimation(boolean showFullAnimation) {
        mShowFullAnimation = showFullAnimation;
    }

    public void setRotateWithSystem(boolean rotateWithSystem) {
        mRotateWithSystem = rotateWithSystem;
    }

    public void setSurfaceErrorPlay(boolean surfaceErrorPlay) {
        mSurfaceErrorPlay = surfaceErrorPlay;
    }

    public void setGSYVideoProgressListener(GSYVideoProgressListener listener) {
        mGSYVideoProgressListener = listener;
    }

    public void setGSYStateUiListener(GSYStateUiListener listener) {
        mGsyStateUiListener = listener;
    }

    public void setLockClickListener(LockClickListener listener) {
        mLockClickListener = listener;
    }

    @Override
    public boolean setUp(String url, boolean cacheWithPlay, java.io.File cachePath, String title) {
        if (!super.setUp(url, cacheWithPlay, cachePath, title)) return false;
        if (title != null && mTitleTextView != null) mTitleTextView.setText(title);
        return true;
    }
}
