// Stand-in for Umeng share's image media (ShareActivity uses it as a web page's thumbnail, made from a URL). Nothing
// is loaded.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    public UMImage(Context context, String url) {
    }
}
