/*
 * Stand-in for OkGo 3.x (com.lzy.okgo.OkGo), written from the app's calls: OkGo.get/post(url) hand out
 * request builders, getInstance().init(Application) and getOkHttpClient() give the shared OkHttp 3.14.9
 * client, cancelAll(client) cancels every call on it and cancelTag(tag) the calls of one request tag.
 */
package com.lzy.okgo;

import android.app.Application;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import okhttp3.OkHttpClient;

public class OkGo {
    private static final OkGo INSTANCE = new OkGo();

    private OkHttpClient okHttpClient;

    private OkGo() {
    }

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    public OkGo init(Application app) {
        return this;
    }

    public synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder().build();
        }
        return okHttpClient;
    }

    /** Cancels the queued and running calls whose request carries the tag. */
    public void cancelTag(Object tag) {
        okhttp3.Dispatcher dispatcher = getOkHttpClient().dispatcher();
        for (okhttp3.Call call : dispatcher.queuedCalls()) {
            if (tag != null && tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (okhttp3.Call call : dispatcher.runningCalls()) {
            if (tag != null && tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    /** Cancels every queued and running call of the client; a cancelled call reports nothing. */
    public static void cancelAll(OkHttpClient client) {
        if (client != null) {
            client.dispatcher().cancelAll();
        }
    }
}
