package com.evnevia.courselive.app;

import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.Utils;
import com.lzy.okgo.OkGo;

import java.io.File;

/**
 * Keeps the application context for static callers, sets up utilcode and OkGo, and creates the
 * download folder AppConst.fileDir.
 */
public class App extends Application {
    private static Context mContext;

    public static Context getmContext() {
        return mContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        Utils.init(this);
        OkGo.getInstance().init(this);
        // External app storage, so shared files can be read by the receiving app; internal
        // storage when none is mounted.
        File base = getExternalFilesDir(null) != null ? getExternalFilesDir(null) : getFilesDir();
        File dir = new File(base, "courselive");
        dir.mkdirs();
        AppConst.fileDir = dir.getAbsolutePath();
    }
}
