package com.evnevia.courselive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import backend.Store;

import com.evnevia.courselive.ui.common.activity.CurriculumDetailActivity;
import com.evnevia.courselive.ui.common.activity.CurriculumLiveActivity;
import com.evnevia.courselive.ui.common.activity.MainActivity;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMService;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** D2, D3 and D5: the student joins the lesson, raises a hand, chats and follows the teacher's notices. */
public class LiveStudentJobsTest extends LiveJobsTestBase {
    private String teacherToken;
    /**
     * The student's room user id, "u" followed by the user id. The server's room map and the IM
     * login user both use this form.
     */
    private String me;
    /**
     * The TRTCCloud made by the live screen. It is captured once joinFromDetail has opened the
     * screen, so later checks read that same instance.
     */
    private TRTCCloud trtc;

    /** A logged-in student on the roster of a teacher's classroom, with another student who stays away. */
    @Before
    public void classroomOfStudent() {
        Store.User student = loginAs(1);
        me = "u" + student.userId;
        Store.User teacher = server.store().addUser(newPhone(), "王老师", 1);
        teacherToken = tokenOf(server.store().makeTeacher(teacher.userId, "G201", "S02", 100000));
        // The second student is on the roster but never joins, so the room holds only this
        // student.
        classroom(teacherToken, student, server.store().addUser(newPhone(), "小红", 1));
    }

    /** The teacher's app calling live/beginLive or one of the room's live/* controls. */
    private void teacher(String path, String extra) {
        // beginLive takes only the curriculum id. Every other control sends the room body: chapter
        // and curriculum ids plus extra.
        String body = path.equals("beginLive") ? "{\"curriculumId\":" + curriculumId + "}" : room(extra);
        // Any reply status other than 1 fails the test before idle runs.
        assertEquals(1, api(teacherToken, "live/" + path, body).get("status").getAsInt());
        idle();
    }

    /** Taps "加入课堂" on the detail page before and after the teacher starts the lesson. */
    private void joinFromDetail() {
        CurriculumDetailActivity detail = openDetail();
        View join = detail.findViewById(R.id.tv_start_course);
        assertEquals("加入课堂", text(join));
        click(join);
        // Before beginLive, the tap shows this toast and starts no activity; the next assert
        // checks that.
        waitFor(() -> "老师还未开始讲课".equals(latestToast()));
        assertNull(shadowOf(detail).peekNextStartedActivity());
        teacher("beginLive", "");
        click(join);
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        live = openLive(detail);
        // TRTCCloud.last() is read right after the screen opens, so the field holds the instance
        // made on entry.
        trtc = TRTCCloud.last();
    }

    /** The room's group is gone, so no board is made; leaving (closeLive) must still work. */
    @Test
    public void studentLeavesARoomWhoseGroupCannotBeJoined() {
        // mBoard is static, so it is cleared first; a board left by an earlier test would
        // otherwise make the final null check meaningless.
        CurriculumLiveActivity.mBoard = null;
        teacher("beginLive", "");
        // The group is dismissed after beginLive but before the student opens the screen, so the
        // student's group join fails.
        V2TIMService.dismissGroup(group());
        CurriculumDetailActivity detail = openDetail();
        click(detail.findViewById(R.id.tv_start_course));
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        live = openLive(detail);
        // First wait for the IM login to finish, then idle so the failed group join has run its
        // course before the asserts.
        waitFor(() -> V2TIMManager.getInstance().getLoginUser() != null);
        idle();
        assertFalse(V2TIMManager.getInstance().getJoinedGroups().contains(group()));
        // With no group there is no board. closeLive, which runs after the test, must still tear
        // the screen down.
        assertNull(CurriculumLiveActivity.mBoard);
    }

