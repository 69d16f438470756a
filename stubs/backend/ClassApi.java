// Stand-in for the app's backend (classes): curricula ("classrooms"), the teacher's student pool
// and each curriculum's roster, chapters, chapter statistics, playbacks and their viewing
// reports, attendance lists with CSV exports, and homework with attachments and submissions.
package backend;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import backend.Store.Chapter;
import backend.Store.Curriculum;
import backend.Store.FileRec;
import backend.Store.Homework;
import backend.Store.Submission;
import backend.Store.User;

import static backend.BackendServer.error;
import static backend.BackendServer.map;

final class ClassApi {

    private static final int[] BANNER_COLOURS = {0x3F7FE0, 0x2BB673, 0xF0883E, 0x9B59B6, 0xE05A5A, 0x17A2B8,
            0x6C7A89, 0xD4A017, 0x5B8C5A};

    private ClassApi() {
    }

    // ------------------------------------------------------------------ access checks

    /** A curriculum of the calling teacher. */
    static Curriculum own(Req r, int curriculumId) {
        User t = r.teacher();
        Curriculum c = r.store.curricula.get(curriculumId);
        if (c == null) {
            throw error("教室不存在");
        }
        if (c.teacherId != t.userId) {
            throw error("无权操作该教室");
        }
        return c;
    }

    /** A curriculum the caller teaches or is on the roster of. */
    static Curriculum visible(Req r, int curriculumId) {
        User u = r.user();
        Curriculum c = r.store.curricula.get(curriculumId);
        if (c == null) {
            throw error("教室不存在");
        }
        if (c.teacherId != u.userId && !c.roster.contains(u.userId)) {
            throw error("您不在该教室中");
        }
        return c;
    }

    static Chapter chapter(Req r, int chapterId) {
        Chapter ch = r.store.chapters.get(chapterId);
        if (ch == null) {
            throw error("课程不存在");
        }
        return ch;
    }

    private static User student(Store store, int userId) {
        User u = store.users.get(userId);
        if (u == null || u.userType != 1) {
            throw error("学生不存在");
        }
        return u;
    }

    private static void checkGradeSubject(Req r) {
        String grade = r.str("gradeCode");
        String subject = r.str("subjectsCode");
        if (grade == null || grade.isEmpty()) {
            throw error("请选择年级");
        }
        if (subject == null || subject.isEmpty()) {
            throw error("请选择科目");
        }
        if (Store.gradeName(grade) == null || Store.gradeTypeOf(grade) != r.num("gradeType")) {
            throw error("年级不存在");
        }
        if (!Store.validGradeSubject(grade, subject)) {
            throw error("科目不存在");
        }
    }

    // ------------------------------------------------------------------ shared rows

    private static Map<String, Object> curriculumRow(BackendServer s, Curriculum c, User viewer) {
        Store store = s.store;
        List<Chapter> chapters = store.chaptersOf(c.curriculumId);
        Chapter live = store.liveChapterOf(c.curriculumId);
        String next = null;
        for (Chapter ch : chapters) {
            if (ch.chapterCase == 1) {
                next = ch.beginTime;
                break;
            }
        }
        String when = live != null ? "直播中：" + live.chapterName
                : next != null ? "下节课：" + next : chapters.isEmpty() ? "暂未排课" : "课程已全部结束";
        User teacher = store.users.get(c.teacherId);
        return map("curriculumId", String.valueOf(c.curriculumId), "curriculumName", c.curriculumName,
                "gradeSubjectsName", Store.gradeSubjects(c.gradeCode, c.subjectsCode),
                "chapterCountStr", "共" + chapters.size() + "节课", "beginDatetimeStr", when,
                "userCountOrTeacherNameStr", viewer.userId == c.teacherId ? c.roster.size() + "名学生" : teacher.userName,
                "curriculumStatus", live != null ? 2 : 1, "bannerImg", s.fileUrl(store.files.get(c.bannerFileId)));
    }

