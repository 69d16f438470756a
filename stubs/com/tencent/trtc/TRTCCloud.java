// Stand-in for TRTC's TRTCCloud (real-time audio/video room), with the members CurriculumLiveActivity calls. There is
// no camera, microphone or network: it records the device and room state (in room, role, local preview and camera,
// local audio, mutes, remote views) and fires onEnterRoom (elapsed > 0) / onExitRoom on the main
// thread. Test hooks: static last() (the latest shared instance, still readable after destroySharedInstance),
// static reset(), and the getters at the end.
package com.tencent.trtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps room and device state in fields with no camera, microphone or network; unlike TRTC, the
 * encoder, QoS, beauty, fill-mode, rotation, mirror, audio-route and G-sensor setters here ignore
 * their arguments.
 */
public class TRTCCloud {

    private static TRTCCloud sharedInstance;
    private static TRTCCloud last;

    private TRTCCloudListener listener;

    private boolean inRoom;
    private int role = TRTCCloudDef.TRTCRoleAnchor;

    private boolean localPreview;
    private boolean frontCamera = true;
    private boolean localAudio;
    private boolean localAudioMuted;
    private boolean localVideoMuted;
    private final Map<String, TXCloudVideoView> remoteViews = new LinkedHashMap<>();

    private TRTCCloud() {
    }

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (sharedInstance == null) {
            sharedInstance = new TRTCCloud();
            last = sharedInstance;
        }
        return sharedInstance;
    }

    public static synchronized void destroySharedInstance() {
        if (sharedInstance != null) {
            sharedInstance.listener = null;
            sharedInstance = null;
        }
    }

    public void setListener(TRTCCloudListener listener) {
        this.listener = listener;
    }

    public void enterRoom(TRTCCloudDef.TRTCParams params, int scene) {
        this.role = params.role;
        this.inRoom = true;
        long start = SystemClock.elapsedRealtime();
        post(() -> {
            TRTCCloudListener l = listener;
            if (inRoom && l != null) {
                // Always reports a positive elapsed time, never the negative error code TRTC gives
                // when entering a room fails.
                l.onEnterRoom(Math.max(1, SystemClock.elapsedRealtime() - start));
            }
        });
    }

    public void exitRoom() {
        if (!inRoom) {
            return;
        }
        inRoom = false;
        localAudio = false;
        remoteViews.clear();
        post(() -> {
            TRTCCloudListener l = listener;
            if (l != null) {
                l.onExitRoom(0);
            }
        });
    }

    public void switchRole(int role) {
        this.role = role;
    }

    /**
     * The view is ignored here, whereas TRTC renders the camera preview into it.
     */
    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
        this.localPreview = true;
        this.frontCamera = frontCamera;
    }

    public void stopLocalPreview() {
        localPreview = false;
    }

    public void switchCamera() {
        frontCamera = !frontCamera;
    }

    public void startLocalAudio() {
        localAudio = true;
    }

    public void stopLocalAudio() {
        localAudio = false;
    }

    public void muteLocalAudio(boolean mute) {
        localAudioMuted = mute;
    }

    public void muteLocalVideo(boolean mute) {
        localVideoMuted = mute;
    }

    public void startRemoteView(String userId, TXCloudVideoView view) {
        remoteViews.put(userId, view);
    }

    public void stopRemoteView(String userId) {
        remoteViews.remove(userId);
    }

    /**
     * Does nothing in this stub, unlike TRTC, which stops showing that user's sub-stream.
     */
    public void stopRemoteSubStreamView(String userId) {
    }

    public void setVideoEncoderParam(TRTCCloudDef.TRTCVideoEncParam param) {
    }

    public void setNetworkQosParam(TRTCCloudDef.TRTCNetworkQosParam param) {
    }

    public void setBeautyStyle(int style, int beauty, int white, int ruddiness) {
    }

    public void setLocalViewFillMode(int mode) {
    }

    public void setLocalViewRotation(int rotation) {
    }

    public void setLocalViewMirror(int mirrorType) {
    }

    public void setRemoteViewFillMode(String userId, int mode) {
    }

    public void setRemoteViewRotation(String userId, int rotation) {
    }

    public void setAudioRoute(int route) {
    }

    public void setVideoEncoderMirror(boolean mirror) {
    }

    public void setGSensorMode(int mode) {
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    // ---- test hooks ----

    /** The latest instance made by sharedInstance, kept after destroySharedInstance; null after reset(). */
    public static synchronized TRTCCloud last() {
        return last;
    }

    /** Forgets the shared and the latest instance. */
    public static synchronized void reset() {
        sharedInstance = null;
        last = null;
    }

    public TRTCCloudListener getListener() {
        return listener;
    }

    public boolean isInRoom() {
        return inRoom;
    }

    public int getRole() {
        return role;
    }

    public boolean isLocalPreviewStarted() {
        return localPreview;
    }

    public boolean isFrontCamera() {
        return frontCamera;
    }

    public boolean isLocalAudioStarted() {
        return localAudio;
    }

    public boolean isLocalAudioMuted() {
        return localAudioMuted;
    }

    public boolean isLocalVideoMuted() {
        return localVideoMuted;
    }

    /** Remote user id → the view its video is shown in. */
    public Map<String, TXCloudVideoView> getRemoteViews() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(remoteViews));
    }
}
