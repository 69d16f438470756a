package com.evnevia.courselive.util;

/**
 * File helpers of the app (not utilcode's FileUtils).
 */
public class FileUtils {

    /**
     * Length in bytes of a local file, or of a file behind an http(s) URL as the server reports
     * it; -1 when it cannot be found out.
     */
    public static long getFileLength(String path) {
        return com.blankj.utilcode.util.FileUtils.getFileLength(path);
    }
}
