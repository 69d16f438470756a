// Stand-in for Umeng share's image media (ShareActivity uses it as a web page's thumbnail, made from a URL). Nothing
// is loaded. Test hook: getUrl().
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    private final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
