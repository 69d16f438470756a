package com.evnevia.courselive.util;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * File helpers of the app (not utilcode's FileUtils).
 */
public class FileUtils {

    /**
     * Length in bytes of a local file, or of a file behind an http(s) URL as the server reports
     * it; -1 when it cannot be found out.
     */
    public static long getFileLength(String path) {
        // utilcode's own URL branch casts every connection to HttpsURLConnection and so fails on
        // plain http URLs.
        if (path != null && path.matches("(?i)https?://.*")) {
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
                conn.setRequestProperty("Accept-Encoding", "identity");
                try {
                    return conn.getResponseCode() == HttpURLConnection.HTTP_OK ? conn.getContentLengthLong() : -1;
                } finally {
                    conn.disconnect();
                }
            } catch (IOException e) {
                return -1;
            }
        }
        return com.blankj.utilcode.util.FileUtils.getFileLength(path);
    }
}
