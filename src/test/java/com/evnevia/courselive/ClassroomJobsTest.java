package com.evnevia.courselive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import backend.Store;

import com.evnevia.courselive.ui.common.activity.CurriculumDetailActivity;
import com.evnevia.courselive.ui.teacher.activity.AddNewStudentActivity;
import com.evnevia.courselive.ui.teacher.activity.CreatChapterActivity;
import com.evnevia.courselive.ui.teacher.activity.EditClassRoomActivity;
import com.evnevia.courselive.ui.teacher.activity.EditClassRoomStudentActivity;
import com.evnevia.courselive.ui.teacher.activity.EditCurriculumStudentActivity;
import com.evnevia.courselive.util.PrefUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/** C4–C10: create, edit and delete a classroom, its students, the teacher's pool and chapters. */
public class ClassroomJobsTest extends CurriculumTestBase {

    private static Store.User student(String name) {
        return server.store().addUser(newPhone(), name, 1);
    }

    private static Intent extras(Object... keyValues) {
        Intent i = new Intent();
        for (int k = 0; k < keyValues.length; k += 2) {
            Object v = keyValues[k + 1];
            if (v instanceof Boolean) {
                i.putExtra((String) keyValues[k], (Boolean) v);
            } else {
                i.putExtra((String) keyValues[k], String.valueOf(v));
            }
        }
        return i;
    }

    private static List<Integer> roster(int curriculumId) {
        synchronized (server.store()) {
            return new java.util.ArrayList<>(server.store().curricula.get(curriculumId).roster);
        }
    }

    private static void select(Spinner spinner, int position) {
        spinner.setSelection(position);
        idle();
    }

    @Test
    public void teacherCreatesClassroomThenChoosesItsStudents() {
        Store.User t = loginAs(2);
        Store.User a = student(null), b = student(null);
        api(tokenOf(t), "curriculum/addStudentPool", "{\"userIdList\":[" + a.userId + "," + b.userId + "]}");

        EditClassRoomActivity create = open(EditClassRoomActivity.class);
        Spinner section = create.findViewById(R.id.spinner_class);
        waitFor(() -> section.getAdapter() != null);
        assertEquals("创建教室", text(create, R.id.tv_common_toolbar_white_center));
        assertEquals(View.GONE, create.findViewById(R.id.tv_common_toolbar_white_right).getVisibility());
        click(create.findViewById(R.id.tv_next));
        assertEquals("请填写班级名称", latestToast());
        select(section, 2);
        select(create.findViewById(R.id.spinner_grade), 1);
        select(create.findViewById(R.id.spinner_subject), 3);
        ((EditText) create.findViewById(R.id.et_class_name)).setText("高二物理");
        click(create.findViewById(R.id.tv_next));
        waitFor(() -> shadowOf(create).peekNextStartedActivity() != null);
        Intent chooser = next(create, EditClassRoomStudentActivity.class);
        assertTrue(chooser.getBooleanExtra("isCreat", false));
        assertTrue(create.isFinishing());
        int cid = Integer.parseInt(chooser.getStringExtra("curriculumId"));
        Store.Curriculum c = server.store().curricula.get(cid);
        assertEquals(Arrays.asList("高二物理", 3, "G302", "S04", t.userId),
                Arrays.asList(c.curriculumName, c.gradeType, c.gradeCode, c.subjectsCode, c.teacherId));

        EditClassRoomStudentActivity students = open(EditClassRoomStudentActivity.class, chooser);
        RecyclerView rv = students.findViewById(R.id.rv_student);
        waitFor(() -> count(rv) == 2);
        assertEquals("已选择学生人数：0/2", text(students, R.id.tv_select_num));
        click(students.findViewById(R.id.tv_complete));
        assertEquals("请选择学生", latestToast());
        click(row(rv, 1));
        assertEquals("已选择学生人数：1/2", text(students, R.id.tv_select_num));
        click(students.findViewById(R.id.tv_complete));
        waitFor(() -> students.isFinishing());
        assertEquals("创建成功", latestToast());
        assertEquals(String.valueOf(cid), next(students, CurriculumDetailActivity.class).getStringExtra("curriculumId"));
        assertEquals(Arrays.asList(b.userId), roster(cid));
    }

