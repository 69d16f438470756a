/*
 * Holds a presenter's view through a weak reference, so the presenter does not keep the view
 * alive.
 */
package com.evnevia.courselive.ui.common.activity;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public abstract class BasePresenter<V> {
    protected Reference<V> mViewRef;


    public void attachView(V view) {
        mViewRef = new WeakReference<>(view);
    }


    /**
     * attachView must come first, because the reference starts null; this returns null once the
     * view is collected.
     */
    protected V getView() {
        return mViewRef.get();
    }


    public boolean isViewAttached() {
        return mViewRef != null && mViewRef.get() != null;
    }


    public void detachView() {
        if (mViewRef != null) {
            mViewRef.clear();
            mViewRef = null;
        }
    }
}
