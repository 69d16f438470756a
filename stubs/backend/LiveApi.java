// Stand-in for the app's backend (live rooms): starting a chapter's lesson (balance check, status
// 12), joining, the room's users, muting, hand raising, mic links, patrol (polling), whiteboard,
// courseware and the end of the lesson with its charge and bill. Changes the students must see are
// posted to the room's IM group as custom messages {msgType, monitorType, receiveRoomUserIdList,
// msgContent} through the IM stand-in, a student joining is announced as a member entering, and
// the end of the lesson dismisses the group.
package backend;

import com.tencent.imsdk.v2.V2TIMService;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.zip.Deflater;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import backend.Store.Chapter;
import backend.Store.Curriculum;
import backend.Store.Room;
import backend.Store.RoomUser;
import backend.Store.User;

import static backend.BackendServer.error;
import static backend.BackendServer.map;

final class LiveApi {

    /** One SDKAppID serves IM, TRTC and the whiteboard. */
    static final int SDK_APP_ID = 1400000001;
    private static final String SDK_SECRET = "courselive-standin-secret";
    private static final long SIG_EXPIRE_SECONDS = 7 * 24 * 3600;

    private LiveApi() {
    }

    static String roomUserId(User u) {
        return "u" + u.userId;
    }

    /** A UserSig in the TLS 2.0 form: deflated JSON with an HMAC-SHA256 over the fields. */
    static String userSig(String identifier) {
        long now = System.currentTimeMillis() / 1000;
        String content = "TLS.identifier:" + identifier + "\nTLS.sdkappid:" + SDK_APP_ID + "\nTLS.time:" + now
                + "\nTLS.expire:" + SIG_EXPIRE_SECONDS + "\n";
        String sig;
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(SDK_SECRET.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            sig = Base64.getEncoder().encodeToString(mac.doFinal(content.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        String json = BackendServer.GSON.toJson(map("TLS.ver", "2.0", "TLS.identifier", identifier,
                "TLS.sdkappid", SDK_APP_ID, "TLS.expire", SIG_EXPIRE_SECONDS, "TLS.time", now, "TLS.sig", sig));
        Deflater deflater = new Deflater();
        deflater.setInput(json.getBytes(StandardCharsets.UTF_8));
        deflater.finish();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        while (!deflater.finished()) {
            out.write(buf, 0, deflater.deflate(buf));
        }
        deflater.end();
        return Base64.getEncoder().encodeToString(out.toByteArray()).replace('+', '*').replace('/', '-').replace('=', '_');
    }

    static Map<String, Object> roomDetails(Room room) {
        int muted = 0, linked = 0;
        for (RoomUser ru : room.users.values()) {
            muted += ru.forbidStatus == 2 ? 1 : 0;
            linked += ru.linkStatus == 2 ? 1 : 0;
        }
        return map("allowRaiseStatus", room.allowRaiseStatus, "chapterId", room.chapterId, "curriculumId", room.curriculumId,
                "forbidSendMsgCount", room.forbidAll ? -1 : muted, "linkStudentCount", linked,
                "pollingStatus", room.pollingStatus, "prelectionType", room.prelectionType, "roomId", room.roomId);
    }

    /** The room data (BeginLiveBean.DataBean) for one participant. */
    private static Map<String, Object> roomData(Chapter ch, User viewer) {
        Room room = ch.room;
        String me = roomUserId(viewer);
        String sig = userSig(me);
        return map("chapterId", ch.chapterId, "chapterName", ch.chapterName, "curriculumId", String.valueOf(ch.curriculumId),
                "roomUserid", me, "lecturerRoomUserId", room.lecturerRoomUserId,
                "imSdkappid", SDK_APP_ID, "imRoomId", room.imGroupId, "imUsersig", sig,
                "trtcSdkappid", SDK_APP_ID, "trtcRoomId", room.roomId, "trtcUsersig", sig,
                "tiwSdkappid", SDK_APP_ID, "tiwRoomId", room.roomId, "tiwUsersig", sig,
                "roomDetails", roomDetails(room));
    }

    /** Posts a custom group message to the room's IM group, as the lecturer, after the reply is built. */
    private static void notice(Req r, Room room, String msgType, int monitorType, List<String> receivers, String content) {
        User teacher = r.store.users.get(r.store.curricula.get(room.curriculumId).teacherId);
        byte[] data = BackendServer.GSON.toJson(map("monitorType", monitorType, "msgType", msgType,
                "receiveRoomUserIdList", receivers == null ? new ArrayList<String>() : new ArrayList<>(receivers),
                "msgContent", content == null ? "" : content)).getBytes(StandardCharsets.UTF_8);
        String from = room.lecturerRoomUserId;
        String nick = teacher.userName;
        String group = room.imGroupId;
        r.after.add(() -> V2TIMService.sendGroupCustomMessage(from, nick, group, data));
    }

    /** The chapter to start: the live one, else the next one not started. */
    private static Chapter chapterToStart(Req r, Curriculum c, User teacher) {
        for (Chapter other : r.store.chapters.values()) {
            Curriculum oc = r.store.curricula.get(other.curriculumId);
            if (other.chapterCase == 2 && oc.teacherId == teacher.userId && oc != c) {
                throw error("您有正在直播的教室《" + oc.curriculumName + "》，请先下课");
            }
        }
        Chapter live = r.store.liveChapterOf(c.curriculumId);
        if (live != null) {
            return live;
        }
        for (Chapter ch : r.store.chaptersOf(c.curriculumId)) {
            if (ch.chapterCase == 1) {
                if (teacher.balanceCents < Store.MIN_START_BALANCE_CENTS) {
                    throw new BackendServer.ApiError(12, "余额不足");
                }
                return ch;
            }
        }
        throw error("暂无可开始的课程，请先创建课程");
    }

    /** The live room of the body's chapterId/curriculumId; lecturer only when asked. */
    private static Chapter liveChapter(Req r, boolean lecturerOnly) {
        User u = r.user();
        Chapter ch = r.store.chapters.get(r.num("chapterId"));
        Integer curriculumId = r.optNum("curriculumId");
        if (ch == null || ch.chapterCase != 2 || ch.room == null || curriculumId != null && curriculumId != ch.curriculumId) {
            throw error("课堂未开始或已结束");
        }
        Curriculum c = r.store.curricula.get(ch.curriculumId);
        if (lecturerOnly && c.teacherId != u.userId) {
            throw error("只有主讲老师可以操作");
        }
        if (!lecturerOnly && c.teacherId != u.userId && !ch.room.users.containsKey(roomUserId(u))) {
            throw error("您不在课堂中");
        }
        return ch;
    }

    private static List<String> roomUsers(Room room, List<String> ids) {
        for (String id : ids) {
            if (!room.users.containsKey(id)) {
                throw error("学生不在课堂中");
            }
        }
        return ids;
    }

    private static int linkedCount(Room room) {
        int n = 0;
        for (RoomUser ru : room.users.values()) {
            n += ru.linkStatus == 2 ? 1 : 0;
        }
        return n;
    }

    static void register(BackendServer s) {
        Store store = s.store;

        s.route("live/beginLivePrevious", r -> {
            User t = r.teacher();
            Curriculum c = ClassApi.own(r, r.num("curriculumId"));
            Chapter ch = chapterToStart(r, c, t);
            return map("chapterId", ch.chapterId, "chapterName", ch.chapterName);
        });

        s.route("live/beginLive", r -> {
            User t = r.teacher();
            Curriculum c = ClassApi.own(r, r.num("curriculumId"));
            Chapter ch = chapterToStart(r, c, t);
            if (ch.chapterCase == 1) {
                Room room = new Room();
                room.chapterId = ch.chapterId;
                room.curriculumId = c.curriculumId;
                room.roomId = String.valueOf(100000 + ch.chapterId);
                room.imGroupId = "class" + room.roomId;
                room.lecturerRoomUserId = roomUserId(t);
                ch.room = room;
                ch.chapterCase = 2;
                ch.liveBegin = System.currentTimeMillis();
            }
            return roomData(ch, t);
        });

        s.route("live/joinRoom", r -> {
            User u = r.user();
            Curriculum c = ClassApi.visible(r, r.num("curriculumId"));
            Chapter ch = store.liveChapterOf(c.curriculumId);
            if (ch == null) {
                throw error("老师还未开始讲课");
            }
            if (c.teacherId != u.userId) {
                RoomUser ru = ch.room.users.get(roomUserId(u));
                if (ru == null) {
                    ru = new RoomUser();
                    ru.userId = u.userId;
                    ru.roomUserId = roomUserId(u);
                    ru.forbidStatus = ch.room.forbidAll ? 2 : 1;
                    ch.room.users.put(ru.roomUserId, ru);
                }
                ru.userStatus = 1;
                if (ru.joinTime == 0) {
                    ru.joinTime = System.currentTimeMillis();
                }
                String group = ch.room.imGroupId;
                String id = ru.roomUserId;
                String name = store.nameFor(c.teacherId, u);
                r.after.add(() -> V2TIMService.memberEnter(group, id, name));
            }
            return roomData(ch, u);
        });

        s.route("live/getRoomUserList", r -> {
            Chapter ch = ClassApi.chapter(r, r.num("chapterId"));
            Curriculum c = ClassApi.visible(r, ch.curriculumId);
            String keyword = r.str("keyword") == null ? "" : r.str("keyword").trim();
            List<Object> list = new ArrayList<>();
            if (ch.chapterCase == 2 && ch.room != null) {
                for (RoomUser ru : ch.room.users.values()) {
                    User u = store.users.get(ru.userId);
                    String name = store.nameFor(c.teacherId, u);
                    if (name.contains(keyword) || u.phone.contains(keyword)) {
                        list.add(map("roomUserId", ru.roomUserId, "userId", u.userId, "userName", name, "phone", u.phone,
                                "headImg", u.headImg, "forbidStatus", ru.forbidStatus, "linkStatus", ru.linkStatus,
                                "userStatus", ru.userStatus));
                    }
                }
            }
            return list;
        });

        s.route("live/changeVoiceStatus", r -> {
            Room room = liveChapter(r, true).room;
            room.voiceStatus = r.num("status") == 2 ? 2 : 1;
            return map();
        });

        s.route("live/changeCameraStatus", r -> {
            Room room = liveChapter(r, true).room;
            room.cameraStatus = r.num("status") == 2 ? 2 : 1;
            return map();
        });

        s.route("live/remindStudent", r -> {
            Chapter ch = liveChapter(r, true);
            Curriculum c = store.curricula.get(ch.curriculumId);
            if (c.roster.isEmpty()) {
                throw error("教室里还没有学生");
            }
            List<String> absent = new ArrayList<>();
            for (int id : c.roster) {
                String rid = roomUserId(store.users.get(id));
                if (!ch.room.users.containsKey(rid)) {
                    absent.add(rid);
                }
            }
            if (absent.isEmpty()) {
                throw error("学生都已进入课堂");
            }
            String text = "老师提醒：《" + c.curriculumName + "》正在上课，请尽快进入课堂";
            ch.room.reminders.addAll(absent);
            notice(r, ch.room, "studentAlertMessage", 2, absent, text);
            return map();
        });

        s.route("live/forbidSendMsg", r -> {
            Chapter ch = liveChapter(r, true);
            Room room = ch.room;
            int type = r.num("operationType");
            List<String> ids = type == 1 ? new ArrayList<>(room.users.keySet()) : roomUsers(room, r.strings("receiveRoomUserIdList"));
            room.forbidAll = type == 1;
            for (RoomUser ru : room.users.values()) {
                ru.forbidStatus = ids.contains(ru.roomUserId) ? 2 : 1;
            }
            notice(r, room, "forbidSendMsg", type == 1 ? 1 : 2, ids, null);
            Map<String, Object> data = roomDetails(room);
            data.put("lecturerRoomUserId", room.lecturerRoomUserId);
            return data;
        });

        s.route("live/permitSendMsg", r -> {
            Chapter ch = liveChapter(r, true);
            Room room = ch.room;
            Integer type = r.optNum("operationType");
            List<String> ids = type == null || type == 1 ? new ArrayList<>(room.users.keySet())
                    : roomUsers(room, r.strings("receiveRoomUserIdList"));
            room.forbidAll = false;
            for (String id : ids) {
                room.users.get(id).forbidStatus = 1;
            }
            notice(r, room, "permitSendMsg", type == null ? 1 : type, ids, null);
            Map<String, Object> data = roomDetails(room);
            data.put("lecturerRoomUserId", room.lecturerRoomUserId);
            return data;
        });

        s.route("live/allowRaise", r -> {
            Room room = liveChapter(r, true).room;
            room.allowRaiseStatus = 1;
            notice(r, room, "allowRaise", 1, null, null);
            return map();
        });

        s.route("live/cancelRaise", r -> {
            Room room = liveChapter(r, true).room;
            room.allowRaiseStatus = 0;
            room.raised.clear();
            notice(r, room, "cancelRaise", 1, null, null);
            return map();
        });

        s.route("live/studentRaise", r -> {
            User u = r.user();
            Chapter ch = liveChapter(r, false);
            Room room = ch.room;
            RoomUser me = room.users.get(roomUserId(u));
            if (me == null) {
                throw error("您不在课堂中");
            }
            if (room.allowRaiseStatus != 1) {
                throw error("老师还未开启举手");
            }
            if (me.linkStatus != 2 && linkedCount(room) >= Store.MAX_LINKED) {
                throw error("连麦人数已满");
            }
            me.linkStatus = 2;
            room.raised.add(me.roomUserId);
            List<String> ids = new ArrayList<>();
            ids.add(me.roomUserId);
            notice(r, room, "studentRaise", 2, ids, null);
            return map();
        });

        s.route("live/callLink", r -> {
            Room room = liveChapter(r, true).room;
            List<String> ids = roomUsers(room, r.strings("roomUserIdList"));
            if (ids.isEmpty()) {
                throw error("请选择学生");
            }
            int linked = linkedCount(room);
            for (String id : ids) {
                linked += room.users.get(id).linkStatus == 2 ? 0 : 1;
            }
            if (linked > Store.MAX_LINKED) {
                throw error("最多支持" + Store.MAX_LINKED + "名同学同时连麦");
            }
            for (String id : ids) {
                room.users.get(id).linkStatus = 2;
            }
            notice(r, room, "callLink", 2, ids, null);
            return map();
        });

        s.route("live/closeLink", r -> {
            Room room = liveChapter(r, true).room;
            String id = r.text("roomUserId", "请选择学生");
            roomUsers(room, Store.list(id));
            room.users.get(id).linkStatus = 1;
            room.raised.remove(id);
            notice(r, room, "closeLink", 2, Store.list(id), null);
            return map();
        });

        s.route("live/finishDiscuss", r -> {
            Room room = liveChapter(r, true).room;
            List<String> linked = new ArrayList<>();
            for (RoomUser ru : room.users.values()) {
                if (ru.linkStatus == 2) {
                    linked.add(ru.roomUserId);
                }
                ru.linkStatus = 1;
            }
            room.raised.clear();
            notice(r, room, "finishDiscuss", 1, linked, null);
            return map();
        });

        s.route("live/openRoomPolling", r -> {
            Room room = liveChapter(r, true).room;
            List<String> all = new ArrayList<>(room.users.keySet());
            List<String> chosen = new ArrayList<>();
            for (int i = 0; i < Math.min(Store.MAX_LINKED, all.size()); i++) {
                chosen.add(all.get((room.pollingOffset + i) % all.size()));
            }
            room.pollingOffset = all.isEmpty() ? 0 : (room.pollingOffset + chosen.size()) % all.size();
            room.pollingStatus = 1;
            notice(r, room, "openRoomPolling", 2, chosen, null);
            return map("receiveRoomUserIdList", chosen);
        });

        s.route("live/closeRoomPolling", r -> {
            Room room = liveChapter(r, true).room;
            room.pollingStatus = 0;
            notice(r, room, "closeRoomPolling", 1, null, null);
            return map();
        });

        s.route("live/openTiw", r -> {
            Room room = liveChapter(r, true).room;
            room.prelectionType = "tiw";
            room.usedTiw = true;
            notice(r, room, "openTiw", 1, null, null);
            return map();
        });

        s.route("live/quitTiw", r -> {
            Room room = liveChapter(r, true).room;
            room.prelectionType = "trtc";
            notice(r, room, "quitTiw", 1, null, null);
            return map();
        });

        s.route("live/getTiwTranscodingFileList", r -> {
            User u = r.user();
            List<Object> list = new ArrayList<>();
            for (Store.Courseware doc : store.courseware) {
                if (doc.ownerId == u.userId) {
                    String base = s.baseUrl() + "courseware/" + doc.docId + "/";
                    String result = BackendServer.GSON.toJson(map("Title", doc.fileName, "ResultUrl", base,
                            "Pages", doc.pages, "Resolution", "320x180", "TaskId", "doc" + doc.docId,
                            "ThumbnailUrl", base, "ThumbnailResolution", "320x180", "CompressFileUrl", ""));
                    list.add(map("fileName", doc.fileName, "transcodingResult", result));
                }
            }
            return r.page(list);
        });

        s.route("live/finishCurriculum", r -> {
            Chapter ch = liveChapter(r, true);
            Curriculum c = store.curricula.get(ch.curriculumId);
            User t = store.users.get(c.teacherId);
            Room room = ch.room;
            long now = System.currentTimeMillis();
            for (RoomUser ru : room.users.values()) {
                if (ru.joinTime > 0) {
                    ch.liveMs.merge(ru.userId, now - ru.joinTime, Long::sum);
                    ru.joinTime = 0;
                }
                ru.userStatus = 2;
                ru.linkStatus = 1;
            }
            ch.chapterCase = 3;
            ch.liveEnd = now;
            room.pollingStatus = 0;
            room.allowRaiseStatus = 0;
            Store.Order order = store.newOrder(t.userId, 2);
            long minutes = 0;
            for (Map.Entry<Integer, Long> e : ch.liveMs.entrySet()) {
                long m = (e.getValue() + 59999) / 60000;
                minutes += m;
                User st = store.users.get(e.getKey());
                order.takeRecords.add(new String[]{store.nameFor(t.userId, st) + "（" + st.phone + "）",
                        Store.duration(e.getValue())});
            }
            ch.payCents = minutes * Store.PRICE_CENTS_PER_STUDENT_MINUTE;
            t.balanceCents -= ch.payCents;
            String length = Store.duration(ch.liveEnd - ch.liveBegin);
            order.orderName = "课程消费-" + c.curriculumName;
            order.payCents = ch.payCents;
            order.payTime = now;
            order.curriculumName = c.curriculumName;
            order.chapterName = ch.chapterName;
            order.gradeCodeStr = Store.gradeName(c.gradeCode);
            order.subjectsCodeStr = Store.subjectName(c.subjectsCode);
            order.chapterLengthStr = length;
            order.remark = "到课" + ch.liveMs.size() + "人，共" + minutes + "人·分钟，每人每分钟"
                    + Store.money(Store.PRICE_CENTS_PER_STUDENT_MINUTE) + "元";
            addPlayback(store, ch, 1, "class");
            if (room.usedTiw) {
                addPlayback(store, ch, 2, "board");
            }
            String group = room.imGroupId;
            r.after.add(() -> V2TIMService.dismissGroup(group));
            return map("chapterPayMoney", Store.money(ch.payCents), "userBalance", Store.money(t.balanceCents));
        });
    }

    /** A recording of the lesson (the stand-in has no media: an MP4 file header only). */
    private static void addPlayback(Store store, Chapter ch, int type, String kind) {
        byte[] mp4 = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1'};
        Store.Playback p = new Store.Playback();
        p.playbackType = type;
        p.fileId = store.addFile("chapter" + ch.chapterId + "-" + kind + ".mp4", "video/mp4", mp4).fileId;
        p.chapterName = ch.chapterName;
        p.lengthMs = ch.liveEnd - ch.liveBegin;
        p.createTime = ch.liveEnd;
        ch.playbacks.add(p);
    }
}
