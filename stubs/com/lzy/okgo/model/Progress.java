/*
 * Stand-in for OkGo 3.x's com.lzy.okgo.model.Progress: the download progress handed to
 * FileCallback.downloadProgress; fraction runs from 0 to 1.
 */
package com.lzy.okgo.model;

public class Progress {
    public float fraction;
}
