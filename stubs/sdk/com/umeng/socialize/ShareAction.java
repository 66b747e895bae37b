// Stand-in for Umeng share, not the real SDK: only the members the app calls. Sharing to WeChat needs the
// Umeng share SDK and WeChat; without them share() reports onStart and then onError (WeChat not installed,
// or installed but not reachable from this build), on the main thread.
package com.umeng.socialize;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    private final Activity activity;
    private UMWeb media;
    private SHARE_MEDIA platform;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMWeb web) {
        media = web;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        callback = listener;
        return this;
    }

    public void share() {
        final UMShareListener listener = callback;
        final SHARE_MEDIA target = platform;
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onStart(target);
            listener.onError(target, new IllegalStateException(failure()));
        });
    }

    private String failure() {
        if (activity == null) return "no activity to share from";
        if (media == null) return "nothing to share";
        try {
            activity.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
            return "WeChat is installed, but this build has no Umeng share SDK to reach it";
        } catch (PackageManager.NameNotFoundException e) {
            return "WeChat is not installed";
        }
    }
}
