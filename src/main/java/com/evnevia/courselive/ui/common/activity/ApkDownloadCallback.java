/*
 * Receives the progress and outcome of an OkGo file download started from the settings screen.
 * Each progress step is logged, and a finished file is handed to the system installer. A failure
 * shows a toast and cancels every request tagged with the settings activity.
 */
package com.evnevia.courselive.ui.common.activity;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.evnevia.courselive.app.AppConst;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

import java.io.File;

class ApkDownloadCallback extends FileCallback {
    final SettingActivity activity;
    final String fileName;

    /**
     * destFileDir and destFileName choose where OkGo saves the file, while fileName is used only
     * to build the path that is logged and passed to the installer.
     */
    ApkDownloadCallback(SettingActivity activity, String destFileDir, String destFileName, String fileName) {
        super(destFileDir,  destFileName);
        this.activity = activity;
        this.fileName = fileName;
    }
    public void onFinish() {
        }

        public void onSuccess(Response<File> response) {
        LogUtils.e(AppConst.fileDir+"/"+this.fileName);
        AppUtils.installApp(AppConst.fileDir+"/"+this.fileName);
        }

        public void onError(Response<File> response) {
            super.onError(response);
        ToastUtils.showShort("下载失败");
        OkGo.getInstance().cancelTag(activity);
        }

        public void downloadProgress(Progress progress) {
            super.downloadProgress(progress);
        LogUtils.e(progress.fraction);
        }
    }
