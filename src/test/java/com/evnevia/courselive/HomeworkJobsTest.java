package com.evnevia.courselive;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import backend.Store;

import com.evnevia.courselive.app.AppConst;
import com.evnevia.courselive.ui.common.activity.MainActivity;
import com.evnevia.courselive.ui.common.fragment.WorkFragment;
import com.evnevia.courselive.ui.student.activity.StudentWorkDetailActivity;
import com.evnevia.courselive.ui.teacher.activity.HomeworkSubmitListActivity;
import com.evnevia.courselive.ui.teacher.activity.PublicWorkActivity;
import com.evnevia.courselive.ui.teacher.activity.WorkDetailActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** The homework tab: list, publish, teacher's detail, submission list, student's detail. */
public class HomeworkJobsTest extends AppTestBase {
    static final String LATER = "2099-12-31 18:00";
    static final String PAST = "2020-01-01 08:00";

    /** ButterKnife's debounce waits for a main-looper task that a failed earlier test may have lost. */
    @Before
    public void enableClicks() throws Exception {
        java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void teacherListsHomeworkPagesAndOpensDetail() {
        Store.User teacher = loginAs(2);
        int c = curriculum(teacher, "一班", student(), student());
        for (int i = 1; i <= 21; i++) {
            homework(teacher, c, "作业" + i, i == 21 ? PAST : LATER);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = workTab(main);
        RecyclerView list = tab.findViewById(R.id.rv_work_list);
        waitFor(() -> adapterSize(list) == 20);
        scrollToEnd(list);
        waitFor(() -> adapterSize(list) == 21);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.iv_public).getVisibility());
        assertEquals("作业21", rowText(list, 0, R.id.tv_title));
        assertEquals("已截止", rowText(list, 0, R.id.tv_status));
        assertEquals("0/2", rowText(list, 0, R.id.tv_complete_num));
        assertEquals("截止时间: " + LATER, rowText(list, 1, R.id.tv_end_date));

        click(list.findViewHolderForAdapterPosition(1).itemView);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(WorkDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(String.valueOf(idOf("作业20")), next.getStringExtra("homeworkId"));

        ((Spinner) tab.findViewById(R.id.spinner_class)).setSelection(2);
        idle();
        click(tab.findViewById(R.id.tv_search));
        waitFor(() -> adapterSize(list) == 1);
        assertEquals("作业21", rowText(list, 0, R.id.tv_title));
    }

    @Test
    public void teacherPublishesHomeworkWithAttachments() throws Exception {
        Store.User teacher = loginAs(2);
        int c = curriculum(teacher, "二班", student());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = workTab(main).findViewById(R.id.rv_work_list);
        click(workTab(main).findViewById(R.id.iv_public));
        Intent start = shadowOf(main).getNextStartedActivity();
        PublicWorkActivity act = Robolectric.buildActivity(PublicWorkActivity.class, start).setup().get();
        TextView tip = act.findViewById(R.id.tv_tip1);
        waitFor(() -> tip.getText().toString().contains("MB"));
        assertEquals("二班", ((Spinner) act.findViewById(R.id.spinner_class)).getSelectedItem());

        ((EditText) act.findViewById(R.id.et_work_title)).setText("古诗背诵");
        ((EditText) act.findViewById(R.id.et_work_introduce)).setText("背诵第三课");
        ((Switch) act.findViewById(R.id.tv_true)).setChecked(false);
        pick(act, file("poem.png", "P1"), file("notes.txt", "N1"));
        assertEquals(2, ((RecyclerView) act.findViewById(R.id.rv_attachment)).getAdapter().getItemCount());
        click(act.findViewById(R.id.tv_save));
        waitFor(act::isFinishing);
        assertEquals("作业发布成功", latestToast());
        waitFor(() -> adapterSize(list) == 1);
        assertEquals("古诗背诵", rowText(list, 0, R.id.tv_title));

        Store.Homework h = homeworkNamed("古诗背诵");
        assertEquals(c, h.curriculumId);
        assertEquals("背诵第三课", h.explains);
        assertEquals(0, h.submitType);
        assertEquals(((TextView) act.findViewById(R.id.tv_date)).getText().toString(), h.submitLastTime);
        assertEquals(Arrays.asList("poem.png:P1", "notes.txt:N1"), files(h.fileIds));
    }

    @Test
    public void teacherEditsHomeworkSharesLinkAndOpensSubmissions() throws Exception {
        Store.User teacher = loginAs(2);
        Store.User s1 = student();
        int c = curriculum(teacher, "三班", s1, student());
        int id = homework(teacher, c, "旧标题", LATER, file("a.txt", "A"), file("b.txt", "B"));
        submit(s1, id, file("mine.txt", "M"));
        WorkDetailActivity act = open(WorkDetailActivity.class, id);
        EditText title = act.findViewById(R.id.et_work_title);
        waitFor(() -> title.getText().length() > 0);
        assertEquals("旧标题", title.getText().toString());
        assertEquals("1/2", text(act, R.id.tv_complete_state));
        assertEquals("进行中", text(act, R.id.tv_work_state));
        assertEquals("三班", text(act, R.id.spinner_class));
        assertEquals(LATER, text(act, R.id.tv_date));

        click(act.findViewById(R.id.ll_state));
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(HomeworkSubmitListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(String.valueOf(id), next.getStringExtra("homeworkId"));

        installWeChat();
        click(act.findViewById(R.id.tv_download));
        String url = server.baseUrl() + "download/homework/" + id + ".zip";
        ClipboardManager clip = (ClipboardManager) act.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(url, clip.getPrimaryClip().getItemAt(0).getText().toString());
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals("下载链接已复制，发送到微信后可在电脑上打开下载作业附件", ((TextView) tip.findViewById(R.id.tv_title)).getText().toString());
        click(tip.findViewById(R.id.tv_confim));
        Intent wx = shadowOf(act).getNextStartedActivity();
        assertEquals("com.tencent.mm", wx.getComponent().getPackageName());
        assertEquals(url, wx.getStringExtra("_wxtextobject_text"));

        title.setText("新标题");
        RecyclerView attachments = act.findViewById(R.id.rv_attachment);
        click(attachments.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_del));
        pick(act, file("c.png", "C"));
        click(act.findViewById(R.id.tv_save));
        waitFor(act::isFinishing);
        assertEquals("保存成功", latestToast());
        Store.Homework h = server.store().homework.get(id);
        assertEquals("新标题", h.title);
        assertEquals(Arrays.asList("b.txt:B", "c.png:C"), files(h.fileIds));
    }

    @Test
    public void teacherFiltersSubmissionListTwentyAPage() throws Exception {
        Store.User teacher = loginAs(2);
        Store.User[] students = new Store.User[21];
        for (int i = 0; i < students.length; i++) {
            students[i] = student();
        }
        int c = curriculum(teacher, "四班", students);
        int id = homework(teacher, c, "周末作业", LATER);
        submit(students[0], id, file("s.txt", "S"));
        HomeworkSubmitListActivity act = open(HomeworkSubmitListActivity.class, id);
        RecyclerView list = act.findViewById(R.id.rv_submit_list);
        waitFor(() -> adapterSize(list) == 20);
        scrollToEnd(list);
        waitFor(() -> adapterSize(list) == 21);
        assertEquals(students[0].userName, rowText(list, 0, R.id.tv_name));
        assertEquals("已提交", rowText(list, 0, R.id.tv_date));
        assertEquals(students[1].phone, rowText(list, 1, R.id.tv_phone));

        Spinner status = act.findViewById(R.id.spinner_submit_status);
        status.setSelection(2);
        waitFor(() -> adapterSize(list) == 1);
        assertEquals(students[0].userName, rowText(list, 0, R.id.tv_name));
        status.setSelection(1);
        waitFor(() -> adapterSize(list) == 20);
        assertEquals("未提交", rowText(list, 0, R.id.tv_date));
    }

    @Test
    public void studentDownloadsSharesAndSubmitsHomework() throws Exception {
        Store.User teacher = student();
        server.store().makeTeacher(teacher.userId, "G201", "S02", 0);
        Store.User me = loginAs(1);
        int c = curriculum(teacher, "五班", me);
        int id = homework(teacher, c, "阅读", LATER, file("t1.txt", "T-one"), file("t2.txt", "T-two"));
        StudentWorkDetailActivity act = open(StudentWorkDetailActivity.class, id);
        waitFor(() -> text(act, R.id.et_work_title).equals("阅读"));
        assertEquals("待提交", text(act, R.id.tv_work_state));

        click(act.findViewById(R.id.tv_save));
        assertEquals("请提交作业后保存", latestToast());

        click(act.findViewById(R.id.tv_download));
        waitFor(() -> text(act, R.id.tv_download).equals("分享作业"));
        assertEquals("T-two", read(new File(AppConst.fileDir, "t2.txt")));
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        installQq();
        RecyclerView shareList = share.findViewById(R.id.rv_homework_list);
        assertEquals("t1.txt", rowText(shareList, 0, R.id.tv_name));
        click(shareList.findViewHolderForAdapterPosition(0).itemView);
        Intent chooser = shadowOf(act).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.tencent.mobileqq", send.getPackage());
        assertEquals(new File(AppConst.fileDir, "t1.txt").getPath(), ((android.net.Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());

        pick(act, file("answer.png", "ANS"));
        click(act.findViewById(R.id.tv_save));
        waitFor(() -> "提交成功".equals(latestToast()));
        waitFor(() -> text(act, R.id.tv_work_state).equals("已提交"));
        Store.Submission sub = server.store().homework.get(id).submissions.get(me.userId);
        assertEquals(Arrays.asList("answer.png:ANS"), files(sub.fileIds));
    }


    // ------------------------------------------------------------------ rules

    @Test
    public void studentListAppliesStatusAndDateOnSearch() throws Exception {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -1);
        Assume.assumeTrue(day.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR));
        Store.User teacher = loginAs(2);
        Store.User me = loginAs(1);
        int c = curriculum(teacher, "六班", me);
        int done = homework(teacher, c, "已交的", LATER);
        submit(me, done, file("x.txt", "X"));
        homework(teacher, c, "过期的", PAST);
        homework(teacher, c, "待交的", LATER);
        int old = homework(teacher, c, "昨天的", LATER);
        synchronized (server.store()) {
            server.store().homework.get(old).createTime = day.getTimeInMillis();
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = workTab(main);
        RecyclerView list = tab.findViewById(R.id.rv_work_list);
        waitFor(() -> adapterSize(list) == 4);
        assertEquals(View.GONE, tab.findViewById(R.id.iv_public).getVisibility());
        Spinner status = tab.findViewById(R.id.spinner_class);

        status.setSelection(2);
        idle();
        assertEquals(4, adapterSize(list));
        click(tab.findViewById(R.id.tv_search));
        waitFor(() -> adapterSize(list) == 1);
        assertEquals("已交的", rowText(list, 0, R.id.tv_title));
        assertEquals("已提交", rowText(list, 0, R.id.tv_status));

        status.setSelection(3);
        idle();
        chooseDate(tab, day);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()), ((TextView) tab.findViewById(R.id.tv_date)).getText().toString());
        click(tab.findViewById(R.id.tv_search));
        waitFor(() -> adapterSize(list) == 1 && rowText(list, 0, R.id.tv_title).equals("昨天的"));
        click(list.findViewHolderForAdapterPosition(0).itemView);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(StudentWorkDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(String.valueOf(old), next.getStringExtra("homeworkId"));

        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        if (tomorrow.get(Calendar.YEAR) == day.get(Calendar.YEAR)) {
            chooseDate(tab, tomorrow);
            assertEquals("不可选择以后的时间", latestToast());
        }
        click(tab.findViewById(R.id.iv_clear_text));
        assertEquals("请选择发布日期", ((TextView) tab.findViewById(R.id.tv_date)).getText().toString());
        click(tab.findViewById(R.id.tv_search));
        waitFor(() -> adapterSize(list) == 2);
        status.setSelection(0);
        idle();
        click(tab.findViewById(R.id.tv_search));
        waitFor(() -> adapterSize(list) == 4);
    }

    @Test
    public void publishChecksFormClassAndSizeLimits() throws Exception {
        Store.User teacher = loginAs(2);
        PublicWorkActivity none = Robolectric.buildActivity(PublicWorkActivity.class).setup().get();
        waitFor(() -> "当前没有可选择班级，不可发布作业".equals(latestToast()));
        click(none.findViewById(R.id.tv_save));
        assertEquals("请输入标题", latestToast());
        ((EditText) none.findViewById(R.id.et_work_title)).setText("标题");
        click(none.findViewById(R.id.tv_save));
        assertEquals("请添加简介", latestToast());
        ((EditText) none.findViewById(R.id.et_work_introduce)).setText("简介");
        click(none.findViewById(R.id.tv_save));
        assertEquals("当前没有可选班级", latestToast());

        curriculum(teacher, "七班");
        PublicWorkActivity act = Robolectric.buildActivity(PublicWorkActivity.class).setup().get();
        waitFor(() -> text(act, R.id.tv_tip1).contains("MB"));
        ((EditText) act.findViewById(R.id.et_work_title)).setText("大文件");
        ((EditText) act.findViewById(R.id.et_work_introduce)).setText("简介");
        RecyclerView attachments = act.findViewById(R.id.rv_attachment);
        pick(act, file("ok.png", "O"), big("huge.mp4", 21));
        assertEquals("单个文件大小不得超过20MB", latestToast());
        assertEquals(0, attachments.getAdapter().getItemCount());
        pick(act, big("v1.mp4", 17), big("v2.mp4", 17), big("v3.mp4", 17));
        assertEquals(3, attachments.getAdapter().getItemCount());
        click(act.findViewById(R.id.tv_save));
        assertEquals("附件大小不能超过50MB", latestToast());
        assertTrue(!act.isFinishing());
        click(act.findViewById(R.id.tv_attachment));
        assertEquals(2, shadowOf(act).getNextStartedActivity().getIntExtra("imagepicker.maxCount", 0));
        pick(act, file("p4.png", "4"), file("p5.png", "5"));
        click(act.findViewById(R.id.tv_attachment));
        assertEquals("最多选择5张图片", latestToast());
        assertEquals(null, shadowOf(act).getNextStartedActivity());
        synchronized (server.store()) {
            for (Store.Homework h : server.store().homework.values()) {
                assertTrue(h.teacherId != teacher.userId);
            }
        }
    }

    @Test
    public void savesSendKeptFilesByIdAndNewOnesAsUploads() throws Exception {
        Store.User teacher = loginAs(2);
        int empty = curriculum(teacher, "八班");
        int id = homework(teacher, empty, "无人", LATER, file("k1.txt", "K1"), file("k2.txt", "K2"));
        WorkDetailActivity detail = open(WorkDetailActivity.class, id);
        RecyclerView attachments = detail.findViewById(R.id.rv_attachment);
        waitFor(() -> attachments.getAdapter().getItemCount() == 2);
        click(detail.findViewById(R.id.ll_state));
        assertEquals("当前还没有提交作业的同学", latestToast());
        assertEquals(null, shadowOf(detail).getNextStartedActivity());
        removeRow(attachments);
        click(detail.findViewById(R.id.tv_save));
        waitFor(detail::isFinishing);
        assertEquals(Arrays.asList("k2.txt:K2"), files(server.store().homework.get(id).fileIds));
        WorkDetailActivity again = open(WorkDetailActivity.class, id);
        RecyclerView left = again.findViewById(R.id.rv_attachment);
        waitFor(() -> left.getAdapter().getItemCount() == 1);
        removeRow(left);
        click(again.findViewById(R.id.tv_save));
        assertEquals("请上传附件作业", latestToast());

        Store.User me = loginAs(1);
        int c = curriculum(teacher, "九班", me);
        int work = homework(teacher, c, "作文", LATER);
        submitFiles(me, work, file("m1.txt", "M1"), file("m2.txt", "M2"));
        StudentWorkDetailActivity act = open(StudentWorkDetailActivity.class, work);
        RecyclerView mine = act.findViewById(R.id.rv_homework);
        waitFor(() -> mine.getAdapter().getItemCount() == 2);
        pick(act, big("too-big.mp4", 21));
        assertEquals("单个文件大小不得超过20MB", latestToast());
        removeRow(mine);
        pick(act, file("m3.txt", "M3"));
        click(act.findViewById(R.id.tv_save));
        waitFor(() -> "提交成功".equals(latestToast()));
        Store.Submission sub = server.store().homework.get(work).submissions.get(me.userId);
        assertEquals(Arrays.asList("m2.txt:M2", "m3.txt:M3"), files(sub.fileIds));
        waitFor(() -> mine.getAdapter().getItemCount() == 2 && rowFileId(mine, 1) != 0);
        removeRow(mine);
        click(act.findViewById(R.id.tv_save));
        waitFor(() -> server.store().homework.get(work).submissions.get(me.userId).fileIds.size() == 1);
        assertEquals(Arrays.asList("m3.txt:M3"), files(server.store().homework.get(work).submissions.get(me.userId).fileIds));
        removeRow(mine);
        click(act.findViewById(R.id.tv_save));
        assertEquals("请提交作业后保存", latestToast());
    }

    @Test
    public void lateSubmissionShowsServerMessage() throws Exception {
        Store.User teacher = loginAs(2);
        Store.User me = loginAs(1);
        int id = homework(teacher, curriculum(teacher, "十班", me), "过期", PAST);
        StudentWorkDetailActivity act = open(StudentWorkDetailActivity.class, id);
        waitFor(() -> text(act, R.id.tv_work_state).equals("已截止"));
        pick(act, file("late.txt", "L"));
        click(act.findViewById(R.id.tv_save));
        waitFor(() -> "作业已截止，不能提交".equals(latestToast()));
        assertTrue(server.store().homework.get(id).submissions.isEmpty());
    }

    // ------------------------------------------------------------------ helpers

    static final OkHttpClient HTTP = new OkHttpClient();

    static JsonObject post(Store.User user, String path, RequestBody body) {
        Request req = new Request.Builder().url(server.baseUrl() + path)
                .header("token", server.store().newToken(user.userId, 1)).post(body).build();
        try (okhttp3.Response r = HTTP.newCall(req).execute()) {
            JsonObject o = JsonParser.parseString(r.body().string()).getAsJsonObject();
            assertEquals(o.toString(), 1, o.get("status").getAsInt());
            return o;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    static JsonObject postJson(Store.User user, String path, String json) {
        return post(user, path, RequestBody.create(MediaType.parse("application/json"), json));
    }

    static Store.User student() {
        return server.store().addUser(newPhone(), null, 1);
    }

    /** A curriculum of the teacher with these students on its roster, as the teacher's app makes it. */
    static int curriculum(Store.User teacher, String name, Store.User... students) {
        int c = postJson(teacher, "curriculum/createCurriculum", "{\"curriculumName\":\"" + name
                + "\",\"gradeType\":2,\"gradeCode\":\"G201\",\"subjectsCode\":\"S02\"}").get("data").getAsInt();
        StringBuilder ids = new StringBuilder();
        for (Store.User s : students) {
            ids.append(ids.length() == 0 ? "" : ",").append(s.userId);
        }
        postJson(teacher, "curriculum/inviteStudent", "{\"curriculumId\":" + c + ",\"userIdList\":[" + ids + "]}");
        return c;
    }

    static int homework(Store.User teacher, int curriculumId, String title, String deadline, File... files) {
        MultipartBody.Builder b = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("curriculumId", String.valueOf(curriculumId)).addFormDataPart("title", title)
                .addFormDataPart("explains", "说明").addFormDataPart("submitLastTime", deadline)
                .addFormDataPart("submitType", "1");
        for (File f : files) {
            b.addFormDataPart("fileList", f.getName(), RequestBody.create(null, f));
        }
        return post(teacher, "homework/createHomework", b.build()).getAsJsonObject("data").get("homeworkId").getAsInt();
    }

    static void submit(Store.User student, int homeworkId, File f) {
        post(student, "homework/submitHomework", new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("homeworkId", String.valueOf(homeworkId))
                .addFormDataPart("fileList", f.getName(), RequestBody.create(null, f)).build());
    }

    static void submitFiles(Store.User student, int homeworkId, File... files) {
        MultipartBody.Builder b = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("homeworkId", String.valueOf(homeworkId));
        for (File f : files) {
            b.addFormDataPart("fileList", f.getName(), RequestBody.create(null, f));
        }
        post(student, "homework/submitHomework", b.build());
    }

    /** A file of that many MB (sparse). */
    static File big(String name, int mb) throws IOException {
        File f = file(name, "");
        try (java.io.RandomAccessFile r = new java.io.RandomAccessFile(f, "rw")) {
            r.setLength(mb * 1024L * 1024L);
        }
        return f;
    }

    /** Taps the delete mark of the first attachment. */
    static void removeRow(RecyclerView list) {
        layout(list);
        click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_del));
    }

    static int rowFileId(RecyclerView list, int position) {
        return ((com.evnevia.courselive.model.pojoVO.WorkDetailResponseData.DataBean.TeacherHomeworkListBean)
                ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(position)).getFileId();
    }

    /** Picks the day in the publish-date picker and confirms. */
    static void chooseDate(View tab, Calendar day) {
        click(tab.findViewById(R.id.tv_date));
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((android.widget.NumberPicker) picker.findViewWithTag("year")).setValue(day.get(Calendar.YEAR));
        ((android.widget.NumberPicker) picker.findViewWithTag("month")).setValue(day.get(Calendar.MONTH) + 1);
        ((android.widget.NumberPicker) picker.findViewWithTag("day")).setValue(day.get(Calendar.DAY_OF_MONTH));
        click(picker.findViewWithTag("confirm"));
    }

    static int idOf(String title) {
        return homeworkNamed(title).homeworkId;
    }

    static Store.Homework homeworkNamed(String title) {
        synchronized (server.store()) {
            for (Store.Homework h : server.store().homework.values()) {
                if (h.title.equals(title)) {
                    return h;
                }
            }
        }
        throw new AssertionError("no homework " + title);
    }

    /** "name:content" of each stored file. */
    static List<String> files(List<Integer> ids) {
        List<String> out = new ArrayList<>();
        synchronized (server.store()) {
            for (int id : ids) {
                Store.FileRec f = server.store().files.get(id);
                out.add(f.fileName + ":" + new String(f.bytes, StandardCharsets.UTF_8));
            }
        }
        return out;
    }

    /** A small real file in the app's files dir, as the image picker would hand back. */
    static File file(String name, String content) throws IOException {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "picked");
        dir.mkdirs();
        File f = new File(dir, name);
        Files.write(f.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return f;
    }

    static String read(File f) throws IOException {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    /** Taps "添加附件" and answers the image picker with these files. */
    static void pick(Activity act, File... files) {
        click(act.findViewById(R.id.tv_attachment));
        Intent picker = shadowOf(act).getNextStartedActivity();
        assertEquals("com.lcw.library.imagepicker.activity.ImagePickerActivity", picker.getComponent().getClassName());
        ArrayList<String> paths = new ArrayList<>();
        for (File f : files) {
            paths.add(f.getPath());
        }
        shadowOf(act).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selectItems", paths));
        idle();
    }

    static <T extends Activity> T open(Class<T> type, int homeworkId) {
        Bundle extras = new Bundle();
        extras.putString("homeworkId", String.valueOf(homeworkId));
        return Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type).putExtras(extras)).setup().get();
    }

