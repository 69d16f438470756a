// Stand-in for the app's backend (its state): users, tokens, codes, files, curricula, chapters,
// live rooms, homework, orders, feedback and settings, kept in memory. Shapes follow what the
// app's callers send and read. Server threads and tests lock on this object while they touch it.
package backend;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class Store {

    /** Charge per student and started minute of live attendance, in cents. */
    public static final long PRICE_CENTS_PER_STUDENT_MINUTE = 10;
    /** A teacher needs at least this balance (cents) to start a lesson, else status 12. */
    public static final long MIN_START_BALANCE_CENTS = 1000;
    public static final long FILE_ONE_SIZE = 20L * 1024 * 1024;
    public static final long FILE_TOTAL_SIZE = 50L * 1024 * 1024;
    public static final int MAX_LINKED = 4;

    public static class User {
        public int userId;
        public String phone;
        public String userName;
        public String headImg = "";
        public int gender;
        /** 0 no role chosen yet, 1 student, 2 teacher (reported as 3 while grade/subject are missing). */
        public int userType;
        public String gradeCode;
        public String subjectsCode;
        public long balanceCents;
        public String invitationCode;
        public Integer invitedBy;
        public String kinshipPhone;
        public int promotionMsgCount;
        public final List<String> promotionNotices = new ArrayList<>();
        public long createTime;

        /** The type the app sees: "3" for a teacher whose grade or subject is still missing. */
        public int effectiveType() {
            return userType == 2 && (gradeCode == null || subjectsCode == null) ? 3 : userType;
        }

        public String typeStr() {
            return userType == 0 ? "请选择身份类型" : userType == 1 ? "学生" : "老师";
        }
    }

    public static class Session {
        public final int userId;
        /** 1 own account, 2 logged in through the family (kinship) phone. */
        public final int loginType;

        Session(int userId, int loginType) {
            this.userId = userId;
            this.loginType = loginType;
        }
    }

    public static class FileRec {
        public int fileId;
        public String fileName;
        public String contentType;
        public byte[] bytes;
    }

    public static class Curriculum {
        public int curriculumId;
        public int teacherId;
        public String curriculumName;
        public int gradeType;
        public String gradeCode;
        public String subjectsCode;
        public int bannerFileId;
        public final List<Integer> roster = new ArrayList<>();
    }

    public static class Chapter {
        public int chapterId;
        public int curriculumId;
        public String chapterName;
        public String beginTime;
        /** 1 not started, 2 live, 3 ended. */
        public int chapterCase = 1;
        public long liveBegin;
        public long liveEnd;
        public long payCents;
        public Room room;
        public final List<Playback> playbacks = new ArrayList<>();
        /** Closed live attendance per student, in ms (open sessions are in room.users). */
        public final Map<Integer, Long> liveMs = new LinkedHashMap<>();
        /** playbackCallback reports per user; each one counts one minute. */
        public final Map<Integer, Integer> playbackReports = new LinkedHashMap<>();
    }

    public static class Room {
        public int chapterId;
        public int curriculumId;
        public String roomId;
        public String imGroupId;
        public String lecturerRoomUserId;
        public final Map<String, RoomUser> users = new LinkedHashMap<>();
        public int allowRaiseStatus;
        public int pollingStatus;
        public int pollingOffset;
        public String prelectionType = "trtc";
        public boolean usedTiw;
        public boolean forbidAll;
        public int voiceStatus = 1;
        public int cameraStatus = 1;
        public final Set<String> raised = new LinkedHashSet<>();
        public final List<String> reminders = new ArrayList<>();
    }

    public static class RoomUser {
        public int userId;
        public String roomUserId;
        /** 1 may chat, 2 muted. */
        public int forbidStatus = 1;
        /** 1 not on the mic, 2 on the mic. */
        public int linkStatus = 1;
        public int userStatus = 1;
        public long joinTime;
    }

    public static class Playback {
        public int playbackType;
        public int fileId;
        public String chapterName;
        public long lengthMs;
        public long createTime;
    }

    public static class Homework {
        public int homeworkId;
        public int curriculumId;
        public int teacherId;
        public String title;
        public String explains;
        public String submitLastTime;
        public int submitType;
        public long createTime;
        public final List<Integer> fileIds = new ArrayList<>();
        public final Map<Integer, Submission> submissions = new LinkedHashMap<>();
    }

    public static class Submission {
        public final List<Integer> fileIds = new ArrayList<>();
        public long submitTime;
    }

    public static class Order {
        public int orderId;
        public int userId;
        /** 1 recharge, 2 lesson consumption. */
        public int orderType;
        public String orderName;
        public long payCents;
        public long payTime;
        public String curriculumName;
        public String chapterName;
        public String gradeCodeStr;
        public String subjectsCodeStr;
        public String chapterLengthStr;
        public String remark;
        public final List<String[]> takeRecords = new ArrayList<>();
    }

    public static class Feedback {
        public int userId;
        public String feedbackContent;
        public String feedbackImgs;
        public int feedbackType;
        public int networkType;
    }

    /** A payment the payment stand-in was asked for; it never gets paid. */
    public static class Payment {
        public int userId;
        public long amountCents;
        public String state = "UNPAID";
    }

    /** A transcoded courseware document a teacher can open on the whiteboard. */
    public static class Courseware {
        public int docId;
        public int ownerId;
        public String fileName;
        public int pages;
    }

    public final Map<Integer, User> users = new LinkedHashMap<>();
    public final Map<String, Session> tokens = new HashMap<>();
    public final Map<String, String> smsCodes = new HashMap<>();
    public final Map<Integer, FileRec> files = new LinkedHashMap<>();
    public final Map<Integer, Curriculum> curricula = new LinkedHashMap<>();
    public final Map<Integer, Chapter> chapters = new LinkedHashMap<>();
    public final Map<Integer, Homework> homework = new LinkedHashMap<>();
    public final Map<Integer, Order> orders = new LinkedHashMap<>();
    public final List<Feedback> feedbacks = new ArrayList<>();
    public final List<Payment> payments = new ArrayList<>();
    public final List<Courseware> courseware = new ArrayList<>();
    /** teacherId -> ids of the students in the teacher's pool. */
    public final Map<Integer, Set<Integer>> studentPools = new HashMap<>();
    /** "teacherId:studentId" -> remark name. */
    public final Map<String, String> remarks = new HashMap<>();
    public String captcha;

    public String appVersion = "";
    public String androidUpdateStatus = "0";
    public String androidDownloadUrl = "";
    public String servicePhone = "01088886666";

    final Random random = new Random();
    private int nextUser = 1, nextFile = 1, nextCurriculum = 1, nextChapter = 1, nextHomework = 1,
            nextOrder = 1, nextDoc = 1;

    // ------------------------------------------------------------------ seeding / reading (tests)

    public synchronized User user(int userId) {
        return users.get(userId);
    }

    public synchronized User userByPhone(String phone) {
        for (User u : users.values()) {
            if (u.phone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    /** Registers a user as a login of that phone would (type 0 = role not chosen yet). */
    public synchronized User addUser(String phone, String userName, int userType) {
        User u = new User();
        u.userId = nextUser++;
        u.phone = phone;
        u.userName = userName != null ? userName : "用户" + phone.substring(Math.max(0, phone.length() - 4));
        u.userType = userType;
        u.createTime = System.currentTimeMillis();
        do {
            u.invitationCode = randomCode("ABCDEFGHJKLMNPQRSTUVWXYZ23456789", 6);
        } while (userByInvitation(u.invitationCode) != null);
        users.put(u.userId, u);
        return u;
    }

    /** Makes the user a teacher with a complete profile and the given balance (cents). */
    public synchronized User makeTeacher(int userId, String gradeCode, String subjectsCode, long balanceCents) {
        User u = users.get(userId);
        u.userType = 2;
        u.gradeCode = gradeCode;
        u.subjectsCode = subjectsCode;
        u.balanceCents = balanceCents;
        return u;
    }

    public synchronized Feedback lastFeedback() {
        return feedbacks.isEmpty() ? null : feedbacks.get(feedbacks.size() - 1);
    }

    /** Number of curriculumChapter/playbackCallback reports for a chapter (all users). */
    public synchronized int playbackReportCount(int chapterId) {
        int n = 0;
        Chapter c = chapters.get(chapterId);
        if (c != null) {
            for (int v : c.playbackReports.values()) {
                n += v;
            }
        }
        return n;
    }

    public synchronized int playbackReportCount(int chapterId, int userId) {
        Chapter c = chapters.get(chapterId);
        Integer n = c == null ? null : c.playbackReports.get(userId);
        return n == null ? 0 : n;
    }

    /** Adds a transcoded document to a teacher's whiteboard courseware list. */
    public synchronized Courseware addCourseware(int ownerId, String fileName, int pages) {
        Courseware c = new Courseware();
        c.docId = nextDoc++;
        c.ownerId = ownerId;
        c.fileName = fileName;
        c.pages = pages;
        courseware.add(c);
        return c;
    }

    // ------------------------------------------------------------------ used by the handlers

    User userByInvitation(String code) {
        for (User u : users.values()) {
            if (code.equalsIgnoreCase(u.invitationCode)) {
                return u;
            }
        }
        return null;
    }

    User studentByKinshipPhone(String phone) {
        for (User u : users.values()) {
            if (phone.equals(u.kinshipPhone)) {
                return u;
            }
        }
        return null;
    }

    public String newToken(int userId, int loginType) {
        String token = randomCode("0123456789abcdef", 32);
        tokens.put(token, new Session(userId, loginType));
        return token;
    }

    void dropFamilyTokens(int userId) {
        tokens.values().removeIf(s -> s.userId == userId && s.loginType == 2);
    }

    String randomCode(String alphabet, int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(alphabet.charAt(random.nextInt(alphabet.length())));
        }
        return sb.toString();
    }

    FileRec addFile(String fileName, String contentType, byte[] bytes) {
        FileRec f = new FileRec();
        f.fileId = nextFile++;
        f.fileName = fileName;
        f.contentType = contentType;
        f.bytes = bytes;
        files.put(f.fileId, f);
        return f;
    }

    Curriculum newCurriculum() {
        Curriculum c = new Curriculum();
        c.curriculumId = nextCurriculum++;
        curricula.put(c.curriculumId, c);
        return c;
    }

    Chapter newChapter() {
        Chapter c = new Chapter();
        c.chapterId = nextChapter++;
        chapters.put(c.chapterId, c);
        return c;
    }

    Homework newHomework() {
        Homework h = new Homework();
        h.homeworkId = nextHomework++;
        h.createTime = System.currentTimeMillis();
        homework.put(h.homeworkId, h);
        return h;
    }

    public Order newOrder(int userId, int orderType) {
        Order o = new Order();
        o.orderId = nextOrder++;
        o.userId = userId;
        o.orderType = orderType;
        o.payTime = System.currentTimeMillis();
        orders.put(o.orderId, o);
        return o;
    }

    Payment newPayment(int userId, long cents) {
        Payment p = new Payment();
        p.userId = userId;
        p.amountCents = cents;
        payments.add(p);
        return p;
    }

    Set<Integer> pool(int teacherId) {
        return studentPools.computeIfAbsent(teacherId, k -> new LinkedHashSet<>());
    }

    /** The name a teacher sees for a student: the remark if one is set. */
    String nameFor(int teacherId, User student) {
        String remark = remarks.get(teacherId + ":" + student.userId);
        return remark != null ? remark : student.userName;
    }

    List<Chapter> chaptersOf(int curriculumId) {
        List<Chapter> list = new ArrayList<>();
        for (Chapter c : chapters.values()) {
            if (c.curriculumId == curriculumId) {
                list.add(c);
            }
        }
        list.sort((a, b) -> a.beginTime.equals(b.beginTime) ? a.chapterId - b.chapterId : a.beginTime.compareTo(b.beginTime));
        return list;
    }

    Chapter liveChapterOf(int curriculumId) {
        for (Chapter c : chapters.values()) {
            if (c.curriculumId == curriculumId && c.chapterCase == 2) {
                return c;
            }
        }
        return null;
    }

    /** Live attendance of a student in a chapter, including a session still open. */
    long liveMsOf(Chapter c, int userId) {
        Long closed = c.liveMs.get(userId);
        long ms = closed == null ? 0 : closed;
        if (c.room != null && c.chapterCase == 2) {
            for (RoomUser ru : c.room.users.values()) {
                if (ru.userId == userId && ru.joinTime > 0) {
                    ms += System.currentTimeMillis() - ru.joinTime;
                }
            }
        }
        return ms;
    }

    // ------------------------------------------------------------------ grades and subjects

    static final String[] SUBJECT_NAMES = {"语文", "数学", "英语", "物理", "化学", "生物", "历史", "地理", "政治"};
    /** gradeType, section name, then grade code / grade name pairs. */
    static final String[][] SECTIONS = {
            {"1", "小学", "G101", "一年级", "G102", "二年级", "G103", "三年级", "G104", "四年级", "G105", "五年级", "G106", "六年级"},
            {"2", "初中", "G201", "初一", "G202", "初二", "G203", "初三"},
            {"3", "高中", "G301", "高一", "G302", "高二", "G303", "高三"}};

    static String subjectCode(int i) {
        return String.format("S%02d", i + 1);
    }

    /** Primary grades teach the first three subjects, the others all of them. */
    static List<String> subjectsOfGrade(String gradeCode) {
        List<String> codes = new ArrayList<>();
        if (gradeName(gradeCode) == null) {
            return codes;
        }
        int n = gradeCode.startsWith("G1") ? 3 : SUBJECT_NAMES.length;
        for (int i = 0; i < n; i++) {
            codes.add(subjectCode(i));
        }
        return codes;
    }

    static String gradeName(String gradeCode) {
        for (String[] s : SECTIONS) {
            for (int i = 2; i < s.length; i += 2) {
                if (s[i].equals(gradeCode)) {
                    return s[i + 1];
                }
            }
        }
        return null;
    }

    static int gradeTypeOf(String gradeCode) {
        for (String[] s : SECTIONS) {
            for (int i = 2; i < s.length; i += 2) {
                if (s[i].equals(gradeCode)) {
                    return Integer.parseInt(s[0]);
                }
            }
        }
        return -1;
    }

    static String subjectName(String subjectsCode) {
        for (int i = 0; i < SUBJECT_NAMES.length; i++) {
            if (subjectCode(i).equals(subjectsCode)) {
                return SUBJECT_NAMES[i];
            }
        }
        return null;
    }

    static boolean validGradeSubject(String gradeCode, String subjectsCode) {
        return subjectsOfGrade(gradeCode).contains(subjectsCode);
    }

    /** The catalogue: [{gradeType, gradeName, gradeList:[{gradeCode, gradeName, subjectsList:[...]}]}]. */
    static List<Map<String, Object>> catalogue() {
        List<Map<String, Object>> sections = new ArrayList<>();
        for (String[] s : SECTIONS) {
            List<Map<String, Object>> grades = new ArrayList<>();
            for (int i = 2; i < s.length; i += 2) {
                List<Map<String, Object>> subjects = new ArrayList<>();
                for (String code : subjectsOfGrade(s[i])) {
                    subjects.add(BackendServer.map("subjectsCode", code, "subjectsName", subjectName(code)));
                }
                grades.add(BackendServer.map("gradeCode", s[i], "gradeName", s[i + 1], "subjectsList", subjects));
            }
            sections.add(BackendServer.map("gradeType", Integer.parseInt(s[0]), "gradeName", s[1], "gradeList", grades));
        }
        return sections;
    }

    static String gradeSubjects(String gradeCode, String subjectsCode) {
        String g = gradeName(gradeCode);
        String s = subjectName(subjectsCode);
        return (g == null ? "" : g) + (g != null && s != null ? " " : "") + (s == null ? "" : s);
    }

    // ------------------------------------------------------------------ formats

    static final DateTimeFormatter MINUTES = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    static String time(long ms) {
        return ms <= 0 ? "" : MINUTES.format(LocalDateTime.ofInstant(Instant.ofEpochMilli(ms), ZoneId.systemDefault()));
    }

    static String day(long ms) {
        return DAY.format(LocalDateTime.ofInstant(Instant.ofEpochMilli(ms), ZoneId.systemDefault()));
    }

    /** Parses "yyyy-MM-dd HH:mm"; -1 if the text is not such a time. */
    static long parseTime(String text) {
        try {
            return LocalDateTime.parse(text.trim(), MINUTES).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        } catch (RuntimeException e) {
            return -1;
        }
    }

    static String money(long cents) {
        long abs = Math.abs(cents);
        return (cents < 0 ? "-" : "") + abs / 100 + "." + String.format("%02d", abs % 100);
    }

    static String duration(long ms) {
        long s = Math.max(0, ms) / 1000;
        long h = s / 3600, m = s % 3600 / 60;
        s = s % 60;
        return (h > 0 ? h + "小时" : "") + (h > 0 || m > 0 ? m + "分" : "") + s + "秒";
    }

    static String maskPhone(String phone) {
        return phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone;
    }

    static boolean isPhone(String s) {
        return s != null && s.matches("1\\d{10}");
    }

    @SafeVarargs
    static <T> List<T> list(T... items) {
        return new ArrayList<>(Arrays.asList(items));
    }
}
