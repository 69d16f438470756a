/*
 * Stand-in for OkGo 3.x's com.lzy.okgo.request.PostRequest: a POST whose body is, in this order,
 * the upJson text (application/json; other params are then not sent); multipart/form-data when a file
 * param is present or isMultipart(true) (text fields as parts, each file as a part under its key with
 * the file's name and a type guessed from its extension); else application/x-www-form-urlencoded. Params,
 * addUrlParams lists and addFileParams lists all go into the body; a key with several values repeats.
 */
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PostRequest<T> extends Request<T, PostRequest<T>> {
    private static final MediaType JSON = MediaType.parse("application/json;charset=utf-8");
    private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");

    private String json;
    private boolean multipart;

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest<T> upJson(String json) {
        this.json = json;
        return this;
    }

    public PostRequest<T> isMultipart(boolean isMultipart) {
        this.multipart = isMultipart;
        return this;
    }

    public PostRequest<T> params(String key, File file) {
        if (key != null && file != null) {
            List<File> files = new ArrayList<>();
            files.add(file);
            params.fileParamsMap.put(key, files);
        }
        return this;
    }

    public PostRequest<T> addUrlParams(String key, List<String> values) {
        if (key != null && values != null) {
            List<String> list = params.urlParamsMap.get(key);
            if (list == null) {
                list = new ArrayList<>();
                params.urlParamsMap.put(key, list);
            }
            list.addAll(values);
        }
        return this;
    }

    public PostRequest<T> addFileParams(String key, List<File> files) {
        if (key != null && files != null) {
            List<File> list = params.fileParamsMap.get(key);
            if (list == null) {
                list = new ArrayList<>();
                params.fileParamsMap.put(key, list);
            }
            list.addAll(files);
        }
        return this;
    }

    @Override
    protected okhttp3.Request generateRequest() {
        return newBuilder(parseUrl()).post(generateBody()).build();
    }

    private RequestBody generateBody() {
        if (json != null) {
            return RequestBody.create(JSON, json);
        }
        boolean hasFiles = false;
        for (List<File> files : params.fileParamsMap.values()) {
            hasFiles |= !files.isEmpty();
        }
        boolean hasText = false;
        for (List<String> values : params.urlParamsMap.values()) {
            hasText |= !values.isEmpty();
        }
        // OkHttp cannot send a multipart body without parts; an empty form is sent then.
        if ((hasFiles || multipart) && (hasFiles || hasText)) {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, List<String>> e : params.urlParamsMap.entrySet()) {
                for (String value : e.getValue()) {
                    builder.addFormDataPart(e.getKey(), value);
                }
            }
            for (Map.Entry<String, List<File>> e : params.fileParamsMap.entrySet()) {
                for (File file : e.getValue()) {
                    builder.addFormDataPart(e.getKey(), file.getName(), RequestBody.create(guessType(file.getName()), file));
                }
            }
            return builder.build();
        }
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, List<String>> e : params.urlParamsMap.entrySet()) {
            for (String value : e.getValue()) {
                form.add(e.getKey(), value);
            }
        }
        return form.build();
    }

    private static MediaType guessType(String fileName) {
        String type = URLConnection.guessContentTypeFromName(fileName);
        MediaType mediaType = type == null ? null : MediaType.parse(type);
        return mediaType == null ? OCTET_STREAM : mediaType;
    }
}