    @Test
    public void studentJoinsFromDetailAsAudienceAndLeavesOnVideoError() {
        joinFromDetail();
        assertEquals(1, serverRoom().users.get(me).userStatus);
        assertEquals(me, V2TIMManager.getInstance().getLoginUser());
        assertTrue(V2TIMManager.getInstance().getJoinedGroups().contains(group()));
        assertTrue(text(live.findViewById(R.id.tv_log)).contains("进入课堂成功:" + me));
        // The student's board has drawing disabled, unlike the teacher's.
        assertFalse(CurriculumLiveActivity.mBoard.getInitParam().drawEnable);
        assertTrue(trtc.isInRoom());
        assertEquals(TRTCCloudDef.TRTCRoleAudience, trtc.getRole());
        assertFalse(trtc.isLocalPreviewStarted() || trtc.isLocalAudioStarted());
        assertEquals(View.VISIBLE, shown(R.id.trtc_ll_audience_controller_panel));
        assertEquals(View.VISIBLE, shown(R.id.ll_message_input));
        // The back key is consumed (dispatchKeyEvent returns true), and the screen does not start
        // finishing, so back alone does not leave the lesson.
        assertTrue(live.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(live.isFinishing());
        // An error fed through the listener is shown as "onError: message[code]". The screen then
        // finishes and leaves the TRTC room.
        trtc.getListener().onError(-3301, "进房超时", null);
        assertEquals("onError: 进房超时[-3301]", latestToast());
        assertTrue(live.isFinishing() && !trtc.isInRoom());
    }

    @Test
    public void studentJoinsFromHomeBannerWhileTheBoardIsOn() {
        teacher("beginLive", "");
        teacher("openTiw", "");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> main.findViewById(R.id.rl_student_live).getVisibility() == View.VISIBLE);
        assertEquals("物理班《第一章 力》正在直播", text(main.findViewById(R.id.tv_name)));
        click(main.findViewById(R.id.rl_student_live));
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        live = openLive(main);
        assertTrue(serverRoom().users.containsKey(me));
        assertEquals(TRTCCloudDef.TRTCRoleAudience, TRTCCloud.last().getRole());
        assertEquals(View.VISIBLE, shown(R.id.board_view_container));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, live.getRequestedOrientation());
    }

    @Test
    public void studentChatsAndRaisesHand() {
        joinFromDetail();
        EditText input = live.findViewById(R.id.et_message_input);
        input.setText("老师好");
        click(live.findViewById(R.id.btn_send));
        // The input is cleared once the message is sent.
        assertEquals("", input.getText().toString());
        assertTrue(V2TIMService.messages(group()).contains("老师好"));
        // A message from another group member shows in the log after idle. The log must end with
        // the student's own line and then the other one, in that order.
        V2TIMService.sendGroupTextMessage("u999", "小红", group(), "我也在");
        idle();
        assertTrue(text(live.findViewById(R.id.tv_log)).endsWith("我: 老师好\n小红: 我也在\n"));

        teacher("allowRaise", "");
        // The allowRaise notice opens a prompt, and tv_opt1 closes it without raising. Tapping the
        // hand button brings up the same prompt again, and tv_opt2 raises the hand.
        answer("向老师举手提问", R.id.tv_opt1);
        View hand = live.findViewById(R.id.btn_live_hand_up);
        click(hand);
        answer("向老师举手提问", R.id.tv_opt2);
        // Once the hand is raised the button stops taking clicks, so the student cannot raise it
        // twice.
        assertFalse(hand.isClickable());
        // The switch to anchor happens asynchronously. After it, the server shows linkStatus 2 and
        // the student in its raised set.
        waitFor(() -> trtc.getRole() == TRTCCloudDef.TRTCRoleAnchor);
        assertEquals(2, serverRoom().users.get(me).linkStatus);
        assertTrue(serverRoom().raised.contains(me));
        assertTrue(trtc.isLocalPreviewStarted() && trtc.isLocalAudioStarted());
    }

    @Test
    public void studentFollowsTheTeachersNotices() {
        joinFromDetail();
        EditText input = live.findViewById(R.id.et_message_input);
        // operationType 1 carries no user list and applies to the whole room. operationType 2,
        // used below, names the users in receiveRoomUserIdList.
        teacher("forbidSendMsg", "\"operationType\":1");
        assertFalse(input.isEnabled() || live.findViewById(R.id.btn_send).isEnabled());
        assertEquals("禁言中...", input.getHint().toString());
        teacher("permitSendMsg", "\"operationType\":1");
        assertTrue(input.isEnabled());
        assertEquals("请输入发送内容", input.getHint().toString());
        teacher("forbidSendMsg", "\"operationType\":2,\"receiveRoomUserIdList\":[\"" + me + "\"]");
        assertFalse(input.isEnabled());

        // callLink makes the student an anchor with camera and mic on. closeLink turns both off
        // and hides the student video layout again.
        teacher("callLink", "\"roomUserIdList\":[\"" + me + "\"]");
        assertEquals(TRTCCloudDef.TRTCRoleAnchor, trtc.getRole());
        assertTrue(trtc.isLocalPreviewStarted() && trtc.isLocalAudioStarted());
        assertEquals(View.VISIBLE, shown(R.id.ll_video_view_layout_student));
        teacher("closeLink", "\"roomUserId\":\"" + me + "\"");
        assertEquals(TRTCCloudDef.TRTCRoleAudience, trtc.getRole());
        assertFalse(trtc.isLocalPreviewStarted() || trtc.isLocalAudioStarted());
        assertEquals(View.GONE, shown(R.id.ll_video_view_layout_student));
        teacher("callLink", "\"roomUserIdList\":[\"" + me + "\"]");
        // finishDiscuss also returns a linked student to audience, with no separate closeLink.
        teacher("finishDiscuss", "");
        assertEquals(TRTCCloudDef.TRTCRoleAudience, trtc.getRole());

        // Room polling makes the student an anchor with the camera on but the mic off.
        teacher("openRoomPolling", "");
        assertEquals(TRTCCloudDef.TRTCRoleAnchor, trtc.getRole());
        assertTrue(trtc.isLocalPreviewStarted() && !trtc.isLocalAudioStarted());
        teacher("closeRoomPolling", "");
        assertEquals(TRTCCloudDef.TRTCRoleAudience, trtc.getRole());
        assertFalse(trtc.isLocalPreviewStarted());

        // The board forces landscape, and quitTiw restores portrait.
        teacher("openTiw", "");
        assertEquals(View.VISIBLE, shown(R.id.board_view_container));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, live.getRequestedOrientation());
        teacher("quitTiw", "");
        assertEquals(View.GONE, shown(R.id.board_view_container));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, live.getRequestedOrientation());

        teacher("remindStudent", "");
        assertEquals("老师提醒：《物理班》正在上课，请尽快进入课堂", latestToast());

        teacher("finishCurriculum", "");
        // The end-of-lesson prompt has one answer that matters: tv_opt1 closes the live screen.
        answer("老师已下课", R.id.tv_opt1);
        assertTrue(live.isFinishing());
    }
}
