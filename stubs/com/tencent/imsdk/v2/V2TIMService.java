// Stand-in for the Tencent IM cloud (server side of the V2TIM stand-in): what a server would push into an IM group.
// The backend stand-in posts live-class notices through it. Each call is logged under its group and delivered on
// Android's main thread to the listeners of the client (V2TIMManager) when that client has joined the group, never
// to the sending user itself. With no main looper (outside Android / Robolectric) calls are only logged.
// Test hooks: messages(groupID), customMessages(groupID), reset().
package com.tencent.imsdk.v2;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class V2TIMService {

    private static final Map<String, List<Entry>> groups = new HashMap<>();
    private static final Set<String> dismissed = new HashSet<>();
    private static long nextMsgId = 1;

    private static final class Entry {
        final String text;
        final byte[] data;

        Entry(String text, byte[] data) {
            this.text = text;
            this.data = data;
        }
    }

    private V2TIMService() {
    }

    /** Custom message (the app reads the bytes as CustomMsg JSON with new String(bytes): send UTF-8). */
    public static void sendGroupCustomMessage(String fromUserID, String fromNickName, String groupID, byte[] data) {
        byte[] copy = data.clone();
        String msgID = record(groupID, null, copy);
        V2TIMManager.post(() -> V2TIMManager.getInstance().deliverCustom(msgID, groupID, fromUserID, fromNickName,
                copy));
    }

    public static void sendGroupTextMessage(String fromUserID, String fromNickName, String groupID, String text) {
        String msgID = record(groupID, text, null);
        V2TIMManager.post(() -> V2TIMManager.getInstance().deliverText(msgID, groupID, fromUserID, fromNickName,
                text));
    }

    public static void memberEnter(String groupID, String userID, String nickName) {
        V2TIMManager.post(() -> V2TIMManager.getInstance().deliverMemberEnter(groupID, userID, nickName));
    }

    public static void dismissGroup(String groupID) {
        synchronized (V2TIMService.class) {
            dismissed.add(groupID);
        }
        V2TIMManager.post(() -> V2TIMManager.getInstance().deliverGroupDismissed(groupID));
    }

    /** Test hook: the text messages of a group in sending order (from the app and from the server side). */
    public static synchronized List<String> messages(String groupID) {
        List<String> texts = new ArrayList<>();
        List<Entry> entries = groups.get(groupID);
        if (entries != null) {
            for (Entry entry : entries) {
                if (entry.text != null) {
                    texts.add(entry.text);
                }
            }
        }
        return texts;
    }

    /** Test hook: the custom messages of a group in sending order, decoded as UTF-8. */
    public static synchronized List<String> customMessages(String groupID) {
        List<String> texts = new ArrayList<>();
        List<Entry> entries = groups.get(groupID);
        if (entries != null) {
            for (Entry entry : entries) {
                if (entry.data != null) {
                    texts.add(new String(entry.data, StandardCharsets.UTF_8));
                }
            }
        }
        return texts;
    }

    /** Test hook: forgets all groups and messages and replaces the client singleton with a fresh one. */
    public static synchronized void reset() {
        groups.clear();
        dismissed.clear();
        nextMsgId = 1;
        V2TIMManager.resetInstance();
    }

    static synchronized boolean isDismissed(String groupID) {
        return dismissed.contains(groupID);
    }

    static synchronized String record(String groupID, String text, byte[] data) {
        List<Entry> entries = groups.get(groupID);
        if (entries == null) {
            entries = new ArrayList<>();
            groups.put(groupID, entries);
        }
        entries.add(new Entry(text, data));
        return "msg-" + (nextMsgId++);
    }
}