    static Map<String, Object> fileRow(BackendServer s, FileRec f) {
        String icon;
        if (f.contentType.startsWith("image/")) {
            icon = s.fileUrl(f);
        } else {
            int dot = f.fileName.lastIndexOf('.');
            String ext = dot < 0 ? "FILE" : f.fileName.substring(dot + 1).toUpperCase();
            icon = s.pictureUrl("icon-" + ext, ext.length() > 4 ? ext.substring(0, 4) : ext, 96, 96, 0x5B7DB1);
        }
        return map("fileId", f.fileId, "fileUrl", s.fileUrl(f), "fileName", f.fileName, "fileIconUrl", icon);
    }

    /** Students with live attendance in the chapter, with their time (ms). */
    private static List<Object[]> liveTakes(Store store, Chapter ch) {
        Set<Integer> ids = new LinkedHashSet<>(ch.liveMs.keySet());
        if (ch.room != null) {
            for (Store.RoomUser ru : ch.room.users.values()) {
                ids.add(ru.userId);
            }
        }
        List<Object[]> out = new ArrayList<>();
        for (int id : ids) {
            out.add(new Object[]{store.users.get(id), Store.duration(store.liveMsOf(ch, id))});
        }
        return out;
    }

    /** Students who watched the playback, with their minutes. */
    private static List<Object[]> playbackTakes(Store store, Chapter ch, Curriculum c) {
        List<Object[]> out = new ArrayList<>();
        for (Map.Entry<Integer, Integer> e : ch.playbackReports.entrySet()) {
            if (e.getKey() != c.teacherId) {
                out.add(new Object[]{store.users.get(e.getKey()), e.getValue() + "分钟"});
            }
        }
        return out;
    }

    private static String export(BackendServer s, Chapter ch, Curriculum c, List<Object[]> takes, String kind) {
        StringBuilder csv = new StringBuilder("\uFEFF姓名,手机号,时长\r\n");
        for (Object[] t : takes) {
            User u = (User) t[0];
            csv.append(csvField(s.store.nameFor(c.teacherId, u))).append(',').append(u.phone).append(',')
                    .append(t[1]).append("\r\n");
        }
        FileRec f = s.store.addFile("chapter" + ch.chapterId + "-" + kind + ".csv", "text/csv;charset=utf-8",
                csv.toString().getBytes(StandardCharsets.UTF_8));
        return s.fileUrl(f);
    }

    private static String csvField(String v) {
        return v.contains(",") || v.contains("\"") || v.contains("\n") ? "\"" + v.replace("\"", "\"\"") + "\"" : v;
    }

    private static List<Object> takeRows(Store store, Curriculum c, List<Object[]> takes) {
        List<Object> list = new ArrayList<>();
        for (Object[] t : takes) {
            User u = (User) t[0];
            list.add(map("userId", u.userId, "userName", store.nameFor(c.teacherId, u), "phone", u.phone,
                    "takeLengthStr", t[1], "headImg", u.headImg));
        }
        return list;
    }

    // ------------------------------------------------------------------ homework helpers

    private static boolean pastDeadline(Homework h) {
        long deadline = Store.parseTime(h.submitLastTime);
        return deadline > 0 && System.currentTimeMillis() > deadline;
    }

    private static String statusFor(Homework h, User viewer) {
        if (viewer.userId == h.teacherId) {
            return pastDeadline(h) ? "已截止" : "进行中";
        }
        return h.submissions.containsKey(viewer.userId) ? "已提交" : pastDeadline(h) ? "已截止" : "待提交";
    }

    private static String submitNum(Store store, Homework h) {
        Curriculum c = store.curricula.get(h.curriculumId);
        int n = 0;
        for (int id : c.roster) {
            if (h.submissions.containsKey(id)) {
                n++;
            }
        }
        return n + "/" + c.roster.size();
    }

    private static String sizeExplain() {
        return "单个文件不超过" + Store.FILE_ONE_SIZE / 1024 / 1024 + "MB，附件总大小不超过"
                + Store.FILE_TOTAL_SIZE / 1024 / 1024 + "MB，最多5个";
    }

