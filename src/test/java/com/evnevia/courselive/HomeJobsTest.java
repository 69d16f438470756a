package com.evnevia.courselive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.Store;

import com.evnevia.courselive.eventbus.model.RefreshHomeFragmentEvent;
import com.evnevia.courselive.ui.common.activity.CorriculumPlayBackActivity;
import com.evnevia.courselive.ui.common.activity.CurriculumDetailActivity;
import com.evnevia.courselive.ui.common.activity.CurriculumLiveActivity;
import com.evnevia.courselive.ui.common.activity.MainActivity;
import com.evnevia.courselive.ui.common.bean.BeginLiveBean;
import com.evnevia.courselive.ui.common.bean.CurriculumDetailEvent;
import com.evnevia.courselive.ui.common.bean.DeleteCurriculumEvent;
import com.evnevia.courselive.ui.teacher.activity.CreatChapterActivity;
import com.evnevia.courselive.ui.teacher.activity.EditClassRoomActivity;
import com.evnevia.courselive.ui.teacher.activity.EditCurriculumStudentActivity;
import com.evnevia.courselive.ui.teacher.activity.MyAccountActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;


/** B1/C1–C3: the home list, the live banner and the curriculum detail. */
public class HomeJobsTest extends CurriculumTestBase {

    // ------------------------------------------------------------------ jobs

