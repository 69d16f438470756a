/*
 * Stand-in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.listener.VideoAllCallBack: told when the
 * player starts playing its url (the stand-in player decodes nothing, so it is ready at once).
 */
package com.shuyu.gsyvideoplayer.listener;

public interface VideoAllCallBack {
    void onPrepared(String url, Object... objects);
}
