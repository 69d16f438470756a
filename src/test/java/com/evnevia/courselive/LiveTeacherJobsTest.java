/*
 * Tests the teacher side of a lesson. A teacher from loginAs(2) starts a lesson on the curriculum
 * detail page, enters the live screen as anchor and uses its controls. Each test checks the
 * backend store, toasts and dialogs, and the state of TRTCCloud, V2TIMService and the board.
 * startLesson is the usual opening. joined adds students who enter the room through the API, as
 * their own apps would. pickStudents drives the student panel, which both partial muting and link
 * invites use.
 */
package com.evnevia.courselive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import backend.Store;

import com.evnevia.courselive.ui.common.activity.CurriculumDetailActivity;
import com.evnevia.courselive.ui.common.activity.CurriculumLiveActivity;
import com.evnevia.courselive.ui.teacher.activity.MyAccountActivity;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMService;
import com.tencent.teduboard.TEduBoardController;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;

import org.junit.Test;

import java.util.Arrays;

/** D1, D3 and D4: the teacher starts the lesson from the curriculum detail and runs it. */
public class LiveTeacherJobsTest extends LiveJobsTestBase {
    /**
     * Must be set before startFromDetail runs, because it reads the teacher's token.
     */
    private Store.User teacher;
    private CurriculumDetailActivity detail;

    /** Taps "开始讲课" on the detail page of the teacher's classroom; returns the dialog's text. */
    private String startFromDetail(Store.User... students) {
        // The classroom is made with the teacher's token, and the given students go on its roster.
        classroom(tokenOf(teacher), students);
        detail = openDetail();
        assertEquals("开始讲课", text(detail.findViewById(R.id.tv_start_course)));
        click(detail.findViewById(R.id.tv_start_course));
        // The dialog's tv_tip shows the chapter name when the lesson can start, or a low-balance
        // notice otherwise.
        waitFor(() -> dialogWith(R.id.tv_tip));
        return text(dialog().findViewById(R.id.tv_tip));
    }

    /** A teacher whose lesson (a classroom of one student, 小明) was started and whose room was entered. */
    private void startLesson() {
        teacher = loginAs(2);
        assertEquals("第一章 力", startFromDetail(server.store().addUser(newPhone(), "小明", 1)));
        assertEquals("立即进入", text(dialog().findViewById(R.id.tv_opt)));
        click(dialog().findViewById(R.id.tv_opt));
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        live = openLive(detail);
    }

    /** Students of the classroom who join the room as their apps do. */
    private Store.User[] joined(int n) {
        Store.User[] students = new Store.User[n];
        for (int i = 0; i < n; i++) {
            // Named "学生1", "学生2" and so on, which are the names pickStudents matches on.
            students[i] = server.store().addUser(newPhone(), "学生" + (i + 1), 1);
            // Added to the roster directly in the store, not through inviteStudent, and then
            // entered through live/joinRoom with the student's own token.
            server.store().curricula.get(curriculumId).roster.add(students[i].userId);
            api(tokenOf(students[i]), "live/joinRoom", "{\"curriculumId\":" + curriculumId + "}");
        }
        // One idle after all the joins lets the teacher's screen take in the join notices before
        // the caller looks.
        idle();
        return students;
    }

    /** Waits for the student panel's list and taps the named rows. */
    private void pickStudents(String... names) {
        RecyclerView list = live.findViewById(R.id.rv_all_student);
        // Waits until every adapter row is laid out as a child, because the taps below only reach
        // child views.
        waitFor(() -> list.getAdapter().getItemCount() > 0 && list.getChildCount() == list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, shown(R.id.fl_lianmai_student));
        awaitRequests(); // a later reload of the list would drop the picks
        idle();
        for (String name : names) {
            // Each name is checked against every laid-out row's tv_name. A name with no row is
            // skipped silently, and rows sharing a name are all tapped.
            for (int i = 0; i < list.getChildCount(); i++) {
                if (name.equals(text(list.getChildAt(i).findViewById(R.id.tv_name)))) {
                    click(list.getChildAt(i));
                }
            }
        }
    }

    private int linkStatus(Store.User s) {
        // Throws a NullPointerException if the student is not in the room.
        return serverRoom().users.get("u" + s.userId).linkStatus;
    }

