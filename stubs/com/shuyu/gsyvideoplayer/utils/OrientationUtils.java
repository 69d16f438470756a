/*
 * Stand-in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.utils.OrientationUtils, written from the app's
 * calls: resolveByClick() turns the activity between portrait and landscape (setRequestedOrientation);
 * getScreenType() is the current one as an ActivityInfo value (0 landscape, 1 portrait; portrait at
 * start). It follows no orientation sensor, so releaseListener() has nothing to release.
 */
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class OrientationUtils {
    private final Activity activity;
    private int screenType = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

    public OrientationUtils(Activity activity, StandardGSYVideoPlayer player) {
        this.activity = activity;
    }

    public void resolveByClick() {
        screenType = screenType == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        activity.setRequestedOrientation(screenType);
    }

    public int getScreenType() {
        return screenType;
    }

    public void releaseListener() {
    }
}