    @Test
    public void teacherEditsThenDeletesClassroom() {
        Store.User t = loginAs(2);
        int cid = curriculum(tokenOf(t), "初一数学");
        CurriculumDetailActivity detail = open(CurriculumDetailActivity.class, extras("curriculumId", cid));

        EditClassRoomActivity edit = open(EditClassRoomActivity.class, extras("curriculumId", cid));
        Spinner subject = edit.findViewById(R.id.spinner_subject);
        waitFor(() -> subject.getAdapter() != null);
        idle();
        assertEquals("教室编辑", text(edit, R.id.tv_common_toolbar_white_center));
        assertEquals("初一数学", ((EditText) edit.findViewById(R.id.et_class_name)).getText().toString());
        assertEquals(1, ((Spinner) edit.findViewById(R.id.spinner_class)).getSelectedItemPosition());
        assertEquals(1, subject.getSelectedItemPosition());
        ((EditText) edit.findViewById(R.id.et_class_name)).setText("初一数学提高班");
        click(edit.findViewById(R.id.tv_next));
        waitFor(() -> edit.isFinishing());
        Intent chooser = next(edit, EditClassRoomStudentActivity.class);
        assertFalse(chooser.getBooleanExtra("isCreat", true));
        Store.Curriculum c = server.store().curricula.get(cid);
        assertEquals(Arrays.asList("初一数学提高班", 2, "G201", "S02"), Arrays.asList(c.curriculumName, c.gradeType, c.gradeCode, c.subjectsCode));

        EditClassRoomActivity again = open(EditClassRoomActivity.class, extras("curriculumId", cid));
        View delete = again.findViewById(R.id.tv_common_toolbar_white_right);
        assertEquals("删除教室", ((android.widget.TextView) delete).getText().toString());
        click(delete);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("是否删除当前教室", text(ask.getWindow().getDecorView(), R.id.tv_message));
        click(ask.findViewById(R.id.tv_opt1));
        waitFor(() -> again.isFinishing());
        assertEquals("删除成功", latestToast());
        assertFalse(server.store().curricula.containsKey(cid));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void teacherAddsSearchedStudentToPoolAndRoster() {
        Store.User t = loginAs(2);
        String kw = "检" + newPhone().substring(7);
        Store.User a = student(kw + "甲"), c = student(kw + "乙");
        student(kw + "丙");
        int cid = curriculum(tokenOf(t), "英语班", a.userId);

        EditClassRoomStudentActivity students = open(EditClassRoomStudentActivity.class,
                extras("curriculumId", cid, "isCreat", false));
        RecyclerView rv = students.findViewById(R.id.rv_student);
        waitFor(() -> count(rv) == 1);
        assertEquals("已选择学生人数：1/1", text(students, R.id.tv_select_num));
        click(students.findViewById(R.id.tv_add_student));
        Intent addIntent = next(students, AddNewStudentActivity.class);
        assertEquals(Arrays.asList(a.userId), addIntent.getIntegerArrayListExtra("idList"));

        AddNewStudentActivity add = open(AddNewStudentActivity.class, addIntent);
        click(add.findViewById(R.id.tv_search));
        assertEquals("请输入搜索内容", latestToast());
        ((EditText) add.findViewById(R.id.et_search)).setText(kw);
        click(add.findViewById(R.id.tv_search));
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView found = dialog.findViewById(R.id.rv_student);
        waitFor(() -> count(found) == 3);
        click(row(found, 0));
        assertEquals("该学生已在教室中，不可重复选取", latestToast());
        click(row(found, 1));
        click(dialog.findViewById(R.id.tv_ture));
        waitFor(() -> add.isFinishing());
        assertTrue(server.store().studentPools.get(t.userId).contains(c.userId));

        assertEquals(2, count(rv));
        assertEquals(kw + "乙", text(row(rv, 0), R.id.tv_name));
        assertEquals("已选择学生人数：2/2", text(students, R.id.tv_select_num));
        click(students.findViewById(R.id.tv_complete));
        waitFor(() -> students.isFinishing());
        assertEquals("编辑成功", latestToast());
        assertEquals(Arrays.asList(c.userId, a.userId), roster(cid));
    }

    @Test
    public void teacherRenamesRemovesAndAddsMembers() {
        Store.User t = loginAs(2);
        Store.User a = student("王一"), b = student("王二");
        int cid = curriculum(tokenOf(t), "语文班", a.userId, b.userId);

        EditCurriculumStudentActivity members = open(EditCurriculumStudentActivity.class, extras("curriculumId", cid));
        RecyclerView rv = members.findViewById(R.id.rv_student);
        waitFor(() -> count(rv) == 2);
        assertEquals("学生人数：2", text(members, R.id.tv_select_num));
        click(row(rv, 0).findViewById(R.id.iv_edit_name));
        Dialog name = ShadowDialog.getLatestDialog();
        click(name.findViewById(R.id.tv_confim));
        assertEquals("备注不能为空", latestToast());
        click(row(rv, 0).findViewById(R.id.iv_edit_name));
        ((EditText) name.findViewById(R.id.et_name)).setText("小王");
        click(name.findViewById(R.id.tv_confim));
        waitFor(() -> "编辑成功".equals(latestToast()));
        assertEquals("小王", text(row(rv, 0), R.id.tv_name));
        assertEquals("小王", server.store().remarks.get(t.userId + ":" + a.userId));

        click(row(rv, 1).findViewById(R.id.iv_del));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("是否移出当前同学", text(ask.getWindow().getDecorView(), R.id.tv_message));
        click(ask.findViewById(R.id.tv_opt2));
        assertEquals("学生人数：1", text(members, R.id.tv_select_num));
        waitFor(() -> roster(cid).equals(Arrays.asList(a.userId)));

        click(members.findViewById(R.id.tv_add_student));
        Intent chooser = next(members, EditClassRoomStudentActivity.class);
        assertEquals(String.valueOf(cid), chooser.getStringExtra("curriculumId"));
        assertFalse(chooser.getBooleanExtra("isCreat", true));
        EditClassRoomStudentActivity choose = open(EditClassRoomStudentActivity.class, chooser);
        RecyclerView pool = choose.findViewById(R.id.rv_student);
        waitFor(() -> count(pool) == 2);
        click(row(pool, 1));
        click(choose.findViewById(R.id.tv_complete));
        waitFor(() -> count(rv) == 2);
        assertEquals("学生人数：2", text(members, R.id.tv_select_num));
        assertEquals(Arrays.asList(a.userId, b.userId), roster(cid));
    }

    @Test
    public void rosterIsReplacedByTheTickedStudentsAndOnlyASuccessBodyCounts() {
        Store.User t = loginAs(2);
        Store.User a = student("赵一"), b = student("赵二"), c = student("赵三");
        int cid = curriculum(tokenOf(t), "历史班", a.userId, b.userId);
        api(tokenOf(t), "curriculum/addStudentPool", "{\"userIdList\":[" + c.userId + "]}");
        EditCurriculumStudentActivity members = open(EditCurriculumStudentActivity.class, extras("curriculumId", cid));
        RecyclerView rv = members.findViewById(R.id.rv_student);
        EditClassRoomStudentActivity choose = open(EditClassRoomStudentActivity.class, extras("curriculumId", cid, "isCreat", false));
        RecyclerView pool = choose.findViewById(R.id.rv_student);
        waitFor(() -> count(pool) == 3 && count(rv) == 2);
        android.widget.CheckBox all = choose.findViewById(R.id.cb_select_all_student);
        click(all);
        assertEquals("已选择学生人数：3/3", text(choose, R.id.tv_select_num));
        click(all);
        assertEquals("已选择学生人数：0/3", text(choose, R.id.tv_select_num));
        click(row(pool, 1));
        click(row(pool, 2));

        String token = PrefUtils.getLoginedToken();
        Store.Session session;
        synchronized (server.store()) {
            session = server.store().tokens.remove(token);
        }
        click(choose.findViewById(R.id.tv_complete));
        quiet();
        assertFalse(choose.isFinishing());
        assertNull(latestToast());
        click(row(rv, 0).findViewById(R.id.iv_edit_name));
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.et_name)).setText("小赵");
        click(name.findViewById(R.id.tv_confim));
        waitFor(() -> "编辑失败".equals(latestToast()));
        assertEquals("赵一", text(row(rv, 0), R.id.tv_name));
        click(row(rv, 1).findViewById(R.id.iv_del));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_opt2));
        waitFor(() -> "编辑失败，请稍后再试".equals(latestToast()));
        assertEquals(Arrays.asList(a.userId, b.userId), roster(cid));

        synchronized (server.store()) {
            server.store().tokens.put(token, session);
        }
        click(choose.findViewById(R.id.tv_complete));
        waitFor(() -> choose.isFinishing());
        assertEquals(Arrays.asList(b.userId, c.userId), roster(cid));
        assertEquals(2, count(rv));
        assertEquals("赵二", text(row(rv, 0), R.id.tv_name));
    }

    @Test
    public void teacherCreatesChapterNotInThePast() {
        Store.User t = loginAs(2);
        int cid = curriculum(tokenOf(t), "化学班");
        CurriculumDetailActivity detail = open(CurriculumDetailActivity.class, extras("curriculumId", cid));
        waitFor(() -> text(detail, R.id.tv_plan).equals("共0节课"));

        CreatChapterActivity create = open(CreatChapterActivity.class, extras("curriculumId", cid));
        assertEquals("创建课程", text(create, R.id.tv_common_toolbar_white_center));
        click(create.findViewById(R.id.tv_creat));
        assertEquals("请填写课程名称", latestToast());

        String shown = text(create, R.id.tv_chapter_time);
        Calendar past = Calendar.getInstance();
        past.add(Calendar.MINUTE, -2);
        pick(create, past);
        assertEquals("不可选择之前的时间", latestToast());
        assertEquals(shown, text(create, R.id.tv_chapter_time));
        Calendar later = Calendar.getInstance();
        later.add(Calendar.HOUR_OF_DAY, 1);
        pick(create, later);
        String chosen = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(later.getTime());
        assertEquals(chosen, text(create, R.id.tv_chapter_time));

        ((EditText) create.findViewById(R.id.et_chapter_name)).setText("第一章");
        click(create.findViewById(R.id.tv_creat));
        waitFor(() -> create.isFinishing());
        assertEquals("创建成功", latestToast());
        Store.Chapter ch = server.store().chapters.values().stream().filter(x -> x.curriculumId == cid).findFirst().get();
        assertEquals(Arrays.asList("第一章", chosen, 1), Arrays.asList(ch.chapterName, ch.beginTime, ch.chapterCase));
        waitFor(() -> text(detail, R.id.tv_plan).equals("共1节课"));
    }

    private static void pick(CreatChapterActivity create, Calendar when) {
        click(create.findViewById(R.id.tv_chapter_time));
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        int[] fields = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE};
        String[] tags = {"year", "month", "day", "hour", "minute"};
        for (int i = 0; i < tags.length; i++) {
            ((NumberPicker) picker.findViewWithTag(tags[i])).setValue(when.get(fields[i]) + (i == 1 ? 1 : 0));
        }
        click(picker.findViewWithTag("confirm"));
    }
}