    @Test
    public void lowBalanceShowsDialogThenTeacherStartsLessonAndEntersRoom() {
        teacher = loginAs(2);
        // At 999 cents the start is refused: the dialog shows the low-balance text, its button
        // opens MyAccountActivity, and no room is created.
        teacher.balanceCents = 999;
        assertEquals("余额不足", startFromDetail());
        click(dialog().findViewById(R.id.tv_opt));
        assertEquals(MyAccountActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertNull(serverRoom());

        // startLesson runs loginAs(2) again, overwrites teacher, and builds a new classroom that
        // replaces curriculumId and chapterId.
        startLesson();
        String me = "u" + teacher.userId;
        assertEquals(me, V2TIMManager.getInstance().getLoginUser());
        assertTrue(V2TIMManager.getInstance().getJoinedGroups().contains(group()));
        assertTrue(text(live.findViewById(R.id.tv_log)).contains("进入课堂成功:" + me));
        // The teacher's board is initialized with drawing enabled, unlike a student's.
        assertTrue(CurriculumLiveActivity.mBoard.isInitialized() && CurriculumLiveActivity.mBoard.getInitParam().drawEnable);
        TRTCCloud trtc = TRTCCloud.last();
        assertTrue(trtc.isInRoom() && trtc.isLocalPreviewStarted() && trtc.isLocalAudioStarted());
        assertEquals(TRTCCloudDef.TRTCRoleAnchor, trtc.getRole());
        assertEquals(View.VISIBLE, shown(R.id.trtc_ll_anchor_controller_panel));
    }

    @Test
    public void micCameraSwitchRemindAndEndLessonWithCost() {
        startLesson();
        TRTCCloud trtc = TRTCCloud.last();
        // The loop runs with status 2 and then 1. Status 2 mutes mic and camera and 1 unmutes
        // them, and the server's voiceStatus and cameraStatus must follow each step. Only the
        // camera asks first, with wording that depends on the direction.
        for (int status : new int[]{2, 1}) {
            tap(R.id.btn_course_mic);
            waitFor(() -> serverRoom().voiceStatus == status);
            assertEquals(status == 2, trtc.isLocalAudioMuted());
            tap(R.id.btn_course_video);
            answer(status == 2 ? "是否关闭摄像头" : "是否开启摄像头", R.id.tv_opt2);
            waitFor(() -> serverRoom().cameraStatus == status);
            assertEquals(status == 2, trtc.isLocalVideoMuted());
        }

        // Each tap on the switch button flips isFrontCamera.
        boolean front = trtc.isFrontCamera();
        tap(R.id.btn_course_refresh_camera);
        assertEquals(!front, trtc.isFrontCamera());

        tap(R.id.btn_course_notify);
        waitFor(() -> "已成功发送邀请".equals(latestToast()));
        // A single tap stores one reminder and sends a group custom message carrying
        // studentAlertMessage.
        assertEquals(1, serverRoom().reminders.size());
        assertTrue(V2TIMService.customMessages(group()).get(0).contains("studentAlertMessage"));

        // One student joins before the end. With that student the 100000-cent balance drops by 10
        // to 99990, shown below as a cost of ￥0.10 and a balance of ￥999.90.
        joined(1);
        tap(R.id.btn_course_close);
        answer("确定结束课堂", R.id.tv_opt2);
        waitFor(live::isFinishing);
        assertEquals(3, server.store().chapters.get(chapterId).chapterCase);
        assertEquals(100000 - 10, teacher.balanceCents);
        // The cost summary dialog is awaited after the live screen has started finishing.
        waitFor(() -> dialogWith(R.id.tv_tip));
        assertEquals("本章花费：￥0.10\n当前余额：￥999.90", text(dialog().findViewById(R.id.tv_tip)));
    }

    @Test
    public void muteEveryoneEndMutingAndMuteChosenStudents() {
        startLesson();
        Store.User[] s = joined(2);
        View label = live.findViewById(R.id.tv_enable_sendmsg);
        assertEquals("开启禁言", text(label));
        click(label);
        // tv_opt2 mutes everyone and sets forbidAll. Clicking the label again ends muting with no
        // prompt.
        answer("您即将开启禁言功能，请选择不同选项继续", R.id.tv_opt2);
        waitFor(() -> "结束禁言".equals(text(label)));
        assertEquals("禁言成功", latestToast());
        assertTrue(serverRoom().forbidAll);
        click(label);
        waitFor(() -> "开启禁言".equals(text(label)));
        assertEquals("结束禁言成功", latestToast());
        assertFalse(serverRoom().forbidAll);

        click(label);
        // tv_opt1 leads to the student panel instead. Picking only the second student gives "1/2
        // 已选中", and confirming closes the panel. The picked student gets forbidStatus 2 and the
        // other keeps 1.
        answer("您即将开启禁言功能，请选择不同选项继续", R.id.tv_opt1);
        pickStudents("学生2");
        assertEquals("1/2 已选中", text(live.findViewById(R.id.tv_select_num)));
        tap(R.id.tv_common_toolbar_white_right);
        waitFor(() -> "部分禁言".equals(text(label)));
        assertEquals(View.GONE, shown(R.id.fl_lianmai_student));
        assertEquals(Arrays.asList(1, 2), Arrays.asList(serverRoom().users.get("u" + s[0].userId).forbidStatus,
                serverRoom().users.get("u" + s[1].userId).forbidStatus));
        click(label);
        // While muting is partial, the label asks a different prompt. Its tv_opt2 ends muting, and
        // the picked student's forbidStatus returns to 1.
        answer("请选择不同选项继续您的操作", R.id.tv_opt2);
        waitFor(() -> "开启禁言".equals(text(label)));
        assertEquals(1, serverRoom().users.get("u" + s[1].userId).forbidStatus);
    }

    @Test
    public void allowRaiseInviteFourToLinkDisconnectOneAndFinishDiscussion() {
        startLesson();
        Store.User[] s = joined(5);
        // iv_function opens the tool menu, and each tool below is reached through it.
        tap(R.id.iv_function);
        tap(R.id.iv_hand_up);
        answer("开启学生举手功能", R.id.tv_opt2);
        assertEquals(View.VISIBLE, shown(R.id.tv_finish_discuss));
        waitFor(() -> serverRoom().allowRaiseStatus == 1);

        tap(R.id.tv_invite_student_request);
        // All five rows are tapped, but the fifth pick is refused with a toast, leaving "4/5 已选中".
        // After the invite the first four students have linkStatus 2 and the fifth keeps 1.
        pickStudents("学生1", "学生2", "学生3", "学生4", "学生5");
        assertEquals("最多支持4名同学同时连麦", latestToast());
        assertEquals("4/5 已选中", text(live.findViewById(R.id.tv_select_num)));
        tap(R.id.tv_common_toolbar_white_right);
        waitFor(() -> "邀请成功".equals(latestToast()));
        assertEquals(Arrays.asList(2, 2, 2, 2, 1), Arrays.asList(linkStatus(s[0]), linkStatus(s[1]), linkStatus(s[2]),
                linkStatus(s[3]), linkStatus(s[4])));

        String linked = "u" + s[0].userId;
        // These calls act as if the linked student's app had entered and turned on video. The
        // screen adds one tile with the student's name and binds its video view as that user's
        // remote view.
        TRTCCloud.last().getListener().onUserEnter(linked);
        TRTCCloud.last().getListener().onUserVideoAvailable(linked, true);
        ViewGroup students = live.findViewById(R.id.ll_video_view_layout_student);
        assertEquals(1, students.getChildCount());
        assertEquals("学生1", text(students.getChildAt(0).findViewById(R.id.tv_name)));
        View video = students.getChildAt(0).findViewById(R.id.trtc_video_view_layout_student);
        assertEquals(video, TRTCCloud.last().getRemoteViews().get(linked));
        click(video);
        // Tapping the tile asks to disconnect that student, and tv_opt2 sets the student's
        // linkStatus back to 1.
        answer("断开当前学生连麦", R.id.tv_opt2);
        waitFor(() -> linkStatus(s[0]) == 1);

        // Ending the discussion hides this button and the invite button, sets allowRaiseStatus to
        // 0, and also returns s[1], which was still linked, to linkStatus 1.
        tap(R.id.tv_finish_discuss);
        answer("你将要结束讨论，请点击“确认”继续", R.id.tv_opt2);
        waitFor(() -> shown(R.id.tv_finish_discuss) == View.GONE && serverRoom().allowRaiseStatus == 0);
        assertEquals(View.GONE, shown(R.id.tv_invite_student_request));
        assertEquals(1, linkStatus(s[1]));
    }

    @Test
    public void coursewareListAsksAFailedPageAgain() {
        startLesson();
        // Eleven courseware files are added, and 11 is passed to failThenRetryLoadMore as the
        // count for this list.
        for (int i = 1; i <= 11; i++) {
            server.store().addCourseware(teacher.userId, "讲义" + i + ".pdf", 1);
        }
        tap(R.id.iv_function);
        tap(R.id.iv_white_board);
        waitFor(() -> shown(R.id.board_view_container) == View.VISIBLE);
        tap(R.id.tv_add_file);
        waitFor(() -> dialogWith(R.id.rv_file_list));
        RecyclerView fileRows = dialog().findViewById(R.id.rv_file_list);
        failThenRetryLoadMore(fileRows, "live/getTiwTranscodingFileList", 11);
    }

    private long patrols() {
        // Counts the group custom messages that contain the openRoomPolling marker.
        return V2TIMService.customMessages(group()).stream().filter(m -> m.contains("\"openRoomPolling\"")).count();
    }

    @Test
    public void patrolWithItsTimerWhiteboardToolsCoursewareAndBack() throws InterruptedException {
        startLesson();
        joined(5);
        tap(R.id.iv_function);
        tap(R.id.iv_tour);
        answer("你将要打开课堂巡视功能，请点击“确认”继续", R.id.tv_opt2);
        waitFor(() -> shown(R.id.tv_close_room_polling) == View.VISIBLE);
        // Wall-clock start of the patrol, used to bound the wait for the timer's second round.
        long patrolStart = System.currentTimeMillis();
        assertEquals(Arrays.asList(1, 4), Arrays.asList(serverRoom().pollingStatus, serverRoom().pollingOffset));

        // Captured here because mBoard is static, so later checks read the board of this screen.
        TEduBoardController board = CurriculumLiveActivity.mBoard;
        tap(R.id.iv_function);
        tap(R.id.iv_white_board);
        waitFor(() -> shown(R.id.board_view_container) == View.VISIBLE);
        assertEquals("tiw", serverRoom().prelectionType);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, live.getRequestedOrientation());
        // Each tool is tapped once: red brush, the second size, black background, then one clear,
        // undo and redo. The list below therefore expects 50 for brush thickness, 1 for each
        // counter and two boards.
        tap(R.id.tv_paint_color);
        click(dialog().findViewById(R.id.iv_red));
        tap(R.id.tv_paint_size);
        click(dialog().findViewById(R.id.ll_size2));
        tap(R.id.tv_bg_color);
        click(dialog().findViewById(R.id.iv_black));
        tap(R.id.tv_clear_board);
        tap(R.id.iv_back_last);
        tap(R.id.iv_next);
        tap(R.id.tv_see_board_or_class);
        assertEquals(Arrays.asList(Color.parseColor("#E43333"), 50, Color.parseColor("#030303"), 1, 1, 1, 2),
                Arrays.asList(board.getBrushColor().getArgb(), board.getBrushThin(), board.getBackgroundColor().getArgb(),
                        board.getClearCount(), board.getUndoCount(), board.getRedoCount(), board.getBoardList().size()));

        tap(R.id.tv_add_file);
        // With no courseware the add button only shows this toast and opens no dialog.
        waitFor(() -> "当前无可选择附件".equals(latestToast()));
        // The 3 given here matches the three page rows waited for below.
        server.store().addCourseware(teacher.userId, "牛顿定律.pdf", 3);
        tap(R.id.tv_add_file);
        waitFor(() -> dialogWith(R.id.rv_file_list));
        RecyclerView fileRows = dialog().findViewById(R.id.rv_file_list);
        click(dialog().findViewById(R.id.tv_true));
        // Confirming with nothing picked shows this toast and leaves the dialog open, so the row
        // can still be picked.
        assertEquals("请选择一个附件", latestToast());
        assertEquals("牛顿定律.pdf", text(fileRows.getChildAt(0).findViewById(R.id.tv_file_name)));
        click(fileRows.getChildAt(0));
        click(dialog().findViewById(R.id.tv_true));
        assertEquals("牛顿定律.pdf", board.getFiles().values().iterator().next().title);
        RecyclerView pages = live.findViewById(R.id.rv_file);
        waitFor(() -> pages.getChildCount() == 3);
        // Tapping the third page row is expected to make board-list entry 3 the current board.
        click(pages.getChildAt(2));
        assertEquals(board.getBoardList().get(3), board.getCurrentBoard());

        tap(R.id.tv_back_live);
        waitFor(() -> shown(R.id.board_view_container) == View.GONE);
        // Leaving the board sets the server's prelectionType back to "trtc".
        assertEquals("trtc", serverRoom().prelectionType);

        // The patrol's timer asks the server for the next students once a minute.
        assertEquals(1, patrols());
        // The timer runs on the real clock, so the loop sleeps for real and idles between checks.
        // It gives up 75 seconds after the patrol began, and if no second round has come by then,
        // the offset check below fails.
        while (patrols() < 2 && System.currentTimeMillis() < patrolStart + 75000) {
            idle();
            Thread.sleep(200);
        }
        assertEquals(3, serverRoom().pollingOffset);
        // Closing the patrol hides its button and sets pollingStatus to 0.
        tap(R.id.tv_close_room_polling);
        answer("你将要关闭课堂巡视功能，请点击“确认”继续", R.id.tv_opt2);
        waitFor(() -> shown(R.id.tv_close_room_polling) == View.GONE);
        assertEquals(0, serverRoom().pollingStatus);
    }
}
