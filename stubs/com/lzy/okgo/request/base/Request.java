/*
 * Stand-in for OkGo 3.x's request base (com.lzy.okgo.request.base.Request<T, R>): the chained setters
 * (tag, headers, params) return the concrete request, and execute(callback) sends it on the shared
 * OkHttp client. The callback hears on Android's main thread: onSuccess then onFinish for a 2xx reply,
 * onError then onFinish for anything else (bad URL, I/O failure, non-2xx status, conversion failure).
 * A call cancelled through OkGo.cancelAll reports nothing.
 */
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;

@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {
    protected final String url;
    protected Object tag;
    protected final LinkedHashMap<String, String> headers = new LinkedHashMap<>();
    protected final HttpParams params = new HttpParams();

    protected Request(String url) {
        this.url = url;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R headers(HttpHeaders httpHeaders) {
        if (httpHeaders != null) {
            headers.putAll(httpHeaders.headersMap);
        }
        return (R) this;
    }

    public R headers(String key, String value) {
        if (key != null && value != null) {
            headers.put(key, value);
        }
        return (R) this;
    }

    public R params(HttpParams httpParams) {
        if (httpParams != null) {
            for (Map.Entry<String, List<String>> e : httpParams.urlParamsMap.entrySet()) {
                params.urlParamsMap.put(e.getKey(), new ArrayList<>(e.getValue()));
            }
            for (Map.Entry<String, List<File>> e : httpParams.fileParamsMap.entrySet()) {
                params.fileParamsMap.put(e.getKey(), new ArrayList<>(e.getValue()));
            }
        }
        return (R) this;
    }

    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    public R params(String key, int value) {
        params.put(key, value);
        return (R) this;
    }

    /** The okhttp request to send; may throw IllegalArgumentException for a bad URL. */
    protected abstract okhttp3.Request generateRequest();

    protected HttpUrl parseUrl() {
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (httpUrl == null) {
            throw new IllegalArgumentException("invalid url: " + url);
        }
        return httpUrl;
    }

    protected okhttp3.Request.Builder newBuilder(HttpUrl httpUrl) {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(httpUrl).tag(tag);
        for (Map.Entry<String, String> e : headers.entrySet()) {
            builder.header(e.getKey(), e.getValue());
        }
        return builder;
    }

    public void execute(final AbsCallback<T> callback) {
        okhttp3.Request request;
        try {
            request = generateRequest();
        } catch (RuntimeException e) {
            deliverError(callback, e);
            return;
        }
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled()) {
                    deliverError(callback, e);
                }
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " " + response.message());
                    }
                    final T body = callback.convertResponse(response);
                    if (!call.isCanceled()) {
                        runOnMain(() -> {
                            callback.onSuccess(Response.success(body));
                            callback.onFinish();
                        });
                    }
                } catch (Throwable t) {
                    if (!call.isCanceled()) {
                        deliverError(callback, t);
                    }
                } finally {
                    response.close();
                }
            }
        });
    }

    private static <T> void deliverError(final AbsCallback<T> callback, final Throwable t) {
        runOnMain(() -> {
            callback.onError(Response.error(t));
            callback.onFinish();
        });
    }

    private static void runOnMain(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
