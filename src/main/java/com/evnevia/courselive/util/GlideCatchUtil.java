package com.evnevia.courselive.util;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.evnevia.courselive.app.App;

import java.io.File;
import java.math.BigDecimal;

/**
 * Size and clearing of Glide's image cache.
 */
public class GlideCatchUtil {
    private static final GlideCatchUtil instance = new GlideCatchUtil();

    public static GlideCatchUtil getInstance() {
        return instance;
    }

    /**
     * Size of Glide's disk cache, e.g. "0.0Byte", "512.0Byte", "12.34KB", "1.50MB", "2.00GB".
     */
    public String getCacheSize() {
        File dir = new File(App.getmContext().getCacheDir(), DiskCache.Factory.DEFAULT_DISK_CACHE_DIR);
        return formatSize(folderSize(dir));
    }

    /**
     * Clears the memory cache at once (call it on the main thread) and the disk cache on a
     * background thread, so getCacheSize drops to 0 shortly after.
     */
    public void clearImageAllCache() {
        Glide.get(App.getmContext()).clearMemory();
        new Thread(() -> Glide.get(App.getmContext()).clearDiskCache()).start();
    }

    private long folderSize(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.isFile() ? file.length() : 0;
        }
        long size = 0;
        for (File child : children) {
            size += folderSize(child);
        }
        return size;
    }

    private String formatSize(double size) {
        if (size < 1024) {
            return size + "Byte";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        int i = -1;
        do {
            size /= 1024;
            i++;
        } while (size >= 1024 && i < units.length - 1);
        return new BigDecimal(size).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[i];
    }
}
