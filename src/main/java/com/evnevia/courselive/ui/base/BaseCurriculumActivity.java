package com.evnevia.courselive.ui.base;

import android.widget.TextView;

import com.evnevia.courselive.ui.common.activity.BasePresenter;

/**
 * Base of the live class screen: BaseActivity plus the chat log view the subclass assigns, and
 * postToast(String), which appends one line to that log on the main thread.
 */
public abstract class BaseCurriculumActivity<V, T extends BasePresenter<V>> extends BaseActivity<V, T> {
    protected TextView tvLog;

    public void postToast(String msg) {
        runOnUiThread(() -> tvLog.append(msg + "\n"));
    }
}
