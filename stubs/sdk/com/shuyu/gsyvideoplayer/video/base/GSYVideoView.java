// Stand-in for GSYVideoPlayer, not the real library: only the members the app calls. The player view's
// state machine: setUp takes a source, prepareVideo hands it to the manager (getGSYVideoManager), and the
// manager's events (GSYMediaPlayerListener) move the view through its states. No decoding: the manager's
// player is a timeline (IjkPlayerManager). All fields live here, in the class whose constructor calls
// init(), so that a subclass's init() may set them.
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.R;
import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.shuyu.gsyvideoplayer.listener.GSYStateUiListener;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.render.GSYRenderView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public abstract class GSYVideoView extends FrameLayout implements GSYMediaPlayerListener, GSYRenderView.SurfaceListener {

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PLAYING_BUFFERING_START = 3;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    /** A setUp within this time of leaving full screen is refused, so the small window keeps its state. */
    public static final int CHANGE_DELAY_TIME = 2000;

    // playback state
    protected int mCurrentState = -1;
    protected int mPlayPosition = -22;
    protected int mBufferPoint;
    protected int mBackUpPlayingBufferState = -1;
    protected long mSeekOnStart = -1;
    protected long mCurrentPosition;
    protected long mSaveChangeViewTIme;
    protected float mSpeed = 1;
    protected boolean mCache;
    protected boolean mIfCurrentIsFullscreen;
    protected boolean mLooping;
    protected boolean mHadPlay;
    protected boolean mShowPauseCover;
    protected boolean mPauseBeforePrepared;
    protected boolean mStartAfterPrepared = true;
    protected boolean mHadPrepared;
    protected String mPlayTag = "";
    protected Context mContext;
    protected String mOriginUrl;
    protected String mUrl;
    protected String mTitle;
    protected File mCachePath;
    protected VideoAllCallBack mVideoAllCallBack;
    protected Map<String, String> mMapHeadData = new HashMap<>();

    // render
    protected Surface mSurface;
    protected GSYRenderView mTextureView;
    protected ViewGroup mTextureViewContainer;

    // controls (found by id in the subclass's layout, see GSYBaseVideoPlayer)
    protected View mStartButton;
    protected View mLoadingProgressBar;
    protected View mThumbImageViewLayout;
    protected View mLockScreen;
    protected SeekBar mProgressBar;
    protected ProgressBar mBottomProgressBar;
    protected ImageView mFullscreenButton;
    protected ImageView mBackButton;
    protected TextView mTitleTextView;
    protected TextView mCurrentTimeTextView;
    protected TextView mTotalTimeTextView;
    protected ViewGroup mTopContainer;
    protected ViewGroup mBottomContainer;

    // options
    protected boolean mIsTouchWiget = true;
    protected boolean mNeedShowWifiTip = true;
    protected boolean mLockLand;
    protected boolean mRotateViewAuto = true;
    protected boolean mOnlyRotateLand;
    protected boolean mNeedLockFull;
    protected boolean mLockCurScreen;
    protected boolean mAutoFullWithSize;
    protected boolean mShowFullAnimation = true;
    protected boolean mRotateWithSystem = true;
    protected boolean mSurfaceErrorPlay = true;
    protected int mDismissControlTime = 2500;
    protected GSYStateUiListener mGsyStateUiListener;
    protected GSYVideoProgressListener mGSYVideoProgressListener;
    protected LockClickListener mLockClickListener;

    protected final Handler mHandler = new Handler(Looper.getMainLooper());

    public GSYVideoView(Context context) {
        super(context);
        init(context);
    }

    public GSYVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GSYVideoView(Context context, Boolean fullFlag) {
        super(context);
        mIfCurrentIsFullscreen = fullFlag != null && fullFlag;
        init(context);
    }

    /** Inflates getLayoutId() into this view and finds the surface container (R.id.surface_container). */
    protected void init(Context context) {
        Activity activity = activityOf(context);
        mContext = activity != null ? activity : context;
        int layoutId = getLayoutId();
        if (layoutId != 0) View.inflate(mContext, layoutId, this);
        mTextureViewContainer = findViewById(R.id.surface_container);
        if (mTextureViewContainer == null) {
            mTextureViewContainer = new FrameLayout(mContext);
            addView(mTextureViewContainer, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    protected static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    // ---------------------------------------------------------------- source

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        return setUp(url, cacheWithPlay, (File) null, title);
    }

    public boolean setUp(String url, boolean cacheWithPlay, File cachePath, String title) {
        return setUp(url, cacheWithPlay, cachePath, title, true);
    }

    public boolean setUp(String url, boolean cacheWithPlay, File cachePath, Map<String, String> mapHeadData, String title) {
        if (!setUp(url, cacheWithPlay, cachePath, title)) return false;
        mMapHeadData.clear();
        if (mapHeadData != null) mMapHeadData.putAll(mapHeadData);
        return true;
    }

    protected boolean setUp(String url, boolean cacheWithPlay, File cachePath, String title, boolean changeState) {
        mCache = cacheWithPlay;
        mCachePath = cachePath;
        mOriginUrl = url;
        if (isCurrentMediaListener() && System.currentTimeMillis() - mSaveChangeViewTIme < CHANGE_DELAY_TIME) {
            return false;
        }
        mCurrentState = CURRENT_STATE_NORMAL;
        mUrl = url;
        mTitle = title;
        if (changeState) setStateAndUi(CURRENT_STATE_NORMAL);
        return true;
    }

    // ---------------------------------------------------------------- playback

    protected void prepareVideo() {
        startPrepare();
    }

    protected void startPrepare() {
        GSYVideoViewBridge manager = getGSYVideoManager();
        if (manager.listener() != null) manager.listener().onCompletion();
        if (mVideoAllCallBack != null) mVideoAllCallBack.onStartPrepared(mOriginUrl, mTitle, this);
        manager.setListener(this);
        manager.setPlayTag(mPlayTag);
        manager.setPlayPosition(mPlayPosition);
        // No audio focus is requested before preparing in this stub, unlike GSYVideoPlayer, whose
        // startPrepare asks the AudioManager for focus at this point.
        keepScreenOn(true);
        mBackUpPlayingBufferState = -1;
        // The override extension is always null in this stub, unlike GSYVideoPlayer, which passes
        // the extension set on the view.
        manager.prepare(mUrl, mMapHeadData, mLooping, mSpeed, mCache, mCachePath, null);
        setStateAndUi(CURRENT_STATE_PREPAREING);
    }

    /** Starts playing once prepared (preparing first if needed), then seeks to the start position if set. */
    public void startAfterPrepared() {
        if (!mHadPrepared) prepareVideo();
        GSYVideoViewBridge manager = getGSYVideoManager();
        manager.start();
        setStateAndUi(CURRENT_STATE_PLAYING);
        if (mSeekOnStart > 0) {
            manager.seekTo(mSeekOnStart);
            mSeekOnStart = 0;
        }
        addTextureView();
        mHadPlay = true;
        if (mPauseBeforePrepared) {
            onVideoPause();
            mPauseBeforePrepared = false;
        }
    }

    @Override
    public void onPrepared() {
        if (mCurrentState != CURRENT_STATE_PREPAREING) return;
        mHadPrepared = true;
        if (mVideoAllCallBack != null && isCurrentMediaListener()) {
            mVideoAllCallBack.onPrepared(mOriginUrl, mTitle, this);
        }
        if (!mStartAfterPrepared) {
            setStateAndUi(CURRENT_STATE_PAUSE);
            onVideoPause();
            return;
        }
        startAfterPrepared();
    }

    @Override
    public void onAutoCompletion() {
        setStateAndUi(CURRENT_STATE_AUTO_COMPLETE);
        mSaveChangeViewTIme = 0;
        mCurrentPosition = 0;
        if (mTextureViewContainer.getChildCount() > 0) mTextureViewContainer.removeAllViews();
        if (!mIfCurrentIsFullscreen) getGSYVideoManager().setLastListener(null);
        keepScreenOn(false);
        if (mVideoAllCallBack != null && isCurrentMediaListener()) {
            mVideoAllCallBack.onAutoComplete(mOriginUrl, mTitle, this);
        }
        mHadPlay = false;
    }

    @Override
    public void onCompletion() {
        setStateAndUi(CURRENT_STATE_NORMAL);
        mSaveChangeViewTIme = 0;
        mCurrentPosition = 0;
        if (mTextureViewContainer.getChildCount() > 0) mTextureViewContainer.removeAllViews();
        if (!mIfCurrentIsFullscreen) {
            getGSYVideoManager().setListener(null);
            getGSYVideoManager().setLastListener(null);
        }
        keepScreenOn(false);
        if (mVideoAllCallBack != null) mVideoAllCallBack.onComplete(mOriginUrl, mTitle, this);
        mHadPlay = false;
    }

    @Override
    public void onSeekComplete() {
    }

    @Override
    public void onError(int what, int extra) {
        setStateAndUi(CURRENT_STATE_ERROR);
        if (mVideoAllCallBack != null) mVideoAllCallBack.onPlayError(mOriginUrl, mTitle, this, what, extra);
    }

    @Override
    public void onInfo(int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            if (mHadPlay && mCurrentState == CURRENT_STATE_PLAYING) {
                mBackUpPlayingBufferState = mCurrentState;
                setStateAndUi(CURRENT_STATE_PLAYING_BUFFERING_START);
            }
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END && mBackUpPlayingBufferState != -1) {
            if (mHadPlay && mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START) setStateAndUi(mBackUpPlayingBufferState);
            mBackUpPlayingBufferState = -1;
        }
    }

    @Override
    public void onVideoSizeChanged() {
        if (mTextureView != null) mTextureView.requestLayout();
    }

    @Override
    public void onBufferingUpdate(int percent) {
        if (mCurrentState != CURRENT_STATE_NORMAL && mCurrentState != CURRENT_STATE_PREPAREING) mBufferPoint = percent;
    }

    @Override
    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PREPAREING) mPauseBeforePrepared = true;
        GSYVideoViewBridge manager = getGSYVideoManager();
        if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START
                || manager.isPlaying()) {
            setStateAndUi(CURRENT_STATE_PAUSE);
            mCurrentPosition = manager.getCurrentPosition();
            manager.pause();
        }
    }

    @Override
    public void onVideoResume() {
        onVideoResume(true);
    }

    /** Resumes a paused player; with seek, from the position saved when it was paused. */
    @Override
    public void onVideoResume(boolean seek) {
        mPauseBeforePrepared = false;
        if (mCurrentState != CURRENT_STATE_PAUSE) return;
        GSYVideoViewBridge manager = getGSYVideoManager();
        if (mCurrentPosition >= 0) {
            if (seek) manager.seekTo(mCurrentPosition);
            manager.start();
            setStateAndUi(CURRENT_STATE_PLAYING);
            mCurrentPosition = 0;
        }
    }

    protected boolean isCurrentMediaListener() {
        GSYMediaPlayerListener listener = getGSYVideoManager().listener();
        return listener != null && listener == this;
    }

    public long getCurrentPositionWhenPlaying() {
        long position = 0;
        if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE
                || mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START) {
            position = getGSYVideoManager().getCurrentPosition();
        }
        if (position == 0 && mCurrentPosition > 0) return mCurrentPosition;
        return position;
    }

    public long getDuration() {
        return getGSYVideoManager().getDuration();
    }

    /** Releases the player if this view is the one playing. */
    public void release() {
        mSaveChangeViewTIme = 0;
        if (isCurrentMediaListener()) releaseVideos();
    }

    private void keepScreenOn(boolean on) {
        if (!(mContext instanceof Activity)) return;
        if (on) ((Activity) mContext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        else ((Activity) mContext).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    // ---------------------------------------------------------------- render

    /** Puts a new render view into the surface container; its surface arrives in onSurfaceAvailable. */
    protected void addTextureView() {
        mTextureView = new GSYRenderView();
        mTextureView.addView(getContext(), mTextureViewContainer, this);
    }

    public GSYRenderView getRenderProxy() {
        return mTextureView;
    }

    @Override
    public void onSurfaceAvailable(Surface surface) {
        mSurface = surface;
        setDisplay(mSurface);
    }

    @Override
    public void onSurfaceSizeChanged(Surface surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceDestroyed(Surface surface) {
        setDisplay(null);
        releaseSurface(surface);
        return true;
    }

    @Override
    public void onSurfaceUpdated(Surface surface) {
    }

    protected void setDisplay(Surface surface) {
        getGSYVideoManager().setDisplay(surface);
    }

    protected void releaseSurface(Surface surface) {
        getGSYVideoManager().releaseSurface(surface);
    }

    // ---------------------------------------------------------------- for subclasses

    protected abstract boolean backFromFull(Context context);

    protected abstract void releaseVideos();

    protected abstract void setStateAndUi(int state);

    public abstract GSYVideoViewBridge getGSYVideoManager();

    public abstract int getLayoutId();

    public abstract void startPlayLogic();

    // ---------------------------------------------------------------- accessors

    public int getCurrentState() {
        return mCurrentState;
    }

    public boolean isInPlayingState() {
        return mCurrentState >= 0 && mCurrentState != CURRENT_STATE_NORMAL
                && mCurrentState != CURRENT_STATE_AUTO_COMPLETE && mCurrentState != CURRENT_STATE_ERROR;
    }

    public String getPlayTag() {
        return mPlayTag;
    }

    public void setPlayTag(String playTag) {
        mPlayTag = playTag;
    }

    public int getPlayPosition() {
        return mPlayPosition;
    }

    public void setPlayPosition(int playPosition) {
        mPlayPosition = playPosition;
    }

    public long getSeekOnStart() {
        return mSeekOnStart;
    }

    /** Where to start (ms); set before playback starts. */
    public void setSeekOnStart(long seekOnStart) {
        mSeekOnStart = seekOnStart;
    }

    public boolean isIfCurrentIsFullscreen() {
        return mIfCurrentIsFullscreen;
    }

    public void setIfCurrentIsFullscreen(boolean ifCurrentIsFullscreen) {
        mIfCurrentIsFullscreen = ifCurrentIsFullscreen;
    }

    public boolean isLooping() {
        return mLooping;
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        mVideoAllCallBack = callBack;
    }

    public float getSpeed() {
        return mSpeed;
    }

    public void setSpeed(float speed) {
        setSpeed(speed, false);
    }

    public void setSpeed(float speed, boolean soundTouch) {
        mSpeed = speed;
        getGSYVideoManager().setSpeed(speed, soundTouch);
    }

    /** Changes the speed of what is playing now. */
    public void setSpeedPlaying(float speed, boolean soundTouch) {
        mSpeed = speed;
        getGSYVideoManager().setSpeedPlaying(speed, soundTouch);
    }

    public boolean isShowPauseCover() {
        return mShowPauseCover;
    }

    public void setShowPauseCover(boolean showPauseCover) {
        mShowPauseCover = showPauseCover;
    }

    public void seekTo(long position) {
        if (position >= 0) getGSYVideoManager().seekTo(position);
    }

    public boolean isStartAfterPrepared() {
        return mStartAfterPrepared;
    }

    /** False: a prepared source waits (paused) until startAfterPrepared() or a resume. */
    public void setStartAfterPrepared(boolean startAfterPrepared) {
        mStartAfterPrepared = startAfterPrepared;
    }
}
