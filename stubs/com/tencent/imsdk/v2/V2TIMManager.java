// Stand-in for Tencent IM v2 (V2TIM): the client singleton CurriculumLiveActivity uses (initSDK, login, joinGroup,
// group and message listeners, sendGroupTextMessage, logout). No cloud: it is an in-process message service whose
// server side is V2TIMService. Every result and event reaches the app on the main thread, as posted runnables.
// Test hooks: getLoginUser(), getJoinedGroups(); V2TIMService.reset() replaces the singleton.
package com.tencent.imsdk.v2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * An in-process imitation of the V2TIM client. initSDK only sets a flag, login accepts any user
 * signature, and joinGroup accepts any group id that V2TIMService has not dismissed; each callback
 * is posted to the main looper, with no server involved. Incoming text, custom, member-enter and
 * dismiss events reach the app only for groups this client joined, and messages and entries reach
 * it only from senders other than the logged-in user. Unlike the real SDK, whose server checks the
 * signature, nothing is verified here, and a successful send hands the callback an empty
 * V2TIMMessage instead of the one sent.
 */
public class V2TIMManager {

    private static V2TIMManager instance = new V2TIMManager();

    private boolean initialized;
    private String loginUser;
    private final Set<String> joinedGroups = new LinkedHashSet<>();
    private V2TIMGroupListener groupListener;
    private final List<V2TIMSimpleMsgListener> simpleMsgListeners = new CopyOnWriteArrayList<>();

    private V2TIMManager() {
    }

    public static synchronized V2TIMManager getInstance() {
        return instance;
    }

    static synchronized void resetInstance() {
        instance = new V2TIMManager();
    }

    public boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config, V2TIMSDKListener listener) {
        initialized = true;
        if (listener != null) {
            post(() -> {
                listener.onConnecting();
                listener.onConnectSuccess();
            });
        }
        return true;
    }

    public void login(String userID, String userSig, V2TIMCallback callback) {
        if (!initialized) {
            postError(callback, 6013, "sdk not init");
            return;
        }
        loginUser = userID;
        postSuccess(callback);
    }

    public void joinGroup(String groupID, String message, V2TIMCallback callback) {
        if (loginUser == null) {
            postError(callback, 6014, "not logged in");
            return;
        }
        if (V2TIMService.isDismissed(groupID)) {
            postError(callback, 10010, "group dismissed");
            return;
        }
        joinedGroups.add(groupID);
        postSuccess(callback);
    }

    public void setGroupListener(V2TIMGroupListener listener) {
        groupListener = listener;
    }

    public void addSimpleMsgListener(V2TIMSimpleMsgListener listener) {
        if (listener != null && !simpleMsgListeners.contains(listener)) {
            simpleMsgListeners.add(listener);
        }
    }

    public void removeSimpleMsgListener(V2TIMSimpleMsgListener listener) {
        simpleMsgListeners.remove(listener);
    }

    public void logout(V2TIMCallback callback) {
        loginUser = null;
        joinedGroups.clear();
        postSuccess(callback);
    }

    /** Succeeds only when logged in and joined to the group; the text goes into the group's log. */
    public String sendGroupTextMessage(String text, String groupID, int priority,
            V2TIMValueCallback<V2TIMMessage> callback) {
        if (loginUser == null || !joinedGroups.contains(groupID)) {
            if (callback != null) {
                post(() -> callback.onError(10007, "not a member of the group"));
            }
            return null;
        }
        String msgID = V2TIMService.record(groupID, text, null);
        if (callback != null) {
            post(() -> callback.onSuccess(new V2TIMMessage()));
        }
        return msgID;
    }

    /** Test hook: the user id of the last successful login, null when logged out. */
    public String getLoginUser() {
        return loginUser;
    }

    /** Test hook: the groups this client has joined. */
    public Set<String> getJoinedGroups() {
        return Collections.unmodifiableSet(new LinkedHashSet<>(joinedGroups));
    }

    // ---- deliveries from V2TIMService, on the main thread ----

    private boolean receives(String groupID, String fromUserID) {
        return loginUser != null && joinedGroups.contains(groupID) && !loginUser.equals(fromUserID);
    }

    void deliverText(String msgID, String groupID, String fromUserID, String fromNickName, String text) {
        if (!receives(groupID, fromUserID)) {
            return;
        }
        V2TIMGroupMemberInfo sender = new V2TIMGroupMemberInfo(fromUserID, fromNickName);
        for (V2TIMSimpleMsgListener listener : simpleMsgListeners) {
            listener.onRecvGroupTextMessage(msgID, groupID, sender, text);
        }
    }

    void deliverCustom(String msgID, String groupID, String fromUserID, String fromNickName, byte[] data) {
        if (!receives(groupID, fromUserID)) {
            return;
        }
        V2TIMGroupMemberInfo sender = new V2TIMGroupMemberInfo(fromUserID, fromNickName);
        for (V2TIMSimpleMsgListener listener : simpleMsgListeners) {
            listener.onRecvGroupCustomMessage(msgID, groupID, sender, data.clone());
        }
    }

    void deliverMemberEnter(String groupID, String userID, String nickName) {
        if (!receives(groupID, userID) || groupListener == null) {
            return;
        }
        List<V2TIMGroupMemberInfo> members = new ArrayList<>();
        members.add(new V2TIMGroupMemberInfo(userID, nickName));
        groupListener.onMemberEnter(groupID, members);
    }

    void deliverGroupDismissed(String groupID) {
        if (loginUser == null || !joinedGroups.remove(groupID) || groupListener == null) {
            return;
        }
        groupListener.onGroupDismissed(groupID, new V2TIMGroupMemberInfo("", ""));
    }

    private static void postSuccess(V2TIMCallback callback) {
        if (callback != null) {
            post(callback::onSuccess);
        }
    }

    private static void postError(V2TIMCallback callback, int code, String desc) {
        if (callback != null) {
            post(() -> callback.onError(code, desc));
        }
    }

    static void post(Runnable runnable) {
        Looper mainLooper = Looper.getMainLooper();
        if (mainLooper != null) {
            new Handler(mainLooper).post(runnable);
        }
    }
}
