package com.evnevia.courselive.util;

import androidx.core.content.ContextCompat;

import com.evnevia.courselive.app.App;

import java.util.Locale;

public class UIUtils {

    /**
     * The color value of a color resource, read through the application context.
     */
    public static int getColor(int colorResId) {
        return ContextCompat.getColor(App.getmContext(), colorResId);
    }

    /**
     * True when the path or URL ends with a common image extension, in any letter case, e.g.
     * "a/b.JPG"; false for null.
     */
    public static boolean isImgUrl(String pathOrUrl) {
        if (pathOrUrl == null) {
            return false;
        }
        String lower = pathOrUrl.toLowerCase(Locale.ROOT);
        return lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png")
                || lower.endsWith(".gif") || lower.endsWith(".bmp") || lower.endsWith(".webp");
    }
}
