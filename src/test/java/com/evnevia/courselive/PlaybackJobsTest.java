/*
 * Drives the playback list, video player, chapter statistics and attendance-list pages under
 * Robolectric against the test backend held in the base class's server. Helpers build each
 * scenario through real HTTP calls: a curriculum is created, students are invited, a chapter is
 * begun, joined and finished, and the store's chapter object is handed back. Page helpers open
 * activities, idle the main looper and follow the intents each click starts. Before setup, the
 * video page's timer field is replaced by LooperTimer so that advancing the looper clock drives
 * the minute-by-minute reports. Results are read back from server.store(), and the test locks on
 * it while minting tokens or writing chapter data directly.
 */
package com.evnevia.courselive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.Store;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.evnevia.courselive.ui.common.activity.CorriculumPlayBackActivity;
import com.evnevia.courselive.ui.common.activity.CourseChapterStatisticsActivity;
import com.evnevia.courselive.ui.common.activity.CurriculumDetailActivity;
import com.evnevia.courselive.ui.common.activity.VideoPlayActivity;
import com.evnevia.courselive.ui.teacher.activity.LiveAndPlayBackPeopleActivity;
import com.evnevia.courselive.util.ProgressDialogUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** E1-E4: playback list, watching a playback, chapter statistics, live/playback attendance lists. */
@Config(qualifiers = "w360dp-h800dp")
public class PlaybackJobsTest extends AppTestBase {

    /**
     * One client serves every api call, and each call runs synchronously on the test thread.
     */
    private static final OkHttpClient HTTP = new OkHttpClient();

