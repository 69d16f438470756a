/*
 * Stand-in for OkGo 3.x's com.lzy.okgo.model.HttpHeaders: request headers built as
 * new HttpHeaders(key, value) and passed to request.headers(HttpHeaders).
 */
package com.lzy.okgo.model;

import java.util.LinkedHashMap;

public class HttpHeaders {
    public final LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();

    public HttpHeaders(String key, String value) {
        // A null key or value is left out (OkHttp refuses nulls).
        if (key != null && value != null) {
            headersMap.put(key, value);
        }
    }
}
