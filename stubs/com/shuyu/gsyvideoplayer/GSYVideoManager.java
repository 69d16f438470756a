/*
 * Stand-in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.GSYVideoManager, written from the app's calls:
 * remembers the player that is playing; releaseAllVideos() stops it (back to its idle state).
 */
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class GSYVideoManager {
    private static StandardGSYVideoPlayer current;

    private GSYVideoManager() {
    }

    /** Called by a player when it starts playing; the one playing before is released. */
    public static void setCurrentPlayer(StandardGSYVideoPlayer player) {
        if (current != null && current != player) {
            current.release();
        }
        current = player;
    }

    public static void releaseAllVideos() {
        StandardGSYVideoPlayer player = current;
        current = null;
        if (player != null) {
            player.release();
        }
    }
}
