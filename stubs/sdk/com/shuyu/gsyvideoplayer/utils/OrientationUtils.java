// Stand-in for GSYVideoPlayer, not the real library: only the members the app calls. Turns the activity
// between portrait and landscape on request (resolveByClick, backToProtVideo) and, while enabled, with
// the device (an OrientationEventListener; with rotateWithSystem only if the system's auto-rotate is on).
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.provider.Settings;
import android.view.OrientationEventListener;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public class OrientationUtils {
    private static final int PORTRAIT = 0;
    private static final int LANDSCAPE = 1;

    private final Activity activity;
    private final GSYBaseVideoPlayer player;
    private final OrientationEventListener sensor;
    private int mIsLand;
    private boolean rotateWithSystem = true;
    /** Set by a click: the sensor does not turn back until the device reaches that orientation. */
    private boolean clickedLand;
    private boolean clickedPort;

    public OrientationUtils(Activity activity, GSYBaseVideoPlayer player) {
        this.activity = activity;
        this.player = player;
        mIsLand = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? LANDSCAPE : PORTRAIT;
        sensor = new OrientationEventListener(activity.getApplicationContext()) {
            @Override
            public void onOrientationChanged(int degrees) {
                onDeviceOrientation(degrees);
            }
        };
        setEnable(true);
    }

    private void onDeviceOrientation(int degrees) {
        if (degrees == OrientationEventListener.ORIENTATION_UNKNOWN) return;
        if (rotateWithSystem && Settings.System.getInt(activity.getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION, 0) != 1) {
            return;
        }
        boolean upright = degrees <= 30 || degrees >= 330;
        boolean sideways = degrees >= 230 && degrees <= 310 || degrees >= 50 && degrees <= 130;
        if (upright) {
            clickedLand = false;
            if (mIsLand == LANDSCAPE && !clickedPort) turn(PORTRAIT);
        } else if (sideways) {
            clickedPort = false;
            if (mIsLand == PORTRAIT && !clickedLand) turn(LANDSCAPE);
        }
    }

    private void turn(int to) {
        mIsLand = to;
        activity.setRequestedOrientation(to == LANDSCAPE
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /** Follow the device's orientation (true) or not. */
    public void setEnable(boolean enable) {
        if (enable && sensor.canDetectOrientation()) sensor.enable();
        else sensor.disable();
    }

    public void setRotateWithSystem(boolean rotateWithSystem) {
        this.rotateWithSystem = rotateWithSystem;
    }

    /** The full-screen button: landscape from portrait, portrait from landscape. */
    public void resolveByClick() {
        if (mIsLand == PORTRAIT) {
            clickedLand = true;
            turn(LANDSCAPE);
        } else {
            clickedPort = true;
            turn(PORTRAIT);
        }
    }

    /** Back to portrait; returns how long (ms) the caller may wait for the turn, 0 if already portrait. */
    public int backToProtVideo() {
        if (mIsLand == PORTRAIT) return 0;
        clickedPort = true;
        turn(PORTRAIT);
        return 500;
    }

    public void releaseListener() {
        sensor.disable();
    }

    /** 1 in landscape, 0 in portrait. */
    public int getIsLand() {
        return mIsLand;
    }
}
