// Stand-in for Umeng share's platform enum, with the platforms ShareActivity offers.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    QQ
}
