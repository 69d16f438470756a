/*
 * Shows a loading dialog only if a load lasts longer than MIN_DELAY and, once shown, keeps it up
 * for at least MIN_SHOW_TIME, so quick loads cause no flicker. Two Runnables posted on one Handler
 * share the flags and the start time with showLoadProgress and dismissLoadProgress.
 */
package com.evnevia.courselive.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.widget.TextView;

import com.evnevia.courselive.R;

public class LoadingDialogUtils {
    private static final int MIN_DELAY = 300;
    private static final int MIN_SHOW_TIME = 500; // ms
    private TextView textView;
    Context context;

    public LoadingDialogUtils(Context context) {
        this.context = context;
    }

    /**
     * A no-argument Handler binds to the looper of the constructing thread, so this object must be
     * created on a thread with a Looper, normally the main thread.
     */
    private Handler mHandler = new Handler();
    /**
     * -1 means the dialog is not currently shown.
     */
    long mStartTime = -1;
    boolean mPostedHide = false;
    boolean mPostedShow = false;
    boolean mDismissed = false;
    Dialog mLoadDialog = null;
    private final Runnable mDelayedHide = new Runnable() {
        @Override
        public void run() {
            mPostedHide = false;
            mStartTime = -1;
            mLoadDialog.dismiss();
        }
    };
    private final Runnable mDelayedShow = new Runnable() {

        @Override
        public void run() {
            mPostedShow = false;
            if (!mDismissed) {
                mStartTime = System.currentTimeMillis();
                mLoadDialog.show();
            }
        }
    };

    /*
     * 防止闪屏
     * */
    public void showLoadProgress(String msg) {
        // The dialog is built once and reused; later calls only update the message.
        if (mLoadDialog == null) {
            mLoadDialog = new Dialog(context, R.style.NoTitleDialog);
            mLoadDialog.setCanceledOnTouchOutside(false);
            mLoadDialog.setContentView(R.layout.loading_view_bg_dark);
            textView = mLoadDialog.findViewById(R.id.loading_view_tv_text);
        }
        textView.setText(msg);
        mStartTime = -1;
        mDismissed = false;
        mHandler.removeCallbacks(mDelayedHide);
        mPostedHide = false;
        // A show that is already pending keeps its original delay rather than being restarted.
        if (!mPostedShow) {
            mHandler.postDelayed(mDelayedShow, MIN_DELAY);
            mPostedShow = true;
        }
    }


    public void dismissLoadProgress() {
        mDismissed = true;
        mHandler.removeCallbacks(mDelayedShow);
        mPostedShow = false;
        // Example: shown at 1000 ms and dismissed at 1200 ms gives a diff of 200, so the hide is
        // posted 300 ms later, for 500 ms visible in total. This must follow at least one
        // showLoadProgress call, since mLoadDialog is created there.
        long diff = System.currentTimeMillis() - mStartTime;
        if (diff >= MIN_SHOW_TIME || mStartTime == -1) {
            mLoadDialog.dismiss();
        } else {
            if (!mPostedHide) {
                mHandler.postDelayed(mDelayedHide, MIN_SHOW_TIME - diff);
                mPostedHide = true;
            }
        }
    }

    public void removeRunable() {
        mHandler.removeCallbacks(mDelayedHide);
        mHandler.removeCallbacks(mDelayedShow);
    }


}