    static View workTab(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof WorkFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no WorkFragment");
    }

    static void installWeChat() {
        // WeChat's certificate as the SDK checks it: read from the SDK's own class file.
        String hex;
        try (java.io.InputStream in = com.tencent.mm.opensdk.openapi.WXAPIFactory.class
                .getResourceAsStream("/com/tencent/mm/opensdk/openapi/WXApiImplComm.class")) {
            String cls = new String(readAll(in), StandardCharsets.ISO_8859_1);
            int at = cls.indexOf("308202eb");
            int end = at;
            while (Character.digit(cls.charAt(end), 16) >= 0) {
                end++;
            }
            hex = cls.substring(at, end);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        android.content.pm.PackageInfo wx = new android.content.pm.PackageInfo();
        wx.packageName = "com.tencent.mm";
        wx.signatures = new android.content.pm.Signature[]{new android.content.pm.Signature(hex)};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wx);
    }

    static byte[] readAll(java.io.InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** A QQ that takes ACTION_SEND of any file. */
    static void installQq() {
        android.content.pm.ResolveInfo info = new android.content.pm.ResolveInfo();
        info.activityInfo = new android.content.pm.ActivityInfo();
        info.activityInfo.packageName = "com.tencent.mobileqq";
        info.activityInfo.name = "com.tencent.mobileqq.activity.JumpActivity";
        info.activityInfo.applicationInfo = new android.content.pm.ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = "com.tencent.mobileqq";
        info.nonLocalizedLabel = "发送给好友";
        Intent send = new Intent(Intent.ACTION_SEND).setType("*/*");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(send, info);
    }

    static int adapterSize(RecyclerView list) {
        return ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    static String rowText(RecyclerView list, int position, int id) {
        list.scrollToPosition(position);
        layout(list);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    static void scrollToEnd(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        layout(list);
        idle();
    }

    static String text(Activity act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    static void click(View v) {
        v.performClick();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
