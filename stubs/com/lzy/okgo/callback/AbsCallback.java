/*
 * Stand-in for OkGo 3.x's callback base (com.lzy.okgo.callback.AbsCallback): turns the OkHttp response
 * into T on the network thread (convertResponse), then the request reports on Android's main thread:
 * onSuccess then onFinish, or onError then onFinish. downloadProgress is reported by FileCallback.
 */
package com.lzy.okgo.callback;

import android.util.Log;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

public abstract class AbsCallback<T> {

    /** Runs on the network thread; a thrown exception makes the request fail. */
    public abstract T convertResponse(okhttp3.Response response) throws Throwable;

    public abstract void onSuccess(Response<T> response);

    public void onError(Response<T> response) {
        Log.w("OkGo", "request failed", response.getException());
    }

    public void onFinish() {
    }

    public void downloadProgress(Progress progress) {
    }
}
