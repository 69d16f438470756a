// Stand-in for Umeng share's UMShareAPI: ShareActivity only forwards activity results to it. The stand-in's shares
// finish inside ShareAction's panel, so the forwarded results are ignored.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    private UMShareAPI() {
    }

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
