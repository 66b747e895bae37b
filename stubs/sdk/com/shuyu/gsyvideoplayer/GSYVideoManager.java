// Stand-in for GSYVideoPlayer, not the real library: only the members the app calls. The app-wide
// manager the standard player views play through.
package com.shuyu.gsyvideoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;

public class GSYVideoManager extends GSYVideoBaseManager {
    /** Id of the full-screen player view added to the activity's content. */
    public static final int FULLSCREEN_ID = View.generateViewId();

    private static GSYVideoManager videoManager;

    private GSYVideoManager() {
        init();
    }

    public static synchronized GSYVideoManager instance() {
        if (videoManager == null) videoManager = new GSYVideoManager();
        return videoManager;
    }

    /** A separate manager (e.g. to prepare another definition) that reports to the given listener. */
    public static synchronized GSYVideoManager tmpInstance(GSYMediaPlayerListener listener) {
        GSYVideoManager manager = new GSYVideoManager();
        GSYVideoManager current = instance();
        manager.context = current.context;
        manager.playTag = current.playTag;
        manager.playPosition = current.playPosition;
        manager.setListener(listener);
        return manager;
    }

    /** Makes the given manager the app-wide one. */
    public static synchronized void changeManager(GSYVideoManager manager) {
        videoManager = manager;
    }

    /** Leaves the full-screen player if the activity shows one; true if it did. */
    public static boolean backFromWindowFull(Context context) {
        Activity activity = activityOf(context);
        if (activity == null) return false;
        ViewGroup content = activity.findViewById(Window.ID_ANDROID_CONTENT);
        if (content == null || content.findViewById(FULLSCREEN_ID) == null) return false;
        GSYMediaPlayerListener small = instance().lastListener();
        if (small != null) small.onBackFullscreen();
        return true;
    }

    /** Stops whatever the app-wide manager plays. */
    public static void releaseAllVideos() {
        GSYMediaPlayerListener listener = instance().listener();
        if (listener != null) listener.onCompletion();
        instance().releaseMediaPlayer();
    }

    static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
