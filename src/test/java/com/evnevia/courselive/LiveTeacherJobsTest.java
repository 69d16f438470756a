package com.evnevia.courselive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.Store;

import com.evnevia.courselive.ui.common.activity.CurriculumDetailActivity;
import com.evnevia.courselive.ui.common.activity.CurriculumLiveActivity;
import com.evnevia.courselive.ui.teacher.activity.MyAccountActivity;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMService;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** D1, D3 and D4: the teacher starts the lesson from the curriculum detail and runs it. */
public class LiveTeacherJobsTest extends LiveJobsTestBase {
    private Store.User teacher;
    private Store.User student;
    private CurriculumDetailActivity detail;

    private CurriculumDetailActivity detail() {
        Intent intent = new Intent().putExtra("curriculumId", String.valueOf(curriculumId));
        CurriculumDetailActivity detail = Robolectric.buildActivity(CurriculumDetailActivity.class, intent).setup().get();
        TextView start = detail.findViewById(R.id.tv_start_course);
        assertEquals("开始讲课", start.getText().toString());
        return detail;
    }

    /** Teacher with a classroom of one student; the lesson started from the detail page and the room entered. */
    private CurriculumLiveActivity startLesson() {
        teacher = loginAs(2);
        student = server.store().addUser(newPhone(), "小明", 1);
        classroom(tokenOf(teacher), student);
        detail = detail();
        click(detail.findViewById(R.id.tv_start_course));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals("第一章 力", ((TextView) tip.findViewById(R.id.tv_tip)).getText().toString());
        assertEquals("立即进入", ((TextView) tip.findViewById(R.id.tv_opt)).getText().toString());
        click(tip.findViewById(R.id.tv_opt));
        waitFor(() -> serverRoom() != null && shadowOf(detail).peekNextStartedActivity() != null);
        return openLive(detail);
    }

    @Test
    public void lowBalanceShowsDialogThenTeacherStartsLessonAndEntersRoom() {
        Store.User poor = loginAs(2);
        poor.balanceCents = 999;
        classroom(tokenOf(poor));
        CurriculumDetailActivity detail = detail();
        click(detail.findViewById(R.id.tv_start_course));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals("余额不足", ((TextView) tip.findViewById(R.id.tv_tip)).getText().toString());
        click(tip.findViewById(R.id.tv_opt));
        assertEquals(MyAccountActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertEquals(null, serverRoom());

        CurriculumLiveActivity live = startLesson();
        String me = "u" + teacher.userId;
        assertEquals(2, server.store().chapters.get(chapterId).chapterCase);
        assertEquals(me, V2TIMManager.getInstance().getLoginUser());
        assertTrue(V2TIMManager.getInstance().getJoinedGroups().contains(group()));
        assertTrue(((TextView) live.findViewById(R.id.tv_log)).getText().toString().contains("进入课堂成功:" + me));
        assertTrue(CurriculumLiveActivity.mBoard.isInitialized());
        assertTrue(CurriculumLiveActivity.mBoard.getInitParam().drawEnable);
        TRTCCloud trtc = TRTCCloud.last();
        assertTrue(trtc.isInRoom());
        assertEquals(TRTCCloudDef.TRTCRoleAnchor, trtc.getRole());
        assertTrue(trtc.isLocalPreviewStarted() && trtc.isLocalAudioStarted());
        assertEquals(View.VISIBLE, live.findViewById(R.id.trtc_ll_anchor_controller_panel).getVisibility());
        assertEquals(View.GONE, live.findViewById(R.id.trtc_ll_audience_controller_panel).getVisibility());
        assertFalse(live.isFinishing());
    }

    /** Students of the classroom who join the room as their apps do. */
    private Store.User[] joined(int n) {
        Store.User[] students = new Store.User[n];
        for (int i = 0; i < n; i++) {
            students[i] = server.store().addUser(newPhone(), "学生" + (i + 1), 1);
            server.store().curricula.get(curriculumId).roster.add(students[i].userId);
            assertEquals(1, api(tokenOf(students[i]), "live/joinRoom", "{\"curriculumId\":" + curriculumId + "}").get("status").getAsInt());
        }
        idle();
        return students;
    }

    /** The tip dialog now showing: checks its message and taps one of its options. */
    private static void answer(String message, int option) {
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        assertEquals(message, ((TextView) tip.findViewById(R.id.tv_message)).getText().toString());
        click(tip.findViewById(option));
    }

    /** Waits for the student panel's list and taps the named rows. */
    private static void pickStudents(CurriculumLiveActivity live, String... names) {
        RecyclerView list = live.findViewById(R.id.rv_all_student);
        waitFor(() -> list.getAdapter().getItemCount() > 0 && list.getChildCount() == list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, live.findViewById(R.id.fl_lianmai_student).getVisibility());
        for (String name : names) {
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                if (name.equals(((TextView) row.findViewById(R.id.tv_name)).getText().toString())) {
                    click(row);
                }
            }
        }
    }

