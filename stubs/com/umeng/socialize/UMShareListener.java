// Stand-in for Umeng share's result listener, as ShareActivity implements it. ShareAction reports onStart then
// onResult when a platform is picked in its panel, and onCancel (platform null) when the panel is cancelled.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface UMShareListener {

    void onStart(SHARE_MEDIA platform);

    void onResult(SHARE_MEDIA platform);

    void onError(SHARE_MEDIA platform, Throwable t);

    void onCancel(SHARE_MEDIA platform);
}
