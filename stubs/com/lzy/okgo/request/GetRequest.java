/*
 * Stand-in for OkGo 3.x's com.lzy.okgo.request.GetRequest: a GET whose params go into the query string
 * (after any query already in the URL; a key with several values repeats).
 */
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;

public class GetRequest<T> extends Request<T, GetRequest<T>> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request generateRequest() {
        HttpUrl.Builder urlBuilder = parseUrl().newBuilder();
        for (Map.Entry<String, List<String>> e : params.urlParamsMap.entrySet()) {
            for (String value : e.getValue()) {
                urlBuilder.addQueryParameter(e.getKey(), value);
            }
        }
        return newBuilder(urlBuilder.build()).get().build();
    }
}