    @Test
    public void teacherPagesHomeListOpensCreateAndDetail() {
        Store.User t = loginAs(2);
        String token = tokenOf(t);
        int last = 0;
        for (int i = 1; i <= 25; i++) {
            last = curriculum(token, "班级" + i);
        }
        MainActivity main = open(MainActivity.class);
        RecyclerView rv = main.findViewById(R.id.rv_class);
        waitFor(() -> count(rv) == 20);
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_teacher_bg).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.rl_student_live).getVisibility());
        View first = row(rv, 0);
        assertEquals("班级25", text(first, R.id.tv_class_name));
        assertEquals("初一 数学", text(first, R.id.tv_subject_name));
        assertEquals("共0节课", text(first, R.id.tv_chaptercount));
        assertEquals("0名学生", text(first, R.id.tv_num));

        row(rv, 20);
        waitFor(() -> count(rv) == 25);
        assertEquals("班级1", text(row(rv, 24), R.id.tv_class_name));
        waitFor(() -> row(rv, 25) != null && ((TextView) ((android.view.ViewGroup) row(rv, 25)).getChildAt(1)).getText().toString().equals("没有更多数据了"));

        click(main.findViewById(R.id.tv_creat_class));
        assertNull(next(main, EditClassRoomActivity.class).getExtras());
        click(row(rv, 0));
        assertEquals(String.valueOf(last), next(main, CurriculumDetailActivity.class).getStringExtra("curriculumId"));
    }

    @Test
    public void studentEntersLiveLessonFromBannerAndFromDetail() {
        Store.User t = teacher();
        String token = tokenOf(t);
        Store.User s = loginAs(1);
        int cid = curriculum(token, "物理班", s.userId);
        chapter(token, cid, "第一课", "2026-12-01 09:00");
        api(token, "live/beginLive", "{\"curriculumId\":" + cid + "}");

        MainActivity main = open(MainActivity.class);
        View banner = main.findViewById(R.id.rl_student_live);
        waitFor(() -> banner.getVisibility() == View.VISIBLE);
        assertEquals("物理班《第一课》正在直播", text(main, R.id.tv_name));
        assertEquals(View.GONE, main.findViewById(R.id.rl_teacher_bg).getVisibility());
        RecyclerView rv = main.findViewById(R.id.rv_class);
        assertEquals(View.VISIBLE, row(rv, 0).findViewById(R.id.tv_state).getVisibility());
        assertEquals(t.userName, text(row(rv, 0), R.id.tv_num));
        click(banner);
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent live = next(main, CurriculumLiveActivity.class);
        assertEquals(cid, live.getIntExtra("curriculumId", -1));
        assertTrue(live.getSerializableExtra("roomData") instanceof BeginLiveBean.DataBean);

        Intent open = new Intent().putExtra("curriculumId", String.valueOf(cid));
        CurriculumDetailActivity detail = open(CurriculumDetailActivity.class, open);
        waitFor(() -> text(detail, R.id.tv_curriculum_name).equals("物理班"));
        assertEquals(View.GONE, detail.findViewById(R.id.tv_edit_coursemember).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.tv_creat_course).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.iv_edit_class).getVisibility());
        TextView start = detail.findViewById(R.id.tv_start_course);
        assertEquals("加入课堂", start.getText().toString());
        click(start);
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        live = next(detail, CurriculumLiveActivity.class);
        assertEquals(cid, live.getIntExtra("curriculumId", -1));
        assertTrue(live.getSerializableExtra("roomData") instanceof BeginLiveBean.DataBean);
    }

    @Test
    @Config(qualifiers = "h760dp")
    public void teacherDetailShowsChaptersByStateOpensControlsAndReloadsOnEvents() {
        Store.User t = loginAs(2);
        String token = tokenOf(t);
        int cid = curriculum(token, "数学一班", student().userId, student().userId);
        int ended = chapter(token, cid, "旧课", "2026-12-01 09:00");
        chapter(token, cid, "今天", "2026-12-10 09:00");
        chapter(token, cid, "下周", "2027-01-05 09:00");
        synchronized (server.store()) {
            server.store().chapters.get(ended).chapterCase = 3;
        }
        api(token, "live/beginLive", "{\"curriculumId\":" + cid + "}");

        Intent open = new Intent().putExtra("curriculumId", String.valueOf(cid));
        CurriculumDetailActivity detail = open(CurriculumDetailActivity.class, open);
        RecyclerView rv = detail.findViewById(R.id.rv_curriculum);
        waitFor(() -> count(rv) == 3);
        assertEquals("数学一班", text(detail, R.id.tv_curriculum_name));
        assertEquals("2名学生", text(detail, R.id.tv_teacher_name));
        assertEquals("初一 数学", text(detail, R.id.tv_grade));
        assertEquals("共3节课", text(detail, R.id.tv_plan));
        assertEquals("直播中：今天", text(detail, R.id.tv_curriculum_time));
        assertEquals("开始讲课", text(detail, R.id.tv_start_course));
        View old = row(rv, 0);
        assertEquals(View.GONE, old.findViewById(R.id.tv_time).getVisibility());
        assertEquals(View.VISIBLE, old.findViewById(R.id.iv_playback).getVisibility());
        assertEquals("直播中", text(row(rv, 1), R.id.tv_time));
        assertEquals("2027-01-05 09:00", text(row(rv, 2), R.id.tv_time));
        assertEquals(View.GONE, row(rv, 2).findViewById(R.id.iv_playback).getVisibility());
        click(row(rv, 0).findViewById(R.id.iv_playback));
        assertEquals(String.valueOf(ended), next(detail, CorriculumPlayBackActivity.class).getStringExtra("chapterId"));

        click(detail.findViewById(R.id.tv_edit_coursemember));
        assertEquals(String.valueOf(cid), next(detail, EditCurriculumStudentActivity.class).getStringExtra("curriculumId"));
        click(detail.findViewById(R.id.tv_creat_course));
        assertEquals(String.valueOf(cid), next(detail, CreatChapterActivity.class).getStringExtra("curriculumId"));
        click(detail.findViewById(R.id.iv_edit_class));
        assertEquals(String.valueOf(cid), next(detail, EditClassRoomActivity.class).getStringExtra("curriculumId"));

        chapter(token, cid, "补课", "2027-02-01 09:00");
        EventBus.getDefault().post(new CurriculumDetailEvent(true, "3.20", "996.80"));
        waitFor(() -> count(rv) == 4);
        android.app.Dialog cost = ShadowDialog.getLatestDialog();
        assertEquals("本章花费：￥3.20\n当前余额：￥996.80", text(cost.getWindow().getDecorView(), R.id.tv_tip));
        click(cost.findViewById(R.id.tv_opt));
        next(detail, MyAccountActivity.class);

        EventBus.getDefault().post(new DeleteCurriculumEvent());
        idle();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void refreshReplacesTheListAndPagingStartsAgain() {
        String token = tokenOf(loginAs(2));
        for (int i = 1; i <= 21; i++) {
            curriculum(token, "班" + i);
        }
        MainActivity main = open(MainActivity.class);
        RecyclerView rv = main.findViewById(R.id.rv_class);
        waitFor(() -> count(rv) == 20);
        row(rv, 20);
        waitFor(() -> count(rv) == 21);
        curriculum(token, "新班");
        EventBus.getDefault().post(new RefreshHomeFragmentEvent());
        waitFor(() -> row(rv, 20) != null && count(rv) == 22);
        assertEquals("新班", text(row(rv, 0), R.id.tv_class_name));
        assertEquals("班21", text(row(rv, 1), R.id.tv_class_name));
        assertEquals("班1", text(row(rv, 21), R.id.tv_class_name));
    }
}
