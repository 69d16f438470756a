/*
 * Drives the home list, the student's live banner and the curriculum detail screen against
 * curricula, chapters and live sessions seeded through api. Each test seeds with a teacher's
 * token, opens an activity and waits for its requests to fill the views. It then checks texts,
 * visibility and the next started activity. Store fields are edited directly only while holding
 * the store's lock.
 */
package com.evnevia.courselive;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.*;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.Store;

import com.evnevia.courselive.eventbus.model.RefreshHomeFragmentEvent;
import com.evnevia.courselive.ui.common.activity.*;
import com.evnevia.courselive.ui.common.bean.*;
import com.evnevia.courselive.ui.teacher.activity.*;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.annotation.Config;

/** C1–C3: the home list, the student's live banner and the curriculum detail. */
public class HomeJobsTest extends CurriculumTestBase {

    /**
     * Creates a chapter whose begin time is given as "yyyy-MM-dd HH:mm" and returns the chapterId
     * from the reply's data object.
     */
    private static int chapter(String token, int cid, String name, String begin) {
        return api(token, "curriculumChapter/createCurriculumChapter", "{\"curriculumId\":" + cid + ",\"chapterName\":\""
                + name + "\",\"beginTime\":\"" + begin + "\"}").getAsJsonObject().get("chapterId").getAsInt();
    }

    private static void startLive(String token, int cid) {
        api(token, "live/beginLive", "{\"curriculumId\":" + cid + "}");
    }