    /** A backend call as the apps make it; fails unless status 1. */
    private static JsonObject api(Store.User u, String path, Object... keyValues) throws Exception {
        // The varargs alternate key and value, so ("curriculumId", 5, "userIdList", ids) becomes
        // {"curriculumId":5,"userIdList":[...]}, with keys in call order because LinkedHashMap
        // keeps insertion order. An odd count makes keyValues[i + 1] throw, and a key that is not
        // a String fails the cast.
        Map<String, Object> body = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            body.put((String) keyValues[i], keyValues[i + 1]);
        }
        // A new token is minted in the store for every call, under the store's lock, so the test
        // can act as any user without logging that user in on the device.
        String token;
        synchronized (server.store()) {
            token = server.store().newToken(u.userId, 1);
        }
        Request req = new Request.Builder().url(server.baseUrl() + path).header("token", token)
                .post(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(body))).build();
        // try-with-resources closes the response. The failure message carries the path and the
        // whole reply, so a failing setup step shows what the backend answered.
        try (okhttp3.Response res = HTTP.newCall(req).execute()) {
            JsonObject json = JsonParser.parseString(res.body().string()).getAsJsonObject();
            assertEquals(path + ": " + json, 1, json.get("status").getAsInt());
            return json;
        }
    }

    /**
     * The teacher exists only on the server, so the device keeps whichever user loginAs signed in.
     * The grade and subject codes match the ones finishedChapter sends when it creates the
     * curriculum.
     */
    private static Store.User teacherOffDevice() {
        Store.User t = server.store().addUser(newPhone(), "王老师", 2);
        return server.store().makeTeacher(t.userId, "G201", "S02", 100000);
    }

    /** The teacher begins a lesson, the students join, [the board is opened,] the teacher finishes. */
    private static Store.Chapter finishedChapter(Store.User teacher, boolean board, Store.User... students) throws Exception {
        // Steps run in lesson order: create curriculum, invite, create chapter, begin live, join,
        // optionally open the board, finish. Only a chapter built with board true is expected to
        // list a board playback.
        int cid = api(teacher, "curriculum/createCurriculum", "curriculumName", "物理一班", "gradeType", 2,
                "gradeCode", "G201", "subjectsCode", "S02").get("data").getAsInt();
        // The student ids are collected into a list, which Gson serialises as a JSON array for
        // userIdList.
        List<Integer> ids = new ArrayList<>();
        for (Store.User s : students) {
            ids.add(s.userId);
        }
        api(teacher, "curriculum/inviteStudent", "curriculumId", cid, "userIdList", ids);
        int chid = api(teacher, "curriculumChapter/createCurriculumChapter", "curriculumId", cid, "chapterName", "第一章 力",
                "beginTime", "2030-01-01 10:00").getAsJsonObject("data").get("chapterId").getAsInt();
        api(teacher, "live/beginLive", "curriculumId", cid);
        for (Store.User s : students) {
            api(s, "live/joinRoom", "curriculumId", cid);
        }
        if (board) {
            api(teacher, "live/openTiw", "chapterId", chid, "curriculumId", cid);
        }
        // Leaves a few milliseconds between the joins and the finish call.
        Thread.sleep(5);
        api(teacher, "live/finishCurriculum", "chapterId", chid, "curriculumId", cid);
        // Returns the store's own Chapter object, not a copy from JSON, so a test can write its
        // fields (such as liveMs) and the backend sees the change.
        return server.store().chapters.get(chid);
    }

    /**
     * Idling after every open runs the work the page posted to the main thread before the test
     * reads its views. Replies that arrive later are still awaited with waitFor.
     */
    @Override
    protected <T extends Activity> T open(Class<T> cls, Intent intent) {
        T a = super.open(cls, intent);
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /**
     * Builds an explicit intent with String extras only, so numeric ids are passed as
     * String.valueOf(...), matching the getStringExtra reads checked elsewhere.
     */
    private static Intent extras(Class<?> cls, String... keyValues) {
        Intent i = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), cls);
        for (int k = 0; k < keyValues.length; k += 2) {
            i.putExtra(keyValues[k], keyValues[k + 1]);
        }
        return i;
    }

    /**
     * getNextStartedActivity consumes the intent, so two calls in a row check two launches in
     * order. If nothing was started, the intent is null and getComponent throws.
     */
    private static Intent next(Activity from, Class<?> expected) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return i;
    }

    /**
     * performClick returns true only when a click listener is set, so the assertion also proves
     * the view is wired. Idling then runs whatever the click posted.
     */
    protected static void click(View v) {
        assertTrue(v.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Indexes laid-out children, not adapter positions, so row numbers match the data only while
     * the list is scrolled to the top.
     */
    private static String rowText(RecyclerView rv, int row, int id) {
        return ((TextView) rv.getChildAt(row).findViewById(id)).getText().toString();
    }

    /** Opens the curriculum detail and clicks the icon of its (only) chapter row. */
    private Intent fromDetail(Store.Chapter ch, int icon, Class<?> expected) {
        // The detail page is opened for the chapter's curriculum, and exactly one row is awaited.
        // A second chapter in that curriculum would make the wait time out.
        CurriculumDetailActivity detail = open(CurriculumDetailActivity.class,
                extras(CurriculumDetailActivity.class, "curriculumId", String.valueOf(ch.curriculumId)));
        RecyclerView rv = detail.findViewById(R.id.rv_curriculum);
        waitFor(() -> rv.getChildCount() == 1);
        View iconView = rv.getChildAt(0).findViewById(icon);
        // Checks that the icon is visible before clicking, because performClick on a hidden view
        // would still fire its listener.
        assertEquals(View.VISIBLE, iconView.getVisibility());
        click(iconView);
        Intent i = next(detail, expected);
        assertEquals(String.valueOf(ch.chapterId), i.getStringExtra("chapterId"));
        return i;
    }

    /** A Timer on Robolectric's looper clock, handed to the player page before it creates its own. */
    private static final class LooperTimer extends Timer {
        private final Handler handler = new Handler(Looper.getMainLooper());

        LooperTimer() {
            super(true);
        }

        @Override
        public void schedule(TimerTask task, long delay, long period) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    task.run();
                    handler.postDelayed(this, period);
                }
            }, delay);
        }

        @Override
        public void cancel() {
            handler.removeCallbacksAndMessages(null);
            super.cancel();
        }
    }

    /**
     * The field is set on the instance from buildActivity before setup runs onCreate, onStart and
     * onResume, so the page finds the looper timer already in place. The private field must keep
     * the name "timer" for getDeclaredField to find it.
     */
    private static ActivityController<VideoPlayActivity> player(Intent intent) throws Exception {
        ActivityController<VideoPlayActivity> c = Robolectric.buildActivity(VideoPlayActivity.class, intent);
        java.lang.reflect.Field timer = VideoPlayActivity.class.getDeclaredField("timer");
        timer.setAccessible(true);
        timer.set(c.get(), new LooperTimer());
        return c.setup();
    }

    /**
     * idleFor runs every delayed message that falls due within the window, including each
     * re-posted timer run. 60L keeps the product a long.
     */
    private static void idleMinutes(int n) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60L * n));
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void playbackListShowsBothSectionsAndOpensTheVideo() throws Exception {
        // The student is the device user, and the teacher acts only over HTTP. Passing board true
        // gives the chapter a class row and a board row.
        Store.User student = loginAs(1);
        Store.Chapter ch = finishedChapter(teacherOffDevice(), true, student);

        CorriculumPlayBackActivity list = open(CorriculumPlayBackActivity.class,
                fromDetail(ch, R.id.iv_playback, CorriculumPlayBackActivity.class));
        RecyclerView classes = list.findViewById(R.id.rv_corriculum);
        RecyclerView boards = list.findViewById(R.id.rv_white_board);
        waitFor(() -> classes.getChildCount() == 1 && boards.getChildCount() == 1);
        assertEquals(View.VISIBLE, list.findViewById(R.id.tv_class_playback).getVisibility());
        assertEquals(View.VISIBLE, list.findViewById(R.id.tv_board_playback).getVisibility());
        assertEquals("第一章 力", rowText(classes, 0, R.id.tv_class_name));
        // The board row's duration text must end with the seconds unit.
        assertTrue(rowText(boards, 0, R.id.tv_duration).endsWith("秒"));
        // A cover's options (a video frame, no disk cache) stay with the cover's own load.
        Method defaults = RequestManager.class.getDeclaredMethod("getDefaultRequestOptions");
        defaults.setAccessible(true);
        assertEquals(DiskCacheStrategy.AUTOMATIC, ((RequestOptions) defaults.invoke(Glide.with(list))).getDiskCacheStrategy());

        // The board row launches the player with playbackType "2" and the board file. The class
        // row, clicked next, points at the class file.
        click(boards.getChildAt(0));
        Intent video = next(list, VideoPlayActivity.class);
        assertTrue(video.getStringExtra("videoId").endsWith("chapter" + ch.chapterId + "-board.mp4"));
        assertEquals("2", video.getStringExtra("playbackType"));
        assertEquals(String.valueOf(ch.curriculumId), video.getStringExtra("curriculumId"));
        click(classes.getChildAt(0));
        assertTrue(next(list, VideoPlayActivity.class).getStringExtra("videoId").endsWith("-class.mp4"));
    }

    @Test
    public void watchingReportsAtOnceThenEveryMinuteUntilClosed() throws Exception {
        Store.User student = loginAs(1);
        // Passing board false leaves only the class row, so index 0 is the class playback.
        Store.Chapter ch = finishedChapter(teacherOffDevice(), false, student);
        CorriculumPlayBackActivity list = open(CorriculumPlayBackActivity.class,
                extras(CorriculumPlayBackActivity.class, "chapterId", String.valueOf(ch.chapterId),
                        "curriculumId", String.valueOf(ch.curriculumId)));
        RecyclerView classes = list.findViewById(R.id.rv_corriculum);
        waitFor(() -> classes.getChildCount() == 1);
        click(classes.getChildAt(0));
        Intent intent = next(list, VideoPlayActivity.class);

        // Built through player so the injected LooperTimer carries the report schedule from the
        // moment setup runs.
        ActivityController<VideoPlayActivity> c = player(intent);
        StandardGSYVideoPlayer view = c.get().findViewById(R.id.video_player);
        assertEquals(intent.getStringExtra("videoId"), view.getUrl());
        assertEquals(StandardGSYVideoPlayer.CURRENT_STATE_PLAYING, view.getCurrentState());
        // One report is expected right after setup, then one more for each simulated minute: 1, 2,
        // 3.
        waitFor(() -> server.store().playbackReportCount(ch.chapterId, student.userId) == 1);
        idleMinutes(1);
        waitFor(() -> server.store().playbackReportCount(ch.chapterId, student.userId) == 2);
        idleMinutes(1);
        waitFor(() -> server.store().playbackReportCount(ch.chapterId, student.userId) == 3);

        // After destroy, three more minutes pass. The sleep gives any report already sent over
        // HTTP time to reach the server, and the final idle runs anything it posted back. The
        // total across all users must still be 3.
        c.pause().stop().destroy();
        idleMinutes(3);
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, server.store().playbackReportCount(ch.chapterId));
    }

    @Test
    public void teacherStatisticsShowFiguresAndOpenTheAttendanceLists() throws Exception {
        // Here the teacher is the device user, and the student exists only on the server. One
        // playback callback makes the playback figure "1人".
        Store.User teacher = loginAs(2);
        Store.User student = server.store().addUser(newPhone(), "小明", 1);
        Store.Chapter ch = finishedChapter(teacher, false, student);
        api(student, "curriculumChapter/playbackCallback", "chapterId", String.valueOf(ch.chapterId),
                "curriculumId", String.valueOf(ch.curriculumId), "playbackType", "1");

        CourseChapterStatisticsActivity stats = open(CourseChapterStatisticsActivity.class,
                fromDetail(ch, R.id.iv_statistics, CourseChapterStatisticsActivity.class));
        waitFor(() -> stats.findViewById(R.id.rl_teacher).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, stats.findViewById(R.id.rl_student).getVisibility());
        // The money text is formatted from cents, e.g. payCents 12345 gives 123 and 45, shown as
        // "123.45元". %02d pads 5 cents to "05".
        assertEquals(String.format("%d.%02d元", ch.payCents / 100, ch.payCents % 100), text(stats, R.id.tv_play_money));
        assertEquals("1人", text(stats, R.id.tv_play_num));
        assertEquals("1人", text(stats, R.id.tv_playback_num));
        assertFalse(text(stats, R.id.tv_creat_time).isEmpty());

        // The live figure opens the attendance page with type "1", and the playback figure opens
        // it with type "2". Both carry the chapter id.
        click(stats.findViewById(R.id.ll_play_num));
        Intent live = next(stats, LiveAndPlayBackPeopleActivity.class);
        assertEquals("1", live.getStringExtra("type"));
        assertEquals(String.valueOf(ch.chapterId), live.getStringExtra("chapterId"));
        click(stats.findViewById(R.id.ll_playback_num));
        assertEquals("2", next(stats, LiveAndPlayBackPeopleActivity.class).getStringExtra("type"));
    }

    @Test
    public void attendanceListExportsTheFileAndOffersItToShare() throws Exception {
        Store.User teacher = loginAs(2);
        Store.User student = server.store().addUser(newPhone(), "小红", 1);
        Store.Chapter ch = finishedChapter(teacher, false, student);
        ResolveInfo wechat = new ResolveInfo();
        wechat.activityInfo = new ActivityInfo();
        wechat.activityInfo.packageName = "com.tencent.mm";
        wechat.activityInfo.name = "com.tencent.mm.ui.tools.ShareImgUI";
        wechat.nonLocalizedLabel = "发送给朋友";
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("*/*"), wechat);

        LiveAndPlayBackPeopleActivity people = open(LiveAndPlayBackPeopleActivity.class,
                extras(LiveAndPlayBackPeopleActivity.class, "chapterId", String.valueOf(ch.chapterId), "type", "1"));
        RecyclerView rv = people.findViewById(R.id.rv_student);
        waitFor(() -> rv.getChildCount() >= 1);
        assertEquals("小红", rowText(rv, 0, R.id.tv_title));
        assertEquals(student.phone, rowText(rv, 0, R.id.tv_phone));

        // Export runs in the background, so the test waits for the chooser launch. By then the
        // progress dialog must read 100% and be dismissed.
        click(people.findViewById(R.id.tv_common_toolbar_white_right));
        waitFor(() -> shadowOf(people).peekNextStartedActivity() != null);
        ProgressDialogUtils dialog = (ProgressDialogUtils) ShadowDialog.getLatestDialog();
        assertEquals("100%", ((TextView) dialog.findViewById(R.id.tv_progress)).getText().toString());
        assertFalse(dialog.isShowing());
        Intent chooser = shadowOf(people).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.tencent.mm", share.getPackage());
        // The stream Uri's path is the exported file on disk. It holds a header line plus one row
        // for the only student, beginning with name and phone.
        File file = new File(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertEquals("chapter" + ch.chapterId + "-live.csv", file.getName());
        List<String> rows = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
        assertEquals(2, rows.size());
        assertTrue(rows.get(1).startsWith("小红," + student.phone + ","));
    }

    // ------------------------------------------------------------------ rules

    @Test
    public void anAddressThatIsEmptyOrNotAUrlIsRefusedAndNothingIsReported() throws Exception {
        Store.User student = loginAs(1);
        Store.Chapter ch = finishedChapter(teacherOffDevice(), false, student);
        // Both an empty string and an address without a scheme must be rejected with a toast,
        // leave the player without a URL, and send no report during two simulated minutes.
        for (String address : Arrays.asList("", "127.0.0.1/files/1/chapter.mp4")) {
            ActivityController<VideoPlayActivity> c = player(extras(VideoPlayActivity.class, "videoId", address,
                    "chapterId", String.valueOf(ch.chapterId), "curriculumId", String.valueOf(ch.curriculumId),
                    "playbackType", "1"));
            assertEquals("该视频地址不正确，请重新选择回放", latestToast());
            assertNull(((StandardGSYVideoPlayer) c.get().findViewById(R.id.video_player)).getUrl());
            idleMinutes(2);
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(0, server.store().playbackReportCount(ch.chapterId));
            // Destroying each controller ends its timer chain before the next address runs on the
            // same looper.
            c.pause().stop().destroy();
        }
    }

    @Test
    public void playerPausesWithTheScreenAndBackLeavesFullscreenFirst() throws Exception {
        Store.User student = loginAs(1);
        Store.Chapter ch = finishedChapter(teacherOffDevice(), false, student);
        ActivityController<VideoPlayActivity> c = player(extras(VideoPlayActivity.class,
                "videoId", server.baseUrl() + "files/1/a.mp4", "chapterId", String.valueOf(ch.chapterId),
                "curriculumId", String.valueOf(ch.curriculumId), "playbackType", "1"));
        VideoPlayActivity page = c.get();
        StandardGSYVideoPlayer view = page.findViewById(R.id.video_player);
        // Pausing the activity pauses the player, and resuming starts it again.
        c.pause();
        assertEquals(StandardGSYVideoPlayer.CURRENT_STATE_PAUSE, view.getCurrentState());
        c.resume();
        assertEquals(StandardGSYVideoPlayer.CURRENT_STATE_PLAYING, view.getCurrentState());

        // The first back press only leaves fullscreen and returns to portrait. The page finishes
        // only from the player's back button.
        click(view.getFullscreenButton());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, page.getRequestedOrientation());
        page.onBackPressed();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, page.getRequestedOrientation());
        assertFalse(page.isFinishing());
        click(view.getBackButton());
        assertTrue(page.isFinishing());
        // The resume above started a report timer of its own; closing ends it.
        c.pause().stop().destroy();
    }

    @Test
    public void studentSeesOwnFiguresAndOnlyTheClassSectionAnOutsiderIsRefused() throws Exception {
        Store.User student = loginAs(1);
        Store.Chapter ch = finishedChapter(teacherOffDevice(), false, student);
        // Two playback callbacks are expected to show as "2分钟" of playback time in the student's
        // view.
        for (int i = 0; i < 2; i++) {
            api(student, "curriculumChapter/playbackCallback", "chapterId", String.valueOf(ch.chapterId),
                    "curriculumId", String.valueOf(ch.curriculumId), "playbackType", "1");
        }
        Intent statsIntent = extras(CourseChapterStatisticsActivity.class, "chapterId", String.valueOf(ch.chapterId));
        CourseChapterStatisticsActivity stats = open(CourseChapterStatisticsActivity.class, statsIntent);
        waitFor(() -> stats.findViewById(R.id.rl_teacher).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, stats.findViewById(R.id.rl_student).getVisibility());
        assertEquals("2分钟", text(stats, R.id.tv_play_back_time));
        assertTrue(text(stats, R.id.tv_play_duration).endsWith("秒"));

        Intent listIntent = extras(CorriculumPlayBackActivity.class, "chapterId", String.valueOf(ch.chapterId),
                "curriculumId", String.valueOf(ch.curriculumId));
        CorriculumPlayBackActivity list = open(CorriculumPlayBackActivity.class, listIntent);
        RecyclerView classes = list.findViewById(R.id.rv_corriculum);
        waitFor(() -> classes.getChildCount() == 1);
        // A chapter without a board playback hides the board heading and gives the board list an
        // empty adapter.
        assertEquals(View.GONE, list.findViewById(R.id.tv_board_playback).getVisibility());
        assertEquals(0, ((RecyclerView) list.findViewById(R.id.rv_white_board)).getAdapter().getItemCount());
        click(list.findViewById(R.id.tv_look_playback));
        assertEquals(String.valueOf(ch.chapterId),
                next(list, CourseChapterStatisticsActivity.class).getStringExtra("chapterId"));

        // Calling loginAs again signs in a new student who was never invited. Reusing the same
        // intents must then produce the refusal toast and leave the figures empty.
        loginAs(1);
        CourseChapterStatisticsActivity refusedStats = open(CourseChapterStatisticsActivity.class, statsIntent);
        waitFor(() -> "您不在该教室中".equals(latestToast()));
        assertEquals("", text(refusedStats, R.id.tv_play_back_time));
        // Clears the earlier toast, so the next wait can only pass on the list page's own refusal.
        org.robolectric.shadows.ShadowToast.reset();
        CorriculumPlayBackActivity refusedList = open(CorriculumPlayBackActivity.class, listIntent);
        waitFor(() -> "您不在该教室中".equals(latestToast()));
        assertEquals(View.GONE, refusedList.findViewById(R.id.tv_class_playback).getVisibility());
    }

    @Test
    public void attendanceListPagesByTwentyRefreshesAndRefusesToExportNothing() throws Exception {
        Store.User teacher = loginAs(2);
        // One student joins the lesson, and 24 more are written straight into liveMs under the
        // store lock with 1 to 24 minutes each. That makes 25 rows: a first page of 20 and a
        // second of 5.
        Store.Chapter ch = finishedChapter(teacher, false, server.store().addUser(newPhone(), "学生0", 1));
        synchronized (server.store()) {
            for (int i = 1; i < 25; i++) {
                ch.liveMs.put(server.store().addUser(newPhone(), "学生" + i, 1).userId, 60000L * i);
            }
        }
        LiveAndPlayBackPeopleActivity people = open(LiveAndPlayBackPeopleActivity.class,
                extras(LiveAndPlayBackPeopleActivity.class, "chapterId", String.valueOf(ch.chapterId), "type", "1"));
        RecyclerView rv = people.findViewById(R.id.rv_student);
        com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapter =
                (com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rv.getAdapter();
        waitFor(() -> adapter.getData().size() == 20);
        // Scrolling to the last item triggers the next page load. A further scroll brings up the
        // end footer, whose second child holds the no-more-data text.
        rv.scrollToPosition(adapter.getItemCount() - 1);
        waitFor(() -> adapter.getData().size() == 25);
        assertEquals("学生24", ((com.evnevia.courselive.ui.teacher.bean.LiveAndPlayBackBean.DataBean.ListBean)
                adapter.getData().get(24)).getUserName());
        rv.scrollToPosition(adapter.getItemCount() - 1);
        waitFor(() -> {
            View last = rv.getLayoutManager().findViewByPosition(adapter.getItemCount() - 1);
            return last instanceof android.view.ViewGroup
                    && "没有更多数据了".equals(String.valueOf(((TextView) ((android.view.ViewGroup) last).getChildAt(1)).getText()));
        });
        rv.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        // A pull-to-refresh reloads from the first page, so the data drops back to 20.
        assertTrue(((SmartRefreshLayout) people.findViewById(R.id.srl_refresh)).autoRefresh());
        waitFor(() -> adapter.getData().size() == 20);

        // The playback-type page has no watchers yet. The sleep lets its first load finish, so
        // export meets an empty list, shows the no-data toast and creates no file.
        int files = server.store().files.size();
        LiveAndPlayBackPeopleActivity playback = open(LiveAndPlayBackPeopleActivity.class,
                extras(LiveAndPlayBackPeopleActivity.class, "chapterId", String.valueOf(ch.chapterId), "type", "2"));
        RecyclerView watchers = playback.findViewById(R.id.rv_student);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        click(playback.findViewById(R.id.tv_common_toolbar_white_right));
        assertEquals("当前暂无数据", latestToast());
        Thread.sleep(300);
        assertEquals(files, server.store().files.size());

        // Uses the first key of liveMs as the viewer. Two callbacks later, a refresh shows that
        // student's row with "2分钟".
        Store.User viewer = server.store().user(ch.liveMs.keySet().iterator().next());
        for (int i = 0; i < 2; i++) {
            api(viewer, "curriculumChapter/playbackCallback", "chapterId", String.valueOf(ch.chapterId),
                    "curriculumId", String.valueOf(ch.curriculumId), "playbackType", "1");
        }
        assertTrue(((SmartRefreshLayout) playback.findViewById(R.id.srl_refresh)).autoRefresh());
        waitFor(() -> watchers.getChildCount() >= 1);
        assertEquals("学生0", rowText(watchers, 0, R.id.tv_title));
        assertEquals("2分钟", rowText(watchers, 0, R.id.tv_duration));
    }
}
