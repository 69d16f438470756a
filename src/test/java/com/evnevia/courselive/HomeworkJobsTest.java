/*
 * Drives the homework screens end to end. Each test seeds curricula, homework and submissions by
 * posting JSON or multipart forms to the test backend, then opens MainActivity's work tab or a
 * homework activity and acts on its views. It then reads the result back out of the server store.
 * post is the single request path and mints a fresh token per call. file and big create local
 * files that pick hands to the app as picker choices, and list reads go through layout so the
 * wanted view holder exists.
 */
package com.evnevia.courselive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import backend.Store;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evnevia.courselive.app.AppConst;
import com.evnevia.courselive.ui.common.activity.MainActivity;
import com.evnevia.courselive.ui.common.fragment.WorkFragment;
import com.evnevia.courselive.ui.student.activity.StudentWorkDetailActivity;
import com.evnevia.courselive.ui.teacher.activity.HomeworkSubmitListActivity;
import com.evnevia.courselive.ui.teacher.activity.PublicWorkActivity;
import com.evnevia.courselive.ui.teacher.activity.WorkDetailActivity;
import com.evnevia.courselive.util.ProgressDialogUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** The homework tab: list, publish, teacher's detail, submission list, student's detail. */
public class HomeworkJobsTest extends AppTestBase {
    /**
     * A deadline far in the future, so homework seeded with it stays open.
     */
    static final String LATER = "2099-12-31 18:00";
    /**
     * A deadline already past, so its homework shows as closed.
     */
    static final String PAST = "2020-01-01 08:00";
    /**
     * One client shared by every seeding request.
     */
    static final OkHttpClient HTTP = new OkHttpClient();

    // ------------------------------------------------------------------ jobs

    @Test
    public void teacherListsHomeworkPagesAndOpensDetail() {
        Store.User teacher = loginAs(2);
        int c = curriculum(teacher, "一班", student(), student());
        // Sized 22 so that ids[i] holds the id of 作业i; index 0 stays unused. Only 作业21 gets the
        // past deadline.
        int[] ids = new int[22];
        for (int i = 1; i <= 21; i++) {
            ids[i] = homework(teacher, c, "作业" + i, i == 21 ? PAST : LATER);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = workTab(main);
        RecyclerView list = tab.findViewById(R.id.rv_work_list);
        waitFor(() -> size(list) == 20);
        loadMore(list);
        waitFor(() -> size(list) == 21);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.iv_public).getVisibility());
        // The list is newest first: row 0 is 作业21, closed because of PAST, with 0 of the 2 invited
        // students done. Row 1 is 作业20.
        assertEquals("作业21", rowText(list, 0, R.id.tv_title));
        assertEquals("已截止", rowText(list, 0, R.id.tv_status));
        assertEquals("0/2", rowText(list, 0, R.id.tv_complete_num));
        assertEquals("截止时间: " + LATER, rowText(list, 1, R.id.tv_end_date));

        // Row 1 therefore opens the teacher's detail for ids[20].
        click(list.findViewHolderForAdapterPosition(1).itemView);
        assertStarted(main, WorkDetailActivity.class, ids[20]);

