package com.evnevia.courselive.helper.rxjavahelper;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 类描述：线程切换
 */
public class RxSchedulersHelper {

    /**
     * Runs the request on the io scheduler and delivers its events on the Android main thread.
     */
    public static <T> ObservableTransformer<T, T> io_main() {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
