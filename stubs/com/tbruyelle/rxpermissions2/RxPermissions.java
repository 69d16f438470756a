/*
 * Stand-in for RxPermissions 0.10.x (com.tbruyelle.rxpermissions2.RxPermissions), written from the app's
 * calls: new RxPermissions(FragmentActivity or Fragment), setLogging, isGranted, and request(perms...)
 * giving an Observable<Boolean> that emits once (true when every permission is granted) and completes.
 * On subscribe it checks ContextCompat.checkSelfPermission; when something is missing it asks Android
 * through a headless RxPermissionsFragment added to the host's FragmentManager, and emits when that
 * fragment's onRequestPermissionsResult arrives (the host activity must pass results on to its
 * fragments, as FragmentActivity does when onRequestPermissionsResult calls super).
 */
package com.tbruyelle.rxpermissions2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import io.reactivex.Observable;

public class RxPermissions {
    static final String TAG = RxPermissions.class.getSimpleName();

    private final FragmentActivity activity;
    private final Fragment fragment;
    private boolean logging;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    public RxPermissions(Fragment fragment) {
        this.activity = null;
        this.fragment = fragment;
    }

    public void setLogging(boolean logging) {
        this.logging = logging;
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(context(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    public Observable<Boolean> request(final String... permissions) {
        return Observable.create(emitter -> {
            boolean all = true;
            for (String permission : permissions) {
                all &= isGranted(permission);
            }
            log("request " + java.util.Arrays.toString(permissions) + ", already granted: " + all);
            if (all) {
                emitter.onNext(true);
                emitter.onComplete();
                return;
            }
            headlessFragment().request(permissions, granted -> {
                log("result " + java.util.Arrays.toString(permissions) + ": " + granted);
                emitter.onNext(granted);
                emitter.onComplete();
            });
        });
    }

    private Context context() {
        return activity != null ? activity : fragment.requireContext();
    }

    private RxPermissionsFragment headlessFragment() {
        FragmentManager manager = activity != null ? activity.getSupportFragmentManager() : fragment.getChildFragmentManager();
        RxPermissionsFragment headless = (RxPermissionsFragment) manager.findFragmentByTag(TAG);
        if (headless == null) {
            headless = new RxPermissionsFragment();
            if (manager.isStateSaved()) {
                manager.beginTransaction().add(headless, TAG).commitNowAllowingStateLoss();
            } else {
                manager.beginTransaction().add(headless, TAG).commitNow();
            }
        }
        return headless;
    }

    private void log(String message) {
        if (logging) {
            Log.d(TAG, message);
        }
    }
}
