/*
 * Drives the teacher's classroom screens against the test backend and checks both what the screens
 * show and what the backend store holds afterwards. Each test logs in a fresh teacher, seeds
 * students and classrooms, opens screens in the order a user reaches them and follows each started
 * intent by opening it itself.
 */
package com.evnevia.courselive;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import backend.Store;

import com.evnevia.courselive.ui.common.activity.CurriculumDetailActivity;
import com.evnevia.courselive.ui.teacher.activity.*;
import com.evnevia.courselive.util.PrefUtils;

import org.junit.Test;

import java.util.*;

/** C4–C10: create, edit and delete a classroom, choose its students, the teacher's pool, chapters. */
public class ClassroomJobsTest extends CurriculumTestBase {

    /**
     * Copies the roster under the store's lock so a server thread cannot change it while it is
     * compared.
     */
    private static List<Integer> roster(int cid) {
        synchronized (server.store()) {
            return new ArrayList<>(server.store().curricula.get(cid).roster);
        }
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void type(Dialog d, int id, String text) {
        ((EditText) d.findViewById(id)).setText(text);
    }

    /**
     * idle runs what setSelection posted on the main looper, so the screen sees the choice before
     * the next step.
     */
    private static void select(Spinner spinner, int position) {
        spinner.setSelection(position);
        idle();
    }

    @Test
    public void teacherCreatesClassroomThenChoosesItsStudents() {
        Store.User t = loginAs(2);
        Store.User a = student(null), b = student(null);
        api(tokenOf(t), "curriculum/addStudentPool", "{\"userIdList\":[" + a.userId + "," + b.userId + "]}");

        EditClassRoomActivity create = open(EditClassRoomActivity.class, null);
        Spinner section = create.findViewById(R.id.spinner_class);
        // The spinners are filled only after a reply arrives, so selecting must wait for an
        // adapter.
        waitFor(() -> section.getAdapter() != null);
        click(create, R.id.tv_next);
        assertEquals("请填写班级名称", latestToast());
        // Positions map to the stored codes checked below: section 2 gives gradeType 3, grade 1
        // gives G302 and subject 3 gives S04.
        select(section, 2);
        select(create.findViewById(R.id.spinner_grade), 1);
        select(create.findViewById(R.id.spinner_subject), 3);
        type(create, R.id.et_class_name, "高二物理");
        click(create, R.id.tv_next);
        waitFor(create::isFinishing);
        // The chooser gets the new classroom's id as a string extra, which is how the created
        // classroom is found in the store.
        Intent chooser = next(create, EditClassRoomStudentActivity.class);
        int cid = Integer.parseInt(chooser.getStringExtra("curriculumId"));
        Store.Curriculum c = server.store().curricula.get(cid);
        assertEquals(asList("高二物理", 3, "G302", "S04", t.userId), asList(c.curriculumName, c.gradeType, c.gradeCode, c.subjectsCode, c.teacherId));

        EditClassRoomStudentActivity students = open(EditClassRoomStudentActivity.class, chooser);
        RecyclerView rv = students.findViewById(R.id.rv_student);
        waitFor(() -> count(rv) == 2);
        click(students, R.id.tv_complete);
        assertEquals("请选择学生", latestToast());
        // Row 1 is b, the second pool student, as the final roster check shows; ticking it makes
        // the count 1 of 2.
        click(row(rv, 1));
        assertEquals("已选择学生人数：1/2", text(students, R.id.tv_select_num));
        click(students, R.id.tv_complete);
        waitFor(students::isFinishing);
        assertEquals("创建成功", latestToast());
        assertEquals(String.valueOf(cid), next(students, CurriculumDetailActivity.class).getStringExtra("curriculumId"));
        assertEquals(asList(b.userId), roster(cid));
    }

    @Test
    public void teacherEditsThenDeletesClassroom() {
        int cid = curriculum(tokenOf(loginAs(2)), "初一数学");
        CurriculumDetailActivity detail = open(CurriculumDetailActivity.class, of(cid));
        EditClassRoomActivity edit = open(EditClassRoomActivity.class, of(cid));
        Spinner subject = edit.findViewById(R.id.spinner_subject);
        waitFor(() -> subject.getAdapter() != null);
        assertEquals("初一数学", text(edit, R.id.et_class_name));
        // The subject spinner is preselected from the stored classroom, at position 1.
        assertEquals(1, subject.getSelectedItemPosition());
        type(edit, R.id.et_class_name, "初一数学提高班");
        click(edit, R.id.tv_next);
        waitFor(edit::isFinishing);
        // Editing sends the chooser isCreat false; a missing extra would read as the default true
        // and fail.
        assertFalse(next(edit, EditClassRoomStudentActivity.class).getBooleanExtra("isCreat", true));
        Store.Curriculum c = server.store().curricula.get(cid);
        // Only the name changed; the grade and subject codes the classroom was created with are
        // kept.
        assertEquals(asList("初一数学提高班", 2, "G201", "S02"), asList(c.curriculumName, c.gradeType, c.gradeCode, c.subjectsCode));

        EditClassRoomActivity again = open(EditClassRoomActivity.class, of(cid));
        click(again, R.id.tv_common_toolbar_white_right);
        assertEquals("是否删除当前教室", text(dialog(), R.id.tv_message));
        // In this delete prompt tv_opt1 confirms.
        click(dialog(), R.id.tv_opt1);
        waitFor(again::isFinishing);
        assertEquals("删除成功", latestToast());
        assertFalse(server.store().curricula.containsKey(cid));
        // The detail screen opened before the edit is closed by the deletion too.
        assertTrue(detail.isFinishing());
    }

    @Test
    public void teacherAddsSearchedStudentToPoolAndRoster() {
        Store.User t = loginAs(2);
        // substring(7) keeps the phone's last four digits, e.g. "0005", so the keyword matches
        // only the students made here.
        String kw = "检" + newPhone().substring(7);
        Store.User a = student(kw + "甲"), c = student(kw + "乙");
        student(kw + "丙");
        int cid = curriculum(tokenOf(t), "英语班", a.userId);

        EditClassRoomStudentActivity students = open(EditClassRoomStudentActivity.class, of(cid).putExtra("isCreat", false));
        RecyclerView rv = students.findViewById(R.id.rv_student);
        waitFor(() -> count(rv) == 1);
        click(students, R.id.tv_add_student);
        AddNewStudentActivity add = open(AddNewStudentActivity.class, next(students, AddNewStudentActivity.class));
        click(add, R.id.tv_search);
        assertEquals("请输入搜索内容", latestToast());
        type(add, R.id.et_search, kw);
        click(add, R.id.tv_search);
        Dialog search = dialog();
        RecyclerView found = search.findViewById(R.id.rv_student);
        waitFor(() -> count(found) == 3);
        // Row 0 is a, already in the classroom, so picking it is refused; row 1 is c, as the pool
        // check confirms.
        click(row(found, 0));
        assertEquals("该学生已在教室中，不可重复选取", latestToast());
        click(row(found, 1));
        click(search, R.id.tv_ture);
        waitFor(add::isFinishing);
        assertTrue(server.store().studentPools.get(t.userId).contains(c.userId));

        // Back on the chooser the added student is listed first and already ticked, giving 2 of 2.
        assertEquals(kw + "乙", text(row(rv, 0), R.id.tv_name));
        assertEquals("已选择学生人数：2/2", text(students, R.id.tv_select_num));
        click(students, R.id.tv_complete);
        waitFor(students::isFinishing);
        assertEquals("编辑成功", latestToast());
        // The roster keeps the chooser's order, newest first.
        assertEquals(asList(c.userId, a.userId), roster(cid));
    }

    @Test
    public void studentSearchAsksAFailedPageAgain() {
        Store.User t = loginAs(2);
        String kw = "页" + newPhone().substring(7);
        // 21 students make a first page of 20 rows and leave one for the next page, the page made
        // to fail and then retried.
        for (int i = 1; i <= 21; i++) {
            student(kw + i);
        }
        int cid = curriculum(tokenOf(t), "数学班");
        EditClassRoomStudentActivity students = open(EditClassRoomStudentActivity.class, of(cid).putExtra("isCreat", false));
        click(students, R.id.tv_add_student);
        AddNewStudentActivity add = open(AddNewStudentActivity.class, next(students, AddNewStudentActivity.class));
        type(add, R.id.et_search, kw);
        click(add, R.id.tv_search);
        RecyclerView found = dialog().findViewById(R.id.rv_student);
        waitFor(() -> count(found) == 20);
        failThenRetryLoadMore(found, "user/searchStudent", 21);
    }

    @Test
    public void teacherRenamesRemovesAndAddsMembers() {
        Store.User t = loginAs(2);
        Store.User a = student("王一");
        int cid = curriculum(tokenOf(t), "语文班", a.userId, student("王二").userId);

        EditCurriculumStudentActivity members = open(EditCurriculumStudentActivity.class, of(cid));
        RecyclerView rv = members.findViewById(R.id.rv_student);
        waitFor(() -> count(rv) == 2);
        click(row(rv, 0).findViewById(R.id.iv_edit_name));
        click(dialog(), R.id.tv_confim);
        assertEquals("备注不能为空", latestToast());
        click(row(rv, 0).findViewById(R.id.iv_edit_name));
        type(dialog(), R.id.et_name, "小王");
        click(dialog(), R.id.tv_confim);
        waitFor(() -> "编辑成功".equals(latestToast()));
        assertEquals("小王", text(row(rv, 0), R.id.tv_name));
        // Remarks are stored per teacher and student, keyed teacherId:studentId.
        assertEquals("小王", server.store().remarks.get(t.userId + ":" + a.userId));

        click(row(rv, 1).findViewById(R.id.iv_del));
        // Here tv_opt2 confirms the removal; the on-screen count drops at once while the stored
        // roster is waited for.
        click(dialog(), R.id.tv_opt2);
        assertEquals("学生人数：1", text(members, R.id.tv_select_num));
        waitFor(() -> roster(cid).equals(asList(a.userId)));

        click(members, R.id.tv_add_student);
        Intent chooser = next(members, EditClassRoomStudentActivity.class);
        assertEquals(String.valueOf(cid), chooser.getStringExtra("curriculumId"));
        assertFalse(chooser.getBooleanExtra("isCreat", true));
    }

    @Test
    public void teacherCreatesChapterNotInThePast() {
        int cid = curriculum(tokenOf(loginAs(2)), "化学班");
        CurriculumDetailActivity detail = open(CurriculumDetailActivity.class, of(cid));
        // Waiting for the plan text ensures the detail screen has loaded first, so the later
        // change to one lesson comes from a refresh.
        waitFor(() -> text(detail, R.id.tv_plan).equals("共0节课"));

        CreatChapterActivity create = open(CreatChapterActivity.class, of(cid));
        click(create, R.id.tv_creat);
        assertEquals("请填写课程名称", latestToast());
        String shown = text(create, R.id.tv_chapter_time);
        Calendar when = Calendar.getInstance();
        when.add(Calendar.MINUTE, -2);
        choose(create.findViewById(R.id.tv_chapter_time), when);
        // A time two minutes back is refused and the shown time is left as it was.
        assertEquals("不可选择之前的时间", latestToast());
        assertEquals(shown, text(create, R.id.tv_chapter_time));
        // choose adds one to the month for its wheel, so JANUARY is set as 1.
        when.set(when.get(Calendar.YEAR) + 1, Calendar.JANUARY, 10, 19, 0);
        choose(create.findViewById(R.id.tv_chapter_time), when);
        String chosen = when.get(Calendar.YEAR) + "-01-10 19:00";
        assertEquals(chosen, text(create, R.id.tv_chapter_time));

        type(create, R.id.et_chapter_name, "第一章");
        click(create, R.id.tv_creat);
        waitFor(create::isFinishing);
        assertEquals("创建成功", latestToast());
        Store.Chapter ch = server.store().chapters.values().stream().filter(x -> x.curriculumId == cid).findFirst().get();
        // The new chapter is stored with the chosen text as beginTime and chapterCase 1.
        assertEquals(asList("第一章", chosen, 1), asList(ch.chapterName, ch.beginTime, ch.chapterCase));
        waitFor(() -> text(detail, R.id.tv_plan).equals("共1节课"));
    }

    @Test
    public void rosterIsReplacedByTheTickedStudentsAndOnlyASuccessBodyCounts() {
        Store.User t = loginAs(2);
        Store.User a = student("赵一"), b = student("赵二"), c = student("赵三");
        int cid = curriculum(tokenOf(t), "历史班", a.userId, b.userId);
        api(tokenOf(t), "curriculum/addStudentPool", "{\"userIdList\":[" + c.userId + "]}");
        EditCurriculumStudentActivity members = open(EditCurriculumStudentActivity.class, of(cid));
        RecyclerView rv = members.findViewById(R.id.rv_student);
        EditClassRoomStudentActivity choose = open(EditClassRoomStudentActivity.class, of(cid).putExtra("isCreat", false));
        RecyclerView pool = choose.findViewById(R.id.rv_student);
        waitFor(() -> count(pool) == 3 && count(rv) == 2);
        // Select-all toggles: the first tap ticks all three, the second clears them.
        click(choose, R.id.cb_select_all_student);
        assertEquals("已选择学生人数：3/3", text(choose, R.id.tv_select_num));
        click(choose, R.id.cb_select_all_student);
        assertEquals("已选择学生人数：0/3", text(choose, R.id.tv_select_num));
        click(row(pool, 1));
        click(row(pool, 2));

        String token = PrefUtils.getLoginedToken();
        Store.Session session;
        synchronized (server.store()) {
            // Taking the token's session out of the store makes the next requests fail on the
            // server, while the session is kept for restoring.
            session = server.store().tokens.remove(token);
        }
        click(choose, R.id.tv_complete);
        quiet();
        // A failed save leaves the chooser open and shows no toast.
        assertFalse(choose.isFinishing());
        assertNull(latestToast());
        click(row(rv, 0).findViewById(R.id.iv_edit_name));
        type(dialog(), R.id.et_name, "小赵");
        click(dialog(), R.id.tv_confim);
        waitFor(() -> "编辑失败".equals(latestToast()));
        // A failed remark edit keeps the old name on screen.
        assertEquals("赵一", text(row(rv, 0), R.id.tv_name));
        click(row(rv, 1).findViewById(R.id.iv_del));
        click(dialog(), R.id.tv_opt2);
        waitFor(() -> "编辑失败，请稍后再试".equals(latestToast()));
        // Neither the failed save nor the failed removal changed the roster.
        assertEquals(asList(a.userId, b.userId), roster(cid));

        synchronized (server.store()) {
            server.store().tokens.put(token, session);
        }
        click(choose, R.id.tv_complete);
        waitFor(choose::isFinishing);
        // The roster is replaced by the ticked students, so a, left unticked, is gone.
        assertEquals(asList(b.userId, c.userId), roster(cid));
        // The members screen opened earlier now shows the new roster.
        assertEquals(2, count(rv));
        assertEquals("赵二", text(row(rv, 0), R.id.tv_name));
    }
}
