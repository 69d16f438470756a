package com.evnevia.courselive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import backend.Store;

import com.evnevia.courselive.ui.common.activity.CurriculumDetailActivity;
import com.evnevia.courselive.ui.common.activity.CurriculumLiveActivity;
import com.evnevia.courselive.ui.teacher.activity.MyAccountActivity;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** D1, D3 and D4: the teacher starts the lesson from the curriculum detail and runs it. */
public class LiveTeacherJobsTest extends LiveJobsTestBase {
    private Store.User teacher;
    private Store.User student;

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
        CurriculumDetailActivity detail = detail();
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
}