        homework(teacher, c, "作业22", LATER);
        ((SmartRefreshLayout) tab.findViewById(R.id.srl_refresh)).autoRefresh();
        waitFor(() -> size(list) == 20 && rowText(list, 0, R.id.tv_title).equals("作业22"));
    }

    @Test
    public void teacherPublishesHomeworkWithAttachments() throws Exception {
        Store.User teacher = loginAs(2);
        curriculum(teacher, "一班");
        int c = curriculum(teacher, "二班", student());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = workTab(main).findViewById(R.id.rv_work_list);
        click(workTab(main).findViewById(R.id.iv_public));
        PublicWorkActivity act = Robolectric.buildActivity(PublicWorkActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The tip shows the 20MB limit once the form has loaded, and the test waits on it before
        // filling the form.
        waitFor(() -> text(act, R.id.tv_tip1).contains("20MB"));
        // Position 1 picks 二班, the curriculum c that the stored homework must carry.
        select(act.findViewById(R.id.spinner_class), 1);
        type(act, R.id.et_work_title, "古诗背诵");
        type(act, R.id.et_work_introduce, "背诵第三课");
        ((Switch) act.findViewById(R.id.tv_true)).setChecked(false);
        Calendar deadline = Calendar.getInstance();
        // January 10 of next year always lies in the future, and its text is that year followed by
        // -01-10 23:59.
        deadline.set(deadline.get(Calendar.YEAR) + 1, Calendar.JANUARY, 10, 23, 59);
        choose(act.findViewById(R.id.tv_date), deadline);
        assertEquals(deadline.get(Calendar.YEAR) + "-01-10 23:59", text(act, R.id.tv_date));
        pick(act, file("poem.png", "P1"), file("notes.txt", "N1"));
        tap(act, R.id.tv_save);
        waitFor(act::isFinishing);
        assertEquals("作业发布成功", latestToast());
        // The work tab reloads after a publish, so the new homework shows up without a manual
        // refresh.
        waitFor(() -> size(list) == 1);
        assertEquals("古诗背诵", rowText(list, 0, R.id.tv_title));

        Store.Homework h = latest();
        assertEquals(Arrays.asList("古诗背诵", "背诵第三课", c, 0, deadline.get(Calendar.YEAR) + "-01-10 23:59"),
                Arrays.asList(h.title, h.explains, h.curriculumId, h.submitType, h.submitLastTime));
        assertEquals(Arrays.asList("poem.png:P1", "notes.txt:N1"), files(h.fileIds));
    }

    @Test
    public void teacherEditsHomeworkSharesLinkAndOpensSubmissions() throws Exception {
        Store.User teacher = loginAs(2);
        Store.User s1 = student();
        // Two teacher files and one submission from s1 give the detail its attachment list and a
        // completion of 1/2.
        int id = homework(teacher, curriculum(teacher, "三班", s1, student()), "旧标题", LATER, file("a.txt", "A"), file("b.txt", "B"));
        submit(s1, id, file("mine.txt", "M"));
        WorkDetailActivity act = open(WorkDetailActivity.class, id);
        EditText title = act.findViewById(R.id.et_work_title);
        waitFor(() -> title.getText().toString().equals("旧标题"));
        assertEquals("1/2", text(act, R.id.tv_complete_state));
        assertEquals("三班", text(act, R.id.spinner_class));
        assertEquals(LATER, text(act, R.id.tv_date));
        tap(act, R.id.ll_state);
        assertStarted(act, HomeworkSubmitListActivity.class, id);

        // The download tap copies the zip link and opens a tip dialog. Confirming the dialog
        // starts the installed WeChat package with the link as its text extra.
        installWeChat();
        tap(act, R.id.tv_download);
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
        // Removing the first attachment drops a.txt, so the save must keep b.txt by id and upload
        // c.png. submitType stays 1, as homework() set it.
        removeFirst(act.findViewById(R.id.rv_attachment));
        pick(act, file("c.png", "C"));
        tap(act, R.id.tv_save);
        waitFor(act::isFinishing);
        assertEquals("保存成功", latestToast());
        Store.Homework h = server.store().homework.get(id);
        assertEquals(Arrays.asList("新标题", 1), Arrays.asList(h.title, h.submitType));
        assertEquals(Arrays.asList("b.txt:B", "c.png:C"), files(h.fileIds));
    }

    @Test
    public void teacherFiltersSubmissionListTwentyAPage() throws Exception {
        Store.User teacher = loginAs(2);
        // 21 students is one more than a page, so the second page holds a single row.
        Store.User[] students = Stream.generate(HomeworkJobsTest::student).limit(21).toArray(Store.User[]::new);
        int id = homework(teacher, curriculum(teacher, "四班", students), "周末作业", LATER);
        submit(students[0], id, file("s.txt", "S"));
        HomeworkSubmitListActivity act = open(HomeworkSubmitListActivity.class, id);
        RecyclerView list = act.findViewById(R.id.rv_submit_list);
        waitFor(() -> size(list) == 20);
        // failThenRetryLoadMore is given the submission list endpoint and the full count of 21
        // rows.
        failThenRetryLoadMore(list, "homework/getSubmitHomeworkList", 21);
        assertEquals(students[0].userName, rowText(list, 0, R.id.tv_name));
        assertEquals("已提交", rowText(list, 0, R.id.tv_date));

        // Position 2 lists only the one submitter. Position 1 lists the 20 others who have not
        // submitted, exactly one page.
        Spinner status = act.findViewById(R.id.spinner_submit_status);
        select(status, 2);
        waitFor(() -> size(list) == 1);
        assertEquals(students[0].userName, rowText(list, 0, R.id.tv_name));
        select(status, 1);
        waitFor(() -> size(list) == 20);
        assertEquals("未提交", rowText(list, 0, R.id.tv_date));
    }

    @Test
    public void studentDownloadsSharesAndSubmitsHomework() throws Exception {
        Store.User teacher = loginAs(2);
        Store.User me = loginAs(1);
        int id = homework(teacher, curriculum(teacher, "五班", me), "阅读", LATER, file("t1.txt", "T-one"), file("t2.txt", "T-two"));
        StudentWorkDetailActivity act = open(StudentWorkDetailActivity.class, id);
        waitFor(() -> text(act, R.id.et_work_title).equals("阅读"));
        assertEquals("待提交", text(act, R.id.tv_work_state));
        // Saving before any file is picked is refused with a toast.
        tap(act, R.id.tv_save);
        assertEquals("请提交作业后保存", latestToast());

        // Downloading stores both teacher files in AppConst.fileDir. The button then becomes the
        // share button, and the progress dialog ends at 100%.
        tap(act, R.id.tv_download);
        waitFor(() -> text(act, R.id.tv_download).equals("分享作业"));
        Dialog progress = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ProgressDialogUtils).findFirst().get();
        assertEquals("100%", ((TextView) progress.findViewById(R.id.tv_progress)).getText().toString());
        assertEquals("T-two", new String(Files.readAllBytes(new File(AppConst.fileDir, "t2.txt").toPath()), StandardCharsets.UTF_8));
        // QQ is registered for ACTION_SEND only now, after the download and before a file is
        // picked in the share dialog.
        installQq();
        RecyclerView files = ShadowDialog.getLatestDialog().findViewById(R.id.rv_homework_list);
        assertEquals("t1.txt", rowText(files, 0, R.id.tv_name));
        click(files.findViewHolderForAdapterPosition(0).itemView);
        // The started intent wraps the real send intent in EXTRA_INTENT; that inner intent targets
        // the QQ package and streams the downloaded t1.txt.
        Intent send = shadowOf(act).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.tencent.mobileqq", send.getPackage());
        assertEquals(new File(AppConst.fileDir, "t1.txt").getPath(), ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());

        // Picking a file and saving submits it: the state flips, and this student's stored
        // submission holds just answer.png.
        pick(act, file("answer.png", "ANS"));
        tap(act, R.id.tv_save);
        waitFor(() -> text(act, R.id.tv_work_state).equals("已提交"));
        assertEquals("提交成功", latestToast());
        assertEquals(Arrays.asList("answer.png:ANS"), files(server.store().homework.get(id).submissions.get(me.userId).fileIds));
    }

    // ------------------------------------------------------------------ rules

    @Test
    public void studentListAppliesStatusAndDateOnSearch() throws Exception {
        Calendar lastYear = Calendar.getInstance();
        lastYear.add(Calendar.YEAR, -1);
        Store.User teacher = loginAs(2);
        Store.User me = loginAs(1);
        int c = curriculum(teacher, "六班", me);
        // Four homework: one already submitted by me, one closed, one open, and one backdated
        // below.
        submit(me, homework(teacher, c, "已交的", LATER), file("x.txt", "X"));
        homework(teacher, c, "过期的", PAST);
        homework(teacher, c, "待交的", LATER);
        int old = homework(teacher, c, "去年的", LATER);
        // Backdating createTime by a year under the store's lock gives the date filter a homework
        // that it alone matches.
        synchronized (server.store()) {
            server.store().homework.get(old).createTime = lastYear.getTimeInMillis();
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = workTab(main);
        RecyclerView list = tab.findViewById(R.id.rv_work_list);
        TextView date = tab.findViewById(R.id.tv_date);
        Spinner status = tab.findViewById(R.id.spinner_class);
        waitFor(() -> size(list) == 4);
        // Students see no publish button.
        assertEquals(View.GONE, tab.findViewById(R.id.iv_public).getVisibility());

        // The filters apply when search is tapped; position 2 leaves just the submitted homework.
        select(status, 2);
        tap(tab, R.id.tv_search);
        waitFor(() -> size(list) == 1);
        assertEquals("已交的", rowText(list, 0, R.id.tv_title));
        assertEquals("已提交", rowText(list, 0, R.id.tv_status));

        select(status, 3);
        choose(date, lastYear);
        // %tF formats the chosen day as yyyy-MM-dd, the text the date view must show.
        assertEquals(String.format("%tF", lastYear), date.getText().toString());
        tap(tab, R.id.tv_search);
        // With position 3 and last year's date, only the backdated homework remains, and its row
        // opens the student detail.
        waitFor(() -> size(list) == 1 && rowText(list, 0, R.id.tv_title).equals("去年的"));
        click(list.findViewHolderForAdapterPosition(0).itemView);
        assertStarted(main, StudentWorkDetailActivity.class, old);

        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // Runs only when tomorrow falls in the current year, so the check is skipped on the last
        // day of a year. A future date is refused with a toast.
        if (tomorrow.get(Calendar.YEAR) == lastYear.get(Calendar.YEAR) + 1) {
            choose(date, tomorrow);
            assertEquals("不可选择以后的时间", latestToast());
        }
        // Clearing the date restores the prompt text, and a search with position 3 alone then
        // lists 2 of the 4.
        tap(tab, R.id.iv_clear_text);
        assertEquals("请选择发布日期", date.getText().toString());
        tap(tab, R.id.tv_search);
        waitFor(() -> size(list) == 2);
        select(status, 0);
        tap(tab, R.id.tv_search);
        waitFor(() -> size(list) == 4);
        // The last URL in sent that hits the list endpoint belongs to this final search. With
        // position 0 chosen, it must leave homeworkStatus out.
        String all = sent.stream().filter(url -> url.contains("homework/getHomeworkList")).reduce((a, b) -> b).get();
        assertFalse(all, all.contains("homeworkStatus"));
    }

    @Test
    public void homeworkScreensWaitForWhatTheyLoad() throws Exception {
        Store.User teacher = loginAs(2);
        int c = curriculum(teacher, "十班");
        // Once the class-list path is in offline, the publish screen reports the failed load.
        // Picking a file before the classes load is then refused, and nothing is added.
        offline.add("homework/getCurriculumSelectList");
        PublicWorkActivity publish = Robolectric.buildActivity(PublicWorkActivity.class).setup().get();
        waitFor(() -> "班级列表加载失败，请稍后再试".equals(latestToast()));
        pick(publish, file("early.png", "E"));
        assertEquals("班级列表未加载，请稍后再试", latestToast());
        assertEquals(0, ((RecyclerView) publish.findViewById(R.id.rv_attachment)).getAdapter().getItemCount());

        int id = homework(teacher, c, "口算", LATER);
        // With the details request failing, the download tap answers with the still-loading toast
        // and does nothing more.
        offline.add("homework/getHomeworkDetails");
        WorkDetailActivity detail = open(WorkDetailActivity.class, id);
        awaitRequests();
        idle();
        tap(detail, R.id.tv_download);
        assertEquals("作业详情加载中，请稍后", latestToast());

        // The student's list of teacher attachments is still empty.
        Store.User me = loginAs(1);
        // offline still holds the details path added above for the rest of this test.
        int work = homework(teacher, curriculum(teacher, "十一班", me), "心算", LATER, file("t.txt", "T"));
        StudentWorkDetailActivity act = open(StudentWorkDetailActivity.class, work);
        awaitRequests();
        idle();
        tap(act, R.id.tv_download);
        assertEquals("暂无可下载的附件", latestToast());
    }

    @Test
    public void publishChecksFormClassDeadlineAndSizeLimits() throws Exception {
        Store.User teacher = loginAs(2);
        // With no curriculum yet, the screen warns on load. Save then checks the title, the intro
        // and the class in that order, one toast per tap.
        PublicWorkActivity none = Robolectric.buildActivity(PublicWorkActivity.class).setup().get();
        waitFor(() -> "当前没有可选择班级，不可发布作业".equals(latestToast()));
        tap(none, R.id.tv_save);
        assertEquals("请输入标题", latestToast());
        type(none, R.id.et_work_title, "标题");
        tap(none, R.id.tv_save);
        assertEquals("请添加简介", latestToast());
        type(none, R.id.et_work_introduce, "简介");
        tap(none, R.id.tv_save);
        assertEquals("当前没有可选班级", latestToast());

        curriculum(teacher, "七班");
        PublicWorkActivity act = Robolectric.buildActivity(PublicWorkActivity.class).setup().get();
        waitFor(() -> text(act, R.id.tv_tip1).contains("MB"));
        String now = text(act, R.id.tv_date);
        // A time two minutes ago is rejected, and the date text keeps its earlier value.
        Calendar past = Calendar.getInstance();
        past.add(Calendar.MINUTE, -2);
        choose(act.findViewById(R.id.tv_date), past);
        assertEquals("不可选择之前的时间", latestToast());
        assertEquals(now, text(act, R.id.tv_date));
        type(act, R.id.et_work_title, "大文件");
        type(act, R.id.et_work_introduce, "简介");
        // One 21MB file fails the whole pick, so even the small ok.png is not added.
        pick(act, file("ok.png", "O"), big("huge.mp4", 21));
        assertEquals("单个文件大小不得超过20MB", latestToast());
        assertEquals(0, ((RecyclerView) act.findViewById(R.id.rv_attachment)).getAdapter().getItemCount());
        // Three 17MB files each pass the 20MB per-file check but total 51MB, over the 50MB cap
        // checked on save.
        pick(act, big("v1.mp4", 17), big("v2.mp4", 17), big("v3.mp4", 17));
        tap(act, R.id.tv_save);
        assertEquals("附件大小不能超过50MB", latestToast());
        assertFalse(act.isFinishing());
        // Three attachments leave room for 5 - 3 = 2, which is passed to the picker as
        // imagepicker.maxCount. At five, the tap is refused and no picker starts.
        tap(act, R.id.tv_attachment);
        assertEquals(2, shadowOf(act).getNextStartedActivity().getIntExtra("imagepicker.maxCount", 0));
        pick(act, file("p4.png", "4"), file("p5.png", "5"));
        tap(act, R.id.tv_attachment);
        assertEquals("最多选择5张图片", latestToast());
        assertNull(shadowOf(act).getNextStartedActivity());
    }

    @Test
    public void savesSendKeptFilesByIdAndNewOnesAsUploads() throws Exception {
        Store.User teacher = loginAs(2);
        int id = homework(teacher, curriculum(teacher, "八班"), "无人", LATER, file("k1.txt", "K1"), file("k2.txt", "K2"));
        WorkDetailActivity detail = open(WorkDetailActivity.class, id);
        RecyclerView attachments = detail.findViewById(R.id.rv_attachment);
        waitFor(() -> attachments.getAdapter().getItemCount() == 2);
        // With no submissions, the state row shows a toast and starts nothing.
        tap(detail, R.id.ll_state);
        assertEquals("当前还没有提交作业的同学", latestToast());
        assertNull(shadowOf(detail).getNextStartedActivity());
        // Removing both kept files leaves none, and save requires at least one attachment.
        removeFirst(attachments);
        removeFirst(attachments);
        tap(detail, R.id.tv_save);
        assertEquals("请上传附件作业", latestToast());
        pick(detail, file("k3.txt", "K3"));
        tap(detail, R.id.tv_save);
        waitFor(detail::isFinishing);
        // Only the new upload k3.txt remains in the stored record.
        assertEquals(Arrays.asList("k3.txt:K3"), files(server.store().homework.get(id).fileIds));

        Store.User me = loginAs(1);
        int work = homework(teacher, curriculum(teacher, "九班", me), "作文", LATER);
        // Two files are submitted, then a 21MB pick is refused. Removing m1 and adding m3 must
        // save m2 by id and upload m3.
        submit(me, work, file("m1.txt", "M1"), file("m2.txt", "M2"));
        StudentWorkDetailActivity act = open(StudentWorkDetailActivity.class, work);
        RecyclerView mine = act.findViewById(R.id.rv_homework);
        waitFor(() -> mine.getAdapter().getItemCount() == 2);
        pick(act, big("too-big.mp4", 21));
        assertEquals("单个文件大小不得超过20MB", latestToast());
        removeFirst(mine);
        pick(act, file("m3.txt", "M3"));
        saveAndReload(act, mine);
        assertEquals(Arrays.asList("m2.txt:M2", "m3.txt:M3"), submitted(work, me));
        // After the reload the list reads m2, m3, so removing the first now drops m2 and leaves
        // only m3.
        removeFirst(mine);
        saveAndReload(act, mine);
        assertEquals(Arrays.asList("m3.txt:M3"), submitted(work, me));
    }

    /** Submits and waits for the detail the app reloads after a success. */
    static void saveAndReload(Activity act, RecyclerView mine) {
        // The current data list is held by reference. The wait ends once the adapter has been
        // handed a different list object, so an in-place change to the same list would not end it.
        List<?> before = adapter(mine).getData();
        tap(act, R.id.tv_save);
        waitFor(() -> adapter(mine).getData() != before);
    }

    // ------------------------------------------------------------------ helpers

    static JsonObject post(Store.User user, String path, RequestBody body) {
        // Mints a new token for the user on every request, checks that the reply's status is 1,
        // and returns the whole object with data inside.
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
        // Always sends the invite, as "[]" when there are no students; students 3 and 8 give
        // "[3,8]".
        String ids = Arrays.stream(students).map(s -> String.valueOf(s.userId)).collect(Collectors.joining(","));
        postJson(teacher, "curriculum/inviteStudent", "{\"curriculumId\":" + c + ",\"userIdList\":[" + ids + "]}");
        return c;
    }

    static MultipartBody.Builder form(String key, Object value, File... files) {
        // The key/value pair goes first, then one fileList part per file, named after the file and
        // with no media type. The builder is returned so callers can add more parts.
        MultipartBody.Builder b = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart(key, String.valueOf(value));
        for (File f : files) {
            b.addFormDataPart("fileList", f.getName(), RequestBody.create(null, f));
        }
        return b;
    }

    static int homework(Store.User teacher, int curriculumId, String title, String deadline, File... files) {
        // Every seeded homework gets the same explains text and submitType 1; the new id comes
        // from data.homeworkId.
        return post(teacher, "homework/createHomework", form("curriculumId", curriculumId, files).addFormDataPart("title", title)
                .addFormDataPart("explains", "说明").addFormDataPart("submitLastTime", deadline).addFormDataPart("submitType", "1")
                .build()).getAsJsonObject("data").get("homeworkId").getAsInt();
    }

    static void submit(Store.User student, int homeworkId, File... files) {
        post(student, "homework/submitHomework", form("homeworkId", homeworkId, files).build());
    }

    static Store.Homework latest() {
        synchronized (server.store()) {
            // Takes the record under the highest homework id, read while holding the store's lock.
            return server.store().homework.get(Collections.max(server.store().homework.keySet()));
        }
    }

    static List<String> submitted(int homeworkId, Store.User student) {
        return files(server.store().homework.get(homeworkId).submissions.get(student.userId).fileIds);
    }

    /** "name:content" of each stored file. */
    static List<String> files(List<Integer> ids) {
        List<String> out = new ArrayList<>();
        synchronized (server.store()) {
            for (int id : ids) {
                Store.FileRec f = server.store().files.get(id);
                // The bytes are decoded as UTF-8 and joined to the stored name, as in poem.png:P1,
                // all under the store's lock.
                out.add(f.fileName + ":" + new String(f.bytes, StandardCharsets.UTF_8));
            }
        }
        return out;
    }

    /** A small real file in the app's files dir, as the image picker would hand back. */
    static File file(String name, String content) throws IOException {
        // Files land under filesDir/picked, with the parent dirs made first; an existing file of
        // the same name is overwritten.
        File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), "picked/" + name);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return f;
    }

    /** A file of that many MB (sparse). */
    static File big(String name, int mb) throws IOException {
        File f = file(name, "");
        try (RandomAccessFile r = new RandomAccessFile(f, "rw")) {
            // The long multiplication cannot overflow int; 21 MB is 22020096 bytes, over the 20MB
            // limit.
            r.setLength(mb * 1024L * 1024L);
        }
        return f;
    }

    /** Taps "添加附件" and answers the image picker with these files. */
    static void pick(Activity act, File... files) {
        // The tap starts the picker. Its intent is answered with RESULT_OK and the paths under
        // selectItems, then idle delivers the result.
        tap(act, R.id.tv_attachment);
        ArrayList<String> paths = new ArrayList<>();
        for (File f : files) {
            paths.add(f.getPath());
        }
        shadowOf(act).receiveResult(shadowOf(act).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("selectItems", paths));
        idle();
    }

    static <T extends Activity> T open(Class<T> type, int homeworkId) {
        // homeworkId travels as a String extra, the form assertStarted also expects.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("homeworkId", String.valueOf(homeworkId));
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void assertStarted(Activity from, Class<?> type, int homeworkId) {
        // Consumes the next started intent and checks its class and its homeworkId.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        assertEquals(String.valueOf(homeworkId), next.getStringExtra("homeworkId"));
    }

    /** The homework tab's page (tab 1). */
    static View workTab(MainActivity main) {
        // Fragment index 1 in the support manager must be the WorkFragment.
        Fragment tab = main.getSupportFragmentManager().getFragments().get(1);
        assertTrue(tab instanceof WorkFragment);
        return tab.getView();
    }

    /** A WeChat whose certificate is the one the SDK checks (read from the SDK's own class file). */
    static void installWeChat() throws IOException {
        String cls;
        try (InputStream in = HomeworkJobsTest.class.getResourceAsStream("/com/tencent/mm/opensdk/openapi/WXApiImplComm.class")) {
            // ISO-8859-1 maps each byte to one char, so hex text inside the class file survives
            // the conversion; the regex takes the first hex run with that prefix as the signature.
            cls = new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
        }
        Matcher cert = Pattern.compile("308202eb[0-9a-f]+").matcher(cls);
        assertTrue(cert.find());
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        wx.signatures = new Signature[]{new Signature(cert.group())};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wx);
    }

    /** A QQ that takes ACTION_SEND of any file. */
    static void installQq() {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.tencent.mobileqq";
        info.activityInfo.name = "com.tencent.mobileqq.activity.JumpActivity";
        info.nonLocalizedLabel = "发送给好友";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("*/*"), info);
    }

    static BaseQuickAdapter<?, ?> adapter(RecyclerView list) {
        return (BaseQuickAdapter<?, ?>) list.getAdapter();
    }

    static int size(RecyclerView list) {
        return adapter(list).getData().size();
    }

    static String rowText(RecyclerView list, int position, int id) {
        // Scrolls and lays out first so the holder at that position exists.
        list.scrollToPosition(position);
        layout(list);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /** Scrolls to the end, where the load-more row asks for the next page. */
    static void loadMore(RecyclerView list) {
        // Position size(list) is the load-more row after the last item.
        list.scrollToPosition(size(list));
        layout(list);
    }

    static void layout(RecyclerView list) {
        // Forces a measure and layout pass at a fixed 1080 by 1920 size, then idles so posted work
        // runs.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        idle();
    }

    /** Taps the delete mark of the first attachment. */
    static void removeFirst(RecyclerView list) {
        // Lays out first so holder 0 is bound before its iv_del is clicked.
        layout(list);
        click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_del));
    }

    static void type(Activity act, int id, String text) {
        ((EditText) act.findViewById(id)).setText(text);
    }

    static void select(Spinner spinner, int position) {
        // Idles so the selection callback posted by the spinner gets to run.
        spinner.setSelection(position);
        idle();
    }

    static String text(Activity act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    static void tap(Activity act, int id) {
        click(act.findViewById(id));
    }

    static void tap(View parent, int id) {
        click(parent.findViewById(id));
    }
}
