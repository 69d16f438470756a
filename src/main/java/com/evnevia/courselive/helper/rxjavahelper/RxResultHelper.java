/*
 * Builds an RxJava transformer that unwraps each BaseResponseData reply into its payload, so
 * callers subscribe to plain data. Through flatMap every reply is logged as JSON, then its status
 * decides the outcome: 1 emits getData(), 0 fails the stream with the server message, 10 clears
 * stored login info and completes, and any other value completes with no item.
 */
package com.evnevia.courselive.helper.rxjavahelper;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.evnevia.courselive.app.App;
import com.evnevia.courselive.model.BaseResponseData;
import com.evnevia.courselive.util.PrefUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

/**
 * 类描述：网络响应处理
 */
public class RxResultHelper {

    private static final int RESPONSE_ERROR_CODE = 0;
    private static final int RESPONSE_SUCCESS_CODE = 1;
    private static final int RESPONSE_LOG_BACK_CODE = 10;

    public static <T> ObservableTransformer<BaseResponseData<T>, T> handleResult() {
        return observable -> observable.flatMap(responseData -> {
            LogUtils.e(new Gson().toJson(responseData));
            if (responseData.getStatus() == RESPONSE_SUCCESS_CODE) {
                return Observable.just(responseData.getData());
            } else if (responseData.getStatus() == RESPONSE_ERROR_CODE) {
                return Observable.error(new Exception(responseData.getMessage()));
            } else if (responseData.getStatus() == RESPONSE_LOG_BACK_CODE) {
                // Returns empty rather than an error, so after this logout step subscribers get
                // completion with neither data nor an error callback.
                PrefUtils.removeLoginInfoToLogin(App.getmContext());
                return Observable.empty();
            } else {
                return Observable.empty();
            }
        });
    }
}