    /** kept ids (must be in current) + uploaded parts, checked against the limits. */
    private static List<Integer> attachments(Req r, List<Integer> current) {
        List<Integer> result = new ArrayList<>();
        long total = 0;
        for (int id : r.nums("fileIdList")) {
            if (!current.contains(id)) {
                throw error("附件不存在");
            }
            if (!result.contains(id)) {
                result.add(id);
                total += r.store.files.get(id).bytes.length;
            }
        }
        List<Multipart.Part> parts = r.files("fileList");
        if (result.size() + parts.size() > 5) {
            throw error("最多上传5个附件");
        }
        for (Multipart.Part p : parts) {
            if (p.data.length > Store.FILE_ONE_SIZE) {
                throw error("单个文件大小不得超过" + Store.FILE_ONE_SIZE / 1024 / 1024 + "MB");
            }
            total += p.data.length;
        }
        if (total > Store.FILE_TOTAL_SIZE) {
            throw error("附件大小不能超过" + Store.FILE_TOTAL_SIZE / 1024 / 1024 + "MB");
        }
        for (Multipart.Part p : parts) {
            result.add(r.store.addFile(p.fileName, BackendServer.contentTypeOf(p.fileName, p.contentType), p.data).fileId);
        }
        return result;
    }

    private static void readHomeworkForm(Req r, Homework h) {
        String title = r.text("title", "请输入标题");
        String explains = r.text("explains", "请添加说明");
        String deadline = r.text("submitLastTime", "请选择截止时间");
        if (Store.parseTime(deadline) < 0) {
            throw error("截止时间格式不正确");
        }
        Integer submitType = r.optNum("submitType");
        h.title = title;
        h.explains = explains;
        h.submitLastTime = deadline;
        h.submitType = submitType == null ? 1 : submitType;
    }

