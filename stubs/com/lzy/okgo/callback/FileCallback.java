/*
 * Stand-in for OkGo 3.x's com.lzy.okgo.callback.FileCallback(destFileDir, destFileName): streams the
 * response body into destFileDir/destFileName (the folder is created; a null name takes the last URL
 * path segment), reports downloadProgress (fraction 0..1) on the main thread while it writes, and hands
 * the File to onSuccess. A failed download deletes the partial file.
 */
package com.lzy.okgo.callback;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.lzy.okgo.model.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import okhttp3.ResponseBody;

public abstract class FileCallback extends AbsCallback<File> {
    private static final long PROGRESS_INTERVAL_MS = 100;

    private final String destFileDir;
    private final String destFileName;

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File convertResponse(okhttp3.Response response) throws Throwable {
        String name = destFileName;
        if (TextUtils.isEmpty(name)) {
            List<String> segments = response.request().url().pathSegments();
            name = segments.isEmpty() ? "" : segments.get(segments.size() - 1);
            if (TextUtils.isEmpty(name)) {
                name = "download";
            }
        }
        File dir = new File(destFileDir == null ? "." : destFileDir);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create folder " + dir);
        }
        File file = new File(dir, name);
        ResponseBody body = response.body();
        long total = body.contentLength();
        long done = 0;
        long lastReport = 0;
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                long now = SystemClock.uptimeMillis();
                if (total > 0 && now - lastReport >= PROGRESS_INTERVAL_MS) {
                    lastReport = now;
                    postProgress((float) done / total);
                }
            }
        } catch (Throwable t) {
            file.delete();
            throw t;
        }
        postProgress(1f);
        return file;
    }

    private void postProgress(float fraction) {
        final Progress progress = new Progress();
        progress.fraction = fraction;
        new Handler(Looper.getMainLooper()).post(() -> downloadProgress(progress));
    }
}