    private static String text(CurriculumLiveActivity live, int id) {
        return ((TextView) live.findViewById(id)).getText().toString();
    }

    @Test
    public void micCameraSwitchRemindAndEndLessonWithCost() {
        CurriculumLiveActivity live = startLesson();
        TRTCCloud trtc = TRTCCloud.last();
        click(live.findViewById(R.id.btn_course_mic));
        waitFor(() -> serverRoom().voiceStatus == 2);
        assertTrue(trtc.isLocalAudioMuted());
        click(live.findViewById(R.id.btn_course_mic));
        waitFor(() -> serverRoom().voiceStatus == 1);
        assertFalse(trtc.isLocalAudioMuted());

        click(live.findViewById(R.id.btn_course_video));
        answer("是否关闭摄像头", R.id.tv_opt2);
        waitFor(() -> serverRoom().cameraStatus == 2);
        assertTrue(trtc.isLocalVideoMuted());
        click(live.findViewById(R.id.btn_course_video));
        answer("是否开启摄像头", R.id.tv_opt2);
        waitFor(() -> serverRoom().cameraStatus == 1);
        assertFalse(trtc.isLocalVideoMuted());

        boolean front = trtc.isFrontCamera();
        click(live.findViewById(R.id.btn_course_refresh_camera));
        assertEquals(!front, trtc.isFrontCamera());

        click(live.findViewById(R.id.btn_course_notify));
        waitFor(() -> "已成功发送邀请".equals(latestToast()));
        assertEquals(Arrays.asList("u" + student.userId), serverRoom().reminders);
        assertTrue(V2TIMService.customMessages(group()).get(0).contains("studentAlertMessage"));

        joined(1);
        click(live.findViewById(R.id.btn_course_close));
        answer("确定结束课堂", R.id.tv_opt2);
        waitFor(live::isFinishing);
        assertEquals(3, server.store().chapters.get(chapterId).chapterCase);
        assertEquals(100000 - 10, teacher.balanceCents);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_tip) != null
                && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("本章花费：￥0.10\n当前余额：￥999.90",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_tip)).getText().toString());
    }

    @Test
    public void muteEveryoneEndMutingAndMuteChosenStudents() {
        CurriculumLiveActivity live = startLesson();
        Store.User[] s = joined(2);
        assertEquals("开启禁言", text(live, R.id.tv_enable_sendmsg));
        click(live.findViewById(R.id.tv_enable_sendmsg));
        answer("您即将开启禁言功能，请选择不同选项继续", R.id.tv_opt2);
        waitFor(() -> "结束禁言".equals(text(live, R.id.tv_enable_sendmsg)));
        assertEquals("禁言成功", latestToast());
        assertTrue(serverRoom().forbidAll);

        click(live.findViewById(R.id.tv_enable_sendmsg));
        waitFor(() -> "开启禁言".equals(text(live, R.id.tv_enable_sendmsg)));
        assertEquals("结束禁言成功", latestToast());
        assertFalse(serverRoom().forbidAll);

        click(live.findViewById(R.id.tv_enable_sendmsg));
        answer("您即将开启禁言功能，请选择不同选项继续", R.id.tv_opt1);
        pickStudents(live, "学生2");
        assertEquals("1/2 已选中", text(live, R.id.tv_select_num));
        click(live.findViewById(R.id.tv_common_toolbar_white_right));
        waitFor(() -> "部分禁言".equals(text(live, R.id.tv_enable_sendmsg)));
        assertEquals(View.GONE, live.findViewById(R.id.fl_lianmai_student).getVisibility());
        assertEquals(1, serverRoom().users.get("u" + s[0].userId).forbidStatus);
        assertEquals(2, serverRoom().users.get("u" + s[1].userId).forbidStatus);

        click(live.findViewById(R.id.tv_enable_sendmsg));
        answer("请选择不同选项继续您的操作", R.id.tv_opt2);
        waitFor(() -> "开启禁言".equals(text(live, R.id.tv_enable_sendmsg)));
        assertEquals(1, serverRoom().users.get("u" + s[1].userId).forbidStatus);
    }
}