    /**
     * peekNextStartedActivity leaves the intent queued, so the wait only detects the start, and
     * next then consumes and checks it. The live screen gets the curriculum id as an int extra and
     * the room data as a serializable.
     */
    private static void assertOpensLive(Activity from, int cid) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent live = next(from, CurriculumLiveActivity.class);
        assertEquals(cid, live.getIntExtra("curriculumId", -1));
        assertTrue(live.getSerializableExtra("roomData") instanceof BeginLiveBean.DataBean);
    }

    @Test
    public void teacherPagesHomeListOpensCreateAndDetail() {
        String token = tokenOf(loginAs(2));
        // 25 curricula make one full page of 20 and a second page of 5. The list shows the newest
        // first, so row 0 holds the last one created.
        int last = 0;
        for (int i = 1; i <= 25; i++) {
            last = curriculum(token, "班级" + i);
        }
        MainActivity main = open(MainActivity.class, null);
        RecyclerView rv = main.findViewById(R.id.rv_class);
        waitFor(() -> count(rv) == 20);
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_teacher_bg).getVisibility());
        assertEquals("班级25", text(row(rv, 0), R.id.tv_class_name));
        // Scrolling to position 20, just past the first page, brings up the load-more row that
        // fetches page 2.
        row(rv, 20);
        waitFor(() -> count(rv) == 25);
        assertEquals("班级1", text(row(rv, 24), R.id.tv_class_name));
        // Row 25 is the footer after all 25 items; its second child carries the end-of-list text.
        assertEquals("没有更多数据了", ((TextView) ((ViewGroup) row(rv, 25)).getChildAt(1)).getText().toString());

        // The create button opens the edit screen with no extras at all.
        click(main, R.id.tv_creat_class);
        assertNull(next(main, EditClassRoomActivity.class).getExtras());
        click(row(rv, 0));
        assertEquals(String.valueOf(last), next(main, CurriculumDetailActivity.class).getStringExtra("curriculumId"));

        // a refresh (here on the event) replaces the list with page 1; load-more then asks for page 2
        curriculum(token, "新班");
        EventBus.getDefault().post(new RefreshHomeFragmentEvent());
        // After the refresh, page 1 holds 新班 and then 班级25 down to 班级7 (20 rows). Scrolling to row
        // 20 loads page 2, 班级6 down to 班级1, for 26 rows, with 班级1 last at index 25.
        waitFor(() -> row(rv, 20) != null && count(rv) == 26);
        assertEquals("新班|班级25|班级1", text(row(rv, 0), R.id.tv_class_name) + "|" + text(row(rv, 1), R.id.tv_class_name)
                + "|" + text(row(rv, 25), R.id.tv_class_name));
    }

    @Test
    public void studentEntersLiveLessonFromBannerAndFromDetail() {
        // The teacher is added with 2 as addUser's last argument and given grade G201 and subject
        // S02, the codes that curriculum sends. The curriculum then invites the logged-in student.
        Store.User t = server.store().addUser(newPhone(), null, 2);
        server.store().makeTeacher(t.userId, "G201", "S02", 100000);
        String token = tokenOf(t);
        int cid = curriculum(token, "物理班", loginAs(1).userId);
        chapter(token, cid, "第一课", "2026-12-01 09:00");
        startLive(token, cid);

        MainActivity main = open(MainActivity.class, null);
        View banner = main.findViewById(R.id.rl_student_live);
        waitFor(() -> banner.getVisibility() == View.VISIBLE);
        assertEquals("物理班《第一课》正在直播", text(main, R.id.tv_name));
        assertEquals(View.GONE, main.findViewById(R.id.rl_teacher_bg).getVisibility());
        RecyclerView rv = main.findViewById(R.id.rv_class);
        // The row of the live curriculum shows its state badge and puts the teacher's name in
        // tv_num.
        assertEquals(View.VISIBLE, row(rv, 0).findViewById(R.id.tv_state).getVisibility());
        assertEquals(t.userName, text(row(rv, 0), R.id.tv_num));
        click(banner);
        assertOpensLive(main, cid);

        CurriculumDetailActivity detail = open(CurriculumDetailActivity.class, of(cid));
        waitFor(() -> text(detail, R.id.tv_curriculum_name).equals("物理班"));
        // For the student, the teacher's edit-members, create-chapter and edit-class controls stay
        // hidden, and the start button offers to join instead.
        for (int id : new int[]{R.id.tv_edit_coursemember, R.id.tv_creat_course, R.id.iv_edit_class}) {
            assertEquals(View.GONE, detail.findViewById(id).getVisibility());
        }
        assertEquals("加入课堂", text(detail, R.id.tv_start_course));
        click(detail, R.id.tv_start_course);
        assertOpensLive(detail, cid);
    }

    @Test
    @Config(qualifiers = "h760dp")
    public void teacherDetailShowsChaptersByStateOpensControlsAndReloadsOnEvents() {
        String token = tokenOf(loginAs(2));
        int cid = curriculum(token, "数学一班", student(null).userId, student(null).userId);
        int ended = chapter(token, cid, "旧课", "2026-12-01 09:00");
        chapter(token, cid, "今天", "2026-12-10 09:00");
        chapter(token, cid, "下周", "2027-01-05 09:00");
        // Setting chapterCase to 3 under the store's lock is what lets the test expect row 0 to
        // offer playback for this chapter's id.
        synchronized (server.store()) {
            server.store().chapters.get(ended).chapterCase = 3;
        }
        startLive(token, cid);

        CurriculumDetailActivity detail = open(CurriculumDetailActivity.class, of(cid));
        RecyclerView rv = detail.findViewById(R.id.rv_curriculum);
        waitFor(() -> count(rv) == 3);
        // The two invited students, the three chapters and the live 今天 chapter are all read back
        // into the header.
        assertEquals("数学一班|2名学生|初一 数学|共3节课|直播中：今天|开始讲课", String.join("|", text(detail, R.id.tv_curriculum_name),
                text(detail, R.id.tv_teacher_name), text(detail, R.id.tv_grade), text(detail, R.id.tv_plan),
                text(detail, R.id.tv_curriculum_time), text(detail, R.id.tv_start_course)));
        assertEquals("直播中", text(row(rv, 1), R.id.tv_time));
        assertEquals("2027-01-05 09:00", text(row(rv, 2), R.id.tv_time));
        click(row(rv, 0).findViewById(R.id.iv_playback));
        assertEquals(String.valueOf(ended), next(detail, CorriculumPlayBackActivity.class).getStringExtra("chapterId"));

        // controls[i] must open opens[i] with the same curriculum id; the two arrays are paired by
        // index.
        int[] controls = {R.id.tv_edit_coursemember, R.id.tv_creat_course, R.id.iv_edit_class};
        Class<?>[] opens = {EditCurriculumStudentActivity.class, CreatChapterActivity.class, EditClassRoomActivity.class};
        for (int i = 0; i < 3; i++) {
            click(detail, controls[i]);
            assertEquals(String.valueOf(cid), next(detail, opens[i]).getStringExtra("curriculumId"));
        }

        chapter(token, cid, "补课", "2027-02-01 09:00");
        // The event reloads the chapter list, now 4 with 补课, and shows a dialog built from the two
        // amounts. The dialog's button leads to the account screen.
        EventBus.getDefault().post(new CurriculumDetailEvent(true, "3.20", "996.80"));
        waitFor(() -> count(rv) == 4);
        assertEquals("本章花费：￥3.20\n当前余额：￥996.80", text(dialog(), R.id.tv_tip));
        click(dialog(), R.id.tv_opt);
        next(detail, MyAccountActivity.class);
        // A delete event finishes the detail screen at once, with no wait in between.
        EventBus.getDefault().post(new DeleteCurriculumEvent());
        assertTrue(detail.isFinishing());
    }
}
