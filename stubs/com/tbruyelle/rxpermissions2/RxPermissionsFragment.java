/*
 * Stand-in for RxPermissions' headless fragment (com.tbruyelle.rxpermissions2.RxPermissionsFragment):
 * asks Android for permissions with Fragment.requestPermissions and hands the answer (all granted or
 * not) to the waiting RxPermissions.request subscriber.
 */
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

public class RxPermissionsFragment extends Fragment {
    interface ResultListener {
        void onResult(boolean allGranted);
    }

    private final SparseArray<ResultListener> pending = new SparseArray<>();
    private int nextRequestCode = 42;

    public RxPermissionsFragment() {
    }

    void request(String[] permissions, ResultListener listener) {
        int requestCode = nextRequestCode;
        nextRequestCode = nextRequestCode >= 0xff ? 42 : nextRequestCode + 1;
        pending.put(requestCode, listener);
        requestPermissions(permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ResultListener listener = pending.get(requestCode);
        if (listener == null) {
            return;
        }
        pending.remove(requestCode);
        // An empty answer means the request was interrupted, which counts as not granted.
        boolean allGranted = grantResults.length > 0;
        for (int result : grantResults) {
            allGranted &= result == PackageManager.PERMISSION_GRANTED;
        }
        listener.onResult(allGranted);
    }
}
