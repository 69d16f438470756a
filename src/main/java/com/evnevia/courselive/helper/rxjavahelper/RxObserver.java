package com.evnevia.courselive.helper.rxjavahelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Forwards each Observer event to its underscore method. An error passes on only its message, and
 * is not followed by _onComplete.
 */
public abstract class RxObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
        _onSubscribe(d);
    }

    @Override
    public void onNext(T t) {
        _onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        _onError(e.getMessage());
    }

    @Override
    public void onComplete() {
        _onComplete();
    }

    public abstract void _onSubscribe(Disposable d);

    public abstract void _onNext(T t);

    public abstract void _onError(String message);

    public abstract void _onComplete();
}