    static void register(BackendServer s) {
        Store store = s.store;

        // ---------------------------------------------------------------- curricula

        s.route("curriculum/getCurriculumList", r -> {
            User u = r.user();
            List<Object> list = new ArrayList<>();
            Map<String, Object> extra = null;
            List<Curriculum> mine = new ArrayList<>();
            for (Curriculum c : store.curricula.values()) {
                if (u.userType == 2 ? c.teacherId == u.userId : u.userType == 1 && c.roster.contains(u.userId)) {
                    mine.add(0, c);
                }
            }
            for (Curriculum c : mine) {
                list.add(curriculumRow(s, c, u));
                Chapter live = store.liveChapterOf(c.curriculumId);
                if (extra == null && u.userType == 1 && live != null) {
                    extra = map("curriculumId", String.valueOf(c.curriculumId),
                            "title", c.curriculumName + "《" + live.chapterName + "》正在直播");
                }
            }
            Map<String, Object> page = r.page(list);
            Integer pageNum = r.optNum("pageNum");
            if (pageNum == null || pageNum <= 1) {
                page.put("extra", extra);
            }
            return page;
        });

        s.route("curriculum/getCurriculumDetails", r -> {
            Curriculum c = visible(r, r.num("curriculumId"));
            Map<String, Object> data = curriculumRow(s, c, r.user());
            List<Object> chapters = new ArrayList<>();
            for (Chapter ch : store.chaptersOf(c.curriculumId)) {
                chapters.add(map("chapterId", String.valueOf(ch.chapterId), "curriculumId", String.valueOf(c.curriculumId),
                        "chapterName", ch.chapterName, "beginTime", ch.beginTime, "chapterCase", ch.chapterCase));
            }
            data.put("chapterList", chapters);
            return data;
        });

        s.route("curriculum/getCurriculumBillingExplain", r -> map("gradeList", Store.catalogue(),
                "courseComputeRuleList", Store.list("按实际进入课堂的学生人数和每人在线时长计费",
                        "每名学生每分钟" + Store.money(Store.PRICE_CENTS_PER_STUDENT_MINUTE) + "元，不足一分钟按一分钟计",
                        "开始讲课时账户余额不得低于" + Store.money(Store.MIN_START_BALANCE_CENTS) + "元",
                        "下课后自动从账户余额扣费，可在消费明细中查看")));

        s.route("curriculum/getCurriculumById", r -> {
            Curriculum c = own(r, r.num("curriculumId"));
            return map("curriculumId", String.valueOf(c.curriculumId), "curriculumName", c.curriculumName,
                    "gradeType", c.gradeType, "gradeCode", c.gradeCode, "subjectsCode", c.subjectsCode);
        });

        s.route("curriculum/createCurriculum", r -> {
            User t = r.teacher();
            String name = r.text("curriculumName", "请填写班级名称");
            checkGradeSubject(r);
            Curriculum c = store.newCurriculum();
            c.teacherId = t.userId;
            c.curriculumName = name;
            c.gradeType = r.num("gradeType");
            c.gradeCode = r.str("gradeCode");
            c.subjectsCode = r.str("subjectsCode");
            int colour = BANNER_COLOURS[Integer.parseInt(c.subjectsCode.substring(1)) % BANNER_COLOURS.length];
            c.bannerFileId = store.addFile("banner" + c.curriculumId + ".png", "image/png",
                    Images.png(null, 750, 300, colour, false, store.random)).fileId;
            return String.valueOf(c.curriculumId);
        });

        s.route("curriculum/updateCurriculum", r -> {
            Curriculum c = own(r, r.num("curriculumId"));
            String name = r.text("curriculumName", "请填写班级名称");
            checkGradeSubject(r);
            c.curriculumName = name;
            c.gradeType = r.num("gradeType");
            c.gradeCode = r.str("gradeCode");
            c.subjectsCode = r.str("subjectsCode");
            return String.valueOf(c.curriculumId);
        });

        s.route("curriculum/deleteCurriculum", r -> {
            Curriculum c = own(r, r.num("curriculumId"));
            if (store.liveChapterOf(c.curriculumId) != null) {
                throw error("课堂正在直播，不能删除");
            }
            store.curricula.remove(c.curriculumId);
            store.chapters.values().removeIf(ch -> ch.curriculumId == c.curriculumId);
            store.homework.values().removeIf(h -> h.curriculumId == c.curriculumId);
            return map();
        });

        // ---------------------------------------------------------------- pool and roster

        s.route("curriculum/getTeacherAllStudent", r -> {
            Curriculum c = own(r, r.num("curriculumId"));
            Set<Integer> ids = new LinkedHashSet<>(store.pool(c.teacherId));
            ids.addAll(c.roster);
            List<Object> list = new ArrayList<>();
            for (int id : ids) {
                User u = store.users.get(id);
                list.add(map("userId", u.userId, "userName", store.nameFor(c.teacherId, u), "phone", u.phone,
                        "headImg", u.headImg, "applyStatus", c.roster.contains(id) ? 1 : 0));
            }
            return map("hasNextPage", false, "total", list.size(), "list", list);
        });

        s.route("curriculum/addStudentPool", r -> {
            User t = r.teacher();
            List<Integer> ids = r.nums("userIdList");
            if (ids.isEmpty()) {
                throw error("请选择学生");
            }
            for (int id : ids) {
                student(store, id);
            }
            store.pool(t.userId).addAll(ids);
            return map();
        });

        s.route("curriculum/inviteStudent", r -> {
            Curriculum c = own(r, r.num("curriculumId"));
            List<Integer> ids = new ArrayList<>(new LinkedHashSet<>(r.nums("userIdList")));
            for (int id : ids) {
                student(store, id);
            }
            c.roster.clear();
            c.roster.addAll(ids);
            store.pool(c.teacherId).addAll(ids);
            return map();
        });

        s.route("curriculum/getCurriculumStudentList", r -> {
            Curriculum c = own(r, r.num("curriculumId"));
            List<Object> list = new ArrayList<>();
            for (int id : c.roster) {
                User u = store.users.get(id);
                list.add(map("userId", u.userId, "userName", store.nameFor(c.teacherId, u), "phone", u.phone,
                        "headImg", u.headImg));
            }
            return map("total", list.size(), "hasNextPage", false, "list", list);
        });

        s.route("curriculum/editStudent", r -> {
            User t = r.teacher();
            int userId = r.num("userId");
            String remark = r.text("remarkName", "备注不能为空");
            boolean known = store.pool(t.userId).contains(userId);
            for (Curriculum c : store.curricula.values()) {
                known |= c.teacherId == t.userId && c.roster.contains(userId);
            }
            if (!known) {
                throw error("该学生不在您的学生列表中");
            }
            store.remarks.put(t.userId + ":" + userId, remark);
            return map();
        });

        // ---------------------------------------------------------------- chapters

        s.route("curriculumChapter/createCurriculumChapter", r -> {
            Curriculum c = own(r, r.num("curriculumId"));
            String name = r.text("chapterName", "请填写课程名称");
            String begin = r.text("beginTime", "请选择开课时间");
            if (Store.parseTime(begin) < 0) {
                throw error("请选择开课时间");
            }
            Chapter ch = store.newChapter();
            ch.curriculumId = c.curriculumId;
            ch.chapterName = name;
            ch.beginTime = begin;
            return map("chapterId", ch.chapterId);
        });

        s.route("curriculumChapter/getChapterStatistics", r -> {
            Chapter ch = chapter(r, r.num("chapterId"));
            Curriculum c = visible(r, ch.curriculumId);
            User u = r.user();
            long end = ch.chapterCase == 2 ? System.currentTimeMillis() : ch.liveEnd;
            Map<String, Object> data = map("chapterId", ch.chapterId, "curriculumId", c.curriculumId,
                    "chapterExplain", "直播时长从老师开始讲课计到下课；回放按观看分钟累计",
                    "chapterLengthStr", ch.chapterCase == 1 ? "未开始" : Store.duration(end - ch.liveBegin),
                    "liveBeginDatetime", Store.time(ch.liveBegin), "liveEndDatetime", Store.time(ch.liveEnd));
            if (u.userId == c.teacherId) {
                data.put("payMoneyStr", Store.money(ch.payCents) + "元");
                data.put("liveCountStr", liveTakes(store, ch).size() + "人");
                data.put("playbackCountStr", playbackTakes(store, ch, c).size() + "人");
            } else {
                data.put("payMoneyStr", "");
                data.put("liveCountStr", Store.duration(store.liveMsOf(ch, u.userId)));
                data.put("playbackCountStr", store.playbackReportCount(ch.chapterId, u.userId) + "分钟");
            }
            return new BackendServer.Reply(data, map());
        });

        s.route("curriculumChapter/getPlaybackVideoList", r -> {
            Chapter ch = chapter(r, r.num("chapterId"));
            visible(r, ch.curriculumId);
            List<Object> list = new ArrayList<>();
            for (Store.Playback p : ch.playbacks) {
                FileRec f = store.files.get(p.fileId);
                list.add(map("playbackType", p.playbackType, "playbackUrl", s.fileUrl(f), "chapterName", p.chapterName,
                        "videoLength", Store.duration(p.lengthMs), "videoSize", Math.max(1, f.bytes.length / 1024) + "KB",
                        "createTime", Store.time(p.createTime)));
            }
            return list;
        });

        s.route("curriculumChapter/playbackCallback", r -> {
            User u = r.user();
            Chapter ch = chapter(r, r.num("chapterId"));
            Integer curriculumId = r.optNum("curriculumId");
            if (curriculumId != null && curriculumId != ch.curriculumId) {
                throw error("课程不存在");
            }
            visible(r, ch.curriculumId);
            if (ch.chapterCase != 3) {
                throw error("该课程暂无回放");
            }
            ch.playbackReports.merge(u.userId, 1, Integer::sum);
            return map();
        });

        s.route("curriculumChapter/getChapterLiveTakeList", r -> {
            Chapter ch = chapter(r, r.num("chapterId"));
            Curriculum c = own(r, ch.curriculumId);
            return r.page(takeRows(store, c, liveTakes(store, ch)));
        });

        s.route("curriculumChapter/getChapterPlaybackTakeList", r -> {
            Chapter ch = chapter(r, r.num("chapterId"));
            Curriculum c = own(r, ch.curriculumId);
            return r.page(takeRows(store, c, playbackTakes(store, ch, c)));
        });

        s.route("export/chapterLiveTakeList", r -> {
            Chapter ch = chapter(r, r.num("chapterId"));
            Curriculum c = own(r, ch.curriculumId);
            return export(s, ch, c, liveTakes(store, ch), "live");
        });

        s.route("export/chapterPlaybackTakeList", r -> {
            Chapter ch = chapter(r, r.num("chapterId"));
            Curriculum c = own(r, ch.curriculumId);
            return export(s, ch, c, playbackTakes(store, ch, c), "playback");
        });

        // ---------------------------------------------------------------- homework

        s.route("homework/getHomeworkList", r -> {
            User u = r.user();
            Integer status = r.optNum("homeworkStatus");
            String day = r.str("createTime");
            String wanted = status == null ? null
                    : status == 1 ? "进行中" : status == 2 ? "已截止" : status == 3 ? "已提交" : status == 4 ? "待提交" : null;
            List<Object> list = new ArrayList<>();
            for (Homework h : store.homework.values()) {
                Curriculum c = store.curricula.get(h.curriculumId);
                boolean mine = u.userType == 2 ? h.teacherId == u.userId : u.userType == 1 && c.roster.contains(u.userId);
                String statusStr = statusFor(h, u);
                if (!mine || wanted != null && !wanted.equals(statusStr)
                        || day != null && !day.isEmpty() && !day.equals("-1") && !day.equals(Store.day(h.createTime))) {
                    continue;
                }
                list.add(0, map("homeworkId", String.valueOf(h.homeworkId), "title", h.title,
                        "homeworkStatusStr", statusStr, "submitNumStr", submitNum(store, h),
                        "createTime", Store.time(h.createTime), "submitLastTime", h.submitLastTime,
                        "gradeSubjectStr", Store.gradeSubjects(c.gradeCode, c.subjectsCode),
                        "curriculumName", c.curriculumName));
            }
            return r.page(list);
        });

        s.route("homework/getCurriculumSelectList", r -> {
            User t = r.teacher();
            List<Object> list = new ArrayList<>();
            for (Curriculum c : store.curricula.values()) {
                if (c.teacherId == t.userId) {
                    list.add(map("curriculumId", c.curriculumId, "curriculumName", c.curriculumName));
                }
            }
            return new BackendServer.Reply(list, map("fileOneSize", Store.FILE_ONE_SIZE,
                    "fileTotalSize", Store.FILE_TOTAL_SIZE, "fileSizeExplain", sizeExplain()));
        });

        s.route("homework/createHomework", r -> {
            Curriculum c = own(r, r.num("curriculumId"));
            Homework h = new Homework();
            readHomeworkForm(r, h);
            List<Integer> files = attachments(r, new ArrayList<>());
            Homework saved = store.newHomework();
            saved.curriculumId = c.curriculumId;
            saved.teacherId = c.teacherId;
            saved.title = h.title;
            saved.explains = h.explains;
            saved.submitLastTime = h.submitLastTime;
            saved.submitType = h.submitType;
            saved.fileIds.addAll(files);
            return map("homeworkId", saved.homeworkId);
        });

        s.route("homework/getHomeworkDetails", r -> {
            User u = r.user();
            Homework h = store.homework.get(r.num("homeworkId"));
            if (h == null) {
                throw error("作业不存在");
            }
            Curriculum c = visible(r, h.curriculumId);
            List<Object> teacherFiles = new ArrayList<>();
            for (int id : h.fileIds) {
                teacherFiles.add(fileRow(s, store.files.get(id)));
            }
            List<Object> studentFiles = new ArrayList<>();
            Submission mine = h.submissions.get(u.userId);
            if (mine != null) {
                for (int id : mine.fileIds) {
                    studentFiles.add(fileRow(s, store.files.get(id)));
                }
            }
            return map("homeworkId", String.valueOf(h.homeworkId), "curriculumId", String.valueOf(c.curriculumId),
                    "curriculumName", c.curriculumName, "title", h.title, "explains", h.explains,
                    "submitLastTime", h.submitLastTime, "submitType", String.valueOf(h.submitType),
                    "homeworkStatusStr", statusFor(h, u), "submitNumStr", submitNum(store, h),
                    "fileSizeExplain", sizeExplain(), "fileOneSize", Store.FILE_ONE_SIZE, "fileTotalSize", Store.FILE_TOTAL_SIZE,
                    "homeworkDownloadUrl", s.baseUrl() + "download/homework/" + h.homeworkId + ".zip",
                    "homeworkDownloadBtnHint", "下载链接已复制，发送到微信后可在电脑上打开下载作业附件",
                    "teacherHomeworkList", teacherFiles, "studentHomeworkList", studentFiles);
        });

        s.route("homework/updateHomework", r -> {
            User t = r.teacher();
            Homework h = store.homework.get(r.num("homeworkId"));
            if (h == null || h.teacherId != t.userId) {
                throw error("作业不存在");
            }
            Integer curriculumId = r.optNum("curriculumId");
            Curriculum c = own(r, curriculumId == null ? h.curriculumId : curriculumId);
            Homework form = new Homework();
            readHomeworkForm(r, form);
            List<Integer> files = attachments(r, h.fileIds);
            h.curriculumId = c.curriculumId;
            h.title = form.title;
            h.explains = form.explains;
            h.submitLastTime = form.submitLastTime;
            h.submitType = form.submitType;
            h.fileIds.clear();
            h.fileIds.addAll(files);
            return map();
        });

        s.route("homework/submitHomework", r -> {
            User u = r.user();
            Homework h = store.homework.get(r.num("homeworkId"));
            if (h == null) {
                throw error("作业不存在");
            }
            Curriculum c = store.curricula.get(h.curriculumId);
            if (!c.roster.contains(u.userId)) {
                throw error("您不在该作业的班级中");
            }
            if (pastDeadline(h)) {
                throw error("作业已截止，不能提交");
            }
            Submission old = h.submissions.get(u.userId);
            List<Integer> files = attachments(r, old == null ? new ArrayList<>() : old.fileIds);
            if (files.isEmpty()) {
                throw error("请提交作业后保存");
            }
            Submission sub = new Submission();
            sub.fileIds.addAll(files);
            sub.submitTime = System.currentTimeMillis();
            h.submissions.put(u.userId, sub);
            return map();
        });

        s.route("homework/getSubmitHomeworkList", r -> {
            User t = r.teacher();
            Homework h = store.homework.get(r.num("homeworkId"));
            if (h == null || h.teacherId != t.userId) {
                throw error("作业不存在");
            }
            Integer wanted = r.optNum("submitStatus");
            Curriculum c = store.curricula.get(h.curriculumId);
            List<Object> list = new ArrayList<>();
            for (int id : c.roster) {
                User u = store.users.get(id);
                Submission sub = h.submissions.get(id);
                if (wanted != null && (wanted == 1) != (sub == null)) {
                    continue;
                }
                list.add(map("userId", id, "userName", store.nameFor(t.userId, u), "phone", u.phone, "headImg", u.headImg,
                        "submitStatusStr", sub == null ? "未提交" : "已提交",
                        "submitTime", sub == null ? "" : Store.time(sub.submitTime)));
            }
            return r.page(list);
        });
    }
}
